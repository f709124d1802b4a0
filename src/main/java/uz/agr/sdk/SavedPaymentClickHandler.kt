/*
 * Opens the saved payment form for the clicked payment, starting a new navigation chain through
 * the list fragment's presenter router.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.saved.SavedPayment
import uz.agr.sdk.ui.vendor.VendorsListFragment

class SavedPaymentClickHandler (
    private val owner: VendorsListFragment
) : (SavedPayment) -> Unit {
    override fun invoke(it: SavedPayment) {
        owner.presenter.router.newChain(SavedPaymentFormScreen(it))
    }
}
