/*
 * Drives a vendor payment form screen: it fetches the vendor, then its form fields, shows them
 * pre-filled, and on submit checks the entered values and opens the pay screen. The order is
 * onFirstViewAttach, then loadVendor, then loadVendorForm, and checkVendorForm runs later from the
 * view. State is shared across these calls: vendor is set by loadVendor and read for the pay
 * screen's name and logo, vendorForms caches the loaded fields for re-attach, and supportedBins
 * holds the card bins from the last check.
 */
package uz.agr.sdk.presentation.bkm.form

import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.R
import uz.agr.sdk.BKMPayFormView
import uz.agr.sdk.VendorPayScreen
import uz.agr.sdk.core.di.Account
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.VendorId
import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.core.entity.vendor.VendorFormCheckRequest
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler
import uz.agr.sdk.coreui.ui.vendor.pay.PayInfoItem

@InjectViewState
class BKMPayFormPresenter @Inject constructor(
	private val vendorInteractor: VendorInteractor,
	private val vendorTempStorageInteractor: VendorTempStorageInteractor,
	private val errorHandler: ErrorHandler,
	val router: FlowRouter,
	@VendorId private val vendorId: PrimitiveWrapper<Int>,
	@Account private val account: String
) : BasePresenter<BKMPayFormView>() {

	private var vendor: Vendor? = null
	private var vendorForms: List<VendorForm>? = null
	private var supportedBins: HashSet<String> = hashSetOf()

	// Values used to pre-fill the vendor form
	private val prefilledValues: Map<String, String>
	/**
	 * The map holds only the "account" key, and only when the injected account is non-empty;
	 * otherwise fillVendorForm receives an empty map.
	 */
	init
	{
		prefilledValues = when {
			account.isNotEmpty() -> mapOf("account" to account)
			else -> mapOf()
		}
	}

	/**
	 * On re-attach, the cached fields are shown again without a new request; while vendorForms is
	 * still null, the view is left as it is.
	 */
	override fun attachView(view: BKMPayFormView?) {
		super.attachView(view)

		vendorForms?.let {
			viewState.showVendorForm(true, it)
			viewState.fillVendorForm(prefilledValues)
		}
	}

	fun loadVendorForm() {
		connect(
			vendorInteractor.getVendorForm(VendorFormRequest(vendorId.value))
				.doOnSubscribe {
					viewState.showEmptyView(false)
					viewState.showEmptyError(false, null)
					viewState.showVendorForm(false, null)
					viewState.showEmptyProgress(true)
				}
				.doAfterTerminate {
					viewState.showEmptyProgress(false)
				}
				.subscribe({ items ->

					if (items.size > 1) {
						vendorForms = items
						viewState.showVendorForm(true, items)
						viewState.fillVendorForm(prefilledValues)
					} else {
						viewState.showEmptyView(true)
					}
				}, {
					errorHandler.proceed(it) { viewState.showEmptyError(true, it) }
				})
		)
	}

	fun checkVendorForm(vendorFormParams: HashMap<String, String>, vendorFormPayInfo: ArrayList<PayInfoItem>) {
		connect(
			vendorInteractor.vendorFormCheck(VendorFormCheckRequest(vendorFormParams))
				.doOnSubscribe {
					viewState.showEmptyView(false)
					viewState.showEmptyError(false, null)
					viewState.showVendorForm(false, null)
					viewState.showEmptyProgress(true)
				}
				.doAfterTerminate {
					// This runs after both success and failure, so the form is shown again (with
					// null items) even when the check fails.
					viewState.showEmptyProgress(false)

					viewState.showVendorForm(true, null)
				}
				.subscribe({ response ->

					supportedBins.clear()
					response.forEach {
						// supportedBins is cleared before each check, so only bins from this
						// response stay and duplicates collapse.
						it.supportCards.forEach { card ->
							supportedBins.add(card.bin)
						}
					}
					// The bins are copied into an ArrayList for VendorPayScreen; their order
					// follows HashSet iteration, not the order in the response.
					val bins = arrayListOf<String>()
					for (bin in supportedBins) {
						bins.add(bin)
					}

					// If the vendor was never loaded, the name and logo are passed as empty
					// strings.
					router.newChain(
						VendorPayScreen(
							vendor?.name ?: "",
							vendor?.logo ?: "",
							vendorFormParams,
							vendorFormPayInfo,
							bins,
							false
						)
					)
				}, {
					errorHandler.proceed(it) { viewState.showMessage(it) }
				})
		)
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		// Toolbar title depends on the vendor
		viewState.setToolbarTitle(
			when (vendorId.value) {
				// The title resource is picked by vendor id; for example, 100425 gives
				// agr_bkm_replenishment, and any id not listed gets agr_pfs_title.
				100373, 100427 -> R.string.agr_bkm_buy
				100425, 100426 -> R.string.agr_bkm_replenishment
				else -> R.string.agr_pfs_title
			}
		)
		loadVendor()
	}

	fun loadVendor() {

		// The vendor is kept after the first success, so later calls skip the fetch and go
		// straight to the form.
		if (vendor != null) {
			loadVendorForm()
		} else {

			connect(
				vendorInteractor.getVendorByIdRequest(vendorId.value)
					.doOnSubscribe {
						viewState.showEmptyView(false)
						viewState.showEmptyError(false, null)
						viewState.showVendorForm(false, null)
						viewState.showEmptyProgress(true)
					}
					.subscribe({ vendor ->
						this.vendor = vendor
						connect(
							vendorTempStorageInteractor.saveVendorNameToTempStorage(vendor.name)
								.subscribe {}
						)
						viewState.showVendorInfo(vendor)
						loadVendorForm()
					}, {
						viewState.showEmptyProgress(false)
						errorHandler.proceed(it) { viewState.showEmptyError(true, it) }
					})
			)
		}
	}
}
