/*
 * Builds a StateListDrawable that shows a rounded rectangle in the pressed colour while the view
 * is pressed and in the normal colour otherwise. Callers reach it through a shared instance that
 * is created on first use.
 */
package com.example.timeapp.util;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class GetSelectorDrawableUtil {

    private static GetSelectorDrawableUtil util = null;
    public static GetSelectorDrawableUtil getInstance(){
        if (util == null){
            util = new GetSelectorDrawableUtil();
        }
        return util;
    }

    public StateListDrawable getselector(int pressColor, int normalColor) {

        GradientDrawable d1 = new GradientDrawable();
        //指定填充颜色
        d1.setColor(pressColor);
        //指定圆角的大小
        d1.setCornerRadius(40);

        GradientDrawable d2 = new GradientDrawable();
        //指定填充颜色
        d2.setColor(normalColor);
        //指定圆角的大小
        d2.setCornerRadius(40);

        //定义状态选择器对象
        StateListDrawable bg = new StateListDrawable();
        //给该对象添加一种状态和它对应的图形
        bg.addState(new int[]{android.R.attr.state_pressed}, d1);
        //默认,and must set last！
        bg.addState(new int[] {}, d2);
        return bg;
    }
}
