/*
 * verifyCode reply, where both fields may be absent from the response.
 */
package uz.telecom.bkm.model

import java.io.Serializable

data class CheckCodeResponse(
    val authToken: String? = null,
    val isRegistered: Boolean? = false,
) : Serializable
