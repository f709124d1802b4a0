package uz.agr.sdk.presentation.p2p.recipients

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import uz.agr.sdk.P2PRecipientsViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider".
open class `P2PRecipientsListPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a fresh P2PRecipientsViewState, which Moxy uses to buffer and replay
     * commands to the view.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return P2PRecipientsViewState()
    }
}
