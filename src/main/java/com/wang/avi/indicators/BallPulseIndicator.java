/*
 * Draws three dots in a row whose sizes pulse. onCreateAnimators builds one looping animator per
 * dot, and each animator writes its current scale into the shared scaleFloats array and then calls
 * postInvalidate. draw reads that array to scale each dot.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseIndicator extends com.wang.avi.Indicator {
    /**
     * One scale per ball, at indexes 0 to 2; all start at full size until the animators write to
     * them.
     */
    private float[] scaleFloats = new float[]{1.0F, 1.0F, 1.0F};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Three diameters plus two 4-pixel gaps fill the shorter side. With width 100 and height
        // 80, radius is (80 - 8) / 6 = 12, startX is 50 - 28 = 22, and the centres land at 22, 50
        // and 78.
        float radius = (Math.min(this.getWidth(), this.getHeight()) - 4.0F * 2.0F) / 6.0F;
        float startX = this.getWidth() / 2 - (2.0F * radius + 4.0F);
        float centerY = this.getHeight() / 2;

        for(int index = 0; index < 3; ++index) {
            canvas.save();
            float translateX = startX + 2.0F * radius * index + 4.0F * index;
            canvas.translate(translateX, centerY);
            // Scaling after the translate shrinks each circle about its own centre rather than
            // about the canvas origin.
            canvas.scale(this.scaleFloats[index], this.scaleFloats[index]);
            canvas.drawCircle(0.0F, 0.0F, radius, paint);
            canvas.restore();
        }

    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};

        for(int index = 0; index < 3; ++index) {
            // Each cycle goes from full size down to 30% and back over 750 ms, and it repeats
            // without end.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
            animator.setDuration(750L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Delays of 120, 240 and 360 ms start the balls in turn, so the pulse moves from left
            // to right.
            animator.setStartDelay(delays[index]);
            // A final copy of the loop index lets each listener know which array slot it owns.
            final int ball = index;
            addUpdateListener(animator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updated) {
                    BallPulseIndicator.this.scaleFloats[ball] = ((Float)updated.getAnimatedValue()).floatValue();
                    BallPulseIndicator.this.postInvalidate();
                }
            });
            animators.add(animator);
        }

        return animators;
    }
}
