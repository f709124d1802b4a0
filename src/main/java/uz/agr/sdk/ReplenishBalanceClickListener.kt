/*
 * Handles the pay button on the replenishment screen: a new card goes straight to payment, while a
 * saved card must have more balance than the pay amount stored in Prefs.
 */
package uz.agr.sdk

import android.view.View
import timber.log.Timber
import uz.agr.sdk.coreui.model.storage.Prefs
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment

class ReplenishBalanceClickListener(private val fragment: ReplenishBalanceFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (fragment.newCardSelected) {
            Timber.d("Pay with Another card")
            ReplenishBalanceFragment.submitPayment(fragment)
        } else {
            val card = fragment.selectedCard
            // With no new card and no selected card, the click does nothing.
            if (card != null) {
                // The comparison is strict, so a balance of 100 against an amount of 100 shows the
                // not-enough-money message.
                if (card.balance > Prefs(fragment.context!!).payAmount) {
                    ReplenishBalanceFragment.submitPayment(fragment)
                } else {
                    fragment.showMessage(fragment.getString(R.string.agr_not_emough_money))
                }
            }
        }
    }
}
