// Stand-in for MPAndroidChart's LineChart, written for this app's calls; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line chart drawn with plain Canvas calls: the lines of its data inside the bounds of its
 * axes, with optional fill, point circles, values, grid lines, axis lines, labels and border.
 * Touch, drag and scale are kept as switches only; the chart never reacts to touch.
 */
public class LineChart extends View {

    private LineData mData;
    private XAxis mXAxis = new XAxis();
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    /**
     * The legend and description are kept but never drawn here, while the library draws both by
     * default.
     */
    private Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private boolean mDrawBorders = false;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;

    private final float mDensity;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mDensity);
        mFillPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeWidth(mDensity);
        mAxisPaint.setColor(Color.GRAY);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(10f * mDensity);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Data range over every set, then each axis takes it for the bounds it was not given.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        mXAxis.calculate(xMin, xMax);
        // Bounds come straight from the data range, while the library's Y axes by default add ten
        // percent headroom above and below.
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);

        // Content area: the view minus padding, a small margin, and room for the labels.
        float margin = 4f * mDensity;
        float textHeight = mTextPaint.getTextSize();
        RectF content = new RectF(getPaddingLeft() + margin, getPaddingTop() + margin,
                getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin);
        if (showsLabels(mAxisLeft)) {
            content.left += labelWidth(mAxisLeft) + margin;
        }
        if (showsLabels(mAxisRight)) {
            content.right -= labelWidth(mAxisRight) + margin;
        }
        // The library's default X axis sits at the top, but this stub always reserves label room
        // for the axis, and draws it, along the bottom.
        if (showsLabels(mXAxis)) {
            content.bottom -= textHeight + margin;
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        drawYAxis(canvas, mAxisLeft, content, true);
        drawYAxis(canvas, mAxisRight, content, false);
        drawXAxis(canvas, content);
        if (mDrawBorders) {
            canvas.drawRect(content, mAxisPaint);
        }
        // With no data the library writes its no-data text instead, while this stub draws the
        // empty axes over a 0 to 1 range and stops.
        if (mData == null) {
            return;
        }

        canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < values.size(); i++) {
                float px = toPixelX(values.get(i).getX(), content);
                float py = toPixelY(values.get(i).getY(), content);
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(toPixelX(values.get(values.size() - 1).getX(), content), content.bottom);
                fill.lineTo(toPixelX(values.get(0).getX(), content), content.bottom);
                fill.close();
                mFillPaint.setColor(set.getFillColor());
                canvas.drawPath(fill, mFillPaint);
            }
            mLinePaint.setColor(set.getColor());
            canvas.drawPath(line, mLinePaint);
            for (Entry e : values) {
                float px = toPixelX(e.getX(), content);
                float py = toPixelY(e.getY(), content);
                if (set.isDrawCirclesEnabled()) {
                    mFillPaint.setColor(set.getColor());
                    canvas.drawCircle(px, py, 3f * mDensity, mFillPaint);
                }
                if (mData.isDrawValuesEnabled()) {
                    canvas.drawText(format(e.getY()), px, py - margin, mTextPaint);
                }
            }
        }
        canvas.restore();
    }

    private boolean showsLabels(com.github.mikephil.charting.components.AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(YAxis axis) {
        return Math.max(mTextPaint.measureText(format(axis.getAxisMinimum())),
                mTextPaint.measureText(format(axis.getAxisMaximum())));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, mAxisPaint);
        }
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        // Labels split the range evenly, so the minimum and maximum are always labelled, whereas
        // the library rounds the step to a tidy interval unless the count is forced.
        float step = (axis.getAxisMaximum() - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            float value = min + step * i;
            float y = toPixelY(value, content);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String text = format(value);
                float tx = left ? x - mTextPaint.measureText(text) - 2f * mDensity : x + 2f * mDensity;
                canvas.drawText(text, tx, y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mAxisPaint);
        }
        int count = mXAxis.getLabelCount();
        float min = mXAxis.getAxisMinimum();
        float step = (mXAxis.getAxisMaximum() - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            float value = min + step * i;
            float x = toPixelX(value, content);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, mAxisPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String text = format(value);
                canvas.drawText(text, x - mTextPaint.measureText(text) / 2f,
                        content.bottom + mTextPaint.getTextSize() + 2f * mDensity, mTextPaint);
            }
        }
    }

    private float toPixelX(float x, RectF content) {
        float min = mXAxis.getAxisMinimum();
        return content.left + (x - min) / (mXAxis.getAxisMaximum() - min) * content.width();
    }

    private float toPixelY(float y, RectF content) {
        float min = mAxisLeft.getAxisMinimum();
        // Every point, and the labels of both Y axes, map through the left axis's bounds, whereas
        // the library maps each data set through the axis it depends on.
        return content.bottom - (y - min) / (mAxisLeft.getAxisMaximum() - min) * content.height();
    }

    private static String format(float value) {
        if (value == Math.round(value)) {
            return Integer.toString(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
