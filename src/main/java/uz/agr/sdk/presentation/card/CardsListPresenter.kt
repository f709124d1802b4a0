/*
 * Shows the user's cards by first loading them through getAllCards and then refreshing them
 * through refreshCardsInfo, and reloads the list whenever cardAddedController emits.
 * onFirstViewAttach sends the SDK log, loads the cards with a follow-up refresh, and subscribes to
 * the card stream. Deletion works on selectedCard, which the view must set first, and then reloads
 * the list without a refresh.
 */
package uz.agr.sdk.presentation.card

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.CardInfoRelay
import uz.agr.sdk.CardsRefreshErrorAction
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.interactor.SDKLogInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.card.CardsListView

@InjectViewState
class CardsListPresenter @Inject constructor(
    private val interactor: CardInteractor,
    val sdkLogsStorage: SDKLogsStorage,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    private val interactorSdk: SDKLogInteractor,
    private val cardAddedController: CardInfoRelay
) : BasePresenter<CardsListView>() {
    /**
     * If this is null, deleteSelectedCard does nothing.
     */
    var selectedCard: CardInfo? = null

    /**
     * When refreshAfter is true and the loaded list is non-empty, refreshCards(false) runs next;
     * an empty list shows the no-cards view and skips the refresh.
     */
    fun loadCards(refreshAfter: Boolean = true) {
        connect(interactor.getAllCards()
            .doOnSubscribe {
                viewState.showEmptyNoCardsView(false)
                viewState.showEmptyError(false, null)
                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate {
                viewState.showEmptyProgress(false)
            }
            .subscribe(
                { items ->
                    viewState.showCards(true, items)
                    if (items.isEmpty()) {
                        viewState.showEmptyNoCardsView(true)
                    } else if (refreshAfter) {
                        // Passing false keeps the just-loaded cards on screen if the refresh
                        // fails.
                        refreshCards(false)
                    }
                },
                {
                    viewState.showCards(false)
                    errorHandler.proceed(it) {
                        viewState.showEmptyError(true, it)
                    }
                }
            )
        )
    }

    /**
     * With the default true, a failed refresh hides the card list; either way, the error goes to
     * CardsRefreshErrorAction built from this presenter and the throwable.
     */
    fun refreshCards(clearOnError: Boolean = true) {
        connect(interactor.refreshCardsInfo()
            .doOnSubscribe {
                viewState.showEmptyNoCardsView(false)
                viewState.showEmptyError(false, null)
                viewState.showRefreshProgress(true)
            }
            .doAfterTerminate {
                viewState.showRefreshProgress(false)
            }
            .subscribe(
                { items ->
                    if (!items.isEmpty()) {
                        viewState.showCards(true, items)
                    } else {
                    viewState.showCards(false)
                    viewState.showEmptyNoCardsView(true)
                    }
                },
                {
                    if (clearOnError) {
                        viewState.showCards(false)
                    }
                    errorHandler.proceed(it, CardsRefreshErrorAction(this, it))
                }
            )
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // sendSdkLog may return null, and then nothing is subscribed or connected; failures are
        // shown as a message.
        interactorSdk.sendSdkLog()
            ?.subscribe(
                {},
                { errorHandler.proceed(it) { viewState.showMessage(it) } })?.let {
                connect(
                    it)
            }
        loadCards(true)
        // Each emission reloads the cards with refreshAfter false, so no refresh request follows.
        connect(cardAddedController.cardStream
            .subscribe {
                loadCards(false)
            })
    }

    fun deleteSelectedCard() {
        selectedCard?.let {
            connect(interactor.deleteCard(it)
                .subscribe(
                    {
                        // The list is reloaded without a refresh after a successful delete.
                        loadCards(false)
                    },
                    {
                        errorHandler.proceed(it) { viewState.showEmptyError(true, it) }
                    }
                )
            )
        }
    }

    /**
     * The user's cards, as CardInfo entries; CardsListClearAction empties it.
     */
    val cardsList: MutableList<CardInfo> = mutableListOf()
}
