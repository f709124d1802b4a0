/*
 * Shows one payment-history record on a screen. The History comes from the fragment arguments
 * under "arg_history" through a delegate, and installModules binds it into the scope that the
 * presenter is built from. showHistoryDetails, the HistoryDetailsView callback, fills the views
 * from a record and a URL: merchant data, a date and time reformatted from compact numbers, a
 * signed amount, a payment status, an optional account row and dynamic detail fields. It also
 * makes several fields copyable. The toolbar's navigation button and the back press both leave the
 * screen through the presenter's router.
 */
package uz.agr.sdk.ui.history.details

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.config.Module
import uz.agr.sdk.HistoryDetailsView
import uz.agr.sdk.InfoFieldRenderer
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.formattedCardNumberNew
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.transTypeMessage
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.presentation.history.details.HistoryDetailsPresenter
import uz.agr.sdk.setCopyAble

class HistoryDetailsFragment : BaseFragment(), HistoryDetailsView {

    /**
     * Reading history here runs the argument delegate, so the arguments must already hold a
     * History when the scope is set up; otherwise ArgumentReader throws.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(History::class.java).toInstance(history)
            }
        })
    }

    @InjectPresenter
    lateinit var presenter: HistoryDetailsPresenter

    @ProvidePresenter
    fun createPresenter(): HistoryDetailsPresenter = scope.getInstance(HistoryDetailsPresenter::class.java)

    override val layoutRes = R.layout.agr_fragment_history_details

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireView().findViewById<View>(R.id.toolbar) as Toolbar).setNavigationOnClickListener {
            presenter.router.exit()
        }
        // The renderer wraps dynamicFieldsLayout. It stays null until this point, so detail fields
        // sent before onActivityCreated are skipped by the safe call in showHistoryDetails.
        dynamicFieldRenderer = InfoFieldRenderer(requireView().findViewById(R.id.dynamicFieldsLayout))
    }

    private var dynamicFieldRenderer: InfoFieldRenderer? = null

    override fun onBackPressed() {
        presenter.router.exit()
    }

    /**
     * Compact parse formats and display formats are kept in pairs. The date is parsed as yyyyMMdd
     * and shown as dd.MM.yyyy, and the time is parsed as HHmmss and shown as HH:mm, so seconds are
     * dropped.
     */
    val compactDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    val displayDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    val timeSecondsFormat = SimpleDateFormat("HHmmss", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun showHistoryDetails(data: History, url: String) {
        // An empty URL leaves the WebView untouched.
        if (url.isNotEmpty()) {
            (requireView().findViewById<WebView>(R.id.webView)).loadUrl(url)
        }
        (requireView().findViewById<ImageView>(R.id.ivMerchantLogo)).visible(data.logo != null)
        // The logo view is hidden when there is no logo, and Glide only loads when there is one.
        if (data.logo != null) {
            Glide
                .with(this)
                .load(data.logo)
                .into((requireView().findViewById<ImageView>(R.id.ivMerchantLogo)))
        }
        (requireView().findViewById<TextView>(R.id.tvMerchantName)).text = data.merchantName
        (requireView().findViewById<TextView>(R.id.tvMerchantId)).text = data.merchant
        (requireView().findViewById<TextView>(R.id.tvTerminal)).text = data.terminal
        (requireView().findViewById<TextView>(R.id.tvPaymentType)).text = data.transTypeMessage(requireContext())
        (requireView().findViewById<TextView>(R.id.tvTransactionNumber)).text = data.id.toString()

        val datePart = data.date.toString()

        // time comes as HHmmss without leading zeros
        val timePartRaw = data.time.toString()
        // Times shorter than six digits get zeros on the left. For example, 93005 becomes
        // "093005", which parses as 09:30:05 and shows as "09:30". Values of six or more
        // characters are used as they are.
        val timePart = if (timePartRaw.length < 6) "0".repeat(6 - timePartRaw.length) + timePartRaw else timePartRaw
        // If either the date part or the time part fails to parse, the date text is cleared
        // instead of the exception being passed on.
        try {
            (requireView().findViewById<TextView>(R.id.tvDate)).text = "${displayDateFormat.format(compactDateFormat.parse(datePart))} ${timeFormat.format(timeSecondsFormat.parse(timePart))}"
        } catch (e: ParseException) {
            (requireView().findViewById<TextView>(R.id.tvDate)).text = null
        }
        (requireView().findViewById<TextView>(R.id.tvCardNo)).text = data.cardPan.formattedCardNumberNew()
        (requireView().findViewById<TextView>(R.id.tvAmount)).text = "${if (data.isCredit) "+ " else "- "}${data.amount.formattedMoney()}${getString(R.string.agr_uzs)}"
        // A credit uses the incoming-amount title and hides the status badge. A debit shows the
        // badge and uses reversal to choose between the canceled and success text and background.
        if (data.isCredit) {
            (requireView().findViewById<TextView>(R.id.tvHeaderAmount)).setText(R.string.agr_hd_incoming_amount_title)
            (requireView().findViewById<TextView>(R.id.tvPayStatus)).visible(false)
        } else {
            (requireView().findViewById<TextView>(R.id.tvPayStatus)).visible(true)
            (requireView().findViewById<TextView>(R.id.tvHeaderAmount)).setText(R.string.agr_hd_expenditure_amount_title)
            if (data.reversal) {
                (requireView().findViewById<TextView>(R.id.tvPayStatus)).setText(R.string.agr_hd_pay_canceled)
                (requireView().findViewById<TextView>(R.id.tvPayStatus)).setBackgroundResource(R.drawable.agr_bg_pay_canceled)
            } else {
                (requireView().findViewById<TextView>(R.id.tvPayStatus)).setText(R.string.agr_hd_pay_success)
                (requireView().findViewById<TextView>(R.id.tvPayStatus)).setBackgroundResource(R.drawable.agr_bg_pay_success)
            }
        }

        // Each branch sets the visibility of both the account row and its divider, so both always
        // match whether or not account is present.
        data.account?.let { account ->
            (requireView().findViewById<View>(R.id.divider1)).visible(true)
            (requireView().findViewById<LinearLayout>(R.id.accountFieldLayout)).visible(true)

            (requireView().findViewById<TextView>(R.id.tvAccountLabel)).text = account.label

            (requireView().findViewById<TextView>(R.id.tvAccountValue)).text = account.value
        } ?: kotlin.run {
            (requireView().findViewById<View>(R.id.divider1)).visible(false)
            (requireView().findViewById<LinearLayout>(R.id.accountFieldLayout)).visible(false)
        }

        // A null or empty details list adds nothing. Otherwise each field is passed to the
        // renderer in list order, with true as the second argument.
        data.details?.takeIf { it.isNotEmpty() }?.let { details ->
            details.forEach { field ->
                dynamicFieldRenderer?.addField(field, true)
            }
        }

        (requireView().findViewById<TextView>(R.id.tvMerchantId)).setCopyAble(activity!!, getString(R.string.agr_copied), data.merchant)
        (requireView().findViewById<TextView>(R.id.tvTransactionNumber)).setCopyAble(activity!!, getString(R.string.agr_copied), null)
        (requireView().findViewById<TextView>(R.id.tvTerminal)).setCopyAble(activity!!, getString(R.string.agr_copied), null)
        (requireView().findViewById<TextView>(R.id.tvMerchantName)).setCopyAble(activity!!, getString(R.string.agr_copied), null)
        (requireView().findViewById<TextView>(R.id.tvCardNo)).setCopyAble(activity!!, getString(R.string.agr_copied), null)
        (requireView().findViewById<TextView>(R.id.tvAmount)).setCopyAble(activity!!, getString(R.string.agr_copied), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the argument stored under key, or default when it is absent. A value of any other type
     * throws ClassCastException naming the key. A null with no default fails at the cast, so the
     * argument is required.
     */
    class ArgumentReader(val key: String, val default: Any? = null) : (Fragment) -> History {
        override fun invoke(thisRef: Fragment): History {
            val obj = thisRef.arguments?.get(key) ?: default
            if (obj != null && obj !is History) {
                throw ClassCastException("Property $key has different class type")
            }
            return obj as History
        }
    }

    /**
     * Wraps ArgumentReader so that the history property below reads through the fragment's
     * arguments.
     */
    private val historyArgument: ReadWriteProperty<HistoryDetailsFragment, History> = BundleExtractorDelegate(ArgumentReader("arg_history"))

    private val history: History by historyArgument

    companion object
}
