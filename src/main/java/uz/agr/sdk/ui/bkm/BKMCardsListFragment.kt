/*
 * Shows the user's BKM cards in a pull-to-refresh list, with a full-screen loader, an error
 * placeholder with retry, and a no-cards placeholder. The Moxy presenter drives every state
 * through the BkmCardsView callbacks, and the fragment only toggles views and passes user actions
 * back to it. The adapter gets a BKMCardSelectLambda built from this fragment, while the action
 * sheet reads presenter.selectedCard to open card details, ask about deletion or open the pay
 * form. Deletion takes two steps: the confirm dialog reports back through dialogPositiveClicked by
 * tag, and only then is presenter.deleteCard called.
 */
package uz.agr.sdk.ui.bkm

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.agr_fragment_bkm_cards_list.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.agr.sdk.BKMCardDetailsFlowScreen
import uz.agr.sdk.BKMCardSelectLambda
import uz.agr.sdk.BKMPayFormFlowScreen
import uz.agr.sdk.BkmCardsView
import uz.agr.sdk.CardActionsBottomSheet
import uz.agr.sdk.R
import uz.agr.sdk.BKMCardsAdapter
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeOut
import uz.agr.sdk.coreui.extension.formatBKMPinCard
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.decoration.EndOffsetItemDecoration
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration
import uz.agr.sdk.coreui.ui.view.MessageDialogFragment
import uz.agr.sdk.coreui.ui.view.NoCardsViewHolder
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.bkm.BKMCardsListPresenter

class BKMCardsListFragment : BaseFragment(), BkmCardsView, MessageDialogFragment.OnClickListener {

    /**
     * Both holders stay null until onActivityCreated, so showEmptyError and showEmptyNoCardsView
     * do nothing if called before then.
     */
    internal var zeroViewHolder: ZeroViewHolder? = null
    internal var noCardsViewHolder: NoCardsViewHolder? = null

    @InjectPresenter
    lateinit var presenter: BKMCardsListPresenter

    @ProvidePresenter
    fun createPresenter(): BKMCardsListPresenter =
        scope.getInstance(BKMCardsListPresenter::class.java)

    override val layoutRes: Int = R.layout.agr_fragment_bkm_cards_list

    /**
     * Lazy, so the adapter is built once per fragment instance, on first access in
     * onActivityCreated.
     */
    private val adapter: BKMCardsAdapter by lazy {
        BKMCardsAdapter(BKMCardSelectLambda(this))
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = this@BKMCardsListFragment.adapter
            // The list starts hidden and appears only when showCards fades it in.
            visible(false)
        }

        recyclerView.addItemDecoration(
            StartOffsetItemDecoration(
                resources.getDimensionPixelOffset(
                    R.dimen.agr_card_list_start_offset
                )
            )
        )
        recyclerView.addItemDecoration(
            EndOffsetItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.agr_card_list_end_offset)
            )
        )

        swipeToRefresh.setColorSchemeResources(
            R.color.agr_black, R.color.agr_colorAccent
        )

        // The toolbar arrow and the system back press both leave through the presenter's router.
        toolbar.setNavigationOnClickListener {
            presenter.router.exit()
        }
        swipeToRefresh.setOnRefreshListener { presenter.refresh() }
        // The retry action in the error placeholder triggers the same refresh as a swipe.
        zeroViewHolder =
            ZeroViewHolder(zeroLayout, { presenter.refresh() })
        noCardsViewHolder = NoCardsViewHolder(emptyLayout)
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showBlockingProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showCardActionBottomDialog() {
        val dialog = CardActionsBottomSheet().apply {
            listener = object : CardActionsBottomSheet.CardActionsListener {
                override fun onCardDetails() {
                    // With no selected card, each sheet action does nothing.
                    presenter.selectedCard?.let {
                        presenter.router.startFlow(BKMCardDetailsFlowScreen(it))
                    }
                }

                override fun onDeleteCard() {
                    presenter.selectedCard?.let {
                        // The dialog is requested through presenter.viewState rather than called
                        // directly, so it goes through Moxy's view-command dispatch like the
                        // presenter's own calls.
                        presenter.viewState.showDeleteCardConfirmDialog(it.account.formatBKMPinCard())
                    }
                }

                override fun onRecharge() {
                    presenter.selectedCard?.let {
                        // Map the card's vendor to the vendor used for top-up
                        val vendorId = when (it.vendor_id) {
                            // For example, a card with vendor 100373 is topped up under 100425,
                            // and 100427 under 100426. Any other vendor maps to -1, which is still
                            // passed to the pay form.
                            100373, 100425 -> 100425
                            100426, 100427 -> 100426
                            else -> -1
                        }
                        presenter.router.startFlow(
                            BKMPayFormFlowScreen(
                                presenter.phoneNumber,
                                vendorId,
                                it.account
                            )
                        )
                    }

                }
            }
        }
        dialog.show(childFragmentManager, CardActionsBottomSheet::class.java.simpleName)
    }

    override fun showCards(show: Boolean, cards: List<BKMCard>) {
        if (show) recyclerView.fadeIn() else recyclerView.fadeOut()
        // Pull-to-refresh is turned off while the list is empty, leaving the placeholders' own
        // actions as the way to reload.
        swipeToRefresh.isEnabled = cards.isNotEmpty()
        postViewAction {
            adapter.setCards(cards)
        }
    }


    override fun showDeleteCardConfirmDialog(account: String) {
        val message = getString(R.string.agr_delete_card_question)
        // The same tag is given to the dialog and used as its fragment tag, and
        // dialogPositiveClicked matches on it to tell this confirmation apart.
        MessageDialogFragment.create(
            account,
            message,
            getString(R.string.agr_delete),
            getString(R.string.agr_cancel),
            CONFIRM_DELETE_CARD_TAG
        ).show(childFragmentManager, CONFIRM_DELETE_CARD_TAG)
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        if (show) zeroViewHolder?.showEmptyError(message) else zeroViewHolder?.hide()
    }

    override fun showEmptyNoCardsView(show: Boolean) {
        if (show) noCardsViewHolder?.showNoCards() else noCardsViewHolder?.hide()
    }

    override fun showEmptyProgress(show: Boolean) {
        // The full-screen loader and the swipe container are never shown together.
        fullscreenProgressView.visible(show)
        swipeToRefresh.visible(!show)
        // While the full-screen loader is up, any running pull-to-refresh spinner is stopped so
        // two indicators are not shown at once.
        if (show) {
            postViewAction {
                swipeToRefresh.isRefreshing = false
            }
        }
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun showRefreshProgress(show: Boolean) {
        postViewAction {
            swipeToRefresh.isRefreshing = show
        }
    }

    override fun dialogPositiveClicked(tag: String) {
        // A positive click from a dialog with any other tag is ignored.
        if (tag == CONFIRM_DELETE_CARD_TAG) {
            presenter.deleteCard()
        }
    }

    companion object {
        internal const val CONFIRM_DELETE_CARD_TAG = "confirm_delete_card_tag"
    }

}
