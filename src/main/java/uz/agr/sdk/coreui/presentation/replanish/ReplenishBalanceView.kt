/*
 * Declares the commands for a balance replenishment screen: an internal vendor list, a card
 * selection or a new-card view, and a vendor form with its own progress indicator.
 */
package uz.agr.sdk.coreui.presentation.replanish

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.vendor.InternalVendor
import uz.agr.sdk.core.entity.vendor.VendorForm

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ReplenishBalanceView: MvpView {

    fun showEmptyProgress(show: Boolean)

    fun showEmptyError(show: Boolean, message: String)

    fun showEmptyView(show: Boolean)

    fun showInternalVendors(internalVendors: List<InternalVendor>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    /**
     * A newer showSelectedCard call replaces the earlier one, so only the last selection is
     * replayed. It is kept apart from showNewCardView, so a replay may run both.
     */
    fun showSelectedCard(cardInfo: CardInfo, position: Int)

    fun showNewCardView()

    fun showBlockingProgress(show: Boolean)

    fun showCardProgress(show: Boolean)

    fun showVendorForm(show: Boolean, vendorFormList: List<VendorForm>)

    fun showVendorFormProgress(show: Boolean)
}
