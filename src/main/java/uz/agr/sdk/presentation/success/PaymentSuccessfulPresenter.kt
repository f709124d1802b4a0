/*
 * Runs the screen shown after a payment succeeds. On first view attach it publishes a success
 * result and shows the save option only if a vendor form is in temporary storage. openPaymentInfo
 * fetches the details for the injected bank transaction id and opens the info screen.
 * saveToSavedPayments stores that form under the user's title and phone number. Both calls show
 * progress while running. Their errors go to the ErrorHandler with a dedicated handler that
 * receives an inner owner object, and the stack trace is printed when SDK logging is on.
 */
package uz.agr.sdk.presentation.success

import javax.inject.Inject

import moxy.InjectViewState

import uz.agr.sdk.R
import uz.agr.sdk.InfoPaymentScreen
import uz.agr.sdk.PaymentCheckErrorHandler
import uz.agr.sdk.PaymentConfirmSaveErrorHandler
import uz.agr.sdk.core.di.BankTransactionId
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.saved.AddToSavedPaymentsRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.InfoInteractor
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.PaymentResultController
import uz.agr.sdk.coreui.presentation.success.PaymentSuccessfulView

@InjectViewState
class PaymentSuccessfulPresenter @Inject constructor(
    private val savedPaymentsInteractor: SavedPaymentsInteractor,
    val sdkLogs: SDKLogsStorage,
    private val infoInteractor: InfoInteractor,
    val vendorTempStorageInteractor: VendorTempStorageInteractor,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    private val paymentResultController: PaymentResultController,
    private val resourceManager: ResourceManager,
    @BankTransactionId private val bankTransactionId: PrimitiveWrapper<Long>,
    @PhoneNumber private val phoneNumber: String
) : BasePresenter<PaymentSuccessfulView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter, so the success result is published once
        // even if the view is recreated.
        paymentResultController.publish(true)
        with(vendorTempStorageInteractor.isVendorFormAdded()) {
            viewState.showSavePaymentView(this)
        }
    }

    fun openPaymentInfo() {
        // The Long id is sent as text; for example, 12345 becomes "12345".
        infoInteractor.getPaymentInfo(bankTransactionId.value.toString())
            .doOnSubscribe { viewState.showEmptyProgress(true) }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe(
                {
                    // The chain is built from the info returned by the request.
                    router.newChain(InfoPaymentScreen(it))
                },
                { error ->
                    errorHandler.proceed(error, PaymentCheckErrorHandler(OnOpenAppWithoutSave(), error))
                    // The stack trace is printed only when SDK logging is enabled. The error has
                    // already gone to the handler either way.
                    if (sdkLogs.isLogEnabled) {
                        error.printStackTrace()
                    }
                }
            )
            .connect()
    }

    fun saveToSavedPayments(title: String) {
        // If the temp storage returns no form, the let block is skipped and the elvis branch hides
        // the save view. The also block returns the non-null request, so the elvis branch runs
        // only when the form is null. toMutableMap builds a new map from the stored form data.
        vendorTempStorageInteractor.loadPayFormFromTempStorage()?.let { formData ->
            AddToSavedPaymentsRequest(
                phoneNumber,
                title,
                formData.toMutableMap()
            ).also {
                savedPaymentsInteractor.addToSavedPayments(it)
                    .doOnSubscribe { viewState.showEmptyProgress(true) }
                    .doAfterTerminate { viewState.showEmptyProgress(false) }
                    .subscribe(
                        {
                            // After a successful save, the save option is hidden so the same
                            // payment cannot be offered for saving again. A confirmation toast is
                            // then shown.
                            viewState.showSavePaymentView(false)
                            viewState.showToast(resourceManager.getString(R.string.agr_data_saved))
                        },
                        { error ->
                            errorHandler.proceed(error, PaymentConfirmSaveErrorHandler(OnClickConfirmSavePayment(), error))
                            if (sdkLogs.isLogEnabled) error.printStackTrace()
                        }
                    )
                    .connect()
            }
        } ?: viewState.showSavePaymentView(false)
    }

    /** Owner handed to the cheque error handler. */
    inner class OnOpenAppWithoutSave {
        /**
         * Each read returns the enclosing presenter, so the error handler can reach the presenter
         * that created this object.
         */
        val parent: PaymentSuccessfulPresenter get() = this@PaymentSuccessfulPresenter
    }

    /** Owner handed to the save error handler. */
    inner class OnClickConfirmSavePayment {
        /**
         * Same as OnOpenAppWithoutSave, but given to the save error handler, so the two handlers
         * can tell their owners apart by type.
         */
        val parent: PaymentSuccessfulPresenter get() = this@PaymentSuccessfulPresenter
    }
}
