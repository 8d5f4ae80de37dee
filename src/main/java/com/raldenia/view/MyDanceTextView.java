/*
 * Animates a TextView from the number it shows to the number given to setNexttext. animateText
 * turns both values into fractions of the larger one and runs an ObjectAnimator on the "factor"
 * property. Each frame calls setFactor, which prints larger × factor using format. Call
 * setNexttext and setDuration before animateText.
 */
package com.raldenia.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * 数字的滚过动态增长效果的 TextView
 */
public class MyDanceTextView extends TextView {
    private String currentText;
    private String nextText;

    private float startValue;
    private float endValue;

    private int duration;

    //显示格式
    private String format = "%.2f";

    public MyDanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText() {
        currentText = getText().toString();
        
        // Both texts must parse as floats, or parseFloat throws; a null nextText throws too.
        startValue = Float.parseFloat(currentText);
        endValue = Float.parseFloat(nextText);
        
        
        // Negative values and a change from 0 to 0 leave the text as it is, which also keeps the
        // divisions below away from zero.
        if (endValue < 0  || startValue < 0 || startValue == 0 && endValue == 0){
            return;
        }
        float startF = 0;
        float endF = 1;

        // Example: 2.00 to 8.00 gives startF 0.25 and endF 1, so 8 × factor prints 2.00 up to
        // 8.00; 8.00 to 2.00 gives 1 down to 0.25, printing 8.00 down to 2.00.
        if ( startValue <= endValue  ) {
            startF = startValue / endValue;
        }else{
            startF = 1;
            endF = endValue / startValue;
        }
        

        // ObjectAnimator finds the "factor" property through getFactor and setFactor, so the name
        // must match those methods.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "factor", startF, endF);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

    }


    private float factor;

    public float getFactor() {
        return factor;
    }

    /**
     * Multiplies the larger of the two values, since both animation fractions were taken relative
     * to it.
     */
    public void setFactor(float factor) {
        this.factor = factor;
        if(endValue >= startValue){
            setText(String.format(format, endValue * factor));
        }else {
            setText(String.format(format, startValue * factor));
        }


    }

    public void setNexttext(String nexttext) {
        this.nextText = nexttext;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Used with String.format and a single float argument, so it needs exactly one float
     * conversion.
     */
    public void setFormat(String format) {
        this.format = format;
    }

}
