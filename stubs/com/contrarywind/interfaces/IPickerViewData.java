// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
// only what TimeFragment and CountDownFragment call, built on framework dialogs and pickers.
package com.contrarywind.interfaces;

/** An item that a picker wheel shows by this text. */
public interface IPickerViewData {
    String getPickerViewText();
}
