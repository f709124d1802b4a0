/*
 * Loads the user's cards for a card-selection view and reloads them on demand. onFirstViewAttach
 * reads all cards once, handing the loading step and the result to SelectCardLoadingConsumer and
 * SelectCardConsumer, and shows any error in the empty-state view. refreshCards reloads card info,
 * hides the empty and error views first, and then shows either the card list or the no-cards view
 * depending on the result. Each subscription is passed to connect from BasePresenter.
 */
package uz.agr.sdk.presentation.card.select

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.SelectCardConditionalErrorAction
import uz.agr.sdk.SelectCardConsumer
import uz.agr.sdk.SelectCardLoadingConsumer
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController
import uz.agr.sdk.coreui.presentation.card.select.SelectCardView

@InjectViewState
class SelectCardPresenter @Inject constructor(
    private val interactor: CardInteractor,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    val selectCardController: SelectCardController,
) : BasePresenter<SelectCardView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The empty progress is hidden after success or error alike, and the loading and result
        // consumers each receive this presenter.
        connect(
            interactor.getAllCards()
                .doOnSubscribe(SelectCardLoadingConsumer<Any>(this))
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe(
                    SelectCardConsumer<Any>(this),
                    { error -> errorHandler.proceed(error) { viewState.showEmptyError(true, it) } }
                )
        )
    }

    /**
     * With clearOnError true, a failed refresh also hides the cards already shown and shows the
     * error. With false, the old list stays and the error is not shown.
     */
    fun refreshCards(clearOnError: Boolean = true) {
        // Views left over from an earlier attempt are hidden on subscribe so that only the new
        // outcome shows, and refresh progress is turned off after any termination.
        connect(interactor.refreshCardsInfo()
            .doOnSubscribe {
                viewState.showEmptyNoCardsView(false)
                viewState.showEmptyError(false, null)
                viewState.showRefreshProgress(true)
            }
            .doAfterTerminate { viewState.showRefreshProgress(false) }
            .subscribe({
                // An empty result shows the no-cards view instead of calling showCards with an
                // empty list.
                if (it.isNotEmpty()) viewState.showCards(true, it)
                else viewState.showEmptyNoCardsView(true)
            },
                { error ->
                    if (clearOnError) viewState.showCards(false)
                    // The callback carries clearOnError as showEmpty, so the error action gets the
                    // same choice that decided whether the cards were hidden just above.
                    errorHandler.proceed(error, SelectCardConditionalErrorAction(SelectCardLoadCallback(clearOnError)))
                })
        )
    }

    /** Owner handed to the conditional error action: whether the error view shows. */
    inner class SelectCardLoadCallback(val showEmpty: Boolean) {
        /**
         * Gives holders of the callback the enclosing presenter instance.
         */
        val presenter: SelectCardPresenter get() = this@SelectCardPresenter
    }
}
