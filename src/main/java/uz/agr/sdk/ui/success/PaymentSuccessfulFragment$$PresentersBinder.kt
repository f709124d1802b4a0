/*
 * Binds PaymentSuccessfulFragment's presenter for Moxy. PresenterBinding asks the fragment to
 * create the presenter and then assigns it to the presenter field.
 */
package uz.agr.sdk.ui.success

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.success.PaymentSuccessfulPresenter

class `PaymentSuccessfulFragment$$PresentersBinder` :
	PresenterBinder<PaymentSuccessfulFragment>() {

	override fun getPresenterFields(): MutableList<PresenterField<in PaymentSuccessfulFragment>> =
		mutableListOf(PresenterBinding())

	inner class PresenterBinding :
		PresenterField<PaymentSuccessfulFragment>(
			"presenter",
			null,
			PaymentSuccessfulPresenter::class.java
		) {
		override fun bind(target: PaymentSuccessfulFragment, presenter: MvpPresenter<*>) {
			// The cast holds because providePresenter returns the fragment's
			// PaymentSuccessfulPresenter.
			target.presenter =
				presenter as PaymentSuccessfulPresenter
		}

		override fun providePresenter(target: PaymentSuccessfulFragment): MvpPresenter<*> =
			target.createPresenter()
	}
}
