/*
 * Presenter for the history details screen. When the first view attaches, it passes the injected
 * History to the view with an empty second argument. The interactor and error handler are accepted
 * as constructor parameters but are not kept as fields.
 */
package uz.agr.sdk.presentation.history.details

import javax.inject.Inject

import moxy.InjectViewState

import uz.agr.sdk.HistoryDetailsView
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.core.model.interactor.InfoInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
class HistoryDetailsPresenter @Inject constructor(
        infoInteractor: InfoInteractor,
        errorHandler: ErrorHandler,
        val router: FlowRouter,
        private val history: History
) : BasePresenter<HistoryDetailsView>() {

    /**
     * Moxy calls this once, on the first view attach, and not on later reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showHistoryDetails(history, "")
    }

}
