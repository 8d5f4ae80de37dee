// Stand-in for the AVLoadingIndicatorView library's view, written for this app's calls; not the library's code.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an animated Indicator, by default the ball-pulse indicator
 * com.wang.avi.indicators.BallPulseIndicator. It animates while visible and attached, and stops
 * when hidden or detached.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator mIndicator = new com.wang.avi.indicators.BallPulseIndicator();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, this stub does not read the indicatorName and indicatorColor
        // attributes, so the indicator is always a white BallPulseIndicator.
        mIndicator.setCallback(this);
    }

    /**
     * Shows and starts at once, without the library's short minimum delay.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (isAttachedToWindow()) {
            mIndicator.start();
        }
    }

    public void hide() {
        mIndicator.stop();
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mIndicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mIndicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicator.draw(canvas);
    }
}
