/*
 * sendCode reply, holding the codeToken for verifyCode and a retry timeout.
 */
package uz.telecom.bkm.model

import java.io.Serializable

data class CheckPhoneResponse(
    val codeToken: String,
    val timeOutRetry: Int,
) : Serializable
