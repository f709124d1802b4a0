/*
 * Once the user edits the card-number field, clears a previously chosen receiver or saved card and
 * swaps the masking watcher for the plain formatting watcher.
 */
package uz.agr.sdk

import android.text.Editable
import android.widget.EditText
import uz.agr.sdk.coreui.ui.TextWatcherWrapper
import uz.agr.sdk.ui.p2p.P2PFragment

class CardNumberTextWatcher(
    private val fragment: P2PFragment
) : TextWatcherWrapper() {

    override fun afterTextChanged(s: Editable) {
        // Runs only while a receiver or card id is set. Both are nulled first, so the setText
        // below re-enters this watcher without taking the branch again.
        if (fragment.receiver != null || fragment.cardId != null) {
            fragment.receiver = null
            fragment.cardId = null
            fragment.maskedPan = null
            fragment.presenter.viewState.showReceiver(false, null)
            fragment.presenter.viewState.showEmptyError(false, null)
            fragment.requireView().findViewById<EditText>(R.id.etCardNumber)
                .removeTextChangedListener(fragment.cardNumberMaskFormatWatcher)
            fragment.requireView().findViewById<EditText>(R.id.etCardNumber)
                .addTextChangedListener(fragment.cardNumberFormatWatcher)
            // A 16- or 19-character entry without '*' is kept and reformatted by the new watcher.
            // Any other length, or masked text, is cleared.
            if (s.length != 16 && s.length != 19 || s.contains("*")) {
                fragment.requireView().findViewById<EditText>(R.id.etCardNumber).setText("")
            } else {
                fragment.requireView().findViewById<EditText>(R.id.etCardNumber).setText(s.toString())
            }
        }
    }
}
