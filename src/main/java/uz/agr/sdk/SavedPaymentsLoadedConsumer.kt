/*
 * Receives the loaded saved payments. It wraps a non-empty list in a category titled with the
 * saved-payment string, or sets the category to null for an empty list, then loads categories with
 * vendors.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.saved.CategorySavedPayments
import uz.agr.sdk.core.entity.saved.InternalSavedPayment
import uz.agr.sdk.presentation.vendor.VendorsListPresenter

internal class SavedPaymentsLoadedConsumer(val presenter: VendorsListPresenter) : Consumer<Any> {

    override fun accept(it: Any) {
        val savedPaymentList = it as List<InternalSavedPayment>
        presenter.categorySavedPayments = if (!savedPaymentList.isEmpty()) {
            CategorySavedPayments(
                presenter.resourceManager.getString(R.string.agr_pfs_saved_payment),
                savedPaymentList
            )
        } else {
            null
        }
        // Runs in both branches, so vendors load even when there are no saved payments.
        presenter.loadCategoriesWithVendors()
    }
}
