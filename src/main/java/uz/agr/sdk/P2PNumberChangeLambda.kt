/*
 * Reacts to card-number validation on the P2P screen. A valid number is stored, its receiver info
 * is fetched and the field is tinted green. An invalid one clears the receiver info and error and
 * tints the field red.
 */
package uz.agr.sdk

import android.widget.EditText
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.ui.p2p.P2PFragment

internal class P2PNumberChangeLambda(private val fragment: P2PFragment) : Function2<Boolean, String, Unit> {
    override fun invoke(result: Boolean, pan: String) {
        fragment.apply {
            cardNumberValid = result
            if (result) {
                this.pan = pan
                // With no cardId, the lookup uses the typed pan. Otherwise it requests info by
                // cardId, passing an empty string as the first argument.
                if (cardId.isNullOrEmpty()) {
                    presenter.loadP2PInfo(pan)
                } else {
                    presenter.requestP2PInfo("", cardId!!)
                }
                requireView().findViewById<EditText>(R.id.etCardNumber).setTint(R.color.agr_green)
            } else {
                presenter.apply {
                    viewState.showReceiverInfo(false, null)
                    viewState.showEmptyError(false, null)
                }
                requireView().findViewById<EditText>(R.id.etCardNumber).setTint(R.color.agr_red)
            }
            // Runs in both branches after cardNumberValid is updated, so the button reflects the
            // new result.
            updateContinueButton()
        }
    }
}
