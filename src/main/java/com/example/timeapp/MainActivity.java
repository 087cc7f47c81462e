/*
 * Hosts two pages, a time page and a countdown page, in a ViewPager2 whose selection is kept in
 * step with a bottom RadioGroup. It also shows the battery level through a BatteryReceiver and
 * shows a tip dialog only on the first launch. onCreate runs its steps in a fixed order: window
 * flags, then layout, then the fragment list, then the views and adapter, then the listeners. Both
 * fragments call back into onclick, which hides or shows the battery display and the tab bar.
 */
package com.example.timeapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.timeapp.adapter.MyViewPageAdapter;
import com.example.timeapp.view.CountDownFragment;
import com.example.timeapp.view.TimeFragment;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, TimeFragment.MyOnclickListener, CountDownFragment.MyOnclickListener {


    private RadioButton mTimeTab;
    private RadioButton mCountDownTab;
    private RadioGroup mRadioGroup;
    private ViewPager2 mViewPage;
    private MyViewPageAdapter mAdapter;
    private TimeFragment mTimeFragment;
    private CountDownFragment mCountDownFragment;
    private ArrayList<Fragment> mFragmentList = null;
    private TextView mBatteryView;
    private BatteryReceiver mReceiver;
    private IntentFilter mIntentFilter;
    private ImageView mBatteryImage;
    private String TAG = "MainActivity";
    /**
     * Starts at 2, an even number, so the first onclick hides the battery display and the tabs,
     * the second shows them again, and so on.
     */
    private int clickCount = 2;
    private View mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(R.layout.activity_main);
        // Must run before initView, because the adapter built there takes mFragmentList. If
        // initView ran first, the adapter would get a null list.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        mTimeFragment = new TimeFragment();
        mTimeFragment.setMyOnclickListener(this);
        mCountDownFragment = new CountDownFragment();
        mCountDownFragment.setMyOnclickListener(this);
        mFragmentList.add(mTimeFragment);
        // The order of the list sets the page indices, with 0 for the time page and 1 for the
        // countdown page. The radio and page-change switches below rely on these indices.
        mFragmentList.add(mCountDownFragment);
    }

    private void initView() {
        mViewPage = findViewById(R.id.view_page_container);
        mTimeTab = findViewById(R.id.time_radio_box);
        mCountDownTab = findViewById(R.id.count_down_radio_box);
        mRadioGroup = findViewById(R.id.bottom_tab_group);
        mBatteryView = findViewById(R.id.battery_tv);
        mBatteryImage = findViewById(R.id.battery_image);
        mMainView = findViewById(R.id.main_view);
        mAdapter = new MyViewPageAdapter(this, mFragmentList);
        mViewPage.setAdapter(mAdapter);
        mViewPage.setCurrentItem(0);
        mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mReceiver = new BatteryReceiver(mBatteryView, mBatteryImage, this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it registers. It stays registered until onDestroy.
        registerReceiver(mReceiver, mIntentFilter);
        createFirstTipDialog();
    }

    private void createFirstTipDialog() {
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_first_tip, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                .setTitle("提示")
                .setView(view)
                .setPositiveButton("知道了"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        AlertDialog dialog = builder.create();
        SharedPreferences sp = getSharedPreferences("setting.xml", MODE_PRIVATE);
        // The flag defaults to true, so the dialog appears when no value has been saved yet. It is
        // then written as false, and apply stores it asynchronously.
        if (sp.getBoolean("isFirstStart", true)){
            dialog.show();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirstStart", false);
            editor.apply();
        }
    }

    private void initListener() {
        mViewPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Checking a tab fires onCheckedChanged, which asks the pager for the page it
                // already shows. A button that is already checked does not fire again.
                switch (position){
                    case 0:
                        mTimeTab.setChecked(true);
                        break;
                    case 1:
                        mCountDownTab.setChecked(true);
                        break;
                }
            }
        });
        mRadioGroup.setOnCheckedChangeListener(this);

    }

    private void init(){
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId){
            case R.id.time_radio_box:
                mViewPage.setCurrentItem(0);
                break;

            case R.id.count_down_radio_box:
                mViewPage.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onclick() {
        // Even counts hide the battery icon, the percentage text and the tab bar. Odd counts show
        // them.
        mBatteryImage.setVisibility(clickCount % 2 == 0 ? View.GONE : View.VISIBLE);
        mBatteryView.setVisibility(clickCount % 2 == 0 ? View.GONE : View.VISIBLE);
        mRadioGroup.setVisibility(clickCount % 2 != 0 ? View.VISIBLE : View.GONE);
        clickCount += 1;
    }
}
