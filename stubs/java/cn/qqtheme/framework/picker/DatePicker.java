// Stand-in for the AndroidPicker DatePicker (cn.qqtheme.framework.picker): a year-month-day picker
// over android.app.DatePickerDialog that reports the picked date as strings through its listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

public class DatePicker {

    /** Gets the picked year, month (1 to 12) and day of the month, as plain numbers in strings. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity mActivity;
    private int mStartYear = 1900;
    private int mEndYear = 2100;
    private int mYear;
    private int mMonth;
    private int mDay;
    private OnYearMonthDayPickListener mListener;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /** The years that can be picked, both ends included. */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    /** The date shown when the picker opens; month counts from 1. */
    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (mListener != null) {
                    mListener.onDatePicked(String.valueOf(year), String.valueOf(month + 1),
                            String.valueOf(dayOfMonth));
                }
            }
        }, mYear, mMonth - 1, mDay);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(mStartYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(mEndYear, Calendar.DECEMBER, 31, 23, 59, 59);
        // A date outside the range is moved to the nearest end by the dialog's picker.
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }
}
