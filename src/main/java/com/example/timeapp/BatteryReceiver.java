/*
 * Shows the battery charge as a percentage in a TextView and picks a matching level icon for an
 * ImageView each time a battery-change broadcast arrives. The views and a context are handed in at
 * construction, and every update goes straight onto them from onReceive.
 */
package com.example.timeapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public class BatteryReceiver extends BroadcastReceiver {
    private String TAG = "BatteryReceiver";

    private final TextView view;
    private final ImageView img;
    private final Context context;

    public BatteryReceiver(TextView view, ImageView img, Context context) {
        this.view = view;
        this.img = img;
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int current = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
        int total = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);
        // The charge level is scaled to a whole percentage, and integer division truncates it:
        // level 57 of scale 100 gives 57, and level 143 of scale 200 gives 71.
        int percent = current * 100 / total;
        view.setText(percent + "%");
        // The percentage becomes a bucket from 0 to 10 by dropping the units digit, so 57 gives
        // bucket 5, which selects ic_battery6.
        int i = percent / 10;
        Log.d(TAG, "i:" + i);
        switch (i) {
            case 0:
                // In this method, context is the onReceive parameter, which hides the field of the
                // same name.
                img.setBackground(context.getDrawable(R.drawable.ic_battery1));
                break;
            case 1:
                img.setBackground(context.getDrawable(R.drawable.ic_battery2));
                break;
            case 2:
                img.setBackground(context.getDrawable(R.drawable.ic_battery3));
                break;
            case 3:
                img.setBackground(context.getDrawable(R.drawable.ic_battery4));
                break;
            case 4:
                img.setBackground(context.getDrawable(R.drawable.ic_battery5));
                break;
            case 5:
                img.setBackground(context.getDrawable(R.drawable.ic_battery6));
                break;
            case 6:
                img.setBackground(context.getDrawable(R.drawable.ic_battery7));
                break;
            case 7:
                img.setBackground(context.getDrawable(R.drawable.ic_battery8));
                break;
            case 8:
                img.setBackground(context.getDrawable(R.drawable.ic_battery9));
                break;
            // Buckets 9 and 10 (90 to 100 percent) both show the full icon. A value outside 0 to
            // 10 reaches default and leaves the current image unchanged.
            case 9:
                img.setBackground(context.getDrawable(R.drawable.ic_batteryfull));
                break;
            case 10:
                img.setBackground(context.getDrawable(R.drawable.ic_batteryfull));
                break;
            default:
                break;
        }

    }
}
