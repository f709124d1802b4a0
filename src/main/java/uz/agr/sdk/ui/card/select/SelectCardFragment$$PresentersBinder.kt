/*
 * Binds the fragment's presenter for Moxy with a single PresenterField for the "presenter"
 * property. The field creates the presenter through the fragment's createPresenter and then
 * assigns it back to the fragment.
 */
package uz.agr.sdk.ui.card.select

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.agr.sdk.presentation.card.select.SelectCardPresenter

class `SelectCardFragment$$PresentersBinder` : PresenterBinder<SelectCardFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SelectCardFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<SelectCardFragment>("presenter", null, SelectCardPresenter::class.java) {
        override fun bind(target: SelectCardFragment, presenter: MvpPresenter<*>) {
            // The cast fails if the supplied presenter is not a SelectCardPresenter.
            target.presenter = presenter as SelectCardPresenter
        }

        override fun providePresenter(delegateTarget: SelectCardFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }
}
