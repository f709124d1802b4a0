/*
 * Shows a person-to-person transfer screen: the receiver's name, masked card and amount, a choice
 * between a saved sender card and a typed new card, and the commission for the chosen pair.
 * Receiver data and amount come from fragment arguments through the nested extractor classes and
 * are bound into the Toothpick scope under named qualifiers, so the presenter built from that
 * scope receives them. The presenter then drives the screen through the CardSelectionView
 * callbacks. showPaymentDetails loads the commission table, and showSelectedCard sets the sender
 * prefix and recomputes the commission. The mode and validity flags are public fields, and
 * updateButtonState reads them to decide whether the transfer button is enabled.
 */
package uz.agr.sdk.ui.p2p.info

import android.app.AlertDialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_p2p_info.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.CardNumberInputHandler
import uz.agr.sdk.CardSelectionView
import uz.agr.sdk.DebouncedClickListener
import uz.agr.sdk.P2PDateValidationAction
import uz.agr.sdk.ShowP2PInfoAction
import uz.agr.sdk.R
import uz.agr.sdk.core.di.Amount
import uz.agr.sdk.core.di.CardExpire
import uz.agr.sdk.core.di.CardId
import uz.agr.sdk.core.di.CardNumber
import uz.agr.sdk.core.di.PersonName
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.p2p.Commissions
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeOut
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.extension.toTiyin
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.model.storage.Prefs
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.CardDateExpireFormat
import uz.agr.sdk.coreui.ui.form.CardNumberFormat
import uz.agr.sdk.coreui.ui.view.ZeroViewHolder
import uz.agr.sdk.presentation.p2p.info.P2PInfoPresenter

class P2PInfoFragment : BaseFragment(), CardSelectionView {
    companion object {}

    override val layoutRes = R.layout.agr_fragment_p2p_info
    /**
     * True while the typed-card form is shown instead of a saved card; set by showNewCardView and
     * cleared by showSelectedCard.
     */
    var isNewCardMode = false
    var selectedCard: CardInfo? = null
    /**
     * In new-card mode the button needs both this flag and isCardExpireValid to be true.
     */
    var isCardNumberValid = false
    var isCardExpireValid = false

    var placeholderText: String = ""
    var lastText: String = ""

    /**
     * First four characters of the selected saved card's pan. It is set only in showSelectedCard,
     * and while it is empty updateCommission hides the commission views.
     */
    var cardPrefix: String = ""

    /**
     * Commission rows read from the "arg_commission" argument in showPaymentDetails. It stays null
     * until then, or if that argument is absent.
     */
    private var commissions: List<Commissions>? = null

    /**
     * Created in onActivityCreated. The safe calls in showEmptyError make earlier calls do
     * nothing.
     */
    private var zeroViewHolder: ZeroViewHolder? = null

    @InjectPresenter
    lateinit var presenter: P2PInfoPresenter

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @ProvidePresenter
    fun providePresenter(): P2PInfoPresenter = scope.getInstance(P2PInfoPresenter::class.java)

    /**
     * Each delegate reads its bundle entry on access. Every default here is null, so a missing key
     * throws on first use, which for these happens in installModules.
     */
    private val receiverName: String by BundleExtractorDelegate(ReceiverNameArg("arg_receiver_name", null))
    private val receiverCardId: String by BundleExtractorDelegate(CardIdArg("agr_receiver_card_id", null))
    private val receiverCard: String by BundleExtractorDelegate(CardNumberArg("arg_receiver_card", null))
    private val receiverCardExpire: String by BundleExtractorDelegate(
        CardExpireArg("arg_receiver_card_expire", null)
    )
    private val amount: Long by BundleExtractorDelegate(AmountArg("arg_amount", null))

    /**
     * A row matches when its receiver name contains the first four characters of receiverCard and
     * its sender name contains cardPrefix; the first matching row wins. receiverCard must have at
     * least four characters or substring throws. If no row matches, both views show the error text
     * but are still faded in.
     */
    fun updateCommission() {
        if (commissions != null && cardPrefix.isNotEmpty()) {
            val commission = commissions!!.firstOrNull {
                (it.receiverCardName?.contains(receiverCard.substring(0, 4)) == true)
                        && (it.senderCardName?.contains(cardPrefix) == true)
            }?.commission

            if (commission == null) {
                tvCommission.text = getString(R.string.agr_p2p_amount_with_commission_error)
                tvAmountWithCommission.text =
                    getString(R.string.agr_p2p_amount_with_commission_error)
            } else {
                Timber.e(cardPrefix)
                Timber.e(commission.toString())
                // Commission is given in percent of the transfer amount
                val commissionAmount = amount.toDouble() / 100 * commission
                tvCommission.text =
                    "${commissionAmount.formattedMoney()}${getString(R.string.agr_uzs)}"
                Timber.e(commissionAmount.toString())
                val amountWithCommission = amount + commissionAmount
                tvAmountWithCommission.text =
                    getString(
                        R.string.agr_p2p_amount_with_commission,
                        amountWithCommission.formattedMoney()
                    )
            }

            tvAmountWithCommission.fadeIn()
            tvCommission.fadeIn()
            return
        }

        // Reached when the table is not loaded yet or no saved card has been chosen; clearing the
        // text keeps stale values from showing on the next fade-in.
        tvAmountWithCommission.text = ""
        tvCommission.text = ""
        tvAmountWithCommission.fadeOut()
        tvCommission.fadeOut()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restricts input to digits and the space used by the card-number grouping.
        etCardNumber.keyListener = DigitsKeyListener.getInstance("1234567890 ")

        etCardNumber.addTextChangedListener(CardNumberFormat(validListener = CardNumberInputHandler(this)))

        // Digits plus the slash separator of the expiry format.
        etCardExpiry.keyListener = DigitsKeyListener.getInstance("1234567890/")

        etCardExpiry.addTextChangedListener(CardDateExpireFormat(P2PDateValidationAction(this)))

        // The selector opens the card picker; its choice comes back through the presenter.
        selectCardView.init(ShowP2PInfoAction(this))

        // The same converted amount goes to Prefs and to the presenter's balance check. context!!
        // throws if the fragment is detached.
        val payAmount = amount.toTiyin()
        Prefs(context!!).payAmount = payAmount
        presenter.requiredBalance = payAmount
        // The typed card (digits only, kept by the field handlers) or the selected card is checked
        // against the receiver before the transfer.
        btnTransfer.setOnClickListener(P2PInfoClickListener(this))

        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        toolbar.setNavigationOnClickListener {
            activity?.hideSoftInput()
            presenter.router.exit()
        }

        // The retry action of the empty/error layout reloads the card list.
        zeroViewHolder = ZeroViewHolder(zeroLayout) {
            presenter.loadCards()
        }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills systemMessageNotifier from the scope; showMessage depends on this having run.
        Toothpick.inject(this, scope)
    }

    override fun showCardProgress(show: Boolean) {
        selectCardView.showProgress(show)
    }

    override fun showEmptyError(show: Boolean, message: String) {
        if (show) zeroViewHolder?.showEmptyError(message) else zeroViewHolder?.hide()
    }

    override fun showEmptyProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showMessage(message: String) {
        systemMessageNotifier.send(message)
    }

    override fun showNewCardView() {
        selectedCard = null
        isNewCardMode = true
        selectCardView.showNewCard()
        addCardForm.visible(isNewCardMode)
        updateButtonState()
    }

    override fun showSelectedCard(cardInfo: CardInfo?, position: Int) {
        // A null card is ignored and the previous selection and mode are kept.
        cardInfo ?: return
        selectedCard = cardInfo
        isNewCardMode = false
        selectCardView.showCard(cardInfo, position)
        addCardForm.visible(isNewCardMode)
        updateButtonState()

        // pan must be non-null and at least four characters long, or this line throws.
        cardPrefix = cardInfo.pan!!.substring(0, 4)

        updateCommission()
    }

    override fun showPaymentDetails(details: CardSelectionView.PaymentDetails) {
        // Only loads the table; the commission appears once updateCommission next runs, such as on
        // the following card selection.
        commissions = arguments?.getParcelableArrayList("arg_commission")
        Timber.e(commissions?.joinToString { it.commission.toString() })
        tvReceiverName.text = details.name
        tvReceiverCard.text = details.card.formatToMaskedCardPan()
        // The amount is formatted with tiyinToSum = false, so it is shown without the tiyin
        // conversion.
        tvTransferAmount.text = "${
            details.amount.formattedMoney(
                tiyinToSum = false
            )
        }${getString(R.string.agr_uzs)}"
    }

    /**
     * Saved-card mode only needs a selection. New-card mode needs both field validity flags.
     */
    fun updateButtonState() {
        if (isNewCardMode)
            btnTransfer.isEnabled = isCardNumberValid && isCardExpireValid
        else btnTransfer.isEnabled = selectedCard != null
    }

    /**
     * Reading the delegated properties here pulls them from the arguments, so the bundle must hold
     * every key with the right type before the scope is built.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(String::class.java).withName(PersonName::class.java)
                    .toInstance(receiverName)
                bind(String::class.java).withName(CardId::class.java)
                    .toInstance(receiverCardId)
                bind(String::class.java).withName(CardNumber::class.java)
                    .toInstance(receiverCard)
                bind(String::class.java).withName(CardExpire::class.java)
                    .toInstance(receiverCardExpire)
                // The Long amount is wrapped so it can be bound as an object under the Amount
                // qualifier.
                bind(PrimitiveWrapper::class.java).withName(Amount::class.java)
                    .toInstance(PrimitiveWrapper(amount))
            }
        })
    }

    /**
     * Shows a dialog that cannot be dismissed by back or an outside touch; its only button leaves
     * the screen. With no context, nothing is shown.
     */
    override fun showLoadCardError(message: String) {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle("Error")
                .setMessage(message)
                .setPositiveButton("Ok") { di, _ ->
                    di?.dismiss()
                    presenter.router.exit()
                }
            builder.setCancelable(false)
            builder.show()
            builder.create().setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Transfer click: checks that the sender card is not the receiver's, then transfers.
     */
    class P2PInfoClickListener(val fragment: P2PInfoFragment) : DebouncedClickListener()

    /**
     * Reads arguments[key] and falls back to defaultValue. A value of another type throws
     * ClassCastException naming the key. A missing key with a null default fails the final cast,
     * so access throws.
     */
    class ReceiverNameArg(
        private val key: String,
        private val defaultValue: Any?
    ) : (Fragment) -> String {
        override fun invoke(thisRef: Fragment): String =
            (thisRef.arguments?.get(key) ?: defaultValue)?.let {
                if (it !is String) {
                    throw ClassCastException("Property $key has different class type")
                } else {
                    it
                }
            } as String
    }

    class CardIdArg(
        private val key: String,
        private val defaultValue: Any?
    ) : (Fragment) -> String {
        override fun invoke(thisRef: Fragment): String =
            (thisRef.arguments?.get(key) ?: defaultValue)?.let {
                if (it !is String) {
                    throw ClassCastException("Property $key has different class type")
                } else {
                    it
                }
            } as String
    }

    class CardNumberArg(
        private val key: String,
        private val defaultValue: Any?
    ) : (Fragment) -> String {
        override fun invoke(thisRef: Fragment): String =
            (thisRef.arguments?.get(key) ?: defaultValue)?.let {
                if (it !is String) {
                    throw ClassCastException("Property $key has different class type")
                } else {
                    it
                }
            } as String
    }

    class CardExpireArg(
        private val key: String,
        private val defaultValue: Any?
    ) : (Fragment) -> String {
        override fun invoke(thisRef: Fragment): String =
            (thisRef.arguments?.get(key) ?: defaultValue)?.let {
                if (it !is String) {
                    throw ClassCastException("Property $key has different class type")
                } else {
                    it
                }
            } as String
    }

    /**
     * Same contract as the string readers but needs a Long. An Int stored under "arg_amount"
     * throws ClassCastException rather than being widened.
     */
    class AmountArg(
        private val key: String,
        private val defaultValue: Any?
    ) : (Fragment) -> Long {
        override fun invoke(thisRef: Fragment): Long =
            (thisRef.arguments?.get(key) ?: defaultValue)?.let {
                if (it !is Long) {
                    throw ClassCastException("Property $key has different class type")
                } else {
                    it
                }
            } as Long
    }
}
