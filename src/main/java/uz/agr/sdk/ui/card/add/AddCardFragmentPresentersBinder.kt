/*
 * Connects AddCardFragment to Moxy. The binder lists one presenter field: its providePresenter
 * asks the fragment to create the presenter, and its bind writes that presenter back into the
 * fragment's presenter property.
 */
package uz.agr.sdk.ui.card.add

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.card.add.AddCardPresenter

class `AddCardFragment$$PresentersBinder` : PresenterBinder<AddCardFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AddCardFragment>> {
        return arrayListOf(
            AddCardPresenterField()
        )
    }

    /**
     * Registers the property named presenter with the AddCardPresenter class.
     */
    inner class AddCardPresenterField : PresenterField<AddCardFragment>(
        "presenter",
        null,
        AddCardPresenter::class.java
    ) {
        override fun bind(
            delegated: AddCardFragment, presenter: MvpPresenter<*>
        ) {
            // The cast holds because providePresenter returns an AddCardPresenter.
            delegated.presenter = presenter as AddCardPresenter
        }

        override fun providePresenter(delegated: AddCardFragment): AddCardPresenter {
            return delegated.createPresenter()
        }
    }
}
