/*
 * Moxy builds and injects the fragment's presenter through this binder. getPresenterFields returns
 * a single field for the "presenter" property. Moxy gets the instance from providePresenter and
 * passes it to bind, which stores it in the fragment.
 */
package uz.agr.sdk.ui.vendor

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.vendor.VendorsListPresenter

class `VendorsListFragment$$PresentersBinder` : PresenterBinder<VendorsListFragment>() {

    override fun getPresenterFields(): List<PresenterField<in VendorsListFragment>> {
        val binding = PresenterFieldBinding()

        val result = ArrayList<PresenterField<in VendorsListFragment>>(1)
        result.add(binding)
        return result
    }

    inner class PresenterFieldBinding : PresenterField<VendorsListFragment>("presenter", null, VendorsListPresenter::class.java) {
        override fun bind(fragment: VendorsListFragment, presenter: MvpPresenter<*>?) {
            // The cast fails for null or for any presenter that is not a VendorsListPresenter.
            fragment.presenter = presenter as VendorsListPresenter
        }

        override fun providePresenter(fragment: VendorsListFragment): MvpPresenter<*> {
            return fragment.createPresenter()
        }
    }
}
