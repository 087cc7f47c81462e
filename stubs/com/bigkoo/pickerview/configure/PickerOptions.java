// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
// only what TimeFragment and CountDownFragment call, built on framework dialogs and pickers.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What the builders set. The title and the colours of the dialog, its title and its buttons are
 * applied; the wheel looks (divider, centre and outer text colours, text size, type, labels, line
 * spacing, decor view) are only kept.
 */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String titleText = "";
    public int bgColor;
    public int titleBgColor;
    public int titleColor;
    public int cancelColor;
    public int submitColor;
    public int dividerColor;
    public int textColorCenter;
    public int textColorOut;
    public int contentTextSize;

    public boolean[] type;
    public String[] labels;
    public boolean isCenterLabel;
    public float lineSpacingMultiplier;
    public ViewGroup decorView;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
