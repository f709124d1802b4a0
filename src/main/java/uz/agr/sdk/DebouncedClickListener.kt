/*
 * Handles clicks that start a P2P transfer from the info screen and ignores any click within 1500
 * ms of the last accepted one. It reads the fragment's mode and inputs and checks the receiver
 * card through the interactor. If the check passes, it shows progress and calls transfer;
 * otherwise it hides progress and shows a cannot-transfer message.
 */
package uz.agr.sdk

import android.os.SystemClock
import android.view.View
import uz.agr.sdk.ui.p2p.info.P2PInfoFragment

abstract class DebouncedClickListener : View.OnClickListener {

    var lastClickTime = 0L

    override fun onClick(v: View) {
        // For example, if the last accepted click was at 10000 ms and this one comes at 11000 ms,
        // the 1000 ms gap is under 1500, so the click is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) return
        lastClickTime = SystemClock.elapsedRealtime()
        // Any subclass other than P2PInfoClickListener makes this cast throw ClassCastException.
        val fragment = (this as P2PInfoFragment.P2PInfoClickListener).fragment
        val presenter = fragment.presenter

        val isNewCardMode = fragment.isNewCardMode
        val card = fragment.selectedCard
        val number = fragment.placeholderText
        val date = fragment.lastText

        // New-card mode checks the typed number and expiry, while saved-card mode checks the
        // selected card's hash, or an empty string when no card is selected.
        if (isNewCardMode) {
            val checkCardPhone = presenter.p2pInteractor.checkCardIsValid(
                presenter.receiverCard,
                presenter.receiverCardExpire,
                number,
                date
            )
            if (checkCardPhone) {
                presenter.viewState.showEmptyProgress(true)
                presenter.transfer(isNewCardMode, card, number, date)
            } else {
                presenter.viewState.showEmptyProgress(false)
                presenter.viewState.showMessage(presenter.resourceManager.getString(R.string.agr_p2p_cannot_transfer))
            }
        } else {
            val checkCardPhone = presenter.p2pInteractor.checkCardIsValid(
                presenter.receiverCard,
                presenter.receiverCardExpire,
                card?.cardHash ?: ""
            )
            if (checkCardPhone) {
                presenter.viewState.showEmptyProgress(true)
                presenter.transfer(isNewCardMode, card, number, date)
            } else {
                presenter.viewState.showEmptyProgress(false)
                presenter.viewState.showMessage(presenter.resourceManager.getString(R.string.agr_p2p_cannot_transfer))
            }
        }
    }
}
