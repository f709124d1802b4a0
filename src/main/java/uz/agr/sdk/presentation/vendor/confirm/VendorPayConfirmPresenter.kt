/*
 * Confirms a vendor payment by SMS code. The entered code is sent together with the injected bank
 * transaction id, and on success the flow root becomes the payment-success screen. On first attach
 * a ResendCodeTimer is started from the injected timeout. Each successful resend starts a new one
 * from the server's timeout, and onDestroy cancels the timer held in the field. Errors go through
 * errorHandler with action objects that receive this presenter and the error.
 */
package uz.agr.sdk.presentation.vendor.confirm

import android.os.CountDownTimer
import javax.inject.Inject

import moxy.InjectViewState

import uz.agr.sdk.PaymentSuccessfulScreen
import uz.agr.sdk.R
import uz.agr.sdk.ResendCodeTimer
import uz.agr.sdk.VendorPayConfirmShowErrorAction
import uz.agr.sdk.VendorPayResendErrorLambda
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.core.entity.sms.ResendSmsRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.vendor.confirm.VendorPayConfirmView

@InjectViewState
class VendorPayConfirmPresenter @Inject constructor(
    private val interactor: VendorInteractor,
    val sdkLogs: SDKLogsStorage,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @JvmField val resourceManager: ResourceManager,
    @BankTransactionId private val bankTransactionId: PrimitiveWrapper<Long>,
    @PhoneNumber private val phoneNumber: String,
    @TimeOut private val timeOut: PrimitiveWrapper<Int>
) : BasePresenter<VendorPayConfirmView>() {

    /**
     * Holds the latest timer started here, and that is the one onDestroy cancels.
     */
    private var timer: CountDownTimer? = null

    fun confirmPayment(code: String) {
        interactor
            .vendorPayConfirm(
                VendorPayConfirmRequest(
                    VendorPayConfirmRequest.ConfirmFormRequest(
                        confirmationCode = code,
                        bankTransactionId = bankTransactionId.value
                    )
                )
            )
            .doOnSubscribe { viewState.showEmptyProgress(true) }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe(
                { data ->
                    val paymentId = data.transaction_id.toLong()
                    // newRootScreen puts the success screen in place as the flow's root instead of
                    // pushing it over the confirmation screen.
                    router.newRootScreen(PaymentSuccessfulScreen(transactionId = paymentId))
                },
                { error ->
                    errorHandler.proceed(error, VendorPayConfirmShowErrorAction(this, error))
                }
            )
            .connect()
    }

    /**
     * The request carries only the bank transaction id, and the phone number plays no part in it.
     */
    fun resendSms() {
        interactor
            .smsResend(ResendSmsRequest(bankTransactionId.value))
            .doOnSubscribe {
                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate {
                viewState.showEmptyProgress(false)
            }
            .subscribe(
                { data ->
                    viewState.showResendBtn(false)
                    // The timeout is in seconds: 60 gives a countdown of 60 * 1000 = 60000 ms that
                    // ticks every 1000 ms. The resend button is hidden first and stays hidden
                    // while the timer runs.
                    val timeOut = data.data.timeOut
                    timer = ResendCodeTimer(
                        this,
                        timeOut,
                        (timeOut * 1000).toLong(),
                        1000L
                    ).also { it.start() }
                },
                { error ->
                    errorHandler.proceed(error, VendorPayResendErrorLambda(this, error))
                }
            ).connect()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The info text is the confirmation string formatted with the injected phone number.
        viewState.showInfoText(resourceManager.getString(R.string.agr_sms_code_confirm_info, phoneNumber))
        // Uses the same seconds-to-milliseconds conversion as resendSms, but takes its timeout
        // from injection rather than from a server response.
        timer = ResendCodeTimer(
            this,
            timeOut.value,
            (timeOut.value * 1000).toLong(),
            1000L
        ).also { it.start() }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy, so no further tick reaches the presenter
        // after teardown.
        timer?.cancel()
        super.onDestroy()
    }
}
