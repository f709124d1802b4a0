/*
 * Pay-button click handler. It reads the fragment's card mode, selected card, card number and
 * expiry, plus the save-card checkbox state at click time, and passes them to the presenter's
 * payWithCard.
 */
package uz.agr.sdk

import android.view.View
import android.widget.CheckBox
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

class VendorPayClickListener(val fragment: VendorPayFragment): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.presenter.payWithCard(
            fragment.newCardMode,
            fragment.selectedCard,
            fragment.cardNumber,
            fragment.cardExpiry,
            fragment.requireView().findViewById<CheckBox>(R.id.checkboxSaveCard).isChecked
        )
    }
}
