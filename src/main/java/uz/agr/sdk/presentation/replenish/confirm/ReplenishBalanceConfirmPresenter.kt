/*
 * Runs the SMS-code step of a balance replenishment. On first view attach it shows the phone
 * number and starts a resend countdown from the injected timeout. confirmPayment sends the code
 * with the injected bank transaction id and opens the success screen with the returned transaction
 * id. resendSms requests a new code for the same transaction and restarts the countdown. Both
 * calls show progress while they run and send errors through the ErrorHandler to the view.
 */
package uz.agr.sdk.presentation.replenish.confirm

import android.os.CountDownTimer
import javax.inject.Inject

import moxy.InjectViewState

import uz.agr.sdk.R
import uz.agr.sdk.OtpConfirmView
import uz.agr.sdk.PaymentSuccessfulScreen
import uz.agr.sdk.ReplenishResendCodeTimer
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.core.entity.sms.ResendSmsRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
class ReplenishBalanceConfirmPresenter @Inject constructor(
    private val vendorInteractor: VendorInteractor,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @JvmField val resourceManager: ResourceManager,
    @BankTransactionId private val bankTransactionId: PrimitiveWrapper<Long>,
    @PhoneNumber private val phoneNumber: String,
    @TimeOut private val timeOut: PrimitiveWrapper<Int>
) : BasePresenter<OtpConfirmView>() {

    /**
     * Holds the current resend countdown. It is null until the first view attach and is replaced
     * by each successful resend.
     */
    private var timer: CountDownTimer? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInfoText(resourceManager.getString(R.string.agr_sms_code_confirm_info, phoneNumber))
        // The timeout goes in twice: once as it is, and once times 1000 with a step of 1000. For
        // example, 60 gives 60 and 60000.
        timer = ReplenishResendCodeTimer(
            this,
            timeOut.value,
            (timeOut.value * 1000).toLong(),
            1000
        ).also { it.start() }
    }

    fun confirmPayment(code: String) {
        VendorPayConfirmRequest(
            VendorPayConfirmRequest.ConfirmFormRequest(
                code,
                bankTransactionId.value
            )
        ).let {
            // Progress is shown on subscribe and hidden after the request finishes, on success and
            // on error alike.
            vendorInteractor.vendorPayConfirm(it)
                .doOnSubscribe { viewState.showEmptyProgress(true) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe({
                    // Routes to the success screen with the transaction id returned by the server,
                    // not the injected one.
                    router.newRootScreen(PaymentSuccessfulScreen(it.transaction_id.toLong()))
                }, { error ->
                    errorHandler.proceed(error, { message -> viewState.showMessage(message) })
                })
                .connect()
        }
    }

    fun resendSms() {
        ResendSmsRequest(
            bankTransactionId.value
        ).let {
            vendorInteractor.smsResend(it)
                .doOnSubscribe { viewState.showEmptyProgress(true) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe({
                    // The resend button is hidden again while the new countdown runs.
                    viewState.showResendBtn(false)
                    // Restarts the countdown from the timeOut in the response, not the injected
                    // value. For example, 30 gives 30 and 30000.
                    timer = ReplenishResendCodeTimer(
                        this,
                        it.data.timeOut,
                        (it.data.timeOut * 1000).toLong(),
                        1000
                    ).also {
                        it.start()
                    }
                }, { error ->
                    errorHandler.proceed(error, { message -> viewState.showMessage(message) })
                })
                .connect()
        }
    }

    override fun onDestroy() {
        // Stops the countdown when the presenter is destroyed. If no timer was ever started, this
        // does nothing.
        timer?.cancel()
        super.onDestroy()
    }
}
