package com.raldenia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class ToastUtils {

    /**
     * duration is Toast.LENGTH_SHORT, Toast.LENGTH_LONG or milliseconds. A toast is only ever
     * short (2 s) or long (3.5 s), so more than 2000 ms gives the long one. The caller shows it.
     */
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text,
                duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
