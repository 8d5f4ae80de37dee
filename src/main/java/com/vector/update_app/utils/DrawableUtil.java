/*
 * Builds rounded, single-color button backgrounds and state lists that switch between a pressed, a
 * normal and a gray disabled drawable; the int overloads make their drawables with getDrawable and
 * hand them to the Drawable overload.
 */
package com.vector.update_app.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    public static StateListDrawable getStateListDrawable(Drawable pressed, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        // A state list uses the first entry whose states all match, so pressed must come before
        // plain enabled, and the empty set, which matches anything, must come last.
        states.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_enabled}, normal);
        // any other state (disabled): gray
        GradientDrawable disabled = getDrawable(10, Color.GRAY);
        states.addState(new int[0], disabled);
        return states;
    }

    public static StateListDrawable getStateListDrawable(int radius, int pressedColor, int normalColor) {
        GradientDrawable pressed = getDrawable(radius, pressedColor);
        GradientDrawable normal = getDrawable(radius, normalColor);
        return getStateListDrawable(pressed, normal);
    }

    public static StateListDrawable getStateListDrawable(int radius, int color) {
        // Only the normal color is given; the pressed color comes from ColorUtil.makeColorDark.
        int pressedColor = ColorUtil.makeColorDark(color);
        return getStateListDrawable(radius, pressedColor, color);
    }
}
