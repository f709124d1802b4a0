/*
 * Shows each received message in the recipients list view's empty-error state, with its flag set
 * to true.
 */
package uz.agr.sdk

import uz.agr.sdk.presentation.p2p.recipients.P2PRecipientsListPresenter

internal class P2PRecipientsErrorLambda(private val presenter: P2PRecipientsListPresenter): Function1<String, Unit> {
    override fun invoke(it: String) {
        presenter.viewState.showEmptyError(true, it)
    }

}
