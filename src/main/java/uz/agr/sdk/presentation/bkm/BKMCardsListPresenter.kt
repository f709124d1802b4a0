package uz.agr.sdk.presentation.bkm

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.BKMCardsListConsumer
import uz.agr.sdk.BKMCardsListErrorConsumer
import uz.agr.sdk.BKMCardsListMessageAction
import uz.agr.sdk.BkmCardsListLoadingConsumer
import uz.agr.sdk.BkmCardsListProgressHider
import uz.agr.sdk.BkmCardsView
import uz.agr.sdk.BKMCardsListEmptyErrorHandler
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.core.entity.bkm.BKMCardsRequest
import uz.agr.sdk.core.entity.bkm.BKMDeleteCardRequest
import uz.agr.sdk.core.model.interactor.BKMCardInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

/**
 * The user's BKM cards: the cached list first when there is one, then the server's; hiding a card
 * and the card chosen for the actions sheet.
 */
@InjectViewState
class BKMCardsListPresenter @Inject internal constructor(
    private val interactor: BKMCardInteractor,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @PhoneNumber val phoneNumber: String
) : BasePresenter<BkmCardsView>() {

    /**
     * The card whose actions sheet is open.
     */
    var selectedCard: BKMCard? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (interactor.isCardsCached()) {
            // The cached list shows at once; a failed refresh then keeps it.
            connect(interactor.getBKMCardsFromCache()
                .subscribe(BKMCardsListConsumer<BKMCard>(this), BKMCardsListErrorConsumer(this)))
            refresh(false)
        } else {
            connect(interactor.getBKMCards(BKMCardsRequest(phoneNumber))
                .doOnSubscribe(BkmCardsListLoadingConsumer<Any>(this))
                .doAfterTerminate(BkmCardsListProgressHider(this))
                .subscribe(BKMCardsListConsumer<BKMCard>(this), BKMCardsListErrorConsumer(this)))
        }
    }

    /**
     * Reloads the list from the server. With showEmpty a failure hides the list behind the error
     * view; without it only the old list stays.
     */
    fun refresh(showEmpty: Boolean = true) {
        connect(interactor.getBKMCards(BKMCardsRequest(phoneNumber))
            .doOnSubscribe {
                viewState.showEmptyNoCardsView(false)
                viewState.showEmptyError(false, null)
                viewState.showRefreshProgress(true)
            }
            .doAfterTerminate { viewState.showRefreshProgress(false) }
            .subscribe(BKMCardsListConsumer<BKMCard>(this), CardsListLoadHandler(showEmpty)))
    }

    fun showEmptyState(empty: Boolean) {
        viewState.showEmptyNoCardsView(empty)
    }

    /**
     * Hides the selected card on the server, then reloads the list.
     */
    fun deleteCard() {
        selectedCard?.let { card ->
            connect(interactor.getBKMDeleteCard(BKMDeleteCardRequest(card.id))
                .doOnSubscribe { viewState.showBlockingProgress(true) }
                .doAfterTerminate { viewState.showBlockingProgress(false) }
                .subscribe({
                    selectedCard = null
                    refresh()
                }, BKMCardDeleteErrorConsumer()))
        }
    }

    /**
     * Error consumer of a refresh; also the owner handed to its error action.
     */
    inner class CardsListLoadHandler(val showEmpty: Boolean) : io.reactivex.functions.Consumer<Throwable> {
        val outer: BKMCardsListPresenter get() = this@BKMCardsListPresenter

        override fun accept(error: Throwable) {
            if (showEmpty) viewState.showCards(false, emptyList())
            errorHandler.proceed(error, BKMCardsListEmptyErrorHandler(this))
        }
    }

    /**
     * Error consumer of a hide request; also the owner handed to its message action.
     */
    inner class BKMCardDeleteErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        val presenter: BKMCardsListPresenter get() = this@BKMCardsListPresenter

        override fun accept(error: Throwable) {
            errorHandler.proceed(error, BKMCardsListMessageAction(this))
        }
    }
}
