/*
 * Lets Moxy create and attach the fragment's presenter. Its single field gets an instance from the
 * fragment's createPresenter and then stores it into the fragment's presenter property.
 */
package uz.agr.sdk.ui.history

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.history.HistoryContainerPresenter

class `HistoryContainerFragment$$PresentersBinder`: PresenterBinder<HistoryContainerFragment>() {

    override fun getPresenterFields(): List<PresenterField<in HistoryContainerFragment>> = listOf(
        HistoryPresenterField())

    inner class HistoryPresenterField : PresenterField<HistoryContainerFragment>("presenter", null, HistoryContainerPresenter::class.java) {

        override fun bind(target: HistoryContainerFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as HistoryContainerPresenter
        }

        // Delegates creation to the fragment, so the instance comes from the fragment's scope.
        override fun providePresenter(delegateTarget: HistoryContainerFragment): MvpPresenter<*> = delegateTarget.createPresenter()
    }

}
