/*
 * Runs the SMS code confirmation step of a P2P transfer, using an injected bank transaction id and
 * phone number. On first attach it shows the info text and starts a countdown from the injected
 * timeout. confirmCode sends the entered code and, on success, moves to the success screen through
 * newRootChain. resendSms asks for a new SMS and restarts the countdown with the timeout carried
 * in the response. Errors from either request are shown as messages.
 */
package uz.agr.sdk.presentation.p2p.confirm

import android.os.CountDownTimer
import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.P2PConfirmSuccessScreen
import uz.agr.sdk.P2PConfirmTimer
import uz.agr.sdk.R
import uz.agr.sdk.SmsConfirmView
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest
import uz.agr.sdk.core.entity.p2p.P2PResendSmsRequest
import uz.agr.sdk.core.model.interactor.P2PInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
class P2PConfirmPresenter @Inject constructor(
    private val interactor: P2PInteractor,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @JvmField val resourceManager: ResourceManager,
    @BankTransactionId private val bankTransactionId: PrimitiveWrapper<Long>,
    @PhoneNumber private val phoneNumber: String,
    @TimeOut private val timeOut: PrimitiveWrapper<Int>
) : BasePresenter<SmsConfirmView>() {

    /**
     * Holds the latest countdown so onDestroy can cancel it.
     */
    private var timer: CountDownTimer? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val text = resourceManager.getString(R.string.agr_sms_code_confirm_info, phoneNumber)
        viewState.showInfoText(text)
        // The total is the timeout converted from seconds to milliseconds, with a tick every 1000
        // ms. For example, a timeout of 60 gives a 60000 ms countdown.
        timer = P2PConfirmTimer(this, timeOut.value, (timeOut.value * 1000).toLong(), 1000L).also { it.start() }
    }

    fun confirmCode(code: String) {
        // Pairs the entered code with the injected transaction id.
        val request = P2PConfirmRequest(bankTransactionId.value, code)
        val disposable = interactor.p2pConfirm(request)
            .doOnSubscribe { viewState.showEmptyProgress(true) }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe({
                // The response value is not used; only success matters.
                router.newRootChain(P2PConfirmSuccessScreen)
            }, {
                errorHandler.proceed(it) { message ->
                    viewState.showMessage(message)
                }
            })
        connect(disposable)
    }

    fun resendSms() {
        val request = P2PResendSmsRequest(bankTransactionId.value)
        val disposable = interactor.p2pResendSms(request)
            .doOnSubscribe { viewState.showEmptyProgress(true) }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe({
                // Hides the resend button again while the new countdown runs.
                viewState.showResendBtn(false)
                // Uses the timeout from the resend response, not the injected one.
                timer = P2PConfirmTimer(
                    this,
                    it.timeOut,
                    (it.timeOut * 1000).toLong(),
                    1000
                ).also { it.start() }
            }, {
                errorHandler.proceed(it) { message ->
                    viewState.showMessage(message)
                }
            })
        connect(disposable)
    }

    override fun onDestroy() {
        // Stops the countdown when the presenter is destroyed; it is null if no countdown was ever
        // started.
        timer?.cancel()
        super.onDestroy()
    }
}
