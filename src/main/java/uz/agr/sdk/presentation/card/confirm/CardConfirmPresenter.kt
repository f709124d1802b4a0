/*
 * Confirms a newly registered card with an SMS code and handles resending that code. On first
 * attach it shows an info text with the masked phone and starts a CardConfirmTimer bound to this
 * presenter. resendCode repeats the registration request and restarts that timer. confirmCard
 * sends the card id and code, returns to the card list and publishes the result on the
 * CardInfoRelay. The timer is cancelled and dropped on destroy.
 */
package uz.agr.sdk.presentation.card.confirm

import moxy.InjectViewState

import javax.inject.Inject

import uz.agr.sdk.CardConfirmErrorLambda
import uz.agr.sdk.CardConfirmResendSmsErrorHandler
import uz.agr.sdk.CardConfirmTimer
import uz.agr.sdk.CardInfoRelay
import uz.agr.sdk.CardsListScreen
import uz.agr.sdk.R
import uz.agr.sdk.core.di.CardExpire
import uz.agr.sdk.core.di.CardId
import uz.agr.sdk.core.di.CardNumber
import uz.agr.sdk.core.di.MaskedPhoneNumber
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.card.confirm.CardConfirmView

@InjectViewState
class CardConfirmPresenter @Inject constructor(
    val interactor: CardInteractor,
    val sdkLogsStorage: SDKLogsStorage,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @JvmField val resourceManager: ResourceManager,
    val cardAddedController: CardInfoRelay,
    @param: CardId val cardId: String,
    @param: PhoneNumber val phoneNumber: String,
    @param: CardNumber val cardNumber: String,
    @param: CardExpire val cardExpire: String,
    @param: MaskedPhoneNumber val maskedPhoneNumber: String
) : BasePresenter<CardConfirmView>() {

    /**
     * Null before the first attach and after destroy; refers to at most one timer at a time.
     */
    private var timer: CardConfirmTimer? = null

    fun confirmCard(code: String) {
        val disposable = interactor.cardRegistrationConfirm(CardRegistrationConfirmRequest(
                cardId,
                code
        ), cardNumber, cardExpire)
                .doOnSubscribe { viewState.showEmptyProgress(true) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe({
                    // Goes back to the card list screen already in the stack, then emits the
                    // confirmed card to relay subscribers.
                    router.backTo(CardsListScreen.INSTANCE)
                    cardAddedController.cardRelay.accept(it)
                }, {
                    errorHandler.proceed(
                            it,
                            CardConfirmErrorLambda(CardConfirmPresenterCallback(this), it)
                    )
                })
        connect(disposable)
    }

    /**
     * Moxy calls this only for the first attached view, so the timer is not restarted when a view
     * reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInfoText(resourceManager.getString(R.string.agr_card_sms_code_confirm_info, maskedPhoneNumber))
        initTimer()
    }

    private fun initTimer() {
        // Cancelling the previous timer first keeps a resend from leaving two timers running.
        timer?.cancel()
        timer = CardConfirmTimer(this, 90, 90000, 1000L).also { it.start() }
    }

    /**
     * The timer was given this presenter, so it is cancelled and released before the presenter is
     * destroyed.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    /**
     * Sends the same registration request again; the response value is not read, and confirmCard
     * keeps using the injected cardId.
     */
    fun resendCode() {
        val disposable = interactor.cardRegistration(CardRegistrationRequest(
                phoneNumber,
                cardNumber,
                cardExpire
        ))
                .doOnSubscribe { viewState.showEmptyProgress(true) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe({
                    initTimer()
                    // Hides the resend button once the timer has been restarted.
                    viewState.showResendBtn(false)
                }, {
                    errorHandler.proceed(
                            it,
                            CardConfirmResendSmsErrorHandler(CardConfirmSmsHandler(), it)
                    )
                })
        connect(disposable)
    }

    /** Owner handed to the resend error handler. */
    inner class CardConfirmSmsHandler {
        val outer: CardConfirmPresenter get() = this@CardConfirmPresenter
    }
}
