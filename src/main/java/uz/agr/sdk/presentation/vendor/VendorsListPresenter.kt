package uz.agr.sdk.presentation.vendor

import javax.inject.Inject

import moxy.InjectViewState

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
    private val sdkLogs: SDKLogsStorage,
    private val savedPaymentsInteractor: SavedPaymentsInteractor,
    private val errorHandler: ErrorHandler,
    private val router: FlowRouter,
    private val savedPaymentsController: SavedPaymentsController,
    private val resourceManager: ResourceManager,
    @PhoneNumber private val phoneNumber: String
) : BasePresenter<VendorsListView>() {

    private var categorySavedPayments: CategorySavedPayments? = null

    /**
     * Saved payments load first; vendor categories are requested only after that request finishes,
     * whether it succeeds or fails.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadSavedPayments()

        // Every result from the controller reloads saved payments, which in turn reloads the
        // vendor categories.
        savedPaymentsController
            .getResult()
            .subscribe { loadSavedPayments() }
            .connect()
    }

    private fun loadCategoriesWithVendors() {
        vendorInteractor
            .getCategoriesWithVendors()
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)
                viewState.showVendorsLoadingProgress(true)
            }
            .doAfterTerminate {
                viewState.showVendorsLoadingProgress(false)
            }
            .subscribe(
                { data ->
                    viewState.showVendorsList(data)
                },
                { error ->
                    errorHandler.proceed(error) { viewState.showEmptyError(true, it) }
                }
            )
            .connect()
    }

    /**
     * Public so the view can retry. Each call also triggers a fresh vendor category load.
     */
    fun loadSavedPayments() {
        savedPaymentsInteractor
            .getSavedPaymentsRequest(GetSavedPaymentsRequest(phoneNumber))
            .doOnSubscribe {
                viewState.showSavedPaymentsLoadingProgress(true)
                viewState.showSavedPaymentsLoadingError(false, null)
            }
            .subscribe(
                { data ->
                    loadCategoriesWithVendors()
                    // Only the first saved-payments category is shown. With no categories, nothing
                    // saved is displayed, but vendors still load.
                    val savedPayments = data.categorySavedPayments.elementAtOrNull(0) ?: return@subscribe
                    // A null or empty item list clears the error state and leaves the previously
                    // stored category untouched.
                    if (savedPayments.items.isNullOrEmpty()) {
                        viewState.showSavedPaymentsLoadingError(false, null)
                        return@subscribe
                    }
                    categorySavedPayments = savedPayments
                    viewState.showSavedPayments(SavedItem.CategorySavedItem(CategorySavedPayments(categoryName = savedPayments.categoryName, items = savedPayments.items)))
                },
                { error ->
                    loadCategoriesWithVendors()
                    // Vendors still load on failure, so the vendor list never depends on saved
                    // payments succeeding.
                    errorHandler.proceed(error) { viewState.showSavedPaymentsLoadingError(true, it) }
                }
            )
            .connect()
    }
}
