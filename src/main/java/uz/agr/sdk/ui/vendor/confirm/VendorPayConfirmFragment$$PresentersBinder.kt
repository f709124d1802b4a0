/*
 * Supplies Moxy with the presenter fields of VendorPayConfirmFragment. The list holds one field
 * descriptor. It creates the presenter through the fragment's createPresenter and then assigns the
 * result to the fragment's presenter property.
 */
package uz.agr.sdk.ui.vendor.confirm

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.agr.sdk.presentation.vendor.confirm.VendorPayConfirmPresenter

class `VendorPayConfirmFragment$$PresentersBinder` : PresenterBinder<VendorPayConfirmFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in VendorPayConfirmFragment>> {
        // The capacity of 1 matches the single presenter field the fragment declares.
        val list = ArrayList<PresenterField<in VendorPayConfirmFragment>>(1)
        list.add(PresenterFieldBinding())
        return list
    }

    inner class PresenterFieldBinding :
        PresenterField<Any>("presenter", null, VendorPayConfirmPresenter::class.java) {
        /**
         * Both casts throw ClassCastException if Moxy hands over an object or presenter of another
         * type.
         */
        override fun bind(`object`: Any, presenter: MvpPresenter<*>) {
            (`object` as VendorPayConfirmFragment).presenter = presenter as VendorPayConfirmPresenter
        }

        override fun providePresenter(`object`: Any): MvpPresenter<*> {
            return (`object` as VendorPayConfirmFragment).createPresenter()
        }
    }
}
