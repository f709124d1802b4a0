/*
 * Shows vendors grouped by category in a list, driven by VendorsListPresenter through the
 * VendorsListView callbacks. onActivityCreated wires the list, toolbar, swipe refresh and zero
 * view, and all handlers call into the presenter. Presenter callbacks then switch between
 * fullscreen progress, the list and the zero view for empty data or errors. Swipe refresh and the
 * zero view's retry both call loadSavedPayments, while toolbar navigation and back both exit
 * through the presenter's router.
 */
package uz.agr.sdk.ui.vendor

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.agr.sdk.R
import uz.agr.sdk.SavedPaymentClickHandler
import uz.agr.sdk.VendorSelectedAction
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.presentation.vendor.VendorsListView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration
import uz.agr.sdk.coreui.ui.vendor.adapter.CategoryVendorsListAdapter
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.vendor.VendorsListPresenter

class VendorsListFragment : BaseFragment(), VendorsListView {

    @InjectPresenter
    lateinit var presenter: VendorsListPresenter

    @ProvidePresenter
    fun createPresenter(): VendorsListPresenter = scope.getInstance(VendorsListPresenter::class.java)

    override val layoutRes: Int = R.layout.agr_fragment_vendors_list

    private var zeroViewHolder: ZeroViewHolder? = null

    /**
     * Lazy so the handlers receive a fully constructed fragment; the first access is in
     * onActivityCreated.
     */
    private val adapter by lazy {
        CategoryVendorsListAdapter(VendorSelectedAction(this), SavedPaymentClickHandler(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(false)
            adapter = this@VendorsListFragment.adapter
            // The list starts hidden and only appears when showCategoryVendors fades it in.
            visible(false)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            StartOffsetItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.agr_category_vendor_list_start_offset)
            )
        )

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.router.exit()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            presenter.loadSavedPayments()
        }

        // The lambda is the zero view's retry action and reloads saved payments, like swipe
        // refresh.
        zeroViewHolder = ZeroViewHolder(requireView().findViewById<ConstraintLayout>(R.id.zeroLayout)) {
            presenter.loadSavedPayments()
        }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showCategoryVendors(categoriesWithVendors: List<Any>?) {

        // A null list becomes empty; the data is set in a posted action while the fade-in starts
        // at once.
        postViewAction {
            adapter.setData(categoriesWithVendors.orEmpty())
        }

        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.fadeIn()
    }

    override fun showEmptyError(visible: Boolean, message: String?) {
        if (visible) {
            zeroViewHolder?.showEmptyError(message)
            // The list is hidden so only the error shows; the else branch hides the zero view but
            // leaves the list's visibility unchanged.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visible(false)
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showEmptyProgress(visible: Boolean) {
        requireView().findViewById<View>(R.id.fullscreenProgressView).visible(visible)
        // Progress and the swipe container are exclusive: true shows the fullscreen progress and
        // hides the list container.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).visible(!visible)

        // The swipe spinner is cleared for both true and false, so a pull-to-refresh indicator
        // stops once loading state changes.
        postViewAction {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        }
    }

    override fun showEmptyView(visible: Boolean) {
        if (visible) {
            zeroViewHolder?.showEmptyData()
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showMessage(message: String?) {
        // A null message is shown as an empty snackbar text.
        showSnackMessage(message.orEmpty())
    }

    /**
     * Vendor and saved-payment loading both use the same fullscreen progress.
     */
    override fun showVendorsLoadingProgress(show: Boolean) = showEmptyProgress(show)

    override fun showSavedPaymentsLoadingProgress(show: Boolean) = showEmptyProgress(show)

    override fun showSavedPaymentsLoadingError(show: Boolean, message: String?) {
        // The vendors still load; the failure of the saved row is only reported.
        if (show) showMessage(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
