package com.vector.update_app.utils;

import android.graphics.Color;

public class ColorUtil {
    // Weighted luminance above 180 counts as a light colour
    public static boolean isTextColorDark(int color) {
        // Weights sum to 1, so pure white scores 255 and pure black 0.
        return Color.red(color) * 0.299F + Color.green(color) * 0.587F + Color.blue(color) * 0.114F > 180.0F;
    }

    // Same alpha, each colour channel scaled down to 80%
    public static int makeColorDark(int color) {
        // The cast truncates, so 255 becomes 204 and 1 becomes 0.
        return Color.argb(Color.alpha(color), (int)(0.8F * Color.red(color)), (int)(0.8F * Color.green(color)), (int)(0.8F * Color.blue(color)));
    }
}
