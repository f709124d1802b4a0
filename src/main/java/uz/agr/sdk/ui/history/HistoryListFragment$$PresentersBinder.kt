/*
 * Moxy presenter binder for HistoryListFragment, with one presenter field. When Moxy has no stored
 * presenter for the field, it calls providePresenter, and bind then assigns the result to the
 * fragment's presenter property.
 */
package uz.agr.sdk.ui.history

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.history.HistoryListPresenter

class `HistoryListFragment$$PresentersBinder` : PresenterBinder<HistoryListFragment>() {
    /**
     * A single entry, because the fragment has one presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in HistoryListFragment>> = mutableListOf(
        HistoryListPresenterField()
    )

    inner class HistoryListPresenterField :
        PresenterField<HistoryListFragment>("presenter", null, HistoryListPresenter::class.java) {
        override fun bind(target: HistoryListFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the fragment's providePresenter returns another
            // presenter type.
            target.presenter = presenter as HistoryListPresenter
        }

        // Uses the page's scope, where its onlyCredit flag is bound.
        override fun providePresenter(delegateTarget: HistoryListFragment): MvpPresenter<*> =
            delegateTarget.providePresenter()
    }
}
