package uz.agr.sdk.core.extension

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import java.security.MessageDigest

@SuppressLint("HardwareIds")
fun Context.getAndroidId(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/**
 * SHA-256 fingerprints (hex, colon separated) of the app's signing certificates, joined with ";".
 * Empty when the package has no signatures or cannot be read.
 */
@Suppress("DEPRECATION")
@SuppressLint("PackageManagerGetSignatures")
fun Context.getAppSignaturesFingerprintString(): String {
    val signatures = try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    } catch (e: PackageManager.NameNotFoundException) {
        null
    } ?: return ""
    return signatures.joinToString(";") { signature ->
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            .joinToString(":") { "%02X".format(it) }
    }
}
