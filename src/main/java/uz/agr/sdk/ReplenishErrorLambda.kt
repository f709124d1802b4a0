/*
 * Shows each message it receives from the payment-error consumer on the replenish presenter's
 * view.
 */
package uz.agr.sdk

class ReplenishErrorLambda(private val owner: ReplenishTokenPaymentErrorConsumer<*>)  : Function1<String, Unit> {
    override fun invoke(message: String) {
        owner.presenter.apply {
            viewState.showMessage(message)
        }

    }

}
