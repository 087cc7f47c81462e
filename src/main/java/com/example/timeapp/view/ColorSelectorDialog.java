/*
 * Builds a modal color-picker dialog that sends every picked color to a caller's listener, tagged
 * with the target chosen by the checked radio button. The constructor inflates the layout, links
 * the opacity and saturation/value bars to the picker wheel, wires the listeners, checks the
 * background radio and builds a non-cancelable AlertDialog. The radio listener keeps the shared
 * target index and the picker's old-center color in step. The picker listener reads that index on
 * each change. showDialog displays the result, and its OK button dismisses it and calls the
 * completion callback.
 */
package com.example.timeapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.timeapp.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorSelectorDialog {
    private final Context mContext;
    private final View mDialogView;
    private ColorPicker mColorPickerView;
    private SVBar mSVBar;
    private OpacityBar mOpacityBar;
    private final RadioButton mTextColorRadio, mBgColorRadio, mOtherColorRadio;
    private final RadioGroup mRadioGroup;
    // RadioButton 构参形参 'targetView' 表示外部调用处选中的颜色
    // 'targetView' = 1 文本颜色
    // 'targetView' = 2 背景颜色
    // 'targetView' = 3 其他文本颜色
    private int mCurrTargetView = 2;
    private int mCurrentColor;
    private OnColorChangeListener mListener;
    /**
     * The three old colors are set once in the constructor and become the picker's old-center
     * color when their radio is checked.
     */
    private int mBgOld;
    private int mTextOld;
    private int mOtherOld;
    private OnCustomComplete onCustomComplete;
    private SharedPreferences mSp;
    private final SharedPreferences.Editor mEditor;
    private AlertDialog mDialog;

    public interface OnColorChangeListener{
        void onColorChange(int color,int targetView);
    }
    public interface OnCustomComplete{
        void onComplete();
    }
    public ColorSelectorDialog(Context context, OnColorChangeListener lis,
                               OnCustomComplete onComplete,int bgOld,int textOld,int otherOld) {
        mContext = context;
        mBgOld = bgOld;
        mTextOld = textOld;
        mOtherOld = otherOld;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.color_picker_view, null);
        mColorPickerView = mDialogView.findViewById(R.id.color_picker_view);
        mSVBar = mDialogView.findViewById(R.id.color_picker_SVB_bar);
        mOpacityBar = mDialogView.findViewById(R.id.color_picker_opacity_bar);
        mTextColorRadio = mDialogView.findViewById(R.id.text_color_radio);
        mBgColorRadio = mDialogView.findViewById(R.id.bg_color_radio);
        mOtherColorRadio = mDialogView.findViewById(R.id.other_color_radio);
        mRadioGroup = mDialogView.findViewById(R.id.color_radio_group);
        // Linking the bars lets moving either bar change the picker's color, which fires the same
        // color-changed listener.
        mColorPickerView.addOpacityBar(mOpacityBar);
        mColorPickerView.addSVBar(mSVBar);
        initListener();
        // This runs after initListener, so a change in the group's selection goes through the
        // background case: it sets target 2 and shows mBgOld as the old color. The old colors are
        // therefore assigned before this call.
        mBgColorRadio.setChecked(true);
        // The picker listener calls mListener on every change, so it must be set before the user
        // can touch the picker.
        mListener = lis;
        onCustomComplete = onComplete;
        mSp = mContext.getSharedPreferences("setting.xml",Context.MODE_PRIVATE);
        mEditor = mSp.edit();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("颜色选择器").setIcon(R.drawable.ic_baseline_color_lens_24).setView(mDialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onCustomComplete.onComplete();
                    }
                });
        mDialog = builder.create();
        // The back key and outside touches can't close the dialog, so the OK button is the way
        // out, and it always calls onComplete.
        mDialog.setCancelable(false);
    }
    private void initListener(){
        mColorPickerView.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mCurrentColor = color;
                // targetView is 1 for text, 2 for background, 3 for other text, following the
                // checked radio.
                mListener.onColorChange(color,mCurrTargetView);
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // For example, checking the text radio sets target 1 and shows mTextOld in the
                // center, so the next change is reported as (color, 1). An unmatched id leaves the
                // target and old color as they were.
                switch (checkedId){
                    case R.id.text_color_radio:
                        mCurrTargetView = 1;
                        mColorPickerView.setOldCenterColor(mTextOld);
                        break;
                    case R.id.bg_color_radio:
                        mColorPickerView.setOldCenterColor(mBgOld);
                        mCurrTargetView = 2;
                        break;
                    case R.id.other_color_radio:
                        mColorPickerView.setOldCenterColor(mOtherOld);
                        mCurrTargetView = 3;
                        break;
                }
            }
        });
    }
    public void showDialog(){
        mDialog.show();
        // The size is set after show() so that it applies to the shown window; the height is a
        // fixed 1100 pixels.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,1100);//以像素为单位
    }

}
