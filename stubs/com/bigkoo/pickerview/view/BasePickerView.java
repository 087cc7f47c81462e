// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
// only what TimeFragment and CountDownFragment call, built on framework dialogs and pickers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/** Shows a picker's wheels in a dialog with the builder's title and colours. */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;

    BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public abstract void show();

    /** Runs onSubmit when the confirm button is pressed; cancel only closes the dialog. */
    void showDialog(View content, final Runnable onSubmit) {
        TextView title = new TextView(mPickerOptions.context);
        title.setText(mPickerOptions.titleText);
        title.setTextColor(mPickerOptions.titleColor);
        title.setBackgroundColor(mPickerOptions.titleBgColor);
        title.setPadding(40, 30, 40, 30);
        AlertDialog dialog = new AlertDialog.Builder(mPickerOptions.context)
                .setCustomTitle(title)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onSubmit.run();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(mPickerOptions.bgColor));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mPickerOptions.submitColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mPickerOptions.cancelColor);
    }
}
