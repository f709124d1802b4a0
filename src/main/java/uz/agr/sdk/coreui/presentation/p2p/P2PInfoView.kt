/*
 * Declares the commands for a P2P details screen: loading and error states, a selected card with
 * its position or a new-card view, and a receiver summary.
 */
package uz.agr.sdk.coreui.presentation.p2p

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.card.CardInfo

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface P2PInfoView : MvpView {

    fun showEmptyProgress(show: Boolean)
    fun showEmptyError(show: Boolean, message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun showSelectedCard(cardInfo: CardInfo, position: Int)

    fun showNewCardView()

    fun showCardProgress(show: Boolean)
    fun showReceiverInfo(receiver: ReceiverInfo)

    /**
     * A plain holder passed to showReceiverInfo. amount is a Long and commission a Float, and no
     * unit is fixed here.
     */
    class ReceiverInfo(
        val name: String,
        val card: String,
        val amount: Long,
        val commission: Float
    )
}
