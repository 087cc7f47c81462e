package com.example.timeapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android does, with Robolectric as its host: no test, it asserts nothing.
 * Run it by name (see README); it prints what both pages and the battery views show and saves the
 * window as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = AppHost.start().get();
        // Android sends the battery state to the receiver that MainActivity registers.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        AppHost.tick(3000);
        AppHost.latestDialog().dismiss();
        print("clock page", AppHost.page(activity, 0));
        View countDown = AppHost.page(activity, 1);
        AppHost.tick(1500);
        print("countdown page", countDown);
        AppHost.page(activity, 0);
        System.out.println("battery: " + ((TextView) activity.findViewById(R.id.battery_tv)).getText());

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved as target/screen.png");
    }

    private static void print(String name, View page) {
        StringBuilder shown = new StringBuilder(name + ":");
        for (TextView view : AppHost.find(page, TextView.class)) {
            shown.append(" [").append(view.getText()).append(']');
        }
        System.out.println(shown);
    }
}
