/*
 * Drives the SMS confirmation screen of a fast balance payment. On first attach it shows which
 * masked number received the code and starts a countdown from the injected timeout. confirmPayment
 * sends the code with the bank transaction id and shows a receipt on success. resendSms asks for a
 * new code for the same transaction and restarts the countdown. The timer field holds the latest
 * countdown and is cancelled in onDestroy, and every request reports failures through
 * errorHandler.
 */
package uz.agr.sdk.presentation.fast_action.confirm

import android.os.CountDownTimer
import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.FastPayBalanceConfirmMessageAction
import uz.agr.sdk.FastPayConfirmPayAction
import uz.agr.sdk.FastPayConfirmTimer
import uz.agr.sdk.FastPayResendSmsAction
import uz.agr.sdk.PaymentView
import uz.agr.sdk.R
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.MaskedPhoneNumber
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.SuccessFullAccount
import uz.agr.sdk.core.di.TimeOut
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsRequest
import uz.agr.sdk.core.entity.sms.ResendSmsRequest
import uz.agr.sdk.core.entity.tuple.Tuple5
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.extension.convertLongToTime
import uz.agr.sdk.coreui.extension.formatPhoneNumber
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
class FastPayBalanceConfirmPresenter @Inject constructor(
    private val vendorInteractor: VendorInteractor,
    val sdkLogsStorage: SDKLogsStorage,
    private val vendorTempStorageInteractor: VendorTempStorageInteractor,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @JvmField val resourceManager: ResourceManager,
    private val savedPaymentsInteractor: SavedPaymentsInteractor,
    @BankTransactionId private val bankTransactionId: PrimitiveWrapper<Long>,
    @PhoneNumber val phoneNumber: String,
    @MaskedPhoneNumber private val maskedPhoneNumber: String,
    @TimeOut private val timeOut: PrimitiveWrapper<Int>,
    @VendorId private val typeId: PrimitiveWrapper<Int>,
    @SuccessFullAccount private val successFullAccount: String
) : BasePresenter<PaymentView>() {

    /**
     * Latest countdown started by onFirstViewAttach or resendSms; null until the first view
     * attaches.
     */
    private var timer: CountDownTimer? = null

    fun confirmPayment(code: String) {
        // The entered code is paired with the injected bank transaction id, so the confirmation
        // applies to the transaction the SMS was sent for.
        val request = VendorPayConfirmRequest(
            VendorPayConfirmRequest.ConfirmFormRequest(
                code,
                bankTransactionId.value
            )
        )

        // Blocks the screen with the empty progress on subscribe and removes it after the request
        // ends, whether it succeeds or fails.
        connect(
            vendorInteractor.vendorPayConfirm(request)
                .doOnSubscribe { viewState.showEmptyProgress(true) }
                .doAfterTerminate { viewState.showEmptyProgress(false) }
                .subscribe({
                    // Receipt values are the response date formatted as time, the amount passed as
                    // a Double into the sum string resource, the account formatted as a phone
                    // number, and a fixed vendor title.
                    viewState.showSuccessFull(
                        Tuple5(
                            it.date.convertLongToTime(),
                            resourceManager.getString(
                                R.string.agr_summa_suff,
                                it.amount.toDouble()
                            ),
                            successFullAccount.formatPhoneNumber(true),
                            // Vendor title by vendor type id
                            when (typeId.value) {
                                // The title depends only on the injected type id: ids 2 to 5 each
                                // map to their own title, and any other id, such as 1 or 7, falls
                                // to the else title.
                                2 -> "Uztelekom CDMA"
                                5 -> "TShTT Абонентская плата"
                                3 -> "Uzonline"
                                4 -> "Uzonline IPTV"
                                else -> "Uztelekom GSM"
                            },
                            1
                        )
                    )
                }, {
                    // The failure is handed to errorHandler together with an action bound to this
                    // presenter.
                    errorHandler.proceed(it, FastPayConfirmPayAction(this))
                })
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInfoText(resourceManager.getString(R.string.agr_sms_code_confirm_info, maskedPhoneNumber))
        // The timeout is passed both as seconds and as total milliseconds with a 1000 ms step, so
        // a timeout of 60 gives 60 and 60000.
        timer = FastPayConfirmTimer(this, timeOut.value, timeOut.value * 1000L, 1000).also { it.start() }
    }

    fun resendSms() {
        // Resend uses the same transaction id, so the new code confirms the same payment.
        connect(vendorInteractor.smsResend(ResendSmsRequest(bankTransactionId.value))
            .doOnSubscribe { viewState.showProgress(true) }
            .doAfterTerminate { viewState.showProgress(false) }
            .subscribe({
                viewState.showResendBtn(false)
                // The countdown restarts from the timeout returned in the response, not the
                // injected one.
                timer = FastPayConfirmTimer(this, it.data.timeOut, it.data.timeOut * 1000L, 1000).also { it.start() }
            }, {
                errorHandler.proceed(it, FastPayResendSmsAction(this))
            })
        )
    }

    fun saveToSavedPayments(title: String) {
        // The stored pay form is copied into a mutable map and saved under the user's phone number
        // and the given title. When nothing is stored, the call does nothing and shows no message.
        val request = vendorTempStorageInteractor.loadPayFormFromTempStorage()

        if (request != null) {
            connect(
                savedPaymentsInteractor.addToSavedPayments(AddToSavedPaymentsRequest(phoneNumber, title, request.toMutableMap()))
                    .doOnSubscribe { viewState.showProgress(true) }
                    .doAfterTerminate { viewState.showProgress(false) }
                    .subscribe({
                        viewState.showMessage(resourceManager.getString(R.string.agr_data_saved))
                    }, {
                        errorHandler.proceed(it, FastPayBalanceConfirmMessageAction(this))
                    })
            )
        }
    }

    override fun onDestroy() {
        // Cancelling here stops the countdown from ticking after the presenter is destroyed.
        timer?.cancel()
        super.onDestroy()
    }
}
