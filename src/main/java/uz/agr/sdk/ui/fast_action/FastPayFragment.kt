/*
 * Drives a one-screen payment form in which the user enters a phone or account number and an
 * amount, picks a card from a paged carousel, and confirms. The presenter pushes data and states
 * in through the MerchantPaymentView callbacks, and the fragment answers with full-screen dialogs
 * built by createDialog. Text watchers and focus listeners get the fragment itself and feed back
 * into validateAmount, which sets amountValid. The continue button reads amountValid, amount and
 * the selected card before calling the presenter. The dialog field holds one dialog at a time: the
 * blocking progress or the empty-cards dialog.
 */
package uz.agr.sdk.ui.fast_action

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.FlingAnimation

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.agr_fragment_fast_pay.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.agr.sdk.CardsAdapter
import uz.agr.sdk.CardsListFlowScreen
import uz.agr.sdk.CarouselPageTransformer
import uz.agr.sdk.FastPayAmountChangeAction
import uz.agr.sdk.FastPayAmountFocusListener
import uz.agr.sdk.FastPayEditorActionListener
import uz.agr.sdk.FastPayFocusListener
import uz.agr.sdk.FastPayPhoneValidator
import uz.agr.sdk.FastPayScreen
import uz.agr.sdk.MerchantPaymentView
import uz.agr.sdk.NoOpCardInfoAction
import uz.agr.sdk.PaddingItemDecoration
import uz.agr.sdk.HistoryFlowScreen
import uz.agr.sdk.PhoneNumberTextWatcher
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.tuple.Tuple5
import uz.agr.sdk.coreui.extension.button
import uz.agr.sdk.coreui.extension.fadeIn
import uz.agr.sdk.coreui.extension.fadeInvisible
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.getMyColor
import uz.agr.sdk.coreui.extension.image
import uz.agr.sdk.coreui.extension.imageBtn
import uz.agr.sdk.coreui.extension.inflater
import uz.agr.sdk.coreui.extension.layout
import uz.agr.sdk.coreui.extension.reduceDragSensitivity
import uz.agr.sdk.coreui.extension.setStrokeColor
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.text
import uz.agr.sdk.coreui.extension.tiyinToSum
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.coreui.ui.form.AmountFormat
import uz.agr.sdk.presentation.fast_action.FastPayPresenter
import uz.agr.sdk.ui.fast_action.animation.FinitePagerContainer

@SuppressLint("SetTextI18n")
class FastPayFragment : BaseFragment(), MerchantPaymentView {

    override val layoutRes: Int = R.layout.agr_fragment_fast_pay

    @InjectPresenter
    lateinit var presenter: FastPayPresenter

    /**
     * Holds the entered amount for the continue button, which dereferences it with !! whenever
     * amountValid is true, so it must be set before the amount is marked valid.
     */
    var amount: Long? = null

    private val adapter by lazy {
        CardsAdapter(NoOpCardInfoAction)
    }

    /**
     * Flags read by the continue handler: a payment is sent only when cardsEnabled and amountValid
     * are true; phoneMode records the last mode given to setMerchantValue.
     */
    var cardsEnabled = true
    var phoneMode = true
    var amountValid = false

    /**
     * Shared by showBlockingProgress and showCardEmpty, each of which may replace it;
     * showSuccessFull dismisses whatever it holds before opening its own dialog.
     */
    private var dialog: Dialog? = null

    /**
     * Resets amountValid and then sets it only when amount is at least 50000L.tiyinToSum(). The
     * error text always shows 50000 through formattedMoney. A second pass styles the field by
     * whether anything was entered. For amount 0: it is invalid, so the message shows in red, but
     * the zero branch then recolours the stroke and label blue, which gives the neutral look used
     * by the continue button.
     */
    fun validateAmount(amount: Long) {
        amountValid = false
        if (amount < 50000L.tiyinToSum()) {
            tvAmountErrorMsg.text = getString(R.string.agr_min_amount, 50000L.formattedMoney(false))
        } else {
            amountValid = true
        }

        if (!amountValid) {
            tvAmountErrorMsg.visible(true)
            tvAmountErrorMsg.setTextColor(context.getMyColor(R.color.agr_fast_red))
            tvAmountError.setTextColor(context.getMyColor(R.color.agr_fast_red))
        } else {
            tvAmountErrorMsg.visible(false)
            tvAmountErrorMsg.visible(false)
            tvAmountError.setTextColor(context.getMyColor(R.color.agr_fast_simple))
        }
        // A valid non-zero amount puts the formatted field text into the button label; an invalid
        // one restores the plain pay label.
        if (amount != 0L) {
            if (amountValid) {
                btnContinue.setText(getString(R.string.agr_summa, etAmount.text.toString()))
                tvAmountError.setTextColor(
                    context.getMyColor(
                        R.color.agr_fast_light_grey
                    )
                )
                etAmount.setStrokeColor(R.color.agr_fast_valid)
            } else {
                btnContinue.setText(getString(R.string.agr_to_pay))
                etAmount.setStrokeColor(R.color.agr_fast_red)
            }
        } else {
            etAmount.setStrokeColor(R.color.agr_fast_blue)
            tvAmountError.setTextColor(context.getMyColor(R.color.agr_fast_blue))
        }
    }

    /**
     * Copies the list first, so the posted action works on a snapshot taken at call time. The
     * indicator is attached at once, before the posted adapter refresh runs.
     */
    override fun showCardsList(cardList: List<CardInfo>) {
        val cards = ArrayList<CardInfo>()
        cards.addAll(cardList)
        postViewAction {
            with(adapter) {
                items.clear()
                items.addAll(cards)
                notifyDataSetChanged()
            }
        }
        pagerIndicator.attachToPager(pager2)
    }

    /**
     * Moxy calls this to build the presenter; it is resolved from the fragment's scope rather than
     * constructed here.
     */
    @ProvidePresenter
    fun providePresenter(): FastPayPresenter {
        return scope.getInstance(FastPayPresenter::class.java)
    }

    /**
     * Reads the characters at index 5 and 6, trims them and parses them as an int. With the phone
     * mask "+### ## ###-##-##" these are the two-digit group after the first space. A shorter
     * string throws from substring, and non-digits throw from toInt.
     */
    fun showLogo(operator: String) {
        imgLogo.setImageResource(presenter.getOperatorLogo(operator.substring(5, 7).trim().toInt()))
    }

    var flingAnimation: FlingAnimation? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The container's own ViewPager gets the card adapter and the carousel transformer; pager2
        // is then given lower drag sensitivity and padding between items.
        val pagerContainer = pager_container as FinitePagerContainer
        pagerContainer.viewPager.adapter = adapter
        val transformer = CarouselPageTransformer(0.5f, 0.0f, 0.2f)
        pagerContainer.setPagerTransformer(transformer)

        pager2.reduceDragSensitivity()
        pager2.addItemDecoration(
            PaddingItemDecoration(
                resources.getDimension(R.dimen.agr_default_padding).toInt()
            )
        )

        // Only digits and the space character are accepted in the amount field.
        etAmount.keyListener = DigitsKeyListener.getInstance("1234567890 ")
        etAmount.addTextChangedListener(AmountFormat(FastPayAmountChangeAction(this)))
        etAmount.setOnEditorActionListener(FastPayEditorActionListener(this))
        etAmount.onFocusChangeListener = FastPayAmountFocusListener(this)
        etValue.addTextChangedListener(PhoneNumberTextWatcher(FastPayPhoneValidator(this)))
        etValue.onFocusChangeListener = FastPayFocusListener(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pager2.isNestedScrollingEnabled = true
        }
        // Finishing the flow from the toolbar sets no activity result, unlike the other-payments
        // link below.
        bntExit.setNavigationOnClickListener { presenter.router.finishFlow() }
        tvOtherPayments.setOnClickListener {
            val intent = Intent()
            // The extra is set on RESULT_OK before the flow finishes, so the host activity can
            // tell this exit apart from a normal close.
            intent.putExtra("other_payment", "1")
            activity?.setResult(Activity.RESULT_OK, intent)
            presenter.router.finishFlow()
        }

        btnContinue.setOnClickListener {
            if (amountValid) {
                if (etValue.text!!.isNotEmpty()) {
                    if (cardsEnabled) {
                        // The card under the carousel's current page is charged; its balance must
                        // be strictly greater than the amount, so a balance equal to the amount is
                        // reported as not enough money.
                        with(adapter.items[pager2.currentItem]) {
                            if (balance > amount!!) {
                                presenter.checkVendorForm(this, amount!!, etValue.unMaskedText.toString())
                            } else {
                                showError(true, getString(R.string.agr_not_emough_money))
                            }
                        }
                        // Returning here skips the reset below. A valid amount with an empty value
                        // field, or with cards disabled, therefore does nothing on click.
                        return@setOnClickListener
                    }
                }
            }
            // Invalid amount: show the amount state as if nothing was entered
            if (!amountValid) validateAmount(0L)
        }
    }

    override fun onBackPressed() {
        presenter.router.finishFlow()
    }

    /**
     * Builds the progress dialog lazily on the first show and reuses it afterwards, showing it
     * again only if it is not already visible. Hiding dismisses it but keeps the instance for
     * reuse.
     */
    override fun showBlockingProgress(show: Boolean) {
        if (show) {
            if (dialog == null) {
                val viewDialog = layoutInflater.inflate(R.layout.agr_fast_progress, null, false)
                dialog = createDialog(viewDialog, R.style.MaterialDialogSheet)
                val llBackgroundDim = viewDialog.layout(R.id.llBackgroundDim)
                llBackgroundDim.background.alpha = 100
                dialog!!.show()
            } else {
                if (!dialog!!.isShowing)
                    dialog!!.show()
            }
        } else {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Looks up the Lottie view only inside the view the adapter last inflated. Other card pages
     * are not touched, and progressVisible is cleared on the adapter whatever show is.
     */
    override fun showCardProgress(show: Boolean) {
        val inflatedView: View? = adapter.inflatedView
        if (inflatedView != null) {
            val lottieAnimationView = inflatedView.findViewById<LottieAnimationView>(R.id.progressView)
            if (lottieAnimationView != null)
                lottieAnimationView.visible(show)

        }
        adapter.progressVisible = false
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    /**
     * Fades the error bar in or out and, on API 21 and above, turns the status bar red or back to
     * white; the error dialog opens only when message is non-empty.
     */
    override fun showErrorNetwork(show: Boolean, message: String) {
        if (show) {
            llError.fadeIn()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity!!.window.statusBarColor = ContextCompat.getColor(
                    context!!,
                    R.color.agr_fast_red
                )
            }
            if (message.isNotEmpty())
                showError(show, message)
        } else {
            llError.fadeInvisible()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity!!.window.statusBarColor = ContextCompat.getColor(
                    context!!,
                    R.color.agr_white
                )
            }
        }
    }

    /**
     * Phone mode uses the grouped international mask. Account mode uses a twelve-digit mask and
     * removes the key listener, so the keyboard can no longer edit the field. The value is set
     * after the mask.
     */
    override fun setMerchantValue(value: String, isPhone: Boolean) {
        etAmount.setStrokeColor(R.color.agr_fast_simple)
        etValue.setStrokeColor(R.color.agr_fast_simple)
        phoneMode = isPhone
        if (isPhone) {
            tvTitleMerchant.setText(getString(R.string.agr_fast_phone_number))
            etValue.setMask("+### ## ###-##-##")
        } else {
            tvTitleMerchant.setText(getString(R.string.agr_fast_account_number))
            etValue.setMask("############")
            etValue.keyListener = null
        }
        etValue.setText(value)
    }

    /**
     * Stored in the shared dialog field; its OK button dismisses it and restarts navigation at the
     * card list for the presenter's phone number.
     */
    override fun showCardEmpty() {
        val viewDialog = layoutInflater.inflate(R.layout.agr_error_dialog, null, false)
        dialog = createDialog(viewDialog, R.style.MaterialDialogSheet)
        val llBackgroundDim = viewDialog.layout(R.id.llBackgroundDim)
        llBackgroundDim.background.alpha = 100
        viewDialog.text(R.id.title).setText(R.string.agr_no_cards_title)
        viewDialog.text(R.id.btnOk).setOnClickListener {
            dialog?.dismiss()
            presenter.router.newRootFlow(CardsListFlowScreen(presenter.phoneNumber))
        }
        dialog!!.show()
    }

    override fun showProgress(show: Boolean) {
        fullscreenProgressView.visible(show)
    }

    /**
     * Uses a local dialog, so the shared field and the progress dialog are left alone and each
     * call opens a new dialog. A null message falls back to the unknown-error text. When the
     * fragment has no activity, createDialog returns null and the !! throws.
     */
    override fun showError(show: Boolean, message: String?) {
        val viewDialog = layoutInflater.inflater(R.layout.agr_error_dialog)
        val dialog = createDialog(viewDialog, R.style.MaterialDialogSheet)
        dialog!!.setContentView(viewDialog)
        val llBackgroundDim = viewDialog.layout(R.id.llBackgroundDim)
        llBackgroundDim.background.alpha = 100
        viewDialog.text(R.id.title)
            .setText(if (message == null) getString(R.string.agr_unknown_error) else message)
        viewDialog.text(R.id.btnOk).setOnClickListener(DismissClickListener(dialog))
        dialog.show()
    }


    @SuppressLint("SetTextI18n")
    override fun showSuccessFull(value: Tuple5) {
        // Closes any progress dialog first, so the success sheet is the only one left on screen.
        this.dialog?.dismiss()
        val viewDialog = layoutInflater.inflater(R.layout.agr_fast_successfull)
        val dialog = createDialog(viewDialog, R.style.MaterialDialogSuccessfull)
        val llBackgroundDim = viewDialog.layout(R.id.llBackgroundDim)
        llBackgroundDim.background.alpha = 80
        dialog!!.show()
        // The listener consumes no keys. Because createDialog made the dialog non-cancelable, back
        // still does not close it, and only the buttons below dismiss it.
        dialog.setOnKeyListener(IgnoreKeyListener)

        with(viewDialog) {
            text(R.id.tvAmount).text = value.amount
            text(R.id.tvAccountValue).text =
                value.value
            text(R.id.tvDate).text = value.date
            text(R.id.tvMerchantName).text = value.merchantName
            Glide.with(this@FastPayFragment.context!!)
                .load(value.logo)
                .into(image(R.id.ivMerchantLogo))
            // Each action navigates through the router and then dismisses. Continue ends the flow,
            // favourite saves the paid value, monitoring restarts at history, and repeat restarts
            // at this screen.
            button(R.id.btnContinue).setOnClickListener {
                presenter.router.finishFlow()
                dialog.dismiss()
            }
            imageBtn(R.id.ivFavorite).setOnClickListener {
                presenter.addToSavedPayments(value.value)
                dialog.dismiss()
            }
            image(R.id.ivMonitoring).setOnClickListener {
                presenter.router.newRootFlow(HistoryFlowScreen(presenter.phoneNumber))
                dialog.dismiss()
            }
            image(R.id.ivRepeat).setOnClickListener {
                presenter.router.newRootChain(FastPayScreen.INSTANCE)
                dialog.dismiss()
            }
        }
    }

    /**
     * Returns null when the fragment has no activity; otherwise it returns a themed dialog with a
     * transparent background that fills the screen, cannot be cancelled by back or an outside
     * touch, and carries a heavy dim and a blur-behind flag.
     */
    fun createDialog(view: View, theme: Int): Dialog? {
        return if (activity != null) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
            builder.setCancelable(false)
            builder.setView(view)
            val dialog = Dialog(activity!!, theme)
            dialog.setContentView(view)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val wlp: WindowManager.LayoutParams = dialog.window!!.attributes
            dialog.window!!.attributes = wlp
            wlp.dimAmount = 0.9f
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog.window?.setGravity(Gravity.CENTER)
            dialog
        } else {
            null
        }
    }

    /**
     * Dismisses only the dialog it was given, so several error dialogs can be open without
     * touching the shared field.
     */
    private class DismissClickListener constructor(private val dialog: Dialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Returns false for every key, leaving all key events to the dialog's default handling.
     */
    private object IgnoreKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
