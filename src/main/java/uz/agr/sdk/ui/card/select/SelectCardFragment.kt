/*
 * Shows a list of cards and updates it from a Moxy presenter through the SelectCardView callbacks.
 * The presenter comes from the dependency scope via createPresenter, which the generated binder
 * calls. onActivityCreated connects the list, toolbar, pull-to-refresh and the enter-another-card
 * button to the presenter. The show methods switch between the list, empty, error and progress
 * views. The empty and error view holders exist only once onActivityCreated has run, so those
 * callbacks do nothing before then.
 */
package uz.agr.sdk.ui.card.select

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.agr.sdk.CardsListAdapter
import uz.agr.sdk.R
import uz.agr.sdk.SelectCardPositionAction
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeOut
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.presentation.card.select.SelectCardView
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.decoration.EndOffsetItemDecoration
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration
import uz.agr.sdk.coreui.ui.view.NoCardsViewHolder
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.card.select.SelectCardPresenter

class SelectCardFragment : BaseFragment(), SelectCardView {

    override val layoutRes: Int = R.layout.agr_fragment_select_card

    // Read from the fragment arguments; a missing or non-boolean value fails on access
    val selectCard by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "agr_select_card"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Boolean
    }

    /**
     * Null until onActivityCreated builds them; the safe calls in showEmptyError and
     * showEmptyNoCardsView skip all work while they are null.
     */
    private var zeroViewHolder: ZeroViewHolder? = null
    private var noCardsViewHolder: NoCardsViewHolder? = null

    @InjectPresenter
    lateinit var presenter: SelectCardPresenter

    /**
     * Built lazily on first use in onActivityCreated; it receives this fragment through
     * SelectCardPositionAction.
     */
    private val adapter by lazy { CardsListAdapter(true, SelectCardPositionAction(this)) }

    @ProvidePresenter
    fun createPresenter(): SelectCardPresenter {
        // The binder calls this rather than constructing the presenter, so the presenter's
        // dependencies come from the fragment's scope.
        return scope.getInstance(SelectCardPresenter::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = this@SelectCardFragment.adapter
            // Starts hidden; showCards fades it in or out on the presenter's request.
            visible(false)

            // Start and end offsets come from dimension resources and are added as two separate
            // decorations.
            this@SelectCardFragment.resources.getDimensionPixelOffset(R.dimen.agr_card_list_start_offset)
                .let { StartOffsetItemDecoration(it) }
                .also { addItemDecoration(it) }

            this@SelectCardFragment.resources.getDimensionPixelOffset(R.dimen.agr_card_list_end_offset)
                .let { EndOffsetItemDecoration(it) }
                .also { addItemDecoration(it) }
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.router.exit()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            presenter.refreshCards()
        }
        // The controller is told about a new card before the router exits, so the selection is
        // recorded before the screen closes.
        requireView().findViewById<Button>(R.id.btnEnterAnotherCard).setOnClickListener {
            presenter.selectCardController.selectNewCard()
            presenter.router.exit()
        }
        zeroViewHolder =
            ZeroViewHolder(requireView().findViewById<ConstraintLayout>(R.id.zeroLayout)) { presenter.refreshCards() }
        noCardsViewHolder = NoCardsViewHolder(requireView().findViewById<ConstraintLayout>(R.id.emptyLayout))

        // The button is visible only when the selectCard argument is true.
        requireView().findViewById<Button>(R.id.btnEnterAnotherCard).visible(selectCard)
    }

    /**
     * Back press exits through the presenter's router, the same as the toolbar navigation button.
     */
    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showCards(show: Boolean, cards: List<CardInfo>) {
        if (show) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).fadeIn()
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).fadeOut()
        }

        // Pull-to-refresh is enabled only when there is at least one card. For example, an empty
        // list disables it, and refreshing then goes through the retry in the zero view.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled =
            cards.isNotEmpty()

        postViewAction { adapter.updateCards(cards) }
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) zeroViewHolder?.showEmptyError(message) else zeroViewHolder?.hide()
    }

    override fun showEmptyNoCardsView(show: Boolean) {
        if (show) noCardsViewHolder?.showNoCards() else noCardsViewHolder?.hide()
    }

    override fun showEmptyProgress(show: Boolean) {
        // The full-screen progress view and the refresh layout are never visible together, because
        // showing one hides the other.
        requireView().findViewById<View>(R.id.fullscreenProgressView).visible(show)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).visible(!show)

        if (show) {
            // When the full-screen spinner appears, any running pull-to-refresh spinner is stopped
            // so both are not shown at once.
            postViewAction {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing =
                    false
            }
        }
    }

    override fun showRefreshProgress(show: Boolean) {
        // Controls only the pull-to-refresh spinner; the full-screen spinner is handled by
        // showEmptyProgress.
        postViewAction {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = show
        }
    }

    companion object
}
