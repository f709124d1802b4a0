/*
 * Passes a message unchanged to the vendor pay presenter's view for display.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayMessageAction(private val presenter: VendorPayPresenter) :
    (String) -> Unit {

    override fun invoke(message: String) {
        presenter.viewState.showMessage(message)
    }
}
