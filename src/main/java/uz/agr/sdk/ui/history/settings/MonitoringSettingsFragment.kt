/*
 * Screen for the history filter and the monitoring switch. Taps on the checkbox, the card field,
 * the date fields and Apply go to the presenter, and the presenter drives the screen back through
 * the DatePeriodView methods. The Boolean argument under "arg_monitoring_status" is put into the
 * fragment's Toothpick scope by installModules, and createPresenter takes the presenter from that
 * same scope. The date picker turns the picked days into a Date range for presenter.setPeriod.
 */
package uz.agr.sdk.ui.history.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.borax12.materialdaterangepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_monitoring_settings.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.DatePeriodView
import uz.agr.sdk.MonitoringSelectCardScreen
import uz.agr.sdk.R
import uz.agr.sdk.RangePickerDialog
import uz.agr.sdk.core.di.MonitoringStatus
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.presentation.history.settings.MonitoringSettingsPresenter

/**
 * History filter and SMS-monitoring settings: the monitoring switch, the card filter, the date
 * range and Apply.
 */
class MonitoringSettingsFragment : BaseFragment(), DatePeriodView {

    override val layoutRes: Int = R.layout.agr_fragment_monitoring_settings

    /**
     * Toothpick.inject in onCreate fills this, and showMessage uses it.
     */
    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @InjectPresenter
    internal lateinit var presenter: MonitoringSettingsPresenter

    /**
     * Reached through the presenters binder when Moxy needs a new instance. Taking it from scope
     * lets it receive the monitoring status bound in installModules.
     */
    @ProvidePresenter
    internal fun createPresenter(): MonitoringSettingsPresenter =
        scope.getInstance(MonitoringSettingsPresenter::class.java)

    private val monitoringStatus: Boolean by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_monitoring_status"
        val result = thisRef.arguments?.get(key)
        // A non-Boolean value throws ClassCastException naming the key. A missing argument reaches
        // the cast below as null and fails there instead.
        if (result != null && result !is Boolean) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Boolean
    }

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                // The wrapper holds the argument value, so anything resolved from this scope under
                // the MonitoringStatus name sees the state the fragment was opened with.
                bind(PrimitiveWrapper::class.java).withName(MonitoringStatus::class.java)
                    .toInstance(PrimitiveWrapper(monitoringStatus))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Toolbar navigation and onBackPressed both leave through the presenter's router.exit.
        toolbar.setNavigationOnClickListener { presenter.router.exit() }
        // A tap asks for the new state; the box follows only what the presenter reports back.
        cbMonitoring.setOnClickListener { presenter.loadCards(cbMonitoring.isChecked) }
        tvSelectedCard.setOnClickListener { presenter.router.newChain(MonitoringSelectCardScreen.INSTANCE) }
        // false asks for the picker on the start date, and true on the end date.
        tvFromDate.setOnClickListener { presenter.showPeriodPicker(false) }
        tvToDate.setOnClickListener { presenter.showPeriodPicker(true) }
        btnApply.setOnClickListener { presenter.applySettings() }
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showSelectedCard(text: String) {
        tvSelectedCard.text = text
    }

    override fun showFromDate(date: String) {
        tvFromDate.text = date
    }

    override fun showToDate(date: String) {
        tvToDate.text = date
    }

    override fun showHorizontalProgressBar(show: Boolean) {
        horizontalProgressBar.visible(show)
        // While the bar shows, Apply and the checkbox are disabled, so neither can be pressed
        // again.
        btnApply.isEnabled = !show
        cbMonitoring.isEnabled = !show
    }

    override fun checkMonitoring(checked: Boolean) {
        // Setting isChecked in code does not fire the click listener, so this does not call
        // loadCards again.
        cbMonitoring.isChecked = checked
    }

    override fun showFilterForm(show: Boolean) {
        filterForm.visible(show)
    }

    override fun showMessage(message: String) {
        systemMessageNotifier.send(message)
    }

    /**
     * Opens the range picker on the current range; selectEndTab starts it on the "to" tab. The
     * picked days run from the start of the first to the end of the last.
     */
    override fun showDatePickerDialog(beginDate: Date, endDate: Date, selectEndTab: Boolean) {
        val begin = Calendar.getInstance().apply { time = beginDate }
        val end = Calendar.getInstance().apply { time = endDate }
        RangePickerDialog().apply {
            secondTab = selectEndTab
            // Year, month and day go in and come out as Calendar fields, so months are zero-based
            // both ways: March is 2.
            initialize(
                DatePickerDialog.OnDateSetListener { _, year, month, day, yearEnd, monthEnd, dayEnd ->
                    val from = Calendar.getInstance().apply {
                        set(year, month, day, 0, 0, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    // Example: picking 3 to 5 March gives 3 March 00:00:00.000 to 5 March
                    // 23:59:59.999 in the default time zone, so the whole last day is included.
                    val to = Calendar.getInstance().apply {
                        set(yearEnd, monthEnd, dayEnd, 23, 59, 59)
                        set(Calendar.MILLISECOND, 999)
                    }
                    // The date text views are not touched here. They change only when showFromDate
                    // and showToDate are called.
                    presenter.setPeriod(from.time, to.time)
                },
                begin[Calendar.YEAR], begin[Calendar.MONTH], begin[Calendar.DAY_OF_MONTH],
                end[Calendar.YEAR], end[Calendar.MONTH], end[Calendar.DAY_OF_MONTH]
            )
        }.show(childFragmentManager, RangePickerDialog::class.java.simpleName)
    }
}
