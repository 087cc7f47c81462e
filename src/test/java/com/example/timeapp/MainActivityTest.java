/*
 * Checks MainActivity under Robolectric. It covers the full-screen and keep-screen-on window
 * flags, and the pager and bottom tabs following each other both ways. It also checks that both
 * page fragments attach to main_view, that the first-start tip shows only once across starts, the
 * battery percent and icon from a battery broadcast, and that background taps on either page
 * toggle the battery views and the tab bar.
 */
package com.example.timeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.timeapp.view.CountDownFragment;
import com.example.timeapp.view.TimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFullScreenWithPagerAndTabsInStep() {
        MainActivity activity = AppHost.start().get();
        // Each flag is tested by masking, because the window carries other flags as well.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewPager2 pager = activity.findViewById(R.id.view_page_container);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.main_bg_view).isShown());

        AppHost.page(activity, 1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.count_down_view_Page).isShown());

        // Moving the pager directly must check the matching tab, the reverse of the tab click that
        // AppHost.page makes.
        pager.setCurrentItem(0);
        AppHost.idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.time_radio_box)).isChecked());

        ViewGroup container = activity.findViewById(R.id.main_view);
        // Fragments added by hand to main_view must put their views straight into that container.
        for (Fragment page : new Fragment[]{new TimeFragment(), new CountDownFragment()}) {
            activity.getSupportFragmentManager().beginTransaction().add(R.id.main_view, page).commitNow();
            assertSame(container, page.getView().getParent());
        }
    }

    @Test
    public void firstStartTipShowsOnlyOnce() {
        AppHost.start();
        // Shown dialogs add up across starts within one test, so a count still at 1 after the
        // second start means the tip was remembered from the first.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(AppHost.latestDialog().isShowing());
        AppHost.start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void batteryBroadcastShowsPercentAndIcon() {
        MainActivity activity = AppHost.start().get();
        TextView percent = activity.findViewById(R.id.battery_tv);
        ImageView icon = activity.findViewById(R.id.battery_image);

        // Level 45 of scale 50 shows as 90% with the full icon; 3 of 100 shows 3% with
        // ic_battery1.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        AppHost.idle();
        assertEquals("90%", percent.getText().toString());
        assertEquals(R.drawable.ic_batteryfull, shadowOf(icon.getBackground()).getCreatedFromResId());

        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 100));
        AppHost.idle();
        assertEquals("3%", percent.getText().toString());
        assertEquals(R.drawable.ic_battery1, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backgroundTapsHideThenShowBatteryAndTabs() {
        MainActivity activity = AppHost.start().get();
        View[] bars = {activity.findViewById(R.id.battery_tv), activity.findViewById(R.id.battery_image),
                activity.findViewById(R.id.bottom_tab_group)};

        // A tap on the clock background hides the bars, and a tap on the countdown page shows them
        // again, so both pages toggle the same views.
        activity.findViewById(R.id.main_bg_view).performClick();
        for (View bar : bars) {
            assertEquals(View.GONE, bar.getVisibility());
        }
        AppHost.page(activity, 1).performClick();
        for (View bar : bars) {
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
    }
}
