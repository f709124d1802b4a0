/*
 * Drives the peer-to-peer transfer info screen. On first attach it sends an SDK log, shows the
 * receiver and amount, loads the payer's cards and listens for card selections from
 * SelectCardController. A selected card is refreshed through one cancellable subscription held in
 * disposable, kept apart from the subscriptions passed to connect. transfer then takes one of
 * three paths: a new card by number, a saved card by token when the card's phone matches
 * phoneNumber, or a saved card by id. The receiver is addressed by card number and expiry when
 * cardId is empty, and by cardId otherwise.
 */
package uz.agr.sdk.presentation.p2p.info

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber
import uz.agr.sdk.CardTokenSuccessConsumer
import uz.agr.sdk.CardSelectionView
import uz.agr.sdk.ErrorConsumer
import uz.agr.sdk.HideCardProgressAction
import uz.agr.sdk.P2PAnotherCardConsumer
import uz.agr.sdk.P2PCardInfoConsumer
import uz.agr.sdk.P2PConfirmScreen
import uz.agr.sdk.P2PInfoClearAction
import uz.agr.sdk.P2PInfoErrorAction
import uz.agr.sdk.P2PInfoErrorConsumer
import uz.agr.sdk.P2PInfoTokenTransferErrorConsumer
import uz.agr.sdk.P2PInfoHideProgressAction
import uz.agr.sdk.P2PInfoLoadErrorHandler
import uz.agr.sdk.P2PInfoProgressConsumer
import uz.agr.sdk.P2PInfoEmptyProgressConsumer
import uz.agr.sdk.P2PInfoTokenErrorHandler
import uz.agr.sdk.P2PInfoTransferErrorAction
import uz.agr.sdk.R
import uz.agr.sdk.core.di.Amount
import uz.agr.sdk.core.di.CardExpire
import uz.agr.sdk.core.di.CardId
import uz.agr.sdk.core.di.CardNumber
import uz.agr.sdk.core.di.PersonName
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.p2p.P2PCardIdToCardIdRequest
import uz.agr.sdk.core.entity.p2p.P2PWithAnotherCardRequest
import uz.agr.sdk.core.entity.p2p.P2PWithCardIdRequest
import uz.agr.sdk.core.entity.p2p.P2PWithCardTokenRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.P2PInteractor
import uz.agr.sdk.core.model.interactor.SDKLogInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.extension.getException
import uz.agr.sdk.coreui.extension.toTiyin
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController

@InjectViewState
class P2PInfoPresenter @Inject constructor(
    val p2pInteractor: P2PInteractor,
    val interactor2: SDKLogInteractor,
    val sdkLogs: SDKLogsStorage,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    private val selectCardController: SelectCardController,
    val resourceManager: ResourceManager,
    @PhoneNumber private val phoneNumber: String,
    @CardId val cardId: String,
    @PersonName private val receiverName: String,
    @CardNumber val receiverCard: String,
    @CardExpire val receiverCardExpire: String,
    @Amount private val amount: PrimitiveWrapper<Long>
) : BasePresenter<CardSelectionView>() {
    /**
     * Holds only the current card refresh, so a later refresh, a switch to the new-card view or
     * onDestroy can cancel it; it is not passed to connect.
     */
    private var disposable: Disposable? = null
    /**
     * Minimum balance for a card to be auto-selected in loadCards, compared with <= against
     * card.balance; with the default 0, any card whose balance is 0 or more qualifies.
     */
    var requiredBalance: Long = 0
    /**
     * Stays true until loadCards auto-selects a card; no code shown here sets it back to true.
     */
    private var isValidAmount: Boolean = true
    /**
     * Every list returned by getAllCards is appended here rather than replacing earlier contents.
     */
    val cards = ArrayList<CardInfo>()

    override fun onDestroy() {
        super.onDestroy()

        // The refresh subscription is not handed to connect, so it has to be disposed here.
        disposable?.dispose()
        disposable = null
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // sendSdkLog() may return null, and then nothing is subscribed or connected; log errors go
        // to the error handler with P2PInfoClearAction.
        interactor2.sendSdkLog()?.subscribe({}, {
            errorHandler.proceed(it, P2PInfoClearAction(this))
        })?.let { connect(it) }

        // Receiver name, card and amount are shown before any card loads, with an empty list as
        // the last argument.
        viewState.showPaymentDetails(
            CardSelectionView.PaymentDetails(
                receiverName,
                receiverCard,
                amount.value,
                listOf()
            )
        )

        loadCards()

        // A manual pick shows the card at its list position and passes that same position to
        // refreshCard, and from there to P2PCardInfoConsumer.
        connect(selectCardController.selectState.subscribe {
            viewState.showSelectedCard(it.cardInfo, it.position)
            refreshCard(it.cardInfo.id, it.position)
        })

        connect(selectCardController.selectNewCard.subscribe {
            // Cancels a pending refresh so its late result is not delivered after switching to the
            // new-card view.
            disposable?.dispose()
            disposable = null

            viewState.showNewCardView()
        })
    }

    fun loadCards() {
        connect(p2pInteractor.getAllCards()
            .subscribe({
                // Example: with balances 100 and 500 and requiredBalance 300, the first card is
                // skipped, the second is shown at position 0 and refreshed, and isValidAmount
                // becomes false, so no later card is picked.
                if (it.isNotEmpty()) {
                    cards.addAll(it)
                    // select the first card with enough balance
                    it.forEach { card ->
                        if (isValidAmount && requiredBalance <= card.balance) {
                            // Only the first qualifying card is shown at position 0 and
                            // refreshed.
                            viewState.showSelectedCard(card, 0)

                            // and refresh it
                            refreshCard(card.id)
                            Timber.d("isValidAmount = false")
                            isValidAmount = false
                        }
                    }
                    // isValidAmount still being true here means no card passed the balance check;
                    // without a receiver cardId, the user is sent to enter a new card.
                    if (isValidAmount && cardId.isEmpty()) {
                        Timber.d("showNewCardView")
                        viewState.showNewCardView()
                    }
                    // no card has enough balance
                    if (cardId.isNotEmpty() && isValidAmount) {
                        Timber.d("showEmptyError")
                        viewState.showLoadCardError(resourceManager.getString(R.string.agr_no_enough_balance_to_pay))
                    }
                } else {
                    // With no saved cards and a non-empty cardId, nothing is shown.
                    if (cardId.isEmpty()) {
                        viewState.showNewCardView()
                    }
                }
            }, {
                errorHandler.proceed(it, P2PInfoLoadErrorHandler(this, it))
            }))
    }

    private fun refreshCard(cardId: String, position: Int = 0) {
        // Disposing first keeps at most one refresh running, so the result of an earlier selection
        // cannot arrive after a newer one.
        disposable?.dispose()

        disposable = p2pInteractor.refreshCardInfo(cardId)
            .doOnSubscribe(P2PInfoProgressConsumer(this))
            .doAfterTerminate(HideCardProgressAction(this))
            .subscribe(P2PCardInfoConsumer(this, position), ErrorConsumer(this))
    }

    //переводим по сохраненному токену если вытащили удачно,если нет по id
    //если переводим не на свой номер то переводим по id без всяких токенов
    fun transfer(
        isNewCard: Boolean,
        selectedCard: CardInfo?,
        cardNumber: String,
        cardExpire: String
    ) {
        // A new card always sends to receiverCard and receiverCardExpire, whether or not cardId is
        // set.
        if (isNewCard) {
            val request = P2PWithAnotherCardRequest(
                cardNumber,
                cardExpire,
                receiverCard,
                receiverCardExpire,
                amount.value.toTiyin()
            )

            connect(p2pInteractor.p2pWithAnotherCard(request)
                .doOnSubscribe(P2PInfoEmptyProgressConsumer(this))
                .doAfterTerminate(P2PInfoHideProgressAction(this))
                .subscribe(P2PAnotherCardConsumer(this), P2PInfoErrorConsumer(this)))
        } else if (selectedCard != null) {

            //если на этот номер телефона то пробуем получить токен
            if (selectedCard.phone == phoneNumber) {
                //транзакция переводим по токену
                connect(p2pInteractor.getCardToken(selectedCard.id)
                    .doOnSubscribe { viewState.showEmptyProgress(true) }
                    .subscribe({ id ->
                        transferByCardToken(selectedCard.id, id!!)
                    }, {
                        // A NullPointerException from getCardToken is treated as having no token
                        // and falls back to the card id path without reporting; transferByCardId
                        // shows progress again and hides it when it terminates.
                        if (it is NullPointerException) {
                            transferByCardId(selectedCard.id)
                        } else if (it.getException()) {
                            //транзакция переводим по id
                            errorHandler.proceed(it, P2PInfoTokenErrorHandler(this, it))
                            // This error is reported, and the transfer still continues by card id.
                            transferByCardId(selectedCard.id)
                        } else {
                            // Any other error ends the flow here, so the progress shown on
                            // subscribe is hidden before the error is reported.
                            viewState.showEmptyProgress(false)
                            errorHandler.proceed(it, P2PInfoTransferErrorAction(this, it))
                        }
                    }))
            } else {
                //транзакция переводим по id
                transferByCardId(selectedCard.id)
            }
        }
    }

    private fun transferByCardToken(id: String, cardToken: String) {
        // An empty cardId sends to the receiver's card number and expiry; a non-empty one builds a
        // card-id-to-card-id request from the payer card id, cardId and the amount in tiyin.
        val request = if (cardId.isEmpty()) {
            P2PWithCardTokenRequest(
                id,
                receiverCard,
                receiverCardExpire,
                amount.value.toTiyin()
            )
        } else {
            P2PCardIdToCardIdRequest(id, cardId, amount.value.toTiyin())
        }

        // There is no doOnSubscribe here, because the progress shown when getCardToken was
        // subscribed stays up until this request terminates.
        connect(p2pInteractor.p2pWithCardToken(request, cardToken)
            .doAfterTerminate(P2PInfoHideProgressAction(this@P2PInfoPresenter))
            .subscribe(CardTokenSuccessConsumer(this), P2PInfoTokenTransferErrorConsumer(this)))
    }

    private fun transferByCardId(id: String) {
        // Picks the receiver the same way as transferByCardToken, but the request is sent without
        // a card token.
        val request = if (cardId.isEmpty()) {
            P2PWithCardIdRequest(
                id,
                receiverCard,
                receiverCardExpire,
                amount.value.toTiyin()
            )
        } else {
            P2PCardIdToCardIdRequest(id, cardId, amount.value.toTiyin())
        }

        connect(p2pInteractor.p2pWithCardId(request)
            .doOnSubscribe { viewState.showEmptyProgress(true) }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe({
                // On success, newChain opens the confirm screen with the response's bank
                // transaction id, phone number and timeout.
                router.newChain(
                    P2PConfirmScreen(
                        it.bankTransactionId,
                        it.phoneNumber,
                        it.timeOut
                    )
                )
            }, {
                errorHandler.proceed(it, P2PInfoErrorAction(this, it))
            })
        )
    }
}
