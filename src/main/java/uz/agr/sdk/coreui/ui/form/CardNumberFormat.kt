/*
 * Formats a card number field into groups of four digits and reports whether the digits match an
 * allowed prefix followed by twelve digits. tempLength keeps the previous text length, so a
 * deletion is handled apart from typing. The lock flag blocks the nested call caused by editing s.
 */
package uz.agr.sdk.coreui.ui.form

import android.text.Editable

import uz.agr.sdk.coreui.ui.TextWatcherWrapper

class CardNumberFormat(
    private val availableCards: List<String>? = emptyList(),
    private val validListener: (Boolean, String) -> Unit
) : TextWatcherWrapper() {

    private var lock = false
    private var tempLength = 0

    override fun afterTextChanged(s: Editable) {
        if (!lock) {
            lock = true
            val clean = s.toString().replace("\\D".toRegex(), "")
            // When the text got shorter it is not regrouped; only a trailing space is trimmed.
            if (tempLength > s.length) {
                if (s.toString().endsWith(" ")) {
                    s.replace(0, s.length, s.toString().substring(0, s.length - 1))
                }
            } else {
                s.replace(0, s.length, toCardNumber(clean))
            }
            tempLength = s.length
            lock = false

            // With no prefix list, fixed four-digit prefixes apply; otherwise the list entries are
            // joined with | into a regex alternation.
            if (availableCards.isNullOrEmpty()) {
                validListener(
                    clean.matches("^(8600|6262|9860|2505|5614)[0-9]{12}\$".toRegex()),
                    clean
                )
            } else {
                val sb = StringBuilder()
                availableCards.forEach {
                    if (sb.isNotBlank()) sb.append("|" + it)
                    else sb.append(it)
                }
                validListener(
                    clean.matches("^($sb)[0-9]{12}\$".toRegex()),
                    clean
                )
            }
        }
    }

    /**
     * Each full group of four gets a trailing space: 12345678 gives "1234 5678 ", and 123456 gives
     * "1234 56".
     */
    private fun toCardNumber(number: String): String {
        var result = ""
        var position = 0
        while (position < number.length) {
            val next = position + 4
            if (next <= number.length) {
                result += number.substring(position, next) + " "
                position = next
            } else {
                result += number.substring(position)
                break
            }
        }
        return result
    }
}
