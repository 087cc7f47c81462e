/*
 * Shows a countdown to a user-chosen moment, with the current time and date, and opens one
 * settings dialog on a long press of any of those texts. The dialog covers text size, tip text,
 * visibility and a new target. onCreateView finds the views and starts two background threads,
 * then applies stored sizes, colors, picker and font from the "setting.xml" preferences. Both
 * threads post once per second to a main-thread Handler, which writes the clock and countdown
 * texts. A picked target goes into preferences and is flagged through mIsUpdateTarget, so the
 * countdown thread rereads it on its next tick; onDestroy interrupts both threads.
 */
package com.example.timeapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.timeapp.R;
import com.example.timeapp.util.GetSelectorDrawableUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 倒计时页面的Fragment类
 */
public class CountDownFragment extends Fragment implements View.OnLongClickListener {
    private String TAG = "CountDownFragment";
    private View mBgView;                       //背景种色View
    private TextView mCountDownView;            //倒数计时显示
    private TextView mTimeView;                 //现在点击时间显示
    private TextView mDateView;                 //现在点击日期
    private View mCountDownViewPage;            //倒计时view
    private View mSettingLinearView;            //设置页view
    private View mCountDownTargetView;          //设置详细页view
    private View mHideView;                     //对比色部分，隐藏控件
    private TextView mCountDownBtn;             //点击设置时间按钮
    private TextView mCountDownTargetText;      //日期前的提示语
    private EditText mCountDownEdt;             //提示语编辑文本框
    private SeekBar mTextSizeSeekBar;           //设置字体时seekBar
    private TextView mSizeView;                 //设置字体大小时进度显示
    private View mCountDownDialogView;          //设置页面
    private AlertDialog mCountDownDialog;       //设置对话框
    private CheckBox mTipHideBox;               //提示语隐藏选项框
    private CheckBox mDateHideBox;              //日期隐藏选项框
    private CheckBox mTimeHideBox;              //时间栏隐藏选项框
    /**
     * Writes the picked target into preferences with pattern "yyyy-MM-dd HH:mm:ss"; the countdown
     * thread only borrows its pattern, so this instance stays on the main thread.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Calendar mCurrDate;
    private Calendar mStartDate;                //开始时间
    private Calendar mEndDate;                  //结束时间
    private CountDownThread mThread;            //倒计时子线程
    private TimeThread mTimeThread;             //时间子线程
    private AssetManager mMgr;
    private Typeface mTf;
    private Handler mHandler;
    private String mCurrentTime;
    private String mCurrentDate;
    private Date mDate;
    private SimpleDateFormat mDateFormat;
    private TimePickerView mTimePickerView;     //选择日期的Dialog
    private SharedPreferences mSp;              //存储在本地的轻量级数据
    private SharedPreferences.Editor mEditor;   //数据编辑器
    private boolean isRun = true;
    /**
     * Code of the long-pressed text: 1 countdown, 2 time, 3 date, 4 tip. It stays 0 until the
     * first long press, so a dismiss saves no size and the seek bar resizes nothing.
     */
    private int mCurrClickView;                 //当前点击控件
    private StateListDrawable mDrawable;        //用来设置点击变色效果的Drawable
    private int mTextColor;                     //字体颜色
    private int mBgColor;                       //背景颜色
    private int mOtherColor;                    //对比色
    /**
     * The string "null" marks that no target has been stored yet; the countdown thread receives
     * this value when it is constructed.
     */
    private String mTargetTime;                 //倒计时目标日期
    /**
     * Set true on the main thread after a pick and reset by the countdown thread once it has
     * reread the stored target.
     */
    private boolean mIsUpdateTarget = false;    //是否修改了倒计时内容

    /**
     * Callback a host registers through setMyOnclickListener to hear taps on the page background.
     */
    public interface MyOnclickListener {
        void onclick();
    }

    private MyOnclickListener myOnclickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count_down, container, false);
        // initView must run first because it assigns mSp and every view reference the later steps
        // use. initColor must precede createTimePickerView, whose builder reads the three theme
        // colors.
        this.initView(view);
        this.initTextSize();
        this.initColor();
        this.createTimePickerView();//创建日期选择控件
        this.setFont();
        this.initListener();
        return view;
    }

    /**
     * 设置字体
     */
    private void setFont() {
        // The asset font is loaded again on every call, including each onResume.
        mMgr = getActivity().getAssets();
        mTf = Typeface.createFromAsset(mMgr, "fonts/LCD-BQ.TTF");
        // Value 1, also the default, selects the system normal typeface and 2 the bundled asset
        // font; any other stored value leaves the current typefaces unchanged.
        int font = mSp.getInt("font", 1);
        switch (font) {
            case 1:
                mTimeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mDateView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mCountDownView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                mTimeView.setTypeface(mTf);
                mDateView.setTypeface(mTf);
                mCountDownView.setTypeface(mTf);
                break;
        }
    }

    /**
     * 初始化所有文本控件字体大小
     */
    private void initTextSize() {
        // Sizes are stored and applied in raw pixels, the same unit getTextSize returns when the
        // dismiss listener saves them. Defaults are 150 px for the countdown and 80 px for the
        // others.
        mCountDownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSp.getFloat("countDownViewTextSize", 150));
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSp.getFloat("timeViewTextSize2", 80));
        mDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSp.getFloat("dateViewTextSize2", 80));
        mCountDownTargetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSp.getFloat("targetTextSize", 80));
    }

    /**
     * 初始化所有文本控件字体颜色
     */
    private void initColor() {
        // Themes 1 to 3 are fixed palettes. Theme 4 reads custom colors whose fallback 0 is fully
        // transparent, and any other value leaves the colors at their field values, 0 on first
        // use.
        int theme = mSp.getInt("theme", 1);
        switch (theme) {
            case 1:
                mBgColor = Color.parseColor("#000000");
                mTextColor = Color.parseColor("#FFFFFF");
                mOtherColor = Color.parseColor("#FF404040");
                break;
            case 2:
                mBgColor = Color.parseColor("#336699");
                mTextColor = Color.parseColor("#FFFFFF");
                mOtherColor = Color.parseColor("#60AFAF");
                break;
            case 3:
                mBgColor = Color.parseColor("#993366");
                mTextColor = Color.parseColor("#FFFFFF");
                mOtherColor = Color.parseColor("#DC9292");
                break;
            case 4:
                mBgColor = mSp.getInt("customBgColor", 0);
                mTextColor = mSp.getInt("customTextColor", 0);
                mOtherColor = mSp.getInt("customOtherColor", 0);
                break;
        }
        mDateView.setTextColor(mTextColor);
        mTimeView.setTextColor(mTextColor);
        mCountDownView.setTextColor(mTextColor);
        mCountDownTargetText.setTextColor(mTextColor);
        mCountDownViewPage.setBackgroundColor(mBgColor);
        // Each of the five views is given the result of its own getselector call instead of one
        // shared object. mCountDownBtn lives inside the settings dialog, not on the page.
        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mTimeView.setBackground(mDrawable);
        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mDateView.setBackground(mDrawable);
        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mCountDownView.setBackground(mDrawable);
        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mCountDownTargetText.setBackground(mDrawable);
        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mCountDownBtn.setBackground(mDrawable);
    }

    /**
     * 初始化相关数据
     *
     * @param view 页面根布局
     */
    private void initView(View view) {
        mCountDownView = view.findViewById(R.id.count_down_tv);
        mTimeView = view.findViewById(R.id.time_tv);
        mDateView = view.findViewById(R.id.date_tv);
        mCountDownViewPage = view.findViewById(R.id.count_down_view_Page);
        mCountDownTargetText = view.findViewById(R.id.count_down_target_text);
        // This resolves the same id as mCountDownViewPage, so the view that receives the
        // background color is also the one that takes background taps.
        mBgView = view.findViewById(R.id.count_down_view_Page);
        // The dialog content is inflated once, with no parent, and reused on every opening, so its
        // controls keep their state between openings.
        mCountDownDialogView = LayoutInflater.from(getContext()).inflate(R.layout.count_down_dialog, null);
        mCountDownBtn = mCountDownDialogView.findViewById(R.id.count_down_btn);
        mTextSizeSeekBar = mCountDownDialogView.findViewById(R.id.size_seek_bar);
        mCountDownEdt = mCountDownDialogView.findViewById(R.id.count_down_target_edt);
        mSettingLinearView = mCountDownDialogView.findViewById(R.id.count_down_setting_linear);
        mCountDownTargetView = mCountDownDialogView.findViewById(R.id.count_down_target_view);
        mSizeView = mCountDownDialogView.findViewById(R.id.size_tv);
        mHideView = mCountDownDialogView.findViewById(R.id.hide_view);
        mDateHideBox = mCountDownDialogView.findViewById(R.id.box_date_hide);
        mTimeHideBox = mCountDownDialogView.findViewById(R.id.box_time_hide);
        mTipHideBox = mCountDownDialogView.findViewById(R.id.box_tip_hide);
        // The Handler is built during onCreateView on the main thread, so it binds to the main
        // looper and its callback may touch views. Messages with what 1 come from TimeThread; any
        // other what carries the countdown string in obj.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                if (message.what == 1) {
                    mDateView.setText(getDate());
                    mTimeView.setText(getTime());
                } else {
                    mCountDownView.setText(message.obj.toString());
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
        // TimeThread only uses mHandler, so it can start before mSp is assigned. CountDownThread
        // starts later because it reads mSp when a new target is flagged.
        mTimeThread = new TimeThread();
        mTimeThread.start();
        mSp = getContext().getSharedPreferences("setting.xml", Context.MODE_PRIVATE);
        mEditor = mSp.edit();
        //读取之前保存的倒计时目标
        mTargetTime = mSp.getString("countDownTarget", "null");
        //读取提示语
        String countDownViewText = mSp.getString("countDownViewText", "距离____还剩下:");
        mCountDownTargetText.setText(countDownViewText);
        Log.d(TAG, "countDownViewText:" + countDownViewText);
        mThread = new CountDownThread(mTargetTime);
        mThread.start();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("设置")
                .setIcon(R.drawable.ic_baseline_settings_24)
                .setView(mCountDownDialogView)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismissing runs the dismiss listener, which also stores the current size
                        // of the edited text.
                        dialogInterface.dismiss();
                        // After trimming, empty input restores the default tip; other input is
                        // wrapped, so "exam" becomes "距离 exam 还剩下:". The result is shown and also
                        // stored, so it is reloaded the next time initView runs.
                        String countdowntip = mCountDownEdt.getText().toString().trim();
                        if (countdowntip == null || countdowntip.equals("")) {
                            countdowntip = "距离____还剩下:";
                        } else
                            countdowntip = "距离 " + countdowntip + " 还剩下:";
                        mCountDownTargetText.setText(countdowntip);
                        mEditor.putString("countDownViewText", countdowntip);
                        mEditor.apply();
                    }
                });
        mCountDownDialog = builder.create();
        // Runs however the dialog closes: Save, a tap outside, or the set-time button. Seek-bar
        // size changes are therefore persisted even without Save, but only for the view recorded
        // in mCurrClickView.
        mCountDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                switch (mCurrClickView) {
                    case 1:
                        mEditor.putFloat("countDownViewTextSize", mCountDownView.getTextSize());
                        break;
                    case 2:
                        mEditor.putFloat("timeViewTextSize2", mTimeView.getTextSize());
                        break;
                    case 3:
                        mEditor.putFloat("dateViewTextSize2", mDateView.getTextSize());
                        break;
                    case 4:
                        mEditor.putFloat("targetTextSize", mCountDownTargetText.getTextSize());
                        break;
                }
                mEditor.apply();
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // All four texts share onLongClick, which adapts the single dialog to the pressed view's
        // id.
        mCountDownView.setOnLongClickListener(this);
        mTimeView.setOnLongClickListener(this);
        mDateView.setOnLongClickListener(this);
        mCountDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker and closes the settings dialog; that dismiss saves the current
                // text size through the dismiss listener.
                mTimePickerView.show();
                mCountDownDialog.dismiss();
            }
        });
        mTextSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to pixels as 80 + 2p for the countdown and 50 + 2p for the rest.
                // Progress 35 gives 150 px for the countdown and 120 px for the time; onLongClick
                // applies the inverse.
                switch (mCurrClickView) {
                    case 1:
                        mCountDownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80 + progress * 2);
                        break;
                    case 2:
                        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 + progress * 2);
                        break;
                    case 3:
                        mDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 + progress * 2);
                        break;
                    case 4:
                        mCountDownTargetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 + progress * 2);
                        break;
                }
                // The label shows the raw progress value, not the resulting pixel size.
                mSizeView.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mCountDownTargetText.setOnLongClickListener(this);
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Background taps are forwarded only while a host listener is registered.
                if (myOnclickListener != null)
                    myOnclickListener.onclick();
            }
        });
        mDateHideBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The three hide boxes only switch visibility between GONE and VISIBLE; nothing
                // here stores their state.
                if (isChecked)
                    mDateView.setVisibility(View.GONE);
                else mDateView.setVisibility(View.VISIBLE);
            }
        });
        mTimeHideBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    mTimeView.setVisibility(View.GONE);
                else mTimeView.setVisibility(View.VISIBLE);
            }
        });
        mTipHideBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    mCountDownTargetText.setVisibility(View.GONE);
                else mCountDownTargetText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间 字符串形式
     */
    private String getTime() {
        // A new formatter in the default locale and time zone is built per call. It runs on the
        // main thread from the Handler each second and overwrites mDateFormat and mDate, which
        // getDate shares.
        mDateFormat = new SimpleDateFormat("HH:mm");
        mDate = new Date(System.currentTimeMillis());
        mCurrentTime = mDateFormat.format(mDate);
        return mCurrentTime;
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期 字符串形式
     */
    private String getDate() {
        // Same approach as getTime, with a year/month/day pattern.
        mDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        mDate = new Date(System.currentTimeMillis());
        mCurrentDate = mDateFormat.format(mDate);
        return mCurrentDate;
    }

    /***
     * 创建显示Dialog
     */
    public void createTimePickerView() {
        mCurrDate = Calendar.getInstance();
        // mStartDate is the same Calendar object as mCurrDate. The picker's earliest allowed
        // moment and its initial selection are therefore both the moment this method ran.
        mStartDate = mCurrDate;
        // Calendar.set with year, month and day keeps the time of day taken from getInstance for
        // the end bound.
        mEndDate = Calendar.getInstance();
        //年范围自定义
        mEndDate.set(2100, Calendar.DECEMBER, 30);
        //时间选择器定义
        mTimePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //当选择日期后，再赋值
                String targetDate = format.format(date);
                // The pick is only stored and flagged here. The countdown text changes when the
                // countdown thread next ticks, up to a second later.
                mEditor.putString("countDownTarget", targetDate);
                mEditor.apply();
                mIsUpdateTarget = true;
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTitleText("选择时间")
                .setBgColor(mOtherColor)
                .setTitleColor(mBgColor)
                .setTitleBgColor(mOtherColor)
                .setCancelColor(mTextColor)
                .setSubmitColor(mTextColor)
                .isCenterLabel(true)//是否只显示中间的标题
                .setTextColorCenter(mTextColor)
                .setTextColorOut(mBgColor)
                .setDate(mCurrDate)
                .setLineSpacingMultiplier(1.6f)
                .setRangDate(mStartDate, mEndDate)
                .setDecorView(null)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interrupts wake the sleeps in both threads, and their InterruptedException handlers
        // return.
        mThread.interrupt();
        mTimeThread.interrupt();
        mThread = null;
    }

    @Override
    public boolean onLongClick(View view) {
        // show() must come first: AlertDialog creates its buttons and window content only when
        // shown, so getButton and the window styling depend on it.
        mCountDownDialog.show();
        mCountDownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mTextColor);
        mCountDownDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mTextColor);
        mCountDownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(mOtherColor));
        // Each case makes visible only the dialog sections meant for that text. The countdown
        // shows the settings and hide panels, the tip shows its editor, and time and date hide
        // both.
        switch (view.getId()) {
            case R.id.count_down_tv:
                mSettingLinearView.setVisibility(View.VISIBLE);
                mCountDownTargetView.setVisibility(View.GONE);
                mHideView.setVisibility(View.VISIBLE);
                // mCurrClickView is set before setProgress, so onProgressChanged resizes this view
                // if the progress changes. For example, 150 px gives (150 - 80) / 2 = 35; 151 px
                // also truncates to 35, and if the listener fires the text becomes 150 px.
                mCurrClickView = 1;
                mTextSizeSeekBar.setProgress((int) (mCountDownView.getTextSize() - 80) / 2);
                break;
            case R.id.time_tv:
                mSettingLinearView.setVisibility(View.GONE);
                mCountDownTargetView.setVisibility(View.GONE);
                mHideView.setVisibility(View.GONE);
                mCurrClickView = 2;
                mTextSizeSeekBar.setProgress((int) (mTimeView.getTextSize() - 50) / 2);
                break;
            case R.id.date_tv:
                mSettingLinearView.setVisibility(View.GONE);
                mCountDownTargetView.setVisibility(View.GONE);
                mHideView.setVisibility(View.GONE);
                mCurrClickView = 3;
                mTextSizeSeekBar.setProgress((int) (mDateView.getTextSize() - 50) / 2);
                break;
            case R.id.count_down_target_text:
                mSettingLinearView.setVisibility(View.GONE);
                mCountDownTargetView.setVisibility(View.VISIBLE);
                mHideView.setVisibility(View.GONE);
                mCurrClickView = 4;
                mTextSizeSeekBar.setProgress((int) (mCountDownTargetText.getTextSize() - 50) / 2);
                break;
            default:
                break;
        }
        // Set here as well because setProgress does not call the listener when the value is
        // unchanged.
        mSizeView.setText("" + mTextSizeSeekBar.getProgress());
        // Returning false reports the long click as not consumed.
        return false;
    }

    /**
     * 倒计时子线程类
     */
    public class CountDownThread extends Thread {
        private Date mDate;
        private String targetTime;      //目标日期字符串形式
        private String remainTime;      //剩余时间的形式

        /**
         * The target is captured at construction and replaced later only through the
         * mIsUpdateTarget flag.
         */
        public CountDownThread(String targetTime) {
            this.targetTime = targetTime;
        }

        @Override
        public void run() {
            super.run();
            // Loops once per second until the page is destroyed and posts the text to the
            // main-thread handler, because views may only be touched on the main thread. A message
            // with what 0 is treated as a countdown update.
            while (true) {
                getRemainTime();
                Message message = new Message();
                // A Message created with new has what 0, so the Handler shows obj as the countdown
                // text.
                message.obj = remainTime;
                mHandler.sendMessage(message);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    //页面销毁时被中断，结束循环
                    return;
                }
            }
        }

        /**
         * 计算倒计时时间
         */
        private void getRemainTime() {
            try {
                //当修改了倒计时目标日期
                if (mIsUpdateTarget) {
                    // The target is reread from preferences and the flag cleared, so each new pick
                    // is loaded once.
                    targetTime = mSp.getString("countDownTarget", "null");
                    mIsUpdateTarget = false;
                }
                mDate = new Date(System.currentTimeMillis());
                Date toDate;
                //默认
                if ("null".equals(targetTime)) {
                    toDate = mDate;
                } else {
                    // The target string must match the "yyyy-MM-dd HH:mm:ss" pattern written by
                    // the picker. If parsing fails, remainTime keeps its previous value, which is
                    // null on the first pass. This thread parses with its own formatter, because the
                    // picker's listener formats with the shared one on the main thread.
                    toDate = new SimpleDateFormat(format.toPattern()).parse(targetTime);
                }
                // Truncating division by each unit, minus the larger units already counted, splits
                // the milliseconds. With 90,061,000 ms: day 1, hour 25 - 24 = 1, min 1501 - 1440 -
                // 60 = 1, second 90061 - 86400 - 3600 - 60 = 1, giving "1天1时1分1秒". The unit
                // constants are int products below Integer.MAX_VALUE, and division by them
                // promotes to long.
                Long remain = toDate.getTime() - mDate.getTime();
                Long day = remain / (1000 * 60 * 60 * 24);
                Long hour = remain / (1000 * 60 * 60) - day * 24;
                Long min = remain / (1000 * 60) - day * 24 * 60 - hour * 60;
                // Once the target is in the past, remain is negative and the end text is shown.
                // When the target is "null", remain is 0 and the normal text "0天0时0分0秒" is shown
                // instead.
                Long second = remain / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
                if (remain < 0)
                    remainTime = "倒计时结束(长按设置)";
                else remainTime = day + "天" + hour + "时" + min + "分" + second + "秒";
            } catch (ParseException e) {
                // A parse failure is only logged; the loop continues and parses the same string
                // again a second later.
                e.printStackTrace();
            }
        }
    }

    /**
     * 时间子线程，用于更新主页面的时间显示
     */
    class TimeThread extends Thread {
        /**
         * Replaced by a fresh Message each pass, since a Message already sent to a queue cannot be
         * sent again.
         */
        private Message mMessage;

        @Override
        public void run() {
            while (true) {
                super.run();
                try {
                    mMessage = new Message();
                    // what 1 tells the Handler to format and show the date and time itself on the
                    // main thread.
                    mMessage.what = 1;
                    mHandler.sendMessage(mMessage);
                    sleep(1000);//休眠1秒
                } catch (InterruptedException e) {
                    //页面销毁时被中断，结束循环
                    return;
                }
            }
        }
    }

    /**
     * 当切换回倒计时页面时，更新一下字体显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // The font preference is read again on each resume, so a value changed while the page was
        // paused takes effect; sizes and colors are not reapplied here.
        setFont();
    }

    public void setMyOnclickListener(MyOnclickListener listener) {
        // Holds one listener; a later call replaces it, and null turns forwarding off.
        this.myOnclickListener = listener;
    }
}
