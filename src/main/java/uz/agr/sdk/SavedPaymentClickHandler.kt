package uz.agr.sdk

import uz.agr.sdk.core.entity.saved.SavedPayment

class SavedPaymentClickHandler (
    private val owner: BKMCardsListPresenterOwner
) : (SavedPayment) -> Unit {
    /**
     * Opens the form for the clicked saved payment through the presenter's router.
     */
    override fun invoke(it: SavedPayment) {
        owner.outer.presenter.router.newChain(SavedPaymentFormScreen(it))
    }
}
