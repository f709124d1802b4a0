/*
 * Moxy presenter binder for BKMCardsListFragment, with one presenter field. When Moxy has no
 * presenter stored for the field, it gets one through providePresenter. It then hands the
 * presenter to bind, which stores it in the fragment's presenter property.
 */
package uz.agr.sdk.ui.bkm

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter

class `BKMCardsListFragment$$PresentersBinder` : PresenterBinder<BKMCardsListFragment>() {
    /**
     * One entry for each injected presenter field. The fragment has one.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in BKMCardsListFragment>> = mutableListOf(
        BKMCardsListPresenterField()
    )

    inner class BKMCardsListPresenterField :
        PresenterField<BKMCardsListFragment>("presenter", null, BKMCardsListPresenter::class.java) {
        override fun bind(target: BKMCardsListFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if createPresenter returns another presenter
            // type.
            target.presenter = presenter as BKMCardsListPresenter
        }

        // Uses the fragment's scope, where the flow's phone number is bound.
        override fun providePresenter(delegateTarget: BKMCardsListFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }
}
