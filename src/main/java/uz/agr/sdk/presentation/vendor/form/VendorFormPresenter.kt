/*
 * Loads the dynamic payment form for the injected vendor id and shows it. After a server check of
 * the entered values, it opens the pay screen with the vendor's name and logo, the form params,
 * the pay info and the supported card BINs. On first attach it also saves the vendor name through
 * the temp storage interactor. The loaded form list is kept in vendorForms, so each later
 * attachView shows it again without reloading.
 */
package uz.agr.sdk.presentation.vendor.form

import javax.inject.Inject

import moxy.InjectViewState

import uz.agr.sdk.VendorFormCheckErrorHandler
import uz.agr.sdk.VendorPayScreen
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.di.VendorLogo
import uz.agr.sdk.core.di.VendorName
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.vendor.form.VendorFormView
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem

@InjectViewState
class VendorFormPresenter @Inject constructor(
    private val vendorInteractor: VendorInteractor,
    val sdkLogs: SDKLogsStorage,
    private val vendorTempStorageInteractor: VendorTempStorageInteractor,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @VendorId private val vendorId: PrimitiveWrapper<Int>,
    @VendorName private val vendorName: String,
    @VendorLogo private val vendorLogo: String
) : BasePresenter<VendorFormView>() {

    /**
     * Holds the BINs of the latest successful check; each check clears it first. Duplicates
     * collapse because it is a set.
     */
    private val binCodes: HashSet<String> = HashSet()
    /**
     * Stays null until a load returns more than one form, and only that branch assigns it.
     */
    private var vendorForms: List<VendorForm>? = null

    override fun attachView(view: VendorFormView?) {
        super.attachView(view)
        // attachView runs on every attach. On the first one vendorForms is still null, so only
        // reattached views get the cached form.
        vendorForms?.run {
            viewState.showVendorForm(true, this)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadVendorForm()

        // The saved result is ignored, because only the side effect of storing the name matters.
        vendorTempStorageInteractor
            .saveVendorNameToTempStorage(vendorName)
            .subscribe {}
            .connect()
    }

    fun loadVendorForm() {
        vendorInteractor
            .getVendorForm(VendorFormRequest(vendorId.value))
            .doOnSubscribe {
                // All previous states are cleared before the spinner shows, so a reload never
                // shows an old form or error underneath.
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)
                viewState.showVendorForm(false, null)
                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate {
                viewState.showEmptyProgress(false)
            }
            .subscribe(
                { data ->
                    if (data.size > 1) {
                        vendorForms = data
                        viewState.showVendorForm(true, data)
                    } else {
                        viewState.showEmptyView(true)
                    }
                },
                { error ->
                    errorHandler.proceed(error) {
                        // errorHandler calls back with the value to show in the empty-error state.
                        viewState.showEmptyError(true, it)
                    }
                }
            )
            .connect()
    }

    /**
     * vendorFormParams goes unchanged into both the check request and the pay screen, and
     * vendorFormPayInfo only into the pay screen.
     */
    fun checkVendorForm(vendorFormParams: HashMap<String, String>, vendorFormPayInfo: ArrayList<PayInfoItem>) {
        vendorInteractor
            .vendorFormCheck(
                VendorFormCheckRequest(vendorFormParams)
            )
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)
                viewState.showVendorForm(false, null)
                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate {
                // Runs after success and after error alike. It undoes the hide done at subscribe
                // by re-showing the form with null data.
                viewState.showEmptyProgress(false)
                viewState.showVendorForm(true, null)
            }
            .subscribe(
                { result ->
                    binCodes.clear()
                    // Every supportCards entry of every result item adds its bin. Items listing
                    // bins x, y and y leave two entries.
                    result.forEach { it ->
                        val cards = it.supportCards
                        cards.forEach { supportItem ->
                            binCodes.add(supportItem.bin)
                        }
                    }
                    // The pay screen receives a copy of the BIN set of this check.
                    router.newChain(
                        VendorPayScreen(
                            vendorName = vendorName,
                            vendorLogo = vendorLogo,
                            vendorFormParams = vendorFormParams,
                            vendorFormPayInfo = vendorFormPayInfo,
                            availablePaymentCards = ArrayList(binCodes),
                            savedForm = false
                        )
                    )
                },
                { error ->
                    errorHandler.proceed(error, VendorFormCheckErrorHandler(this, error))
                }
            )
            .connect()
    }
}
