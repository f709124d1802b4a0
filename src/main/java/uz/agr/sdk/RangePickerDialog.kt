/*
 * Date range picker dialog that can open on its range tab instead of the first tab; set secondTab
 * before the view is created.
 */
package uz.agr.sdk

import android.os.Bundle
import android.view.View
import android.widget.TabHost
import com.borax12.materialdaterangepicker.date.DatePickerDialog

class RangePickerDialog : DatePickerDialog() {
    /**
     * Read only once, in onViewCreated, so a change after the view exists has no effect until the
     * view is rebuilt.
     */
    var secondTab = false
    companion object {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (secondTab) {
            val tabs = view.findViewById<TabHost>(com.borax12.materialdaterangepicker.R.id.range_tabHost)
            tabs.currentTab = 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
