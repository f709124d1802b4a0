package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardResponse
import uz.agr.sdk.presentation.replenish.ReplenishBalancePresenter

/**
 * Payment with a new card was prepared: the SMS confirm screen of replenish opens with the bank
 * transaction id, the masked phone number and the code time-out.
 */
class VendorPayWithAnotherCardSuccessConsumer(private val presenter: ReplenishBalancePresenter) :
    Consumer<VendorPayWithAnotherCardResponse> {

    override fun accept(response: VendorPayWithAnotherCardResponse) {
        presenter.router.newChain(
            ReplenishBalanceConfirmScreen(response.getBankTransactionId(), response.phoneNumber, response.timeOut)
        )
    }
}
