/*
 * Drives the countdown page of MainActivity through AppHost under Robolectric. The tests check the
 * remaining-time text against targets written to the shared settings and the long-press dialog
 * that resizes each text and stores only the countdown size. They also cover the date-time picker
 * that stores a new target, the wrapped tip text and the boxes that hide date, time and tip.
 * Several tests write settings and then start a fresh activity, so the page is built again and
 * reads the new values.
 */
package com.example.timeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CountDownFragmentTest {
    /**
     * Uses the same pattern as the stored countDownTarget value, so targets written here can be
     * read by the page and the picker's result can be compared as a string.
     */
    private static final SimpleDateFormat TARGET = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Each call starts a new activity, so the page reads the current settings again.
     */
    private static View countDownPage() {
        return AppHost.page(AppHost.start().get(), 1);
    }

    private static TextView text(View page, int id) {
        return page.findViewById(id);
    }

    /**
     * Waits 1.2 s in real time so the page's per-second thread rewrites the countdown at least
     * once before the text is read.
     */
    private static String countDownAfterTick(View page) throws InterruptedException {
        AppHost.tick(1200);
        return text(page, R.id.count_down_tv).getText().toString();
    }

    @Test
    public void countdownShowsRemainingTimeToStoredTarget() throws Exception {
        ActivityController<MainActivity> controller = AppHost.start();
        View page = AppHost.page(controller.get(), 1);
        // With no target stored, the countdown shows every part as zero.
        assertEquals("0天0时0分0秒", countDownAfterTick(page));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(page, R.id.date_tv).getText().toString());
        assertTrue(text(page, R.id.time_tv).getText().toString().matches("\\d\\d:\\d\\d"));

        // ((24 + 1) * 60 + 1) minutes plus 30 s is 1 day, 1 hour, 1 minute and 30 s ahead; after
        // the tick about 28 or 29 s remain, so the seconds part is matched loosely.
        long ahead = ((24 + 1) * 60 + 1) * 60_000L + 30_000L;
        AppHost.settings().edit().putString("countDownTarget", TARGET.format(new Date(System.currentTimeMillis() + ahead))).commit();
        assertTrue(countDownAfterTick(countDownPage()).matches("1天1时1分\\d+秒"));

        // A target 5 s in the past shows the end text rather than negative parts.
        AppHost.settings().edit().putString("countDownTarget", TARGET.format(new Date(System.currentTimeMillis() - 5_000))).commit();
        assertEquals("倒计时结束(长按设置)", countDownAfterTick(countDownPage()));

        // Both thread fields of the countdown page must have ended within the join timeout after
        // the activity is destroyed.
        AppHost.assertThreadsEndOnDestroy(controller, 1, "mThread", "mTimeThread");
    }

    @Test
    public void dialogResizesEachPartAndStoresSize() {
        View page = countDownPage();
        // A long press on the countdown text opens the dialog with its size row and hide boxes
        // shown and the tip editor hidden.
        AlertDialog dialog = (AlertDialog) AppHost.longPress(text(page, R.id.count_down_tv));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.count_down_setting_linear).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hide_view).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.count_down_target_view).getVisibility());
        SeekBar seekBar = dialog.findViewById(R.id.size_seek_bar);
        // The bar starts at 35; setting 50 gives a 180 px countdown, and the size is stored only
        // after the dialog closes and the looper runs.
        assertEquals(35, seekBar.getProgress());
        seekBar.setProgress(50);
        assertEquals(180f, text(page, R.id.count_down_tv).getTextSize(), 0.01);
        dialog.dismiss();
        AppHost.idle();
        assertEquals(180f, AppHost.settings().getFloat("countDownViewTextSize", 0), 0.01);

        int[] parts = {R.id.time_tv, R.id.date_tv, R.id.count_down_target_text};
        for (int part : parts) {
            // Each later long press reuses the same dialog object. For every other part it hides
            // the countdown row and shows the tip editor only for the tip, and progress 20 gives
            // that part 90 px.
            AppHost.longPress(text(page, part));
            assertEquals(View.GONE, dialog.findViewById(R.id.count_down_setting_linear).getVisibility());
            assertEquals(part == R.id.count_down_target_text ? View.VISIBLE : View.GONE,
                    dialog.findViewById(R.id.count_down_target_view).getVisibility());
            seekBar.setProgress(20);
            assertEquals(90f, text(page, part).getTextSize(), 0.01);
        }
        // Resizing the other parts leaves the stored countdown size alone, so a fresh page still
        // shows 180 px.
        assertEquals(180f, text(countDownPage(), R.id.count_down_tv).getTextSize(), 0.01);
    }

    @Test
    public void pickedTargetIsStoredAndCountedDown() throws Exception {
        View page = countDownPage();
        AlertDialog dialog = (AlertDialog) AppHost.longPress(text(page, R.id.count_down_tv));
        // The button closes the settings dialog and opens the date-time picker, which then becomes
        // the latest dialog.
        dialog.findViewById(R.id.count_down_btn).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());

        AlertDialog picker = (AlertDialog) AppHost.latestDialog();
        // The target is two days from now at the current hour and minute.
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_MONTH, 2);
        DatePicker date = AppHost.find(picker.getWindow().getDecorView(), DatePicker.class).get(0);
        TimePicker time = AppHost.find(picker.getWindow().getDecorView(), TimePicker.class).get(0);
        date.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        time.setHour(target.get(Calendar.HOUR_OF_DAY));
        time.setMinute(target.get(Calendar.MINUTE));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        // The picker sets no seconds, so the stored target has seconds at zero.
        target.set(Calendar.SECOND, 0);
        assertEquals(TARGET.format(target.getTime()), AppHost.settings().getString("countDownTarget", null));
        // Cutting the seconds leaves just under two days, shown as 1天23时…; the second alternative
        // allows for the remaining time landing at exactly two days.
        assertTrue(countDownAfterTick(page).matches("(1天23时|2天0时).*"));
    }

    /**
     * A long press on the tip opens the dialog with the tip editor shown, types the tip and
     * confirms with the positive button.
     */
    private static void saveTip(View page, String tip) {
        AlertDialog dialog = (AlertDialog) AppHost.longPress(text(page, R.id.count_down_target_text));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.count_down_target_view).getVisibility());
        ((EditText) dialog.findViewById(R.id.count_down_target_edt)).setText(tip);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    @Test
    public void tipIsWrappedStoredAndRestored() {
        View page = countDownPage();
        // The typed tip is shown wrapped between 距离 and 还剩下:, with a space on each side.
        saveTip(page, "考试");
        assertEquals("距离 考试 还剩下:", text(page, R.id.count_down_target_text).getText().toString());
        // A fresh page shows the same wrapped text, so the tip comes back from settings.
        page = countDownPage();
        assertEquals("距离 考试 还剩下:", text(page, R.id.count_down_target_text).getText().toString());
        // A tip of only spaces is shown as the underscore placeholder, and that whole wrapped
        // string is what countDownViewText holds.
        saveTip(page, "  ");
        assertEquals("距离____还剩下:", text(page, R.id.count_down_target_text).getText().toString());
        assertEquals("距离____还剩下:", AppHost.settings().getString("countDownViewText", null));
    }

    @Test
    public void dialogBoxesHideAndShowDateTimeTip() {
        View page = countDownPage();
        AlertDialog dialog = (AlertDialog) AppHost.longPress(text(page, R.id.count_down_tv));
        // Each pair is a dialog box and the countdown page view it must hide while checked.
        int[][] boxes = {{R.id.box_date_hide, R.id.date_tv}, {R.id.box_time_hide, R.id.time_tv}, {R.id.box_tip_hide, R.id.count_down_target_text}};
        AppHost.assertBoxesHide(dialog, page, boxes);
    }
}
