/*
 * Request body for verifyCode, pairing the entered code with its codeToken.
 */
package uz.telecom.bkm.model

import java.io.Serializable

data class CheckCodeRequest(
    val phoneNumber: String,
    val codeToken: String,
    val code: String,
) : Serializable
