// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
// only what TimeFragment and CountDownFragment call, built on framework dialogs and pickers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The indexes chosen on each wheel; options3 is 0, as there is no third wheel. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
