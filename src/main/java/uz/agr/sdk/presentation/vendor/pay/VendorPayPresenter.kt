/*
 * Runs the vendor payment screen: it builds the pay-info list, picks a default card, follows
 * card-selection events and sends the payment. A payment takes one of three routes: a new-card
 * request; a token request when the saved card's phone matches and a token arrives; or a card-id
 * request, used otherwise and as the fallback when the token path fails. Each subscription is
 * passed to connect, except the card refresh. That one is held in refreshDisposable so a newer
 * refresh, choosing a new card or destroying the presenter can cancel it.
 */
package uz.agr.sdk.presentation.vendor.pay

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.math.roundToLong
import moxy.InjectViewState
import timber.log.Timber
import uz.agr.sdk.R
import uz.agr.sdk.VendorPayCardConsumer
import uz.agr.sdk.VendorPayConfirmScreen
import uz.agr.sdk.VendorPayConfirmSuccessConsumer
import uz.agr.sdk.VendorPayErrorAction
import uz.agr.sdk.VendorPayErrorConsumer
import uz.agr.sdk.VendorPayAnotherCardErrorConsumer
import uz.agr.sdk.VendorPayLogErrorAction
import uz.agr.sdk.VendorPayWithAnotherCardConsumer
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.VendorFormParams
import uz.agr.sdk.core.di.VendorFormPayCards
import uz.agr.sdk.core.di.VendorFormPayInfo
import uz.agr.sdk.core.di.VendorLogo
import uz.agr.sdk.core.di.VendorName
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardTokenRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.extension.getException
import uz.agr.sdk.coreui.extension.toTiyin
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.SavedPaymentsController
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController
import uz.agr.sdk.coreui.presentation.vendor.pay.VendorPayView
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem

/**
 * The injected vendorFormParams map and vendorFormPayInfo list are used in place, so the pay-info
 * additions below change the injected list itself; availableCards holds PAN prefixes that a card
 * must start with to be picked by default.
 */
@InjectViewState
class VendorPayPresenter @Inject constructor(
    private val interactor: VendorInteractor,
    val sdkLogs: SDKLogsStorage,
    private val savedPaymentsInteractor: SavedPaymentsInteractor,
    private val vendorTempStorageInteractor: VendorTempStorageInteractor,
    val errorHandler: ErrorHandler,
    @JvmField val router: FlowRouter,
    private val selectCardController: SelectCardController,
    private val savedPaymentsController: SavedPaymentsController,
    private val resourceManager: ResourceManager,
    @PhoneNumber private val phoneNumber: String,
    @VendorName private val vendorName: String,
    @VendorLogo vendorLogo: String,
    @VendorFormParams private val vendorFormParams: HashMap<String, String>,
    @VendorFormPayInfo private val vendorFormPayInfo: ArrayList<PayInfoItem>,
    @VendorFormPayCards private val availableCards: ArrayList<String>
) : BasePresenter<VendorPayView>() {

    /**
     * Only the most recent refreshCard subscription lives here, so it can be cancelled on its own
     * without touching the subscriptions registered through connect.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Set true only after a successful save and back to false on failure, which lets a failed save
     * be retried while a repeat call after success does nothing.
     */
    var paymentSaved: Boolean = false

    //Flag for select default card
    private var flagFirst = true

    /**
     * Sends the phone, the given title and the form params; on success it updates the view and
     * publishes true through savedPaymentsController so its other subscribers learn a payment was
     * saved.
     */
    fun saveToSavedPayments(title: String) {
        if (!this.paymentSaved) {
            val request = AddToSavedPaymentsRequest(phoneNumber, title, vendorFormParams)
            val disposable = savedPaymentsInteractor.addToSavedPayments(request)
                .doOnSubscribe { viewState.showEmptyProgress(true) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe({ response ->
                    this.paymentSaved = true
                    viewState.showPaymentSaved(true)
                    viewState.showToast(resourceManager.getString(R.string.agr_data_saved))
                    savedPaymentsController.publish(true)
                }, { error ->
                    this.paymentSaved = false
                    errorHandler.proceed(error) { viewState.showMessage(it) }
                })

            connect(disposable)
        }
    }

    /**
     * Sends the card id, form params, the extra map from temp storage and the phone; on success it
     * replaces the navigation chain with the confirm screen built from the response's transaction
     * id, phone and timeout.
     */
    private fun payWithCardId(cardId: String) {
        val request = VendorPayWithCardIdRequest(
            cardId,
            vendorFormParams,
            vendorTempStorageInteractor.loadAdditionalMapFormTempStorage(),
            phoneNumber
        )
        val disposable = interactor.vendorPayWithCardIdRequest(request)
            .doOnSubscribe { viewState.showEmptyProgress(true) }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe({ response ->
                router.newChain(
                    VendorPayConfirmScreen(
                        response.getBankTransactionId(),
                        response.phoneNumber,
                        response.timeOut
                    )
                )
            }, { error ->
                errorHandler.proceed(error) {
                    viewState.showEmptyProgress(false)
                    viewState.showMessage(it)
                }
            })

        connect(disposable)
    }

    /**
     * refreshDisposable was never handed to connect, so it has to be disposed here by hand.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshDisposable?.dispose()
        refreshDisposable = null
    }

    /**
     * Only temp-storage entries with show equal to 1 are appended to the pay-info list before it
     * is shown; the presenter then picks a default card and starts listening for card-selection
     * events.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Show PayInfoView
        for (i in vendorTempStorageInteractor.loadAdditionalFormTempStorage()) {
            if (i.show == 1) {
                vendorFormPayInfo.add(
                    PayInfoItem(
                        i.label,
                        i.value
                    )
                )
            }
        }
        viewState.showVendorFormPayInfo(
            vendorFormPayInfo
        )
        selectAvailableCard()

        val disposable = selectCardController.selectState.subscribe { card ->
            viewState.showSelectedCard(card.cardInfo, card.position)
            // Each selection shows the card at its list position and refreshes that card,
            // cancelling any earlier refresh still running.
            refreshCard(card.cardInfo.id, card.position)
        }
        connect(disposable)
        val d = selectCardController.selectNewCard.subscribe {
            // Cancelling the pending refresh stops a late result for the previously chosen card
            // from reaching the view after the user switches to new-card entry.
            refreshDisposable?.dispose()
            refreshDisposable = null

            viewState.showNewCardView()
        }
        connect(d)
    }

    /**
     * The required amount is worked out in tiyin and compared with each card's balance; any error
     * goes to VendorPayLogErrorAction instead of a message.
     */
    fun selectAvailableCard() {
        val disposable = interactor.getAllCards().subscribe({ cards ->
            var amount = 0L
            val stringAmount = vendorFormParams["amount"]
            if (!stringAmount.isNullOrEmpty()) {
                // The amount comes from "amount" and is then replaced by "summa" when that is
                // non-empty. A value that is not a whole number keeps its fraction in tiyin, so
                // "1500.75" becomes 150075.
                amount = stringAmount.toLongOrNull()?.toTiyin()
                    ?: (stringAmount.toDouble() * 1L.toTiyin()).roundToLong()
            }
            vendorFormParams["summa"]?.let {
                if (it.isNotEmpty()) {
                    amount = it.toLongOrNull()?.toTiyin()
                        ?: (it.toDouble() * 1L.toTiyin()).roundToLong()
                }
            }
            // Only the first card with enough balance and an allowed prefix is shown and refreshed.
            if (cards.isNotEmpty()){
                for (card in cards) {
                    // With an empty availableCards list no card can match, and the new-card view
                    // is shown.
                    for (cardPrefix in availableCards) {
                        // flagFirst is never set back to true, so once a card has been picked, a
                        // later call shows neither a card nor the new-card view.
                        val condition = flagFirst && amount <= card.balance &&
                            card.pan.startsWith(cardPrefix)
                        if (condition) {
                            // The default card is always reported at position 0, which is the
                            // position later handed to VendorPayCardConsumer.
                            viewState.showSelectedCard(card, 0)
                            refreshCard(card.id, 0)
                            flagFirst = false
                        }
                    }
                }
                if (flagFirst) viewState.showNewCardView()
            } else {
                viewState.showNewCardView()
            }
        }, { error ->
            errorHandler.proceed(error, VendorPayLogErrorAction(this, error))
        })

        connect(disposable)
    }

    /**
     * With isNewCard false and a null cardInfo nothing happens; a saved card whose phone differs
     * from the presenter's phone skips the token step and pays by card id.
     */
    fun payWithCard(
        isNewCard: Boolean,
        cardInfo: CardInfo?,
        cardNumber: String,
        cardExpiry: String,
        saveCard: Boolean
    ) {
        Timber.d("Start")
        if (isNewCard) {
            val request = VendorPayWithAnotherCardRequest(
                cardNumber,
                cardExpiry,
                saveCard,
                phoneNumber,
                vendorFormParams,
                vendorTempStorageInteractor.loadAdditionalMapFormTempStorage()
            )
            val disposable = interactor.vendorPayWithAnotherCard(request)
                .doOnSubscribe { viewState.showEmptyProgress(true) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe(VendorPayWithAnotherCardConsumer(this), VendorPayAnotherCardErrorConsumer(this))

            connect(disposable)
        } else {
            cardInfo?.let { card ->
                if (card.phone == phoneNumber) {
                    // There is no doAfterTerminate here: the progress shown now stays up through
                    // payWithCardToken, which has only the hide hook, or is hidden by the card-id
                    // request or the last error branch.
                    val disposable = interactor.getCardToken(card.id)
                        .doOnSubscribe { viewState.showEmptyProgress(true) }
                        .subscribe(
                            { token ->
                                if (token != null) {
                                    payWithCardToken(card.id, token)
                                    Timber.d("Card token received")
                                } else payWithCardId(card.id)
                            },
                            { error ->
                                Timber.d("ERROR")
                                // When getException() is true, the code falls back to card id and
                                // still reports the error; a NullPointerException falls back
                                // silently; any other error ends the flow.
                                if (error.getException()) {
                                    payWithCardId(card.id)
                                    errorHandler.proceed(error) { viewState.showMessage(it) }
                                } else if (error is NullPointerException) {
                                    payWithCardId(card.id)
                                } else {
                                    // This is the only branch with no follow-up request, so it
                                    // must hide the progress itself.
                                    viewState.showEmptyProgress(false)
                                    errorHandler.proceed(error, VendorPayErrorAction(this, error))
                                }

                            }
                        )
                    connect(disposable)
                } else {
                    payWithCardId(card.id)
                }
            }
        }
    }

    /**
     * Built the same way as the card-id request, with the token passed apart from it; success goes
     * to VendorPayConfirmSuccessConsumer and failure to getActionErrorValue.
     */
    private fun payWithCardToken(cardId: String, cardToken: String) {
        val request = VendorPayWithCardTokenRequest(
            cardId,
            vendorFormParams,
            vendorTempStorageInteractor.loadAdditionalMapFormTempStorage(),
            phoneNumber
        )
        val disposable = interactor.vendorPayWithCardTokenRequest(request, cardToken)
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe(
                VendorPayConfirmSuccessConsumer(this),
                { error ->
                    getActionErrorValue(cardId, error)
                })

        connect(disposable)
    }

    /**
     * The error is always reported first; then, when getException() is true, payment is retried by
     * card id, so the user can see a message while the fallback payment starts.
     */
    private fun getActionErrorValue(cardId: String, error: Throwable) {
        errorHandler.proceed(error) {
            viewState.showMessage(it)
        }
        if (error.getException()) {
            payWithCardId(cardId)
        }
    }

    /**
     * Disposing first keeps only one refresh alive, so only the latest card's result reaches
     * VendorPayCardConsumer with its position; card progress is separate from the screen-wide
     * progress.
     */
    private fun refreshCard(cardId: String, position: Int) {
        refreshDisposable?.dispose()
        refreshDisposable = interactor.refreshCardInfo(cardId)
            .doOnSubscribe { viewState.showCardProgress(true) }
            .doAfterTerminate { viewState.showCardProgress(false) }
            .subscribe(VendorPayCardConsumer(this, position), VendorPayErrorConsumer(this))
    }
}
