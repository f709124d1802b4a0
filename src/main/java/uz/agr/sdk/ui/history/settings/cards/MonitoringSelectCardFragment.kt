/*
 * Shows a list of cards from which the user picks one or chooses all cards, with
 * SelectCardPresenter driving the screen through the SelectCardView callbacks. providePresenter
 * builds the presenter from the fragment's scope. onActivityCreated then wires the list, toolbar,
 * swipe refresh, select-all button and the two empty-state holders. Presenter callbacks switch
 * between list, error, no-cards and progress states, and adapter and refresh-spinner updates are
 * deferred through postViewAction.
 */
package uz.agr.sdk.ui.history.settings.cards

import android.os.Bundle
import kotlinx.android.synthetic.main.agr_fragment_monitoring_select_card.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.agr.sdk.CardsListAdapter
import uz.agr.sdk.R
import uz.agr.sdk.SelectCardAction
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeOut
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.presentation.card.select.SelectCardView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.decoration.EndOffsetItemDecoration
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration
import uz.agr.sdk.coreui.ui.view.NoCardsViewHolder
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.history.SelectCardPresenter
import androidx.recyclerview.widget.LinearLayoutManager

class MonitoringSelectCardFragment : BaseFragment(), SelectCardView {

    @InjectPresenter
    lateinit var presenter: SelectCardPresenter

    override val layoutRes: Int = R.layout.agr_fragment_monitoring_select_card

    /**
     * Built lazily on first use. The lambda given to SelectCardAction returns presenter when it is
     * invoked, so the presenter is read at click time rather than when the adapter is created.
     */
    private val cardsAdapter: CardsListAdapter by lazy {
        CardsListAdapter(
            hideSettingsIcon = true,
            clickListener = SelectCardAction { presenter }
        )
    }

    /**
     * Null until onActivityCreated creates them; the show methods use safe calls, so calls made
     * before then do nothing.
     */
    private var zeroViewHolder: ZeroViewHolder? = null
    private var noCardsViewHolder: NoCardsViewHolder? = null


    @ProvidePresenter
    fun providePresenter(): SelectCardPresenter {
        return scope.getInstance(SelectCardPresenter::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = cardsAdapter
            // The list starts hidden, and showCards fades it in once the presenter asks for it.
            visible(false)

            val startDecoration = this@MonitoringSelectCardFragment.resources.getDimensionPixelOffset(R.dimen.agr_card_list_start_offset)
            addItemDecoration(StartOffsetItemDecoration(startDecoration))
            val endDecoration = this@MonitoringSelectCardFragment.resources.getDimensionPixelOffset(R.dimen.agr_card_list_end_offset)
            addItemDecoration(EndOffsetItemDecoration(endDecoration))
        }

        toolbar.setNavigationOnClickListener {
            presenter.flowRouter.exit()
        }

        // set refresh listener
        swipeToRefresh.setOnRefreshListener {
            presenter.refreshCards()
        }

        // True is pushed to the select-all relay before the flow exits, so the choice is emitted
        // before the screen closes.
        btnSelectAllCards.setOnClickListener {
            presenter.selectCardController.selectAllRelay.accept(true)
            presenter.flowRouter.exit()
        }

        zeroViewHolder = ZeroViewHolder(zeroLayout) {
            presenter.refreshCards()
        }
        noCardsViewHolder = NoCardsViewHolder(emptyLayout)
    }

    override fun onBackPressed() {
        presenter.flowRouter.exit()
    }

    override fun showCards(show: Boolean, cards: List<CardInfo>) {
        if (show) recyclerView.fadeIn() else recyclerView.fadeOut()
        // Pull-to-refresh is enabled only when at least one card is present; an empty list
        // disables it.
        swipeToRefresh.isEnabled = cards.isNotEmpty()
        postViewAction {
            cardsAdapter.updateCards(cards)
        }
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) zeroViewHolder?.showEmptyError(message) else zeroViewHolder?.hide()
    }

    override fun showEmptyNoCardsView(show: Boolean) {
        if (show) noCardsViewHolder?.showNoCards() else noCardsViewHolder?.hide()
    }

    override fun showEmptyProgress(show: Boolean) {
        // The full-screen spinner and the swipe layout are never visible together, since each
        // takes the opposite flag.
        fullscreenProgressView.visible(show)
        swipeToRefresh.visible(!show)
        // When the full-screen spinner appears, any pull-to-refresh spinner still running is
        // turned off as well.
        if (show) {
            postViewAction {
                swipeToRefresh.isRefreshing = false
            }
        }
    }

    override fun showRefreshProgress(show: Boolean) {
        postViewAction {
            swipeToRefresh.isRefreshing = show
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
