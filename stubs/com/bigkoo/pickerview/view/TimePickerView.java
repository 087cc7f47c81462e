// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
// only what TimeFragment and CountDownFragment call, built on framework dialogs and pickers.
package com.bigkoo.pickerview.view;

import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** Picks a day within the range and an hour and minute; the chosen time has 0 seconds. */
public class TimePickerView extends BasePickerView {

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    public void show() {
        // The type array set by the builder is ignored here, so day, hour and minute are always
        // shown, whereas the library shows only the wheels that setType marks true.
        final DatePicker datePicker = new DatePicker(mPickerOptions.context);
        final TimePicker timePicker = new TimePicker(mPickerOptions.context);
        if (mPickerOptions.startDate != null) {
            datePicker.setMinDate(mPickerOptions.startDate.getTimeInMillis());
            datePicker.setMaxDate(mPickerOptions.endDate.getTimeInMillis());
        }
        Calendar start = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(start.get(Calendar.MINUTE));
        final LinearLayout content = new LinearLayout(mPickerOptions.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        showDialog(content, new Runnable() {
            @Override
            public void run() {
                Calendar chosen = Calendar.getInstance();
                chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute(), 0);
                chosen.set(Calendar.MILLISECOND, 0);
                mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), content);
            }
        });
    }
}
