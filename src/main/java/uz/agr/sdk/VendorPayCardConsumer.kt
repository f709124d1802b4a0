/*
 * Converts a CardInfoResponse into a CardInfo and shows it as the selected card at the position
 * given to the constructor.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter

class VendorPayCardConsumer(private val presenter: VendorPayPresenter, val position: Int): Consumer<CardInfoResponse> {
    override fun accept(it: CardInfoResponse) {
        presenter.apply {
            // Response fields are copied in CardInfo's constructor order, and an empty string
            // fills the last argument.
            viewState.showSelectedCard(CardInfo(it.id, it.username, it.pan, it.expiry, it.status,
                    it.phone, it.fullName, it.balance, ""), position)
        }
    }

}
