package com.raldenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速表盘下的颜色过渡圆弧：灰色底弧上画出当前值的彩色进度弧
 */
public class ColorArcProgressBar extends View {

    /**
     * The arc starts at 126 degrees (clockwise from 3 o'clock), where the needle points at
     * speed 0, and spans 288 degrees, so the gap sits at the bottom. One value is one degree.
     */
    private static final float START_ANGLE = 126;
    private static final float MAX_VALUES = 288;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private float currentValues;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 10 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Sets the progress, 0 to 288, and redraws; values outside are clamped.
     */
    public void setCurrentValues(float currentValues) {
        this.currentValues = Math.max(0, Math.min(MAX_VALUES, currentValues));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h) - strokeWidth;
        float left = (w - size) / 2;
        float top = (h - size) / 2;
        arcRect.set(left, top, left + size, top + size);
        // Green at speed 0 through yellow to red at the end of the arc (288 of 360 degrees).
        SweepGradient gradient = new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.GREEN, Color.YELLOW, Color.RED}, new float[]{0f, 0.4f, MAX_VALUES / 360});
        Matrix matrix = new Matrix();
        matrix.setRotate(START_ANGLE, w / 2f, h / 2f);
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, START_ANGLE, MAX_VALUES, false, bgPaint);
        if (currentValues > 0) {
            canvas.drawArc(arcRect, START_ANGLE, currentValues, false, progressPaint);
        }
    }
}
