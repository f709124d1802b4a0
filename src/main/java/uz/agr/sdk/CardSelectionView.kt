/*
 * Moxy view contract for the card selection screen, covering card loading, empty and error states,
 * messages and payment details.
 */
package uz.agr.sdk

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.p2p.Commissions

/**
 * By default each command is kept in the view state, replacing an earlier call of the same method,
 * and is replayed when a view reattaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CardSelectionView : MvpView {
    fun showCardProgress(show: Boolean)
    fun showSelectedCard(cardInfo: CardInfo?, position: Int)
    fun showNewCardView()
    /**
     * Error toasts and messages use one-time execution, so they are not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoadCardError(error: String)
    fun showEmptyError(show: Boolean, message: String)
    fun showEmptyProgress(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class) fun showMessage(message: String)
    fun showPaymentDetails(paymentDetails: PaymentDetails)

    class PaymentDetails (val name: String, val card: String, val amount: Long, commission: List<Commissions>)
}
