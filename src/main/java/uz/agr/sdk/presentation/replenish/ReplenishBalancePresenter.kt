/*
 * Drives a balance replenish screen: it lists internal vendors and saved cards, loads a vendor's
 * form, checks the filled-in values, then pays with a new card, a saved card's token or a saved
 * card id. onFirstViewAttach starts the vendor and card loads and subscribes to
 * SelectCardController. A selection there shows and refreshes a card; a new-card event shows the
 * new-card view. vendorFormParams is shared state: checkVendorForm fills it, and each payment
 * request reads it along with extra fields from VendorTempStorageInteractor and the phone number.
 * Card refreshes are held in refreshDisposable so that a new one cancels the last and onDestroy
 * can cancel it.
 */
package uz.agr.sdk.presentation.replenish

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.ReplenishBalanceCardConsumer
import uz.agr.sdk.ReplenishBalanceConfirmScreen
import uz.agr.sdk.ReplenishBalanceEmptyErrorAction
import uz.agr.sdk.ReplenishBalanceErrorConsumer
import uz.agr.sdk.ReplenishCardTokenErrorConsumer
import uz.agr.sdk.ReplenishBalanceErrorHandler
import uz.agr.sdk.ReplenishBalanceMessageHandler
import uz.agr.sdk.ReplenishBalanceProgressConsumer
import uz.agr.sdk.ReplenishBalanceProgressHider
import uz.agr.sdk.ReplenishBalanceResponseConsumer
import uz.agr.sdk.ReplenishCardInfoConsumer
import uz.agr.sdk.ReplenishEmptyErrorAction
import uz.agr.sdk.ReplenishErrorConsumer
import uz.agr.sdk.ReplenishTokenPaymentErrorConsumer
import uz.agr.sdk.ReplenishMessageAction
import uz.agr.sdk.ReplenishProgressAction
import uz.agr.sdk.ReplenishProgressConsumer
import uz.agr.sdk.ShowEmptyErrorFunction
import uz.agr.sdk.VendorPayWithAnotherCardSuccessConsumer
import uz.agr.sdk.VendorsView
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardInfoResponse
import uz.agr.sdk.core.entity.vendor.InternalVendor
import uz.agr.sdk.core.entity.vendor.InternalVendorsRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmResponse
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardTokenRequest
import uz.agr.sdk.core.model.interactor.SDKLogInteractor
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController

@InjectViewState
class ReplenishBalancePresenter @Inject constructor(
    val interactor: VendorInteractor,
    val vendorTempStorageInteractor: VendorTempStorageInteractor,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    val selectCardController: SelectCardController,
    val sdkLogInteractor: SDKLogInteractor,
    @PhoneNumber val phoneNumber: String
) : BasePresenter<VendorsView>() {

    /**
     * Holds the card-info refresh started by refreshCard, kept apart so a newer refresh or a
     * new-card event can cancel just this subscription.
     */
    var refreshDisposable: Disposable? = null
    var lastVendorId: String? = null
    /**
     * Form values from the last checkVendorForm call, reused by the payment requests that follow.
     */
    var vendorFormParams = mutableMapOf<String, String>()

    /**
     * Shows the first saved card as selected at position 0 and refreshes its details; with no
     * cards the new-card view is shown instead.
     */
    fun loadCards() {
        val disposable = interactor.getAllCards()
            .subscribe({ cards ->
                if (cards.isNotEmpty()) {
                    val cardInfo = cards.first()
                    viewState.showSelectedCard(cardInfo, 0)

                    refreshCard(this, cardInfo.id, 0)
                } else {
                    viewState.showNewCardView()
                }

            }, { e ->
                errorHandler.proceed(e, ReplenishEmptyErrorAction(this))
            })

        connect(disposable)

    }

    /**
     * An empty vendor list shows the empty view rather than an empty list.
     */
    fun loadVendors() {
        val vendorsRequest = InternalVendorsRequest()

        val disposable = interactor.getInternalVendors(vendorsRequest)
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)

                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe({ vendors ->
                if (vendors.isNotEmpty()) {
                    viewState.showInternalVendors(vendors)
                } else {
                    viewState.showEmptyView(true)
                }

            }, { e ->
                errorHandler.proceed(e, ReplenishBalanceEmptyErrorAction(this))
            })

        connect(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The refresh is disposed here directly because refreshCard stores it in refreshDisposable
        // instead of passing it to connect.
        refreshDisposable?.dispose()
        refreshDisposable = null
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()


        // sendSdkLog may return null, and then no log is sent; on success nothing is done, and
        // only failures reach the error handler.
        sdkLogInteractor.sendSdkLog()?.let {
            it.subscribe({ }, { e ->
                errorHandler.proceed(e, ReplenishBalanceErrorHandler(this))
            })?.let { disposable -> connect(disposable) }
        }


        loadVendors()
        loadCards()

        // Each selection shows the card at its list position and refreshes it, which cancels any
        // refresh still running for an earlier card.
        var disposable = selectCardController
            .selectState
            .subscribe { selectedCard ->
                viewState.showSelectedCard(selectedCard.cardInfo, selectedCard.position)

                refreshCard(this, selectedCard.cardInfo.id, selectedCard.position)
            }

        connect(disposable)

        // Moving to a new card cancels a pending refresh, so no refresh of the earlier card keeps
        // running once the new-card view is shown.
        disposable = selectCardController.selectNewCard.subscribe {
            refreshDisposable?.dispose()
            refreshDisposable = null

            viewState.showNewCardView()
        }

        connect(disposable)

    }

    /**
     * Hides any earlier form, empty view and error while this vendor's form loads, using the form
     * progress rather than the list progress.
     */
    fun loadVendorForm(vendor: InternalVendor) {
        // vendor.id must be non-null and numeric: !! throws on null and toInt throws on a
        // non-number.
        val params = VendorFormRequest(vendor.id!!.toInt())

        if (vendor.id != lastVendorId) {
            vendorFormParams.clear()
        }

        val disposable = interactor.getVendorForm(params)
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)

                viewState.showVendorForm(false, null)

                viewState.showVendorFormProgress(true)
            }
            .doAfterTerminate { viewState.showVendorFormProgress(false) }
            .subscribe({ vendors ->
                if (vendors.size > 1) {
                    // Only a form with two or more entries is shown; with size 1 or 0 the empty
                    // view is shown instead.
                    viewState.showVendorForm(true, vendors)
                } else {
                    viewState.showEmptyView(true)
                }

            }, { e ->
                errorHandler.proceed(e, ShowEmptyErrorFunction(this))
            })

        connect(disposable)
    }

    /**
     * Stores the form values, has the server check them, then goes straight to payVendor with the
     * card choice. The check response is not used. The blocking progress stays up from the check
     * into the payment and is hidden here only when the check fails.
     */
    fun checkVendorForm(vendorFormParams: HashMap<String, String>, anotherCard: Boolean, selectedCard: CardInfo?, cardNumber: String, cardExpiry: String, saveCard: Boolean) {
        this.vendorFormParams.clear()
        this.vendorFormParams.putAll(vendorFormParams)

        val params = VendorFormCheckRequest(vendorFormParams)
        val disposable = interactor.vendorFormCheck(params)
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)

                viewState.showBlockingProgress(true)
            }
            .subscribe({ confirmForm ->
                payVendor(this, anotherCard, selectedCard, cardNumber, cardExpiry, saveCard)
            }, { e ->
                viewState.showBlockingProgress(false)
                errorHandler.proceed(e, ReplenishBalanceMessageHandler(this))
            })

        connect(disposable)
    }

    /**
     * Pays with a saved card's id, sending the stored form values, the temp-storage extras and the
     * phone number. On success the confirm screen starts a new chain with the response's bank
     * transaction id, phone number and timeout.
     */
    fun payWithCardId(cardId: String) {
        val params = VendorPayWithCardIdRequest(cardId, vendorFormParams, vendorTempStorageInteractor.loadAdditionalMapFormTempStorage(),
            phoneNumber
        )

        val disposable = interactor.vendorPayWithCardIdRequest(params)
            .doOnSubscribe { viewState.showBlockingProgress(true) }
            .doAfterTerminate { viewState.showBlockingProgress(false) }
            .subscribe({ response ->
                router.newChain(ReplenishBalanceConfirmScreen(response.getBankTransactionId(), response.phoneNumber, response.timeOut))
            }, { e ->
                errorHandler.proceed(e, ReplenishMessageAction(this))
            })

        connect(disposable)

    }

    companion object {
        // Pays with a new card, or with the selected card: by token when it is bound to this phone number, else by card id.
        @JvmStatic
        fun payVendor(presenter: ReplenishBalancePresenter, anotherCard: Boolean, cardInfo: CardInfo?, cardNumber: String, expiryDate: String, saveCard: Boolean) {
            // A new card is sent with its number, expiry and save flag. The result and any error
            // are passed to consumer classes built from this presenter.
            if (anotherCard) {
                val params = VendorPayWithAnotherCardRequest(cardNumber, expiryDate, saveCard, presenter.phoneNumber, presenter.vendorFormParams, presenter.vendorTempStorageInteractor.loadAdditionalMapFormTempStorage())

                val disposable = presenter.interactor.vendorPayWithAnotherCard(params)
                    .doOnSubscribe(ReplenishBalanceProgressConsumer<Disposable>(presenter))
                    .doAfterTerminate(ReplenishBalanceProgressHider(presenter))
                    .subscribe(VendorPayWithAnotherCardSuccessConsumer(presenter), ReplenishErrorConsumer(presenter))

                presenter.connect(disposable)



            } else {
                // With no selected card and anotherCard false, nothing is sent and the blocking
                // progress is hidden.
                val selectedCardInfo = cardInfo ?: run {
                    presenter.viewState.showBlockingProgress(false)
                    return
                }

                // The token path is used only when the card's phone equals the presenter's phone
                // number; any other value falls back to payWithCardId.
                val isZippable = selectedCardInfo.phone == presenter.phoneNumber

                if (isZippable) {
                    // Only the token is fetched here. The payment is left to
                    // ReplenishBalanceCardConsumer, and a token failure to
                    // ReplenishCardTokenErrorConsumer, both given the selected card.
                    val disposable = presenter.interactor.getCardToken(selectedCardInfo.id)
                        .doOnSubscribe(ReplenishBalanceProgressConsumer<Disposable>(presenter))
                        .subscribe(ReplenishBalanceCardConsumer(presenter, selectedCardInfo), ReplenishCardTokenErrorConsumer<Throwable>(presenter, selectedCardInfo))

                    presenter.connect(disposable)


                } else {
                    presenter.payWithCardId(selectedCardInfo.id)
                }
            }
        }

        // Cancels a pending card refresh before starting a new one.
        @JvmStatic
        fun refreshCard(presenter: ReplenishBalancePresenter, id: String, position: Int) {
            presenter.refreshDisposable?.dispose()
            // The new subscription replaces the old one instead of going through connect, so only
            // onDestroy, a later refresh or a new-card event disposes it.
            presenter.refreshDisposable = presenter.interactor.refreshCardInfo(id)
                .doOnSubscribe(ReplenishProgressConsumer<Disposable>(presenter))
                .doAfterTerminate(ReplenishProgressAction(presenter))
                .subscribe(ReplenishCardInfoConsumer<CardInfoResponse>(presenter, position), ReplenishBalanceErrorConsumer(presenter))
        }
    }

    /**
     * Pays with a card token and a vendor form string, plus the stored form values, temp-storage
     * extras and phone number. It has no doOnSubscribe, so it shows no progress of its own at the
     * start. It only hides the blocking progress after it ends.
     */
    fun payWithCardToken(vendorForm: String, cardToken: String) {
        val params = VendorPayWithCardTokenRequest(vendorForm, vendorFormParams, vendorTempStorageInteractor.loadAdditionalMapFormTempStorage(),
            phoneNumber
        )
        val disposable = interactor.vendorPayWithCardTokenRequest(params, cardToken)
            .doAfterTerminate(ReplenishBalanceProgressHider(this))
            .subscribe(ReplenishBalanceResponseConsumer<VendorPayConfirmResponse>(this), ReplenishTokenPaymentErrorConsumer<Throwable>(this))

        connect(disposable)
    }
}
