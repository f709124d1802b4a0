/*
 * Stores the phone number, auth token, PIN and temporary PIN as strings in the default shared
 * preferences, each under its own key. Setters write with apply(), and getters return an empty
 * string when a key is missing. Login and PIN status come only from whether the stored string is
 * non-empty. Also holds a phone length check and a SHA-256 hex helper.
 */
package uz.telecom.bkm.ext

import android.annotation.SuppressLint
import android.content.Context

import androidx.preference.PreferenceManager

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun getPhoneNumber(context: Context) : String = PreferenceManager
    .getDefaultSharedPreferences(context).getString("phone", "").orEmpty()

/**
 * apply() updates the in-memory preferences at once and writes to disk in the background, so a
 * following getPhoneNumber in the same process sees the new value.
 */
fun setPhoneNumber(context: Context, phoneNumber: String) {
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit()
        .putString("phone", phoneNumber)
        .apply()
}


fun setToken(context: Context, token: String) {
    PreferenceManager
        .getDefaultSharedPreferences(context)
        .edit().putString("token", token)
        .apply()
}

fun getToken(context: Context) : String = PreferenceManager
    .getDefaultSharedPreferences(context)
    .getString("token", "").orEmpty()

/**
 * A never-set token comes back as "" from getToken, so it counts as not authenticated.
 */
fun isAuth(context: Context) : Boolean {
    val token = getToken(context)
    return token.isNotEmpty()
}

//Pin
fun isPinSet(context: Context) : Boolean {
    val pin = getPin(context)
    return pin.isNotEmpty()
}

fun getPin(context: Context) : String = PreferenceManager
    .getDefaultSharedPreferences(context).getString("pin", "").orEmpty()

fun setPin(context: Context, pin: String) {
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit().putString("pin", pin)
        .apply()
}

//temp pin:

fun setTempPin(context: Context, pin: String) {
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit().putString("tempPin", pin)
        .apply()
}

fun getTempPin(context: Context) : String = PreferenceManager
    .getDefaultSharedPreferences(context).getString("tempPin", "").orEmpty()


/**
 * Counts characters only, so any nine characters pass, digits or not.
 */
fun String.isValidPhoneNumber() : Boolean {
    return length == 9
}

// SHA-256 digest of the UTF-8 bytes as upper-case hex
@SuppressLint("DefaultLocale")
@Throws(NoSuchAlgorithmException::class)
fun getSHA(input: String): String{
    val HexChars = "0123456789ABCDEF"
    val bytes = MessageDigest
        .getInstance("SHA-256")
        .digest(input.toByteArray(StandardCharsets.UTF_8))
    val result = StringBuilder(bytes.size * 2)

    bytes.forEach {
        val i = it.toInt()
        // Masking after the shift undoes sign extension: byte 0xAB is -85, and -85 shr 4 is -6,
        // which masks to 10 ('A'). Then -85 and 0x0f is 11 ('B').
        result.append(HexChars[i shr 4 and 0x0f])
        result.append(HexChars[i and 0x0f])
    }

    return result.toString()
}
