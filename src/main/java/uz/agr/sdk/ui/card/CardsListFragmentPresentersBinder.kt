/*
 * Connects Moxy to CardsListFragment's presenter field. Moxy reads the field list, obtains the
 * presenter through the fragment's own providePresenter, then bind assigns it to the lateinit
 * property.
 */
package uz.agr.sdk.ui.card

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.card.CardsListPresenter

class `CardsListFragment$$PresentersBinder` : PresenterBinder<CardsListFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CardsListFragment>> = mutableListOf(
        CardsListPresenterField()
    )

    inner class CardsListPresenterField : PresenterField<CardsListFragment>("presenter", null, CardsListPresenter::class.java) {
        override fun bind(target: CardsListFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field is declared for CardsListPresenter.
            target.presenter = presenter as CardsListPresenter
        }

        override fun providePresenter(delegateTarget: CardsListFragment): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
