/*
 * Moxy presenter binder for CardConfirmFragment. It lists one field, gets the presenter from the
 * fragment's providePresenter when Moxy has none stored, and stores it in the fragment's presenter
 * property through bind.
 */
package uz.agr.sdk.ui.card.confirm

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.agr.sdk.presentation.card.confirm.CardConfirmPresenter

class `CardConfirmFragment$$PresentersBinder` : PresenterBinder<CardConfirmFragment>() {
    /**
     * One entry, matching the fragment's single presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in CardConfirmFragment>> = mutableListOf(
        CardConfirmPresenterField()
    )

    /**
     * Named "presenter" with a null tag, so Moxy applies its default tag for CardConfirmPresenter.
     */
    inner class CardConfirmPresenterField : PresenterField<CardConfirmFragment>("presenter", null, CardConfirmPresenter::class.java) {
        override fun bind(target: CardConfirmFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the fragment's providePresenter returns another presenter type.
            target.presenter = presenter as CardConfirmPresenter
        }

        // Uses the fragment's scope, where the card and phone arguments are bound.
        override fun providePresenter(delegateTarget: CardConfirmFragment): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
