/*
 * Loads the P2P recipients when the first view attaches and maps that request onto the view's
 * empty, error and progress states. Before it runs, the empty view and error are hidden and
 * progress is shown. After it ends either way, progress is hidden. A non-empty list is shown, an
 * empty one shows the empty view, and a failure goes to the error handler with a
 * P2PRecipientsErrorLambda built from this presenter.
 */
package uz.agr.sdk.presentation.p2p.recipients

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.P2PRecipientsErrorLambda
import uz.agr.sdk.P2PRecipientsView
import uz.agr.sdk.P2PReceiverStream
import uz.agr.sdk.core.model.interactor.P2PInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
class P2PRecipientsListPresenter @Inject constructor(
    val interactor: P2PInteractor,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    val p2pReceiverController: P2PReceiverStream
) : BasePresenter<P2PRecipientsView>() {

    /**
     * Public, so it can be called again; each call clears the empty and error states before
     * loading.
     */
    fun loadRecipients() {
        val disposable = interactor.getP2PRecipients()
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)

                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe({ recipients ->
                if (recipients.isNotEmpty()) {
                    viewState.showRecipients(recipients)
                } else {
                    viewState.showEmptyView(true)
                }

            }, { e ->
                errorHandler.proceed(e, P2PRecipientsErrorLambda(this))
            })

        connect(disposable)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadRecipients()

    }
}
