/*
 * Moxy view contract for the vendor payment screen, showing payment details, card selection, a
 * new-card view and saved state. State calls replay their latest value on reattach, while
 * messages, toasts and the save dialog run once.
 */
package uz.agr.sdk.coreui.presentation.vendor.pay

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface VendorPayView : MvpView {
    /**
     * Has no flag to hide it, so once called it is replayed on every reattach.
     */
    fun showNewCardView()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String?)

    fun showVendorFormPayInfo(
        vendorFormPayInfo: ArrayList<PayInfoItem>
    )

    fun showEmptyProgress(show: Boolean)

    fun showCardProgress(show: Boolean)

    fun showPaymentSaved(isSaved: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSavePaymentDialog(name: String?)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showToast(message: String?)

    fun showSelectedCard(cardInfo: CardInfo, position: Int)

    fun showEmptyError(show: Boolean, message: String?)
}
