/*
 * Request body that asks the server to send a code to this phone.
 */
package uz.telecom.bkm.model

import java.io.Serializable

data class CheckPhoneRequest(
    val phoneNumber: String,
) : Serializable
