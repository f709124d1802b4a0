/*
 * Shows the user's saved cards in a pull-to-refresh list and sends user actions to a Moxy-managed
 * presenter, which drives the screen back through the CardsListView methods. The presenter is
 * created through providePresenter from the fragment's scope. Views are set up in
 * onActivityCreated, so the empty-state holders stay null until then. Deleting a card shows a
 * confirmation dialog under a fixed tag. When its positive click comes back with the same tag, it
 * calls presenter.deleteSelectedCard.
 */
package uz.agr.sdk.ui.card

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.agr_fragment_cards_list.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.agr.sdk.AddCardScreen
import uz.agr.sdk.CardsListAdapter
import uz.agr.sdk.CardsListDeleteAction
import uz.agr.sdk.CardsListRefreshTimer
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeOut
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.presentation.card.CardsListView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.decoration.EndOffsetItemDecoration
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration
import uz.agr.sdk.coreui.ui.view.MessageDialogFragment
import uz.agr.sdk.coreui.ui.view.NoCardsViewHolder
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.card.CardsListPresenter

/**
 * Implementing MessageDialogFragment.OnClickListener is how the confirmation dialog's button
 * clicks reach dialogPositiveClicked.
 */
class CardsListFragment : BaseFragment(), CardsListView, MessageDialogFragment.OnClickListener {

    @InjectPresenter
    lateinit var presenter: CardsListPresenter

    /**
     * Both holders are nullable because they wrap layout views only available after
     * onActivityCreated; the safe calls in showEmptyError and showEmptyNoCardsView make earlier
     * calls do nothing.
     */
    internal var zeroViewHolder: ZeroViewHolder? = null
    internal var noCardsViewHolder: NoCardsViewHolder? = null

    /**
     * Lazy, so the adapter is first built when onActivityCreated assigns it; the delete action
     * keeps a reference to this fragment.
     */
    private val cardsAdapter by lazy { CardsListAdapter(false, CardsListDeleteAction(this@CardsListFragment)) }

    /**
     * Moxy calls this through the generated binder, so the presenter instance comes from the scope
     * rather than being constructed here.
     */
    @ProvidePresenter
    fun providePresenter(): CardsListPresenter = scope.getInstance(CardsListPresenter::class.java)

    override val layoutRes: Int
        get() = R.layout.agr_fragment_cards_list

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = cardsAdapter
            // The list starts hidden and appears only when the presenter calls showCards with show
            // set to true.
            visible(false)
        }

        recyclerView.addItemDecoration(StartOffsetItemDecoration(resources.getDimensionPixelOffset(R.dimen.agr_card_list_start_offset)))
        recyclerView.addItemDecoration(EndOffsetItemDecoration(resources.getDimensionPixelOffset(R.dimen.agr_card_list_end_offset)))

        swipeToRefresh.setColorSchemeResources(R.color.agr_black, R.color.agr_colorAccent)
        toolbar.setNavigationOnClickListener { presenter.router.exit() }
        btnAddCard.setOnClickListener { presenter.router.newChain(AddCardScreen) }
        swipeToRefresh.setOnRefreshListener { presenter.loadCards() }

        this.zeroViewHolder = ZeroViewHolder(zeroLayout) { presenter.loadCards() }
        this.noCardsViewHolder = NoCardsViewHolder(emptyLayout)
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showCards(show: Boolean, cards: List<CardInfo>) {
        if (show) recyclerView.fadeIn()
        else recyclerView.fadeOut()

        // Pull-to-refresh is disabled for an empty list, for example zero cards gives isEnabled
        // false, so the gesture works only when cards exist.
        swipeToRefresh.isEnabled = cards.isNotEmpty()
        postViewAction {
            cardsAdapter.updateCards(cards)
        }
    }

    override fun showRefreshProgress(progress: Boolean) {
        postViewAction {
            swipeToRefresh.isRefreshing = progress
        }

        // The refresh timer is started only once, on the first update while not refreshing.
        if (!swipeToRefresh.isRefreshing && refreshOnStart) {
            // Cleared before starting so later calls cannot start a second timer.
            refreshOnStart = false
            CardsListRefreshTimer(this, 10, 10000, 1000L).start()
        }
    }

    override fun showDeleteCardConfirmDialog(cardNumber: String) {
        // The same tag names the dialog in the child fragment manager and comes back in
        // dialogPositiveClicked to identify it.
        MessageDialogFragment.create(cardNumber, getString(R.string.agr_delete_card_question), getString(R.string.agr_delete),
            getString(R.string.agr_cancel), CONFIRM_DELETE_CARD_TAG)
            .show(childFragmentManager, CONFIRM_DELETE_CARD_TAG)
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show)
            zeroViewHolder?.showEmptyError(message)
        else
            zeroViewHolder?.hide()
    }

    override fun showEmptyNoCardsView(show: Boolean) {
        if (show)
            noCardsViewHolder?.showNoCards()
        else
            noCardsViewHolder?.hide()
    }

    override fun showEmptyProgress(show: Boolean) {
        // Fullscreen progress and the swipe container are shown alternately, never both.
        fullscreenProgressView.visible(show)
        swipeToRefresh.visible(!show)

        // Stops the swipe spinner so it is not left running behind the fullscreen progress.
        if (show) {
            postViewAction {
                swipeToRefresh.isRefreshing = false
            }
        }
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun dialogPositiveClicked(tag: String) {
        // Only the delete confirmation tag is handled; positive clicks from any other dialog are
        // ignored.
        when (tag) {
            CONFIRM_DELETE_CARD_TAG -> presenter.deleteSelectedCard()
        }
    }

    /**
     * Per-instance flag, true until showRefreshProgress starts the refresh timer.
     */
    private var refreshOnStart = true

    companion object {
        private const val CONFIRM_DELETE_CARD_TAG = "confirm_delete_card_tag"
    }
}
