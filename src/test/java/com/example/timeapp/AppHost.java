package com.example.timeapp;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as Android does and reaches the views a person sees, for the tests. */
final class AppHost {
    private AppHost() {
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the page threads tick in real time and the main looper handle what they post. */
    static void tick(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    /** Shows the page at this index, as a tap on its bottom tab does. */
    static View page(MainActivity activity, int index) {
        activity.findViewById(index == 0 ? R.id.time_radio_box : R.id.count_down_radio_box).performClick();
        idle();
        return activity.findViewById(index == 0 ? R.id.main_bg_view : R.id.count_down_view_Page);
    }

    /** Destroys the activity and checks that the named thread fields of the page at this index end. */
    static void assertThreadsEndOnDestroy(ActivityController<MainActivity> controller, int index, String... names)
            throws Exception {
        Fragment page = controller.get().getSupportFragmentManager().getFragments().get(index);
        List<Thread> threads = new ArrayList<>();
        for (String name : names) {
            Field field = page.getClass().getDeclaredField(name);
            field.setAccessible(true);
            threads.add((Thread) field.get(page));
        }
        controller.pause().stop().destroy();
        for (Thread thread : threads) {
            thread.join(3000);
            assertFalse(thread.isAlive());
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static Dialog longPress(View view) {
        view.performLongClick();
        idle();
        return latestDialog();
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting.xml", Context.MODE_PRIVATE);
    }

    /** Each pair is a check box of the dialog and the page view it hides while checked. */
    static void assertBoxesHide(Dialog dialog, View page, int[][] boxes) {
        for (int[] box : boxes) {
            dialog.findViewById(box[0]).performClick();
            assertEquals(View.GONE, page.findViewById(box[1]).getVisibility());
            dialog.findViewById(box[0]).performClick();
            assertEquals(View.VISIBLE, page.findViewById(box[1]).getVisibility());
        }
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
