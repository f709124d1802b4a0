/*
 * A date range picker dialog that can open on its second (end date) tab. setSelectEndTab must be
 * called before the view is created, because onViewCreated reads the flag only once, after the
 * parent dialog has built its TabHost. newInstance creates the dialog and passes the start and end
 * dates to initialize.
 */
package uz.agr.sdk.coreui.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TabHost
import com.borax12.materialdaterangepicker.R
import com.borax12.materialdaterangepicker.date.DatePickerDialog

class MyDatePickerDialog : DatePickerDialog() {

    private var selectEndTab = false

    fun setSelectEndTab(selectEndTab: Boolean) {
        this.selectEndTab = selectEndTab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (selectEndTab) {
            val tabhost = view.findViewById<TabHost>(R.id.range_tabHost)
            // Tab index 1 is the second tab of the range picker's TabHost.
            tabhost.currentTab = 1
        }
    }

    companion object {
        fun newInstance(
            callBack: OnDateSetListener,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            yearEnd: Int,
            montOfYearEnd: Int,
            dayOfMonthEnd: Int
        ): MyDatePickerDialog {
            val ret = MyDatePickerDialog()
            ret.initialize(callBack, year, monthOfYear, dayOfMonth, yearEnd, montOfYearEnd, dayOfMonthEnd)
            return ret
        }
    }
}
