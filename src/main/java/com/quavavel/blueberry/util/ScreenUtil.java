package com.quavavel.blueberry.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to whole pixels, rounded: 15dp on a density-2 screen gives 30.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
