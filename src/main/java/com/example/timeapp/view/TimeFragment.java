/*
 * A fragment shows the current date, time, weekday and a city over a themed background, and lets
 * the user restyle them. onCreateView loads the "setting.xml" preferences, and initView applies
 * the stored theme, font and text sizes and builds two reusable dialogs; initListener then wires
 * the callbacks. A background thread posts a message each second to mHandler, which refreshes the
 * date and time text on the main thread. Long presses open the text or background dialog. A theme
 * change is saved to preferences and the activity is restarted so that setTheme applies it from
 * scratch.
 */
package com.example.timeapp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.timeapp.MainActivity;
import com.example.timeapp.R;
import com.example.timeapp.model.ProvinceAndCity;
import com.example.timeapp.util.GetJsonDataUtil;
import com.example.timeapp.util.GetSelectorDrawableUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *控件初始化，书写控件设置业务逻辑
 */
public class TimeFragment extends Fragment implements View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, ColorSelectorDialog.OnColorChangeListener, ColorSelectorDialog.OnCustomComplete {
    /**
     * Which text view the text dialog is editing: 1 date, 2 time, 3 city, 4 weekday.
     * onProgressChanged and the dismiss listener both read it to pick the view to resize and the
     * preference key to save.
     */
    private int mCurrentClickFlag;
    /**
     * One editor shared by every listener; each write ends with apply(), so saves are
     * asynchronous.
     */
    private SharedPreferences.Editor mEditor;
    private String TAG = "TimeFragment";
    //日期和时间
    private TextView mDateView;
    private TextView mTimeView;
    private TextView mWeekDateView;
    private String mCurrentDate;
    private String mCurrentTime;
    private String mWeekDate;
    private Date mDate;
    //句柄，线程和日期格式
    public Handler mHandler;
    /**
     * Started in initView and interrupted in onDestroy.
     */
    private TimeThread mTimeThread;
    /**
     * Shared by getTime and getDate, and each replaces it with its own pattern before formatting.
     */
    private SimpleDateFormat mDateFormat;
    //设置面板
    private SeekBar mSizeSeekBar;
    private TextView mSizeNum;
    private TextView mCityChangeBtn;
    private AlertDialog.Builder mDialogbuilder;
    /**
     * Preference keys used: theme, font, the four text sizes, and the three custom colors.
     */
    private SharedPreferences sp;
    private AlertDialog mTextSettingDialog;  //文字设置面板
    private AlertDialog mBgSettingDialog;  //背景设置面板
    private View mTextSettingDialogView;
    private View mBgSettingDialogView;
    private MyOnclickListener myOnclickListener;
    private View mBgView;//主视图
    //设置面板按钮
    private View mCityChangeView;
    private CheckBox mDateHideBox;
    private CheckBox mWeekHideBox;
    private CheckBox mCityHideBox;
    private View mHideView;
    private RadioGroup mThemeRadioGroup;
    private RadioButton mTheme1View;
    private RadioButton mTheme2View;
    private RadioButton mTheme3View;
    private TextView mCustomTheme;
    private RadioGroup mtextStyleRadioGroup;
    private View mtextStyleView;
    //个性化颜色
    private int mTextColor;
    /**
     * Together with mTextColor and mOtherColor, set by setTheme and overwritten live by
     * onColorChange before onComplete persists them.
     */
    private int mBgColor;
    /**
     * Used as the pressed color in the click selectors, as the dialog window background, and as
     * the city picker background.
     */
    private int mOtherColor;
    /**
     * Reassigned once per view in setTheme, fetching a selector from the util each time instead of
     * sharing one reference.
     */
    private StateListDrawable mDrawable;

    //城市选择面板
    private TextView mCityView;
    /**
     * Replaced wholesale by getData with the parsed province list, and used as the first picker
     * column.
     */
    private List<ProvinceAndCity> option1Item = new ArrayList<>();
    /**
     * The second picker column: entry i holds the city names of province i, so a selection
     * (options1, options2) reads option2Item.get(options1).get(options2).
     */
    private List<List<String>> option2Item = new ArrayList<>();
    private Type type;
    //主题和风格
    private int mTheme;
    /**
     * 1 to 3 are the preset radio buttons and 4 is the custom color theme. It is compared with
     * mTheme on OK to decide whether to save and restart.
     */
    private int mThemeChecked;//标记设置面板选中主题
    private int mTextStyle;//字体类型
    //字体
    private Typeface mTf;
    private AssetManager mMgr;

    /**
     * Preferences must be opened before initView, because setTheme, setFont and initTextSize all
     * read sp during it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        final View view = inflater.inflate(R.layout.fragment_time, container, false);

        //获取缓存文件
        sp = getContext().getSharedPreferences("setting.xml", Context.MODE_PRIVATE);
        mEditor = sp.edit();

        // initView creates mTextSettingDialog and the other views, so initListener must run after
        // it or its setOnDismissListener call would hit a null dialog.
        initView(view);
        initListener();
        return view;
    }


    /**
     * 控件初始化
     */
    private void initView(View view) {
        //日期，时间，城市控件
        mDateView = view.findViewById(R.id.date_tv);
        mTimeView = view.findViewById(R.id.time_tv);
        mWeekDateView = view.findViewById(R.id.week_tv);
        mCityView = view.findViewById(R.id.city_tv);
        // Background container that takes the theme color and responds to both taps and long
        // presses.
        mBgView = view.findViewById(R.id.main_bg_view);
        //设置初始文字
        mDateView.setText(getDate());
        mTimeView.setText(getTime());
        mWeekDateView.setText(getWeekDate());
        Log.d(TAG, "mDateView Size:" + mDateView.getTextSize());
        Log.d(TAG, "mTimeView Size:" + mTimeView.getTextSize());
        //创建句柄，时间更新
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only what == 1, the value TimeThread sends, triggers a refresh; other messages
                // are ignored.
                switch (message.what) {
                    case 1:
                        mDateView.setText(getDate());
                        mTimeView.setText(getTime());
                        mWeekDateView.setText(getWeekDate());
                        break;
                }
                // Returning false lets Handler.handleMessage also run after this callback, as the
                // Handler.Callback contract defines.
                return false;
            }
        });

        // Started after mHandler is assigned, because the thread sends to mHandler right away.
        mTimeThread = new TimeThread();
        mTimeThread.start();
        //创建面板视图
        mTextSettingDialogView = LayoutInflater.from(getContext()).inflate(R.layout.text_design_dialog_layout, null);
        mBgSettingDialogView = LayoutInflater.from(getContext()).inflate(R.layout.bg_design_dialog_layout, null);
        //初始化控件
        mSizeSeekBar = mTextSettingDialogView.findViewById(R.id.size_seek_bar);
        mSizeNum = mTextSettingDialogView.findViewById(R.id.size_tv);
        mCityChangeView = mTextSettingDialogView.findViewById(R.id.city_change_tv);
        mCityChangeBtn = mTextSettingDialogView.findViewById(R.id.city_change_btn);
        mtextStyleRadioGroup = mTextSettingDialogView.findViewById(R.id.text_style_radio_group);
        mtextStyleView = mTextSettingDialogView.findViewById(R.id.text_style_select_view);
        mDateHideBox = mTextSettingDialogView.findViewById(R.id.box_date_hide);
        mWeekHideBox = mTextSettingDialogView.findViewById(R.id.box_week_hide);
        mCityHideBox = mTextSettingDialogView.findViewById(R.id.box_city_hide);
        mHideView = mTextSettingDialogView.findViewById(R.id.hide_view);
        mThemeRadioGroup = mBgSettingDialogView.findViewById(R.id.theme_radio_group);
        mTheme1View = mBgSettingDialogView.findViewById(R.id.theme_radio_1);
        mTheme2View = mBgSettingDialogView.findViewById(R.id.theme_radio_2);
        mTheme3View = mBgSettingDialogView.findViewById(R.id.theme_radio_3);
        mCustomTheme = mBgSettingDialogView.findViewById(R.id.theme_custom_btn);
        //设置主题
        setTheme();
        //设置字体
        setFont();
        //缓存读取
        initTextSize();
        // Both dialogs are built here, once, and later only shown and dismissed, so their views
        // keep their state between openings.
        createTextSettingDialog();
        createBgSettingDialog();
        // Created after setTheme, so the color dialog starts from the loaded theme colors; the two
        // `this` arguments register this fragment for color changes and for completion.
        mColorSelectorDialog = new ColorSelectorDialog(this.getContext(), this, this, mBgColor, mTextColor, mOtherColor);
    }

    //设置初始文字大小
    private void initTextSize() {
        // Sizes are stored and applied in raw pixels (COMPLEX_UNIT_PX), so a value saved from
        // getTextSize() comes back unchanged without density scaling. Time defaults to 252 px and
        // the others to 80 px.
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp.getFloat("timeViewTextSize", 252f));
        mDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp.getFloat("dateViewTextSize", 80f));
        mCityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp.getFloat("cityViewTextSize", 80f));
        mWeekDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp.getFloat("weekViewTextSize", 80f));
    }

    /**
     * Font 1 uses the system default typeface and font 2 the asset font, and only the time and
     * date views are affected. The radio check here runs before initListener attaches its
     * listener, so loading does not write "font" back.
     */
    private void setFont() {
        //字体设置
        mMgr = getActivity().getAssets();
        mTf = Typeface.createFromAsset(mMgr, "fonts/LCD-BQ.TTF");
        //获取缓存
        int font = sp.getInt("font", 1);

        // A stored value other than 1 or 2 matches no case, leaving the default typeface and no
        // style button checked.
        switch (font) {
            case 1:
                mTimeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mDateView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTextStyle = 1;
                mtextStyleRadioGroup.check(R.id.text_style_1);
                break;
            case 2:
                mTimeView.setTypeface(mTf);
                mDateView.setTypeface(mTf);
                mTextStyle = 2;
                mtextStyleRadioGroup.check(R.id.text_style_2);
        }
    }

    /**
     * 获取缓存主题并初始化样式
     */
    private void setTheme() {
        // Theme defaults to 1 when nothing is stored. Radio checks in cases 1 to 3 happen before
        // the group's listener is attached, so radioButtonSizeChange is not triggered at startup.
        mTheme = sp.getInt("theme", 1);
        switch (mTheme) {
            case 1:
                mBgColor = Color.parseColor("#000000");
                mTextColor = Color.parseColor("#FFFFFF");
                mOtherColor = Color.parseColor("#FF404040");
                mThemeRadioGroup.check(R.id.theme_radio_1);
                mThemeChecked = 1;
                break;
            case 2:
                mBgColor = Color.parseColor("#336699");
                mTextColor = Color.parseColor("#FFFFFF");
                mOtherColor = Color.parseColor("#60AFAF");
                mThemeRadioGroup.check(R.id.theme_radio_2);
                mThemeChecked = 2;
                break;
            case 3:
                mBgColor = Color.parseColor("#993366");
                mTextColor = Color.parseColor("#FFFFFF");
                mOtherColor = Color.parseColor("#DC9292");
                mThemeRadioGroup.check(R.id.theme_radio_3);
                mThemeChecked = 3;
                break;
            case 4:
                // Custom colors come from the keys written by onComplete. No radio button is
                // checked, since the group has only the three preset buttons.
                mBgColor = sp.getInt("customBgColor", 0);
                mTextColor = sp.getInt("customTextColor", 0);
                mOtherColor = sp.getInt("customOtherColor", 0);
                mThemeChecked = 4;
                break;


        }
        // After the switch, the three chosen colors are pushed onto every themed view, including
        // the custom theme button and the city change button inside the dialogs.
        mBgView.setBackgroundColor(mBgColor);
        mTimeView.setTextColor(mTextColor);
        mDateView.setTextColor(mTextColor);
        mCityView.setTextColor(mTextColor);
        mWeekDateView.setTextColor(mTextColor);
        mCityChangeBtn.setTextColor(mTextColor);
        mCustomTheme.setTextColor(mTextColor);
        mCustomTheme.setBackgroundColor(mBgColor);
        //点击效果选择器
        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mCityView.setBackground(mDrawable);

        // Each view gets its own selector from a separate getselector call with the same pressed
        // and normal colors.
        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mTimeView.setBackground(mDrawable);

        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mDateView.setBackground(mDrawable);

        mDrawable = GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor);
        mWeekDateView.setBackground(mDrawable);

        // The seek bar thumb is tinted with the background color by SRC_ATOP, which keeps the
        // thumb's shape and replaces its color.
        mCityChangeBtn.setBackground(GetSelectorDrawableUtil.getInstance().getselector(mOtherColor, mBgColor));
        //设置SeekBar颜色
        mSizeSeekBar.getThumb().setColorFilter(new PorterDuffColorFilter(mBgColor, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * 初始化监听事件回调
     * 设置手动修改的缓存
     */
    private void initListener() {
        // Each text view and the background share one long press handler, onLongClick, which tells
        // them apart by view id.
        mDateView.setOnLongClickListener(this);
        mTimeView.setOnLongClickListener(this);
        mWeekDateView.setOnLongClickListener(this);
        mCityView.setOnLongClickListener(this);

        // This fragment handles seek bar changes, and onProgressChanged maps progress to a size
        // for whichever view mCurrentClickFlag names.
        mSizeSeekBar.setOnSeekBarChangeListener(this);

        mCityChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city JSON is parsed on each button press, before the picker is built,
                // because showPickerView reads option1Item and option2Item.
                getData();
                showPickerView();
                //收起面板
                mTextSettingDialog.dismiss();
            }
        });
        mBgView.setOnLongClickListener(this);
        // A plain tap on the background is forwarded to the outside listener, if one has been
        // registered through setMyOnclickListener.
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnclickListener != null) {
                    myOnclickListener.onclick();
                }

            }
        });
        // Only records the choice and enlarges its button. Nothing is applied or saved until OK is
        // pressed in the background dialog.
        mThemeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {
                    case R.id.theme_radio_1:
                        mThemeChecked = 1;
                        // The selected theme button is drawn at 28 dp and the other two at 20 dp.
                        radioButtonSizeChange(28, 20, 20);
                        break;
                    case R.id.theme_radio_2:
                        mThemeChecked = 2;
                        radioButtonSizeChange(20, 28, 20);
                        break;
                    case R.id.theme_radio_3:
                        mThemeChecked = 3;
                        radioButtonSizeChange(20, 20, 28);
                        break;

                }
            }

        });
        // Unlike theme selection, a font change applies at once to the time and date views and is
        // saved at once.
        mtextStyleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.text_style_1:
                        mTextStyle = 1;
                        mTimeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mDateView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.text_style_2:
                        mTextStyle = 2;
                        mTimeView.setTypeface(mTf);
                        mDateView.setTypeface(mTf);
                        break;
                }
                // A checked id outside both cases still reaches here and rewrites the current
                // mTextStyle unchanged.
                mEditor.putInt("font", mTextStyle);
                mEditor.apply();
            }
        });
        // Text size is saved only when the dialog closes, not on each seek bar move, and only for
        // the view mCurrentClickFlag points to at that moment.
        mTextSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (mCurrentClickFlag) {
                    case 1:
                        mEditor.putFloat("dateViewTextSize", mDateView.getTextSize());
                        break;
                    case 2:

                        mEditor.putFloat("timeViewTextSize", mTimeView.getTextSize());
                        break;
                    case 3:
                        mEditor.putFloat("cityViewTextSize", mCityView.getTextSize());
                        break;
                    case 4:
                        mEditor.putFloat("weekViewTextSize", mWeekDateView.getTextSize());
                        break;


                }
                // apply() runs even when no case matched, which commits nothing new.
                mEditor.apply();
            }
        });
        //自定义主题监听
        mCustomTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color dialog reports back through onColorChange while colors are chosen, and
                // through onComplete when finished.
                mColorSelectorDialog.showDialog();
            }
        });


        //日隐
        mDateHideBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding uses GONE, so the hidden view takes no layout space. The state is not
                // stored in preferences.
                if (isChecked) {
                    mDateView.setVisibility(View.GONE);

                } else {
                    mDateView.setVisibility(View.VISIBLE);
                }
            }
        });
        //周隐
        mWeekHideBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWeekDateView.setVisibility(View.GONE);

                } else {
                    mWeekDateView.setVisibility(View.VISIBLE);
                }
            }
        });
        //城隐
        mCityHideBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCityView.setVisibility(View.GONE);

                } else {
                    mCityView.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * RadioButton尺寸调整
     */
    public void radioButtonSizeChange(int size1, int size2, int size3) {
        // Each size is converted from dp to pixels because setWidth and setHeight take pixels.
        mTheme1View.setWidth(dip2px(getContext(), size1));
        mTheme1View.setHeight(dip2px(getContext(), size1));
        mTheme2View.setWidth(dip2px(getContext(), size2));
        mTheme2View.setHeight(dip2px(getContext(), size2));
        mTheme3View.setWidth(dip2px(getContext(), size3));
        mTheme3View.setHeight(dip2px(getContext(), size3));
    }

    /**
     * Built at the end of initView and shown from the custom theme button.
     */
    private ColorSelectorDialog mColorSelectorDialog;

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 28 dp at density 2.0 is 56.0
        // + 0.5 = 56.5, which truncates to 56.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 文字设置面板
     */
    private void createTextSettingDialog() {
        // The builder field is reused by createBgSettingDialog, so each dialog must be created
        // with create() before the builder is replaced.
        mDialogbuilder = new AlertDialog.Builder(getContext());
        mDialogbuilder.setTitle("设置");
        mDialogbuilder.setIcon(R.drawable.ic_baseline_settings_24);
        mDialogbuilder.setView(mTextSettingDialogView);
        // OK only closes the dialog; the dismiss listener set in initListener does the saving.
        mDialogbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mTextSettingDialog = mDialogbuilder.create();
    }

    /**
     * 文字设置面板显示
     */
    private void showTextSettingDialog() {
        // Show runs first because the window size, button colors and background set below are
        // applied to the dialog that is already showing.
        mTextSettingDialog.show();

        // The width is fixed at 900 pixels and the height wraps the content.
        mTextSettingDialog.getWindow().setLayout(900, WindowManager.LayoutParams.WRAP_CONTENT);
        mTextSettingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mTextColor);
        mTextSettingDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mTextColor);
        // The dialog background uses mOtherColor, so the panel matches the current theme's accent.
        mTextSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(mOtherColor));


    }

    /**
     * 背景设置面板
     *
     */
    private void createBgSettingDialog() {
        mDialogbuilder = new AlertDialog.Builder(getContext());
        mDialogbuilder.setTitle("设置");
        mDialogbuilder.setIcon(R.drawable.ic_baseline_settings_24);
        mDialogbuilder.setView(mBgSettingDialogView);
        mDialogbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // If the selection is unchanged, OK just closes. Otherwise the new theme is saved
                // and the activity is recreated, since setTheme only reads the theme during
                // initView.
                if (mTheme != mThemeChecked) {
                    mEditor.putInt("theme", mThemeChecked);
                    mEditor.apply();
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
            }
        });
        mBgSettingDialog = mDialogbuilder.create();
    }

    /**
     * 背景设置面板显示
     */
    private void showBgSettingDialog() {
        mBgSettingDialog.show();
        mBgSettingDialog.getWindow().setLayout(900, WindowManager.LayoutParams.WRAP_CONTENT);
        mBgSettingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mTextColor);
        mBgSettingDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mTextColor);
        mBgSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(mOtherColor));
    }

    /**
     * 显示城市选择器
     */
    private void showPickerView() {
        // The picker is rebuilt on each call with colors from the current theme.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {//选中事件回调
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the city name is shown; the province choice just selects which city list is
                // used.
                mCityView.setText(option2Item.get(options1).get(options2));
            }
        }).setTitleText("城市选择")
                .setBgColor(mOtherColor)
                .setTitleBgColor(mOtherColor)
                .setTitleColor(mBgColor)
                .setCancelColor(mTextColor)
                .setSubmitColor(mTextColor)
                .setDividerColor(mTextColor)
                .setTextColorCenter(mTextColor)
                .setTextColorOut(mBgColor)
                .setContentTextSize(20)
                .build();

        // Two linked columns: the second column's list follows the selected province. options3 is
        // not used.
        pvOptions.setPicker(option1Item, option2Item);//二级选择器
        pvOptions.show();
    }

    /**
     * 读取城市json文件
     * 加载省市
     */
    private void getData() {
        // Reads the "province.json" asset as text through the util.
        String json = GetJsonDataUtil.getInstance().getJson(getContext(), "province.json");//获取assets目录下的json文件数据

        Gson gson = new Gson();
        // A TypeToken subclass carries the generic List<ProvinceAndCity> type, so Gson can build
        // typed elements instead of generic maps.
        type = new TypeToken<List<ProvinceAndCity>>() {
        }.getType();
        List<ProvinceAndCity> provinceList = gson.fromJson(json, type);

        //解析数据

        option1Item = provinceList;//添加一级选项

        // Appends one list of city names per province, in file order, matching the order of
        // option1Item.
        for (int i = 0; i < provinceList.size(); i++) {
            //添加二级选项
            List<String> citys = new ArrayList<>();// 该省的城市列表（第二级）
            for (int j = 0; j < provinceList.get(i).city.size(); j++) {
                String cityName = provinceList.get(i).city.get(j).name;
                citys.add(cityName);// 添加城市
            }
            option2Item.add(citys);
        }
    }


    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to SATURDAY = 7, to a display string,
     * caching it in mWeekDate.
     */
    private String getWeekDate() {
        int num = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);//获取每周的日期
        switch (num) {
            case 1:
                mWeekDate = "星期日";
                break;
            case 2:
                mWeekDate = "星期一";
                break;
            case 3:
                mWeekDate = "星期二";
                break;
            case 4:
                mWeekDate = "星期三";
                break;
            case 5:
                mWeekDate = "星期四";
                break;
            case 6:
                mWeekDate = "星期五";
                break;
            case 7:
                mWeekDate = "星期六";
                break;
        }
        return mWeekDate;
    }

    /**
     * 获取当前时间并且设置时间格式
     */
    private String getTime() {
        // A 24 hour "HH:mm" format in the default locale and time zone; 9:05 pm becomes "21:05".
        // It is called every second, so the display changes when the minute changes.
        mDateFormat = new SimpleDateFormat("HH:mm");
        mDate = new Date(System.currentTimeMillis());
        mCurrentTime = mDateFormat.format(mDate);
        return mCurrentTime;
    }

    /**
     * 获取当前日期并且设置时间格式
     */
    private String getDate() {
        // Formats as "yyyy/MM/dd" with zero padded month and day, so the 3rd of March is written
        // with "03/03" at the end.
        mDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        mDate = new Date(System.currentTimeMillis());
        mCurrentDate = mDateFormat.format(mDate);
        return mCurrentDate;
    }

    /**
     * 长按视图显示设置面板
     * 同时显示缓存
     */
    @Override
    public boolean onLongClick(View view) {
        // The text dialog is shown before the switch for every view, including the background,
        // where case main_bg_view closes it again and opens the background dialog.
        showTextSettingDialog();
        // Each text view case sets the flag before setProgress, so the progress callback resizes
        // the right view. The case then shows only the relevant panel rows: city change for the
        // city view, font style for date and time, and hide options for time.
        switch (view.getId()) {
            case R.id.date_tv:
                mCurrentClickFlag = 1;
                Log.d(TAG, "mDateView Size:" + mDateView.getTextSize());
                // Inverse of progress + 80: the default 80 px gives progress 0.
                mSizeSeekBar.setProgress((int) (mDateView.getTextSize() - 80));
                mCityChangeView.setVisibility(View.GONE);
                mtextStyleView.setVisibility(View.VISIBLE);
                mHideView.setVisibility(View.GONE);
                break;
            case R.id.time_tv:
                mCurrentClickFlag = 2;
                Log.d(TAG, "mTimeView Size:" + mTimeView.getTextSize());
                // Time size maps from the seek bar as progress * 6 + 150, so this is the inverse.
                // The default 252 px gives progress 17, which maps back to exactly 252 px.
                mSizeSeekBar.setProgress((int) ((mTimeView.getTextSize() - 150) / 6));
                mCityChangeView.setVisibility(View.GONE);
                mtextStyleView.setVisibility(View.VISIBLE);
                mHideView.setVisibility(View.VISIBLE);
                break;
            case R.id.city_tv:
                mCurrentClickFlag = 3;
                // Inverse of progress * 2 + 50: the default 80 px gives (80 − 50) / 2 = 15, and 15
                // * 2 + 50 = 80 px again.
                mSizeSeekBar.setProgress((int) ((mCityView.getTextSize() - 50) / 2));
                mCityChangeView.setVisibility(View.VISIBLE);
                mtextStyleView.setVisibility(View.GONE);
                mHideView.setVisibility(View.GONE);
                break;
            case R.id.week_tv:
                mCurrentClickFlag = 4;
                // Same mapping as the city view, so the 80 px default also gives progress 15.
                mSizeSeekBar.setProgress((int) ((mWeekDateView.getTextSize() - 50) / 2));
                mCityChangeView.setVisibility(View.GONE);
                mtextStyleView.setVisibility(View.GONE);
                mHideView.setVisibility(View.GONE);
                break;
            case R.id.main_bg_view:
                // Closing the text dialog fires its dismiss listener, which saves the size of
                // whichever view mCurrentClickFlag last pointed to.
                mTextSettingDialog.dismiss();
                showBgSettingDialog();
                break;
        }

        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each view has its own linear map from progress to pixels: date progress + 80, time
        // progress * 6 + 150, city and weekday progress * 2 + 50. onLongClick inverts these maps
        // when it sets the bar.
        switch (mCurrentClickFlag) {
            case 1:
                //缩放因子为1
                mDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (progress + 80));
                Log.d(TAG, "onProgressChanged:" + mDateView.getTextSize() + "i=" + progress);
                break;
            case 2:
                //因子6
                mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (progress * 6) + 150);
                break;
            case 3:
                //因子2
                mCityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (progress * 2) + 50);
                break;
            case 4:
                //因子2
                mWeekDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (progress * 2) + 50);
                break;
        }
        // The label shows the raw progress value, not the resulting pixel size.
        mSizeNum.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 颜色改变回调事件
     */
    @Override
    public void onColorChange(int color, int targetView) {
        // Targets: 1 recolors all four text views, 2 recolors the background, and 3 only stores
        // the accent color, which takes effect after onComplete restarts the activity.
        switch (targetView) {
            case 1:
                //设置字体颜色
                mTimeView.setTextColor(color);
                mDateView.setTextColor(color);
                mCityView.setTextColor(color);
                mWeekDateView.setTextColor(color);
                // Stored so onComplete can persist the color the user last picked.
                mTextColor = color;
                break;
            case 2:
                //设置主视图颜色
                mBgView.setBackgroundColor(color);
                mBgColor = color;
                break;
            case 3:
                mOtherColor = color;
                break;
        }
    }

    @Override
    public void onComplete() {
        // Saves the live colors as the custom theme and switches the stored theme to 4, so
        // setTheme reads them back after the restart.
        mEditor.putInt("customTextColor", mTextColor);
        mEditor.putInt("customBgColor", mBgColor);
        mEditor.putInt("customOtherColor", mOtherColor);
        mEditor.putInt("theme", 4);
        mEditor.apply();
        // Finishing and restarting the activity runs initView again, which reapplies every color,
        // selector and dialog style from preferences.
        getActivity().finish();
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    /**
     * Inner (non-static) thread, so it reaches the fragment's mHandler. Its loop ends only through
     * interruption.
     */
    class TimeThread extends Thread {
        private Message mMessage;

        @Override
        public void run() {
            while (true) {
                super.run();
                try {
                    // A new Message is built each time because a Message already sent to a Handler
                    // belongs to its queue and cannot be sent again.
                    mMessage = new Message();
                    mMessage.what = 1;
                    mHandler.sendMessage(mMessage);

                    // The one-second sleep is where onDestroy's interrupt surfaces as
                    // InterruptedException, which ends the loop.
                    sleep(1000);//每隔一秒发送一次消息
                } catch (InterruptedException e) {
                    //页面销毁时被中断，结束循环
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeThread != null) {
            // The interrupt wakes the thread from sleep, and its catch block returns, ending run.
            mTimeThread.interrupt();
        }
        // The reference is dropped after the interrupt, and the null check above covers a destroy
        // before initView created the thread.
        mTimeThread = null;
    }

    //点击监听，传递回调
    public interface MyOnclickListener {
        /**
         * Called when the background is tapped, which lets the host react to a plain tap without
         * this fragment knowing the host.
         */
        void onclick();
    }

    //设置点击监听
    public void setMyOnclickListener(MyOnclickListener listener) {
        // May be set at any time, or left unset, since the tap handler checks for null before
        // calling it.
        this.myOnclickListener = listener;
    }

}
