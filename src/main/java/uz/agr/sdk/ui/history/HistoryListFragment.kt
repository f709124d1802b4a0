/*
 * Shows a paged, pull-to-refresh list of history records and the empty, error and progress states
 * around it, acting as the view for a Moxy presenter. The presenter comes from the fragment's
 * Toothpick scope, and installModules adds to that scope the onlyCredit argument, wrapped and
 * bound under the OnlyCredit name. onActivityCreated wires the list, the refresh gesture and two
 * placeholder holders. The presenter then drives the screen through the HistoryView callbacks,
 * several of which defer changes through postViewAction.
 */
package uz.agr.sdk.ui.history

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.agr_fragment_history_list.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.config.Module
import uz.agr.sdk.R
import uz.agr.sdk.HistoryView
import uz.agr.sdk.HistoryItemSelectAction
import uz.agr.sdk.PresenterRetryAction
import uz.agr.sdk.HistoryAdapter
import uz.agr.sdk.core.di.OnlyCredit
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.view.NoCardsViewHolder
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.history.HistoryListPresenter

class HistoryListFragment : BaseFragment(), HistoryView {

    // Read from the fragment arguments; a missing or non-Boolean value fails
    private val onlyCredit: Boolean by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_only_credit"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Boolean
    }

    companion object

    @InjectPresenter
    lateinit var presenter: HistoryListPresenter

    /**
     * Created on first use; both actions are built around this fragment, so item selection and
     * retry are routed through it.
     */
    private val adapter by lazy { HistoryAdapter(HistoryItemSelectAction(this), PresenterRetryAction(this)) }

    /**
     * Stays null until onActivityCreated, so the safe calls on it do nothing if a callback arrives
     * earlier.
     */
    private var zeroViewHolder: ZeroViewHolder? = null

    private var noCardsViewHolder: NoCardsViewHolder? = null

    @ProvidePresenter
    fun providePresenter(): HistoryListPresenter {
        return scope.getInstance(HistoryListPresenter::class.java)
    }

    override val layoutRes: Int
        get() = R.layout.agr_fragment_history_list

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                // Reading onlyCredit here runs the argument check, so a missing or wrongly typed
                // argument fails while the scope's modules are installed.
                bind(PrimitiveWrapper::class.java).withName(OnlyCredit::class.java).toInstance(PrimitiveWrapper(onlyCredit))
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Tells the RecyclerView that adapter content changes do not alter its own size, which
        // spares a full relayout on each update.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        swipeToRefresh.setOnRefreshListener {
            presenter.reloadHistory()
        }

        // The retry in the zero layout triggers the same reload as the swipe gesture.
        zeroViewHolder = ZeroViewHolder(zeroLayout) {
            presenter.reloadHistory()
        }

        noCardsViewHolder = NoCardsViewHolder(emptyLayout)
    }

    override fun onBackPressed() {
        presenter.flowRouter.exit()
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) {
            zeroViewHolder?.showEmptyError(message)
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showEmptyNoCardsView(show: Boolean) {
        if (show) {
            // Pull-to-refresh stays off while the no-cards placeholder is shown and is turned back
            // on when it hides.
            swipeToRefresh.isEnabled = false
            noCardsViewHolder?.showMissingData()
        } else {
            swipeToRefresh.isEnabled = true
            noCardsViewHolder?.hide()
        }
    }

    override fun showEmptyProgress(show: Boolean) {
        // The full-screen spinner and the refresh container are shown alternately, and any swipe
        // spinner is cleared afterwards.
        fullscreenProgressView.visible(show)
        swipeToRefresh.visible(!show)

        postViewAction {
            swipeToRefresh.isRefreshing = false
        }
    }

    override fun showEmptyView(show: Boolean) {
        if (show) {
            zeroViewHolder?.showEmptyData()
        } else {
            zeroViewHolder?.hide()
        }
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun showPageProgress(show: Boolean) {
        postViewAction {
            adapter.setProgressVisible(show)
        }
    }

    override fun showRefreshProgress(show: Boolean) {
        postViewAction {
            swipeToRefresh.isRefreshing = show
        }
    }

    override fun showHistory(show: Boolean, historyList: List<History>) {
        // Visibility changes at once, while the adapter receives the new list only in the posted
        // action.
        recyclerView.visible(show)
        postViewAction {
            adapter.setHistory(historyList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
