/*
 * Tells Moxy how to fill VendorFormFragment's presenter property. getPresenterFields returns one
 * field with the tag "presenter" for VendorFormPresenter. That field's providePresenter builds the
 * instance through the fragment's own factory method, and its bind stores the instance back on the
 * fragment.
 */
package uz.agr.sdk.ui.vendor.form

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.vendor.form.VendorFormPresenter

class `VendorFormFragment$$PresentersBinder` : PresenterBinder<VendorFormFragment>() {

    public override fun getPresenterFields(): List<PresenterField<in VendorFormFragment>> {
        return ArrayList<PresenterField<in VendorFormFragment>>(1).apply { add(VendorFormPresenterField()) }
    }

    public inner class VendorFormPresenterField : PresenterField<VendorFormFragment>(
        "presenter",
        null,
        VendorFormPresenter::class.java
    ) {
        public override fun bind(target: VendorFormFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes null or a presenter of any other type.
            target.presenter = presenter as VendorFormPresenter
        }

        public override fun providePresenter(delegateView: VendorFormFragment): MvpPresenter<*> {
            return delegateView.providePresenter()
        }
    }
}
