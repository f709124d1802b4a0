/*
 * Request body holding one password hash, which Gson serializes as passwordHash.
 */
package uz.telecom.bkm.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SignInRequest(
    @SerializedName("passwordHash")
    val passwordHash: String
) : Serializable
