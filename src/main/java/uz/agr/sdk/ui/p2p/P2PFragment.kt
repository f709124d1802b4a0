/*
 * Drives a card-to-card transfer form. The user supplies a destination card by typing it, choosing
 * one of their own cards or picking a saved recipient, enters an amount, and presses Continue,
 * which passes card, amount and card id to P2PPresenter. The presenter calls back through the
 * P2PView methods to show cards, fill the number field and deliver receiver info carrying limits
 * and a commission. Those callbacks and the listeners set up in onActivityCreated share the fields
 * below, which updateContinueButton and updateCommission read to validate the amount, tint the
 * field, enable Continue and show the total. At most one of two card-number watchers is attached
 * at a time, and each attach follows clearCardWatchers.
 */
package uz.agr.sdk.ui.p2p

import android.app.Dialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.agr.sdk.CardListAdapter
import uz.agr.sdk.CardNumberTextWatcher
import uz.agr.sdk.ContinueOnEditorActionListener
import uz.agr.sdk.P2PAmountChangeHandler
import uz.agr.sdk.P2PCardSelectedAction
import uz.agr.sdk.P2PNumberChangeLambda
import uz.agr.sdk.P2PRecipientsScreen
import uz.agr.sdk.P2PView
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.p2p.P2PInfo
import uz.agr.sdk.core.entity.p2p.P2PReceiver
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.inflater
import uz.agr.sdk.coreui.extension.makeDialog
import uz.agr.sdk.coreui.extension.rv
import uz.agr.sdk.coreui.extension.setTint
import uz.agr.sdk.coreui.extension.showSoftInput
import uz.agr.sdk.coreui.extension.tiyinToSum
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.TextWatcherWrapper
import uz.agr.sdk.coreui.ui.custom.PrefixSuffixEditText
import uz.agr.sdk.coreui.ui.decoration.EndOffsetItemDecoration
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration
import uz.agr.sdk.coreui.ui.form.AmountFormat
import uz.agr.sdk.coreui.ui.form.CardNumberFormat
import uz.agr.sdk.presentation.p2p.P2PPresenter

class P2PFragment : BaseFragment(), P2PView {

    @InjectPresenter
    lateinit var presenter: P2PPresenter

    override val layoutRes: Int = R.layout.agr_fragment_p2p
    /**
     * Created on first use, then reused by every card-selection dialog that showCards builds.
     */
    val cardsAdapter by lazy { CardListAdapter(P2PCardSelectedAction(this)) }
    /**
     * Assigned in onActivityCreated, which the fragment lifecycle runs before onResume and onPause
     * use it.
     */
    lateinit var cardNumberFormatWatcher: CardNumberFormat
    /**
     * Attached instead of the formatting watcher while the field shows a selected card or a
     * recipient's number.
     */
    lateinit var cardNumberMaskFormatWatcher: TextWatcherWrapper
    /**
     * Set by showCardPan and cleared when a recipient is picked; while non-null it takes priority
     * on Continue.
     */
    var cardId: String? = null
    /**
     * The masked text written into the field for a selected card; Continue compares the field
     * against it.
     */
    var maskedPan: String? = null
    /**
     * Like amount and cardNumberValid, this is read in this file but never assigned by any of its
     * methods.
     */
    var pan: String? = null
    var amount: Long? = null
    /**
     * Null until showReceiverInfo stores it; while null the amount is not re-checked and Continue
     * stays disabled.
     */
    var receiverInfo: P2PInfo? = null
    var receiver: P2PReceiver? = null
    var cardSelectDialog: Dialog? = null
    var cardNumberValid = false
    /**
     * Written only by updateContinueButton, and left at its previous value when receiverInfo is
     * null.
     */
    var amountValid = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<EditText>(R.id.etCardNumber).keyListener =
            DigitsKeyListener.getInstance("1234567890 ")
        // Both watchers are built here but attached later, in onResume, showCardPan or
        // showReceiver.
        cardNumberFormatWatcher = CardNumberFormat(validListener = P2PNumberChangeLambda(this))
        cardNumberMaskFormatWatcher = CardNumberTextWatcher(this)

        activity?.showSoftInput(requireView().findViewById<EditText>(R.id.etCardNumber))

        requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).keyListener =
            DigitsKeyListener.getInstance("1234567890 ")
        requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).addTextChangedListener(
            AmountFormat(P2PAmountChangeHandler(this))
        )
        requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount).setOnEditorActionListener(
            ContinueOnEditorActionListener(this)
        )

        requireView().findViewById<ImageButton>(R.id.imgMyCards).setOnClickListener {
            activity?.hideSoftInput()
            P2PPresenter.loadCards(presenter)
        }
        requireView().findViewById<ImageButton>(R.id.btnRecipients).setOnClickListener {
            activity?.hideSoftInput()
            presenter.router.newChain(P2PRecipientsScreen.instance)
        }
        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener {
            activity?.hideSoftInput()

            // The masked pan of a selected card is only used while the field still shows it
            val currentPan = requireView().findViewById<EditText>(R.id.etCardNumber).text.toString()
            // For example, after a card is chosen the field holds its masked pan, so pan equals
            // maskedPan. If the user then edits the field, the strings differ and an empty pan is
            // sent along with the still-set cardId.
            val pan = if (currentPan == maskedPan.orEmpty()) maskedPan else ""

            // Priority is own card, then recipient, then typed number. Each branch applies !! to
            // amount, and the first and third also to a pan, so a null there throws
            // NullPointerException.
            when {
                cardId != null -> presenter.startTransfer(pan!!, amount!!, cardId!!)
                receiver != null -> presenter.startTransfer(receiver!!.cardNumber, amount!!, "")
                else -> presenter.startTransfer(this.pan!!, amount!!, "")
            }
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.hideSoftInput()
            presenter.router.exit()
        }
        // Shows a zero total before any receiver info has arrived.
        updateCommission()
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun onPause() {
        super.onPause()
        clearCardWatchers()
    }

    override fun onResume() {
        super.onResume()
        // Removing both first keeps repeated pause and resume cycles from stacking a second copy
        // of a watcher.
        clearCardWatchers()
        // The choice depends only on receiver, so a card chosen through showCardPan gets the
        // formatting watcher back after a resume.
        if (receiver == null)
            requireView().findViewById<EditText>(R.id.etCardNumber)
                .addTextChangedListener(cardNumberFormatWatcher)
        else {
            requireView().findViewById<EditText>(R.id.etCardNumber)
                .addTextChangedListener(cardNumberMaskFormatWatcher)
        }
    }

    /**
     * The text is set even when hidden, and a null message clears it.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        requireView().findViewById<TextView>(R.id.tvErrorMsg).visible(show)
        requireView().findViewById<TextView>(R.id.tvErrorMsg).text = message
    }

    override fun showEmptyProgress(show: Boolean) {
        showProgressDialog(show)
    }

    /**
     * Checks the amount against receiverInfo's limits only when that info is present. It sets
     * amountValid, shows or hides the amount error and tints the field, then decides whether
     * Continue is enabled.
     */
    fun updateContinueButton() {
        // A missing amount is checked as 0, so it fails any range whose lower bound converts to
        // more than 0.
        val enteredAmount = amount ?: 0
        receiverInfo?.let {
            // Limits are given in tiyin, the entered amount is in sum
            val minAmount = it.minAmount
            val maxAmount = it.maxAmount
            amountValid = false
            if (minAmount != null && maxAmount != null) {
                // If the limits convert to 1000..5000 sum, 7000 shows the interval error and
                // leaves amountValid false, while 3000 sets it true; the message itself formats
                // the raw tiyin limits.
                if (enteredAmount in minAmount.tiyinToSum()..maxAmount.tiyinToSum())
                    amountValid = true
                else
                    showAmountError(
                        getString(
                            R.string.agr_amount_interval,
                            minAmount.formattedMoney(false),
                            maxAmount.formattedMoney(false)
                        ) + getString(R.string.agr_uzs)
                    )
            } else if (minAmount != null && enteredAmount < minAmount.tiyinToSum()) {
                // With only one bound set, a value on the allowed side falls through to the final
                // else.
                showAmountError(
                    getString(
                        R.string.agr_min_amount,
                        minAmount.formattedMoney(false)
                    )
                )
            } else if (maxAmount != null && enteredAmount > maxAmount.tiyinToSum()) {
                showAmountError(
                    getString(
                        R.string.agr_max_amount,
                        maxAmount.formattedMoney(false)
                    )
                )
            } else {
                // Reached when no bound is broken, for example only a minimum is set and the
                // amount exceeds it; validity then only needs a non-null amount.
                amountValid = amount != null
            }
            // The error is hidden only on success; on failure showAmountError has already made it
            // visible.
            if (amountValid)
                requireView().findViewById<TextView>(R.id.tvAmountErrorMsg).visible(false)
            requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount)
                .setTint(if (amountValid) R.color.agr_green else R.color.agr_red)
        }

        // Both branches require receiverInfo, so Continue stays disabled until it is loaded; the
        // first branch also requires cardNumberValid.
        if (receiver == null && receiverInfo == null)
            requireView().findViewById<Button>(R.id.btnContinue).isEnabled =
                cardNumberValid && amountValid && receiverInfo != null
        else
            requireView().findViewById<Button>(R.id.btnContinue).isEnabled =
                amountValid && receiverInfo != null
    }

    fun showAmountError(message: String) {
        requireView().findViewById<TextView>(R.id.tvAmountErrorMsg).text = message
        requireView().findViewById<TextView>(R.id.tvAmountErrorMsg).visible(true)
    }

    /**
     * Treats commission as a percentage. For example, amount 10000 with commission 1.5 gives 10000
     * + 10000 / 100 * 1.5 = 10150. The total is 0 when receiverInfo is null, amountValid is false
     * or the amount is 0.
     */
    fun updateCommission() {
        var amountWithCommission = 0.0
        receiverInfo?.let {
            val amount = amount ?: 0
            // Uses amountValid as last set by updateContinueButton.
            if (amountValid && amount != 0L)
                amountWithCommission = amount.toDouble() + amount.toDouble() / 100 * it.commission.toDouble()
        }
        requireView().findViewById<TextView>(R.id.tvAmountWithCommission).text = getString(
            R.string.agr_p2p_amount_with_commission,
            amountWithCommission.formattedMoney()
        )
    }

    /**
     * Called through the binder's providePresenter; the instance comes from the fragment's scope.
     */
    @ProvidePresenter
    fun createPresenter(): P2PPresenter {
        return scope.getInstance(P2PPresenter::class.java)
    }

    /**
     * Removing a watcher that is not attached does nothing, so this works whichever one is
     * currently on the field.
     */
    fun clearCardWatchers() {
        requireView().findViewById<EditText>(R.id.etCardNumber)
            .removeTextChangedListener(cardNumberFormatWatcher)
        requireView().findViewById<EditText>(R.id.etCardNumber)
            .removeTextChangedListener(cardNumberMaskFormatWatcher)
    }

    /**
     * Each call inflates a new dialog, sets up its RecyclerView with the shared cardsAdapter and
     * two offset decorations, then passes the cards to the adapter.
     */
    override fun showCards(cards: List<CardInfo>) {
        val view = layoutInflater.inflater(R.layout.agr_item_card_select)
        cardSelectDialog =
            makeDialog(view, R.style.MaterialDialogSuccessfull)
        view.rv(R.id.rvCardSelect).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = cardsAdapter
            addItemDecoration(
                StartOffsetItemDecoration(resources.getDimensionPixelOffset(R.dimen.agr_card_list_start_offset))
            )
            addItemDecoration(
                EndOffsetItemDecoration(resources.getDimensionPixelOffset(R.dimen.agr_card_list_end_offset))
            )
        }
        cardsAdapter.setCards(cards)
    }

    override fun showCardPan(pan: String, cardId: String) {
        // Watchers come off before setText so the formatting watcher does not process the masked
        // text; the mask watcher is attached afterwards.
        clearCardWatchers()
        maskedPan = pan.formatToMaskedCardPan()
        this.cardId = cardId
        requireView().findViewById<EditText>(R.id.etCardNumber).setText(maskedPan)
        requireView().findViewById<EditText>(R.id.etCardNumber)
            .addTextChangedListener(cardNumberMaskFormatWatcher)
        requireView().findViewById<EditText>(R.id.etCardNumber).setTint(R.color.agr_green)
        updateContinueButton()
        // Receiver info is then requested with an empty first argument and the chosen card id.
        presenter.requestP2PInfo("", cardId)
    }

    override fun showSelectCard(show: Boolean) {
        requireView().findViewById<ImageButton>(R.id.imgMyCards).visible(true)
    }

    override fun showReceiverInfo(show: Boolean, receiverInfo: P2PInfo?) {
        // Stored even when show is false, so a null value disables Continue on the
        // updateContinueButton call below.
        this.receiverInfo = receiverInfo
        requireView().findViewById<TextView>(R.id.tvReceiverName).visible(show)
        requireView().findViewById<TextView>(R.id.tvReceiverName).text = this.receiverInfo?.name
        if (show) {
            activity?.showSoftInput(requireView().findViewById<PrefixSuffixEditText>(R.id.etAmount))
        }
        updateCommission()
        updateContinueButton()
    }

    override fun showReceiver(show: Boolean, receiver: P2PReceiver?) {
        // Stored even when show is false, so a null receiver sends onResume and
        // updateContinueButton back to the typed-number handling.
        this.receiver = receiver
        if (show && receiver != null) {
            // Follows the same remove, set text, attach order as showCardPan.
            clearCardWatchers()
            requireView().findViewById<EditText>(R.id.etCardNumber)
                .setText(receiver.cardNumber.formatToMaskedCardPan())
            requireView().findViewById<EditText>(R.id.etCardNumber)
                .addTextChangedListener(cardNumberMaskFormatWatcher)
            requireView().findViewById<EditText>(R.id.etCardNumber).setTint(R.color.agr_green)
            updateContinueButton()
            // A picked recipient replaces any selected own card, and the receiver is looked up by
            // number.
            maskedPan = null
            cardId = null
            presenter.loadP2PInfo(receiver.cardNumber)
        }
    }
}
