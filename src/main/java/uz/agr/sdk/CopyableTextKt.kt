/*
 * Extension that turns a TextView into a tap target. A phone number in a recognised form is called
 * directly once call permission is held, and anything else copies the view's text to the clipboard
 * and shows a snackbar. The Activity is needed because the permission check, the permission
 * request and the call intent all go through it.
 */
package uz.agr.sdk

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import uz.agr.sdk.coreui.extension.showSnackMessage

/**
 * On click, dials [phoneNumber] when it looks like a phone number,
 * otherwise copies the text to the clipboard and shows [message].
 */
fun TextView.setCopyAble(context: Activity, message: String, phoneNumber: String? = null) {
    setOnClickListener {
        if (phoneNumber != null) {
            // The length is counted with spaces removed, but the digits are parsed with dashes
            // removed. Only a plain run of digits passes both checks: "123456789" (9 digits, fits
            // Int) is dialed as is, and an 11-digit run (needs Long) gets a "+" prefix. Any other
            // shape gives null.
            val phoneStringNumber = if (phoneNumber.replace(" ", "").length == 9 &&
                phoneNumber.replace("-", "").toIntOrNull() != null) {
                phoneNumber
            } else if (phoneNumber.replace("-", "").length == 11 &&
                phoneNumber.replace("-", "").toLongOrNull() != null) {
                "+$phoneNumber"
            } else {
                null
            }
            if (phoneStringNumber != null) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CALL_PHONE
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CALL_PHONE
                        )
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        // ACTION_CALL places the call straight away without opening the dialer,
                        // which is why CALL_PHONE must already be granted.
                        context.startActivity(
                            Intent(
                                Intent.ACTION_CALL,
                                Uri.fromParts(
                                    "tel",
                                    phoneStringNumber,
                                    null
                                )
                            )
                        )
                    } else {
                        Toast.makeText(context, "Вы не даете разрешения.", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // Without permission, this only asks for it with request code 9. No call is
                    // placed now, so the user must tap again after granting.
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(Manifest.permission.CALL_PHONE),
                        9
                    )
                }
            } else {
                // A phoneNumber that fails both format checks falls back to copying, the same as
                // when none is given.
                with(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
                    // Copies the view's current text, not phoneNumber.
                    setText(this@setCopyAble.text)
                    this@setCopyAble.showSnackMessage(
                        message
                    )
                }
            }
        } else {
            with(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
                setText(this@setCopyAble.text)
                this@setCopyAble.showSnackMessage(
                    message
                )
            }
        }
    }
}
