// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
// only what TimeFragment and CountDownFragment call, built on framework dialogs and pickers.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** Two linked wheels: the second lists the entries of options2 for the item chosen on the first. */
public class OptionsPickerView extends BasePickerView {
    private List<?> mOptions1Items;
    private List<? extends List<?>> mOptions2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
    }

    @Override
    public void show() {
        final NumberPicker first = newWheel();
        final NumberPicker second = newWheel();
        fill(first, mOptions1Items);
        fill(second, mOptions2Items.get(0));
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                fill(second, mOptions2Items.get(newValue));
            }
        });
        final LinearLayout wheels = new LinearLayout(mPickerOptions.context);
        wheels.addView(first, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, -2, 1));
        showDialog(wheels, new Runnable() {
            @Override
            public void run() {
                mPickerOptions.optionsSelectListener.onOptionsSelect(first.getValue(), second.getValue(), 0, wheels);
            }
        });
    }

    private NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    /** Shows items by getPickerViewText(), or by toString() for other items such as strings. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }
}
