package uz.agr.sdk

import kotlin.jvm.functions.Function1
import uz.agr.sdk.core.entity.bkm.BKMCard

internal class BKMCardSelectLambda(private val owner: BKMCardsListPresenterOwner): Function1<BKMCard, Unit> {
    override fun invoke(bkmCard: BKMCard) {
        owner.presenter.apply {
            // Stored before the dialog opens, so the presenter already holds the chosen card.
            card = bkmCard
            viewState.showCardActionBottomDialog()
        }

    }

}
