/*
 * Handles a tap on a BKM card: the tapped card is stored on the fragment's presenter, and then the
 * card action dialog is opened.
 */
package uz.agr.sdk

import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.ui.bkm.BKMCardsListFragment

internal class BKMCardSelectLambda(private val owner: BKMCardsListFragment): Function1<BKMCard, Unit> {
    override fun invoke(bkmCard: BKMCard) {
        owner.presenter.apply {
            // This is set before the dialog is shown, so selectedCard already holds this card when
            // the dialog opens.
            selectedCard = bkmCard
            viewState.showCardActionBottomDialog()
        }

    }

}
