/*
 * Runs the vendor list screen by loading saved payments for the injected phone number on first
 * attach and again whenever the saved-payments controller emits. Categories with vendors are
 * requested from the saved-payments error path, and loadCategoriesWithVendors can also be called
 * directly. Successful results go to consumer objects built with this presenter. Loading, empty
 * and error flags are switched in doOnSubscribe and doAfterTerminate, so the view shows progress
 * only while a request runs.
 */
package uz.agr.sdk.presentation.vendor

import javax.inject.Inject

import moxy.InjectViewState

import uz.agr.sdk.VendorsCategoriesConsumer
import uz.agr.sdk.VendorsListErrorConsumer
import uz.agr.sdk.SavedPaymentsLoadedConsumer
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.saved.CategorySavedPayments
import uz.agr.sdk.core.entity.saved.GetSavedPaymentsRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.SavedPaymentsController
import uz.agr.sdk.coreui.presentation.vendor.VendorsListView

@InjectViewState
class VendorsListPresenter @Inject constructor(
    private val vendorInteractor: VendorInteractor,
    val sdkLogs: SDKLogsStorage,
    private val savedPaymentsInteractor: SavedPaymentsInteractor,
    val errorHandler: ErrorHandler,
    val router: FlowRouter,
    private val savedPaymentsController: SavedPaymentsController,
    val resourceManager: ResourceManager,
    @PhoneNumber private val phoneNumber: String
) : BasePresenter<VendorsListView>() {

    var categorySavedPayments: CategorySavedPayments? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // onFirstViewAttach runs once per presenter, so this first load is not repeated when a
        // view reattaches.
        loadSavedPayments()

        // Each emission starts a new saved-payments request, and the emitted value itself is
        // ignored.
        savedPaymentsController
            .getResult()
            .subscribe { loadSavedPayments() }
            .connect()
    }

    fun loadCategoriesWithVendors() {
        vendorInteractor
            .getCategoriesWithVendors()
            .doOnSubscribe {
                // The empty and error states are cleared before the spinner shows, so a retry
                // never shows an old message under the progress.
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)
                viewState.showVendorsLoadingProgress(true)
            }
            .doAfterTerminate {
                // doAfterTerminate runs after success and after error alike, so the spinner always
                // hides.
                viewState.showVendorsLoadingProgress(false)
            }
            .subscribe(VendorsCategoriesConsumer(this), VendorsListErrorConsumer(this))
            .connect()
    }

    fun loadSavedPayments() {
        savedPaymentsInteractor
            .getSavedPaymentsRequest(GetSavedPaymentsRequest(phoneNumber))
            .doOnSubscribe {
                viewState.showSavedPaymentsLoadingProgress(true)
                viewState.showSavedPaymentsLoadingError(false, null)
            }
            .subscribe(
                SavedPaymentsLoadedConsumer(this),
                { error ->
                    loadCategoriesWithVendors()
                    // Categories are requested just before this, so the vendor list still loads
                    // when saved payments fail. errorHandler is given a callback that shows the
                    // saved-payments error with the value it passes in.
                    errorHandler.proceed(error) { viewState.showSavedPaymentsLoadingError(true, it) }
                }
            )
            .connect()
    }
}
