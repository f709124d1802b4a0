/*
 * A text watcher that inserts mask literals as the user types, strips them back out, trims
 * decimals and reports validity. Before each change it records whether text is being removed.
 * After the change it edits the Editable, then passes the raw text and a match result to the
 * listener.
 */
package uz.agr.sdk.coreui.ui.form

import android.text.Editable
import uz.agr.sdk.coreui.ui.TextWatcherWrapper

class FormInputFormat(
    private val regex: String,
    private val mask: String,
    private val size: Int,
    private val type: String,
    private val validListener: (Boolean, String) -> Unit
) : TextWatcherWrapper() {
    private var isDeleting = false
    /**
     * Guards against re-entry, since edits to s inside afterTextChanged trigger the watcher again.
     */
    private var lock = false
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        isDeleting = count > after
    }

    override fun afterTextChanged(s: Editable) {
        if (lock) {
            return
        }
        lock = true

        if (!isDeleting && mask.isNotEmpty()) {
            val length = s.length
            if (length < mask.length) {
                // With mask ##-##, "12" becomes "12-". "123" (length 3, where mask[2] is '-')
                // becomes "12-3" because the literal is inserted before the last typed character.
                if (mask[length] != '#') {
                    s.append(mask[length])
                } else {
                    val beforeChar = length - 1
                    if (beforeChar >= 0 && mask[beforeChar] != '#') {
                        s.insert(
                            beforeChar,
                            mask,
                            beforeChar,
                            length
                        )
                    }
                }
            }
        }
        // Keeps only the characters at '#' positions, so "12-3" yields "123".
        var rawText = getTextByMask(s.toString())

        if (type == "float") {
            val commaIndex = rawText.indexOf('.')
            // Keeps at most two digits after the dot, so "1.234" becomes "1.23", and writes that
            // back into the field.
            if (commaIndex != -1 && rawText.length > commaIndex + 3) {
                rawText = rawText.substring(0, commaIndex + 3)
                s.replace(0, s.length, rawText)
            }
        }
        lock = false

        // When there is neither a regex nor a size, the listener is not called.
        if (regex.isNotEmpty()) {
            validListener(Regex(regex).matches(rawText), rawText)
        } else if (size != 0) {
            validListener(size == rawText.length, rawText)
        }
    }

    private fun getTextByMask(value: String): String {
        if (mask.isEmpty()) return value
        val stringBuilder = StringBuilder()
        for (i in mask.indices) {
            val maskChar = mask.substring(i, i + 1)
            if (maskChar == "#" && value.length > i) {
                stringBuilder.append(value.substring(i, i + 1))
            }
        }
        return stringBuilder.toString()
    }
}
