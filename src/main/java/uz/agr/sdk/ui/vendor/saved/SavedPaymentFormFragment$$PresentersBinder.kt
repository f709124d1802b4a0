/*
 * Tells the Moxy library how to fill the fragment's presenter field. getPresenterFields returns a
 * single binding for the field named "presenter". Its providePresenter asks the fragment to build
 * the instance, and bind casts the result back and stores it.
 */
package uz.agr.sdk.ui.vendor.saved

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.agr.sdk.presentation.vendor.saved.SavedPaymentFormPresenter

class `SavedPaymentFormFragment$$PresentersBinder` : PresenterBinder<SavedPaymentFormFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SavedPaymentFormFragment>> {
        val fields: MutableList<PresenterField<in SavedPaymentFormFragment>> = ArrayList(1)
        fields.add(PresenterFieldBinding())
        return fields
    }

    inner class PresenterFieldBinding : PresenterField<SavedPaymentFormFragment>(
        "presenter",
        null,
        SavedPaymentFormPresenter::class.java
    ) {
        override fun bind(target: SavedPaymentFormFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this binding declares SavedPaymentFormPresenter as its
            // presenter class.
            target.presenter = presenter as SavedPaymentFormPresenter
        }

        override fun providePresenter(target: SavedPaymentFormFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
