/*
 * Shows the P2P recipients list and turns presenter callbacks into view state. Setup in
 * onActivityCreated wires the list, toolbar, pull-to-refresh and error retry to the presenter,
 * calling its router and loadRecipients. The presenter then drives the show methods, which switch
 * the fullscreen progress, error, empty and list views on and off within the same layout.
 */
package uz.agr.sdk.ui.p2p.recipients

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.agr_fragment_p2p_recipients_list.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.agr.sdk.P2PRecipientSelectHandler
import uz.agr.sdk.P2PRecipientsView
import uz.agr.sdk.R
import uz.agr.sdk.RecipientsAdapter
import uz.agr.sdk.core.entity.p2p.P2PReceiver
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.view.NoRecipientsViewHolder
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.p2p.recipients.P2PRecipientsListPresenter

class P2PRecipientsListFragment : BaseFragment(), P2PRecipientsView {

    @InjectPresenter
    lateinit var presenter: P2PRecipientsListPresenter

    private var zeroViewHolder: ZeroViewHolder? = null
    private var noRecipientsViewHolder: NoRecipientsViewHolder? = null

    override val layoutRes = R.layout.agr_fragment_p2p_recipients_list

    /**
     * Created on first access, which happens when the list gets its adapter in onActivityCreated.
     */
    private val adapter: RecipientsAdapter by lazy {
        RecipientsAdapter(P2PRecipientSelectHandler(this))
    }

    @ProvidePresenter
    fun createPresenter(): P2PRecipientsListPresenter = scope.getInstance(P2PRecipientsListPresenter::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = this@P2PRecipientsListFragment.adapter
            // Hidden until showRecipients fades it in.
            visible(false)
        }

        toolbar.setNavigationOnClickListener { presenter.router.exit() }

        swipeToRefresh.setOnRefreshListener { presenter.loadRecipients() }

        // The retry action on the error layout reloads the same way as a pull-to-refresh does.
        zeroViewHolder = ZeroViewHolder(zeroLayout) {
            presenter.loadRecipients()
        }

        noRecipientsViewHolder = NoRecipientsViewHolder(emptyLayout)
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) {
            zeroViewHolder?.showEmptyError(message)
            recyclerView.visible(false)
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showEmptyProgress(show: Boolean) {
        fullscreenProgressView.visible(show)
        swipeToRefresh.visible(!show)
        // Clears the pull-to-refresh spinner whether progress is shown or hidden, deferred through
        // postViewAction.
        postViewAction {
            swipeToRefresh.isRefreshing = false
        }
    }

    override fun showEmptyView(show: Boolean) {
        if (show) {
            // Pull-to-refresh is switched off while the empty view shows, and hiding the empty
            // view does not switch it back on here.
            swipeToRefresh.isEnabled = false
            noRecipientsViewHolder?.showEmptyData()
        } else {
            noRecipientsViewHolder?.hide()
        }
    }

    override fun showRecipients(recipients: List<P2PReceiver>) {
        // The adapter update goes through postViewAction and runs after the fade-in has started.
        recyclerView.fadeIn()
        postViewAction {
            adapter.updateRecipients(recipients)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
