package uz.agr.sdk.presentation.bkm.details

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.BKMCardView
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter

/**
 * Details of one BKM card, taken from the list item bound into the scope; nothing is loaded.
 */
@InjectViewState
class BKMCardDetailsPresenter @Inject constructor(
    val router: FlowRouter,
    private val bkmCard: BKMCard
) : BasePresenter<BKMCardView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showCardDetails(bkmCard)
    }
}
