// Stand-in for com.borax12.materialdaterangepicker.date.DatePickerDialog of the MaterialDateRangePicker library
// (not served by any registry): a date-range picker dialog with a "from" and a "to" tab (TabHost range_tabHost),
// reporting both dates to its OnDateSetListener when OK is pressed.
package com.borax12.materialdaterangepicker.date;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TabHost;

import androidx.fragment.app.DialogFragment;

import com.borax12.materialdaterangepicker.R;

/**
 * Keeps the range in one six-int array. initialize fills it, and onCreateView copies it into the
 * two DatePicker tabs. OK reads both pickers back into the array, passes them to the listener if
 * one is set, and dismisses. Cancel only dismisses.
 */
public class DatePickerDialog extends DialogFragment {

    /** Receives the chosen range; months are 0-based as in java.util.Calendar. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callBack;
    private int[] dates = new int[6];

    public DatePickerDialog() {
    }

    public void initialize(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,
                           int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        this.callBack = callBack;
        this.dates = new int[]{year, monthOfYear, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mdtp_range_date_picker_dialog, container, false);
        TabHost tabHost = view.findViewById(R.id.range_tabHost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("start").setIndicator(getString(R.string.mdtp_from))
                .setContent(R.id.mdtp_start_date_picker));
        tabHost.addTab(tabHost.newTabSpec("end").setIndicator(getString(R.string.mdtp_to))
                .setContent(R.id.mdtp_end_date_picker));

        final DatePicker start = view.findViewById(R.id.mdtp_start_date_picker);
        final DatePicker end = view.findViewById(R.id.mdtp_end_date_picker);
        start.updateDate(dates[0], dates[1], dates[2]);
        end.updateDate(dates[3], dates[4], dates[5]);

        view.findViewById(R.id.mdtp_ok).setOnClickListener(v -> {
            readDates(start, end);
            if (callBack != null) {
                callBack.onDateSet(this, dates[0], dates[1], dates[2], dates[3], dates[4], dates[5]);
            }
            dismiss();
        });
        view.findViewById(R.id.mdtp_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void readDates(DatePicker start, DatePicker end) {
        dates = new int[]{start.getYear(), start.getMonth(), start.getDayOfMonth(),
                end.getYear(), end.getMonth(), end.getDayOfMonth()};
    }
}
