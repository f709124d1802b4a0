/*
 * Handles a confirmed fast payment. It builds a receipt tuple of date, formatted amount, account,
 * vendor name and vendor icon, stores that tuple on the presenter as pendingSavedPayment, and
 * passes it to the view's success screen.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.tuple.Tuple5
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse
import uz.agr.sdk.coreui.extension.convertLongToTime
import uz.agr.sdk.coreui.extension.formatPhoneNumber
import uz.agr.sdk.presentation.fast_action.FastPayPresenter

internal class FastPayConfirmConsumer<T>(private val presenter: FastPayPresenter) : Consumer<VendorPayConfirmResponse> {
    override fun accept(it: VendorPayConfirmResponse) {
        presenter.apply {

            // Cleared first, so if building the receipt throws (for example, when vendorInfo is
            // null or its third element is not an Int), pendingSavedPayment stays null instead of
            // keeping the previous receipt.
            pendingSavedPayment = null

            val account =
                if (lastAccount.length == 9) lastAccount.formatPhoneNumber(true) else value
            val paymentDate = System.currentTimeMillis().convertLongToTime()
            val paymentAmount = resourceManager.getString(R.string.agr_summa_suff, it.details.amount)
            val paymentVendorName = vendorInfo?.second.toString()
            val paymentVendorIcon = vendorInfo?.third as Int

            pendingSavedPayment = Tuple5(paymentDate, paymentAmount, account, paymentVendorName, paymentVendorIcon)
            viewState.showSuccessFull(pendingSavedPayment!!)
        }
    }
}
