/*
 * Moxy binder that tells the framework how to create and attach this fragment's single presenter.
 * Moxy gets one field descriptor, calls providePresenter to have the fragment build the presenter,
 * and then calls bind to write the result back into the fragment's presenter property.
 */
package uz.agr.sdk.ui.bkm.details

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.bkm.details.BKMCardDetailsPresenter

internal class `BKMCardDetailsFragment$$PresentersBinder` : PresenterBinder<BKMCardDetailsFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in BKMCardDetailsFragment>> {
		val binding = PresenterFieldBinding()
		val bindings = ArrayList<PresenterField<in BKMCardDetailsFragment>>(1)
		bindings.add(binding)
		return bindings
	}

	private inner class PresenterFieldBinding : PresenterField<BKMCardDetailsFragment>("presenter", null, BKMCardDetailsPresenter::class.java) {
		override fun bind(fragment: BKMCardDetailsFragment, presenter: MvpPresenter<*>) {
			// The cast throws a ClassCastException if Moxy ever hands over a presenter of another
			// type.
			fragment.presenter = presenter as BKMCardDetailsPresenter
		}

		override fun providePresenter(fragment: BKMCardDetailsFragment): MvpPresenter<*> {
			return fragment.createPresenter()
		}
	}
}
