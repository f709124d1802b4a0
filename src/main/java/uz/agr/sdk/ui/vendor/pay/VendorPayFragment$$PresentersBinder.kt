/*
 * Connects the fragment's presenter property to Moxy through one field descriptor tagged
 * "presenter". Moxy gets the instance from providePresenter, which calls the fragment's
 * createPresenter, and then hands it back to bind, which stores it in the fragment.
 */
package uz.agr.sdk.ui.vendor.pay

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class `VendorPayFragment$$PresentersBinder` : PresenterBinder<VendorPayFragment>() {

    inner class PresenterFieldImpl : PresenterField<VendorPayFragment>(
        "presenter",
        null,
        VendorPayPresenter::class.java
    ) {
        override fun bind(delegate: VendorPayFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other class.
            delegate.presenter = presenter as VendorPayPresenter
        }

        override fun providePresenter(delegate: VendorPayFragment): MvpPresenter<*> = delegate.createPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in VendorPayFragment>> {
        val presenters = ArrayList<PresenterField<in VendorPayFragment>>(1)
        presenters.add(PresenterFieldImpl())
        return presenters
    }
}
