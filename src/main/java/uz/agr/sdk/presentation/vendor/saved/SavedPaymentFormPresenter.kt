/*
 * Loads a vendor's payment form once the first view attaches, shows it, and prefills it from the
 * injected parameters. It then checks the values the user entered and opens the pay screen. Both
 * requests hide the form, the empty view and the error, and show a progress indicator while they
 * run. A loaded form is kept in vendorForms, so a view that attaches again gets the same form
 * back. A successful check collects the bins of the supported cards into cardBins and passes them
 * on to VendorPayScreen.
 */
package uz.agr.sdk.presentation.vendor.saved

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.SavedPaymentCheckErrorAction
import uz.agr.sdk.VendorPayScreen
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorFormParams
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.di.VendorLogo
import uz.agr.sdk.core.di.VendorName
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.presentation.vendor.saved.SavedPaymentFormView
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem

@InjectViewState
class SavedPaymentFormPresenter @Inject constructor(
    private val vendorInteractor: VendorInteractor,
    val sdkLogs: SDKLogsStorage,
    private val errorHandler: ErrorHandler,
    val router: FlowRouter,
    @VendorId private val vendorId: PrimitiveWrapper<Int>,
    @VendorName private val vendorName: String,
    @VendorLogo private val vendorLogo: String,
    @VendorFormParams private val vendorFormParams: HashMap<String, String>
) : BasePresenter<SavedPaymentFormView>() {

    /**
     * Stays null until a load returns more than one form; attachView restores the form only when
     * this is set.
     */
    private var vendorForms: List<VendorForm>? = null
    /**
     * Bins from the latest successful check are kept here, with duplicates dropped; each
     * successful check clears them first.
     */
    private val cardBins = hashSetOf<String>()

    override fun attachView(view: SavedPaymentFormView?) {
        super.attachView(view)
        // Restores an already loaded form on the re-attached view
        vendorForms?.let {
            viewState.showVendorForm(true, it)
            viewState.fillVendorForm(vendorFormParams)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadVendorForm()
    }

    /**
     * The request uses only the vendor id; the result either fills vendorForms or shows the empty
     * view.
     */
    fun loadVendorForm() {
        val request = VendorFormRequest(vendorId.value)
        val disposable = vendorInteractor.getVendorForm(request)
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)
                viewState.showVendorForm(false, null)
                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate { viewState.showEmptyProgress(false) }
            .subscribe({
                // Only a list of at least two forms is stored and shown, so an empty list and a
                // one-entry list both show the empty view.
                if (it.size > 1) {
                    vendorForms = it
                    viewState.showVendorForm(true, it)
                    viewState.fillVendorForm(vendorFormParams)
                } else {
                    viewState.showEmptyView(true)
                }
            }, {
                // ErrorHandler gets the error first, and the lambda shows it in the empty-error
                // state.
                errorHandler.proceed(it) { viewState.showEmptyError(true, it) }
            })
        connect(disposable)
    }

    /**
     * The vendorFormParams parameter shadows the injected field, so the check and the pay screen
     * use the values the caller passes.
     */
    fun checkVendorForm(vendorFormParams: HashMap<String, String>, vendorFormPayInfo: ArrayList<PayInfoItem>) {
        val request = VendorFormCheckRequest(vendorFormParams)
        val disposable = vendorInteractor.vendorFormCheck(request)
            .doOnSubscribe {
                viewState.showEmptyView(false)
                viewState.showEmptyError(false, null)
                viewState.showVendorForm(false, null)
                viewState.showEmptyProgress(true)
            }
            .doAfterTerminate {
                viewState.showEmptyProgress(false)
                // The form is shown again with null data, so the view keeps the forms it already
                // has.
                viewState.showVendorForm(true, null)
            }
            .subscribe({
                // The bins are rebuilt from all supported cards of every returned item; cards with
                // bins "111", "111" and "222" leave two entries.
                cardBins.clear()
                it.forEach {
                    it.supportCards.forEach { card ->
                        cardBins.add(card.bin)
                    }
                }
                // The set is copied into an ArrayList for the screen; HashSet order is not
                // defined, so the bins can come in any order.
                val cardBinsList = arrayListOf<String>()
                cardBins.forEach { bin ->
                    cardBinsList.add(bin)
                }
                // newChain puts the pay screen on the current chain; the final true is passed
                // straight to VendorPayScreen.
                router.newChain(
                    VendorPayScreen(
                        this.vendorName, vendorLogo,
                        vendorFormParams, vendorFormPayInfo, cardBinsList, true
                    )
                )
            }, {
                // The message is logged and shown; the form comes back through doAfterTerminate.
                errorHandler.proceed(it, SavedPaymentCheckErrorAction(this))
            })
        connect(disposable)
    }
}
