package com.vector.update_app.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class c_2 {
    public static GradientDrawable o(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius((float)radius);
        drawable.setColor(color);
        // 1 is GradientDrawable.RADIAL_GRADIENT.
        drawable.setGradientType(1);
        return drawable;
    }

    public static StateListDrawable a(Drawable pressed, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        // state_enabled + state_pressed
        states.addState(new int[]{16842910, 16842919}, pressed);
        // state_enabled
        states.addState(new int[]{16842910}, normal);
        // any other state (disabled): gray
        GradientDrawable disabled = o(10, -7829368);
        // StateListDrawable uses the first matching entry, so this catch-all must stay last; it
        // always uses radius 10 whatever the caller passed.
        states.addState(new int[0], disabled);
        return states;
    }

    public static StateListDrawable e(int radius, int pressedColor, int normalColor) {
        GradientDrawable pressed = o(radius, pressedColor);
        GradientDrawable normal = o(radius, normalColor);
        return a(pressed, normal);
    }

    /**
     * The pressed colour is the normal colour darkened to 80%, with alpha kept.
     */
    public static StateListDrawable p(int radius, int color) {
        int pressedColor = b_2.aw(color);
        return e(radius, pressedColor, color);
    }
}
