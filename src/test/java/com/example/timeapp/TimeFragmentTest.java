/*
 * Exercises the clock page under Robolectric. The tests cover the date, time and weekday text and
 * its once-a-second refresh, the long-press panel that resizes each text and stores sizes, and the
 * font switch that the countdown page takes up. They also cover the boxes that hide parts, the
 * city picker, and the theme and custom-colour dialogs that store a theme and finish the activity.
 * Stored values are read back from settings.xml, and later starts of MainActivity show that they
 * carry over.
 */
package com.example.timeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeFragmentTest {
    /**
     * Every lookup goes through AppHost.page, which taps the clock tab first, so the view comes
     * from the shown clock page.
     */
    private static TextView text(MainActivity activity, int id) {
        return AppHost.page(activity, 0).findViewById(id);
    }

    /**
     * Accepts text formatted at either the earlier instant or now, so a minute or day turning over
     * mid-test still passes: before 10:59:59.9 and now 11:00:00.3 accept both 10:59 and 11:00.
     */
    private static void assertNow(String pattern, CharSequence shown, long before) {
        List<String> now = Arrays.asList(new SimpleDateFormat(pattern).format(new Date(before)),
                new SimpleDateFormat(pattern).format(new Date()));
        assertTrue(shown + " not in " + now, now.contains(shown.toString()));
    }

    @Test
    public void clockShowsDateTimeWeekdayEachSecondAndStopsOnDestroy() throws Exception {
        long before = System.currentTimeMillis();
        ActivityController<MainActivity> controller = AppHost.start();
        MainActivity activity = controller.get();
        TextView time = text(activity, R.id.time_tv);
        assertNow("yyyy/MM/dd", text(activity, R.id.date_tv).getText(), before);
        assertNow("HH:mm", time.getText(), before);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the index day - 1.
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertEquals(weekdays[day - 1], text(activity, R.id.week_tv).getText().toString());

        // Dashes can never match a time, so only a refresh by the page thread makes the next check
        // pass.
        time.setText("--:--");
        before = System.currentTimeMillis();
        AppHost.tick(1200);
        assertNow("HH:mm", time.getText(), before);

        // The clock page has only mTimeThread, which must end once the activity is destroyed.
        AppHost.assertThreadsEndOnDestroy(controller, 0, "mTimeThread");
    }

    @Test
    public void longPressPanelResizesAndStoresTextSizes() {
        MainActivity activity = AppHost.start().get();
        TextView time = text(activity, R.id.time_tv);
        Dialog panel = AppHost.longPress(time);
        // A long press on the time opens the panel with its hide row shown and the city-change row
        // hidden.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.hide_view).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.city_change_tv).getVisibility());
        SeekBar seekBar = panel.findViewById(R.id.size_seek_bar);
        // Each part maps progress to its own size: 20 gives the time 270 px, 10 gives the date 90,
        // 40 the city 130 and 5 the weekday 60.
        seekBar.setProgress(20);
        assertEquals(270f, time.getTextSize(), 0.01);
        panel.dismiss();
        AppHost.idle();
        // The time size is stored only once the panel is dismissed and the looper runs.
        assertEquals(270f, AppHost.settings().getFloat("timeViewTextSize", 0), 0.01);

        AppHost.longPress(text(activity, R.id.date_tv));
        seekBar.setProgress(10);
        assertEquals(90f, text(activity, R.id.date_tv).getTextSize(), 0.01);
        AppHost.longPress(text(activity, R.id.city_tv));
        // The city-change row appears only when the panel is opened from the city text.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.city_change_tv).getVisibility());
        seekBar.setProgress(40);
        assertEquals(130f, text(activity, R.id.city_tv).getTextSize(), 0.01);
        AppHost.longPress(text(activity, R.id.week_tv));
        seekBar.setProgress(5);
        assertEquals(60f, text(activity, R.id.week_tv).getTextSize(), 0.01);

        // A fresh start shows the stored time size.
        assertEquals(270f, text(AppHost.start().get(), R.id.time_tv).getTextSize(), 0.01);
    }

    @Test
    public void textStyleSwitchesFontAndCountdownTakesItOnResume() {
        MainActivity activity = AppHost.start().get();
        TextView countDown = AppHost.page(activity, 1).findViewById(R.id.count_down_tv);
        TextView time = text(activity, R.id.time_tv);
        Dialog panel = AppHost.longPress(time);

        // Style 2 gives the time a non-default typeface, gives the date the same instance and
        // stores font 2. The countdown page shows the new font once it is shown again.
        panel.findViewById(R.id.text_style_2).performClick();
        assertNotEquals(Typeface.defaultFromStyle(Typeface.NORMAL), time.getTypeface());
        assertSame(time.getTypeface(), text(activity, R.id.date_tv).getTypeface());
        assertEquals(2, AppHost.settings().getInt("font", 0));
        AppHost.page(activity, 1);
        assertNotEquals(Typeface.defaultFromStyle(Typeface.NORMAL), countDown.getTypeface());

        AppHost.page(activity, 0);
        // Style 1 goes back to the default normal typeface on both pages.
        panel.findViewById(R.id.text_style_1).performClick();
        assertEquals(Typeface.defaultFromStyle(Typeface.NORMAL), time.getTypeface());
        AppHost.page(activity, 1);
        assertEquals(Typeface.defaultFromStyle(Typeface.NORMAL), countDown.getTypeface());
    }

    @Test
    public void panelBoxesHideAndShowDateWeekdayCity() {
        MainActivity activity = AppHost.start().get();
        Dialog panel = AppHost.longPress(text(activity, R.id.time_tv));
        int[][] boxes = {{R.id.box_date_hide, R.id.date_tv}, {R.id.box_week_hide, R.id.week_tv}, {R.id.box_city_hide, R.id.city_tv}};
        AppHost.assertBoxesHide(panel, AppHost.page(activity, 0), boxes);
    }

    /**
     * The first wheel holds provinces and the second holds cities; each scroll by a third of the
     * wheel's height moves the province wheel one row, so province counts rows moved.
     */
    private static void pickCity(MainActivity activity, int province, int city) {
        Dialog panel = AppHost.longPress(text(activity, R.id.city_tv));
        panel.findViewById(R.id.city_change_btn).performClick();
        AppHost.idle();
        assertFalse(panel.isShowing());
        android.app.AlertDialog picker = (android.app.AlertDialog) AppHost.latestDialog();
        List<NumberPicker> wheels = AppHost.find(picker.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < province; i++) {
            // A drag up by one row, as a finger moves the wheel.
            wheels.get(0).scrollBy(0, -wheels.get(0).getHeight() / 3);
        }
        wheels.get(1).setValue(city);
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    @Test
    public void cityPickerPutsChosenCityOnClock() {
        MainActivity activity = AppHost.start().get();
        // One row down with the first city shows 广州市; two rows down with the second city shows
        // 宁波市.
        pickCity(activity, 1, 0);
        assertEquals("广州市", text(activity, R.id.city_tv).getText().toString());
        pickCity(activity, 2, 1);
        assertEquals("宁波市", text(activity, R.id.city_tv).getText().toString());
    }

    /**
     * Both pages must show the same background colour and time text colour.
     */
    private static void assertColors(MainActivity activity, int background, int textColor) {
        View clock = AppHost.page(activity, 0);
        assertEquals(background, ((ColorDrawable) clock.getBackground()).getColor());
        assertEquals(textColor, ((TextView) clock.findViewById(R.id.time_tv)).getCurrentTextColor());
        View countDown = AppHost.page(activity, 1);
        assertEquals(background, ((ColorDrawable) countDown.getBackground()).getColor());
        assertEquals(textColor, ((TextView) countDown.findViewById(R.id.count_down_tv)).getCurrentTextColor());
    }

    @Test
    public void themePanelStoresThemeAndRestarts() {
        MainActivity activity = AppHost.start().get();
        // A long press on the clock background opens the theme panel; confirming without a new
        // choice keeps the activity running.
        AlertDialog panel = (AlertDialog) AppHost.longPress(AppHost.page(activity, 0));
        panel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(activity.isFinishing());

        panel = (AlertDialog) AppHost.longPress(AppHost.page(activity, 0));
        // Choosing theme 2 stores it, finishes the activity and starts MainActivity again, and the
        // new start shows #336699 behind white text.
        panel.findViewById(R.id.theme_radio_2).performClick();
        panel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(2, AppHost.settings().getInt("theme", 0));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertColors(AppHost.start().get(), Color.parseColor("#336699"), Color.WHITE);
    }

    @Test
    public void customColoursFollowWheelAndAreStoredAsTheme4() {
        MainActivity activity = AppHost.start().get();
        // The custom button opens a colour-wheel dialog whose changes show on the clock page at
        // once.
        AppHost.longPress(AppHost.page(activity, 0)).findViewById(R.id.theme_custom_btn).performClick();
        AppHost.idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) AppHost.latestDialog();
        ColorPicker wheel = dialog.findViewById(R.id.color_picker_view);
        // The page is compared with the colour the wheel reports after setColor, not with the
        // constant passed in.
        wheel.setColor(Color.RED);
        assertEquals(wheel.getColor(), ((ColorDrawable) AppHost.page(activity, 0).getBackground()).getColor());
        int background = wheel.getColor();
        // This radio makes the wheel set the text colour instead of the background.
        dialog.findViewById(R.id.text_color_radio).performClick();
        wheel.setColor(Color.YELLOW);
        int textColor = wheel.getColor();
        assertEquals(textColor, text(activity, R.id.time_tv).getCurrentTextColor());

        // Confirming stores theme 4 and the background under customBgColor; the text colour is
        // checked only through the restarted pages.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(4, AppHost.settings().getInt("theme", 0));
        assertEquals(background, AppHost.settings().getInt("customBgColor", 0));
        assertTrue(activity.isFinishing());
        assertColors(AppHost.start().get(), background, textColor);
    }
}
