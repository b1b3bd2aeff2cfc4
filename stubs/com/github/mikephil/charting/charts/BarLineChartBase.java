// Stand-in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting.charts), which is not served: a
// chart with an x axis and a left and a right y axis, their labels and grid lines, a cap on the visible x range
// and a horizontal drag to see the rest.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean highlightPerDragEnabled = true, doubleTapToZoomEnabled = true, dragEnabled = true, pinchZoom;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** Drawing state, set by drawChart: visible x range, y range and the content rectangle. */
    protected float viewMin, viewMax, yMin, yMax;
    protected RectF content;
    private float scrollX, hiddenRange, lastTouchX;

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }

    /** Kept only: the stand-in highlights nothing. */
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }

    /** Kept only: the stand-in does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    /** Kept only: the stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    /** At most this much of the x axis is shown at once; a drag shows the rest. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        postInvalidate();
    }

    /** Room left on each side of the data when the x axis has no fixed ends (half a bar for bar charts). */
    protected float xPadding() { return 0f; }

    protected float px(float x) { return content.left + (x - viewMin) * content.width() / (viewMax - viewMin); }

    protected float py(float y) { return content.bottom - (y - yMin) * content.height() / (yMax - yMin); }

    protected abstract void drawData(Canvas canvas);

    /**
     * Drags only along x and stops as soon as the finger lifts, unlike the library, which by
     * default keeps scrolling after release (drag deceleration).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !dragEnabled || hiddenRange <= 0f || content == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollX -= (event.getX() - lastTouchX) * (viewMax - viewMin) / content.width();
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float[] b = data.getBounds();
        XAxis x = getXAxis();
        float xMin = x.isAxisMinCustom() ? x.getAxisMinimum() : b[0] - xPadding();
        float xMax = x.isAxisMaxCustom() ? x.getAxisMaximum() : b[1] + xPadding();
        if (xMax <= xMin) xMax = xMin + 1f;
        // Always includes zero unless a minimum is set, unlike the library's YAxis, which by
        // default starts 10% of the data range below the smallest value.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, b[2]);
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : b[3] + (b[3] - yMin) * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float visible = Math.min(xMax - xMin, visibleXRangeMaximum);
        hiddenRange = xMax - xMin - visible;
        scrollX = Math.max(0f, Math.min(scrollX, hiddenRange));
        viewMin = xMin + scrollX;
        viewMax = viewMin + visible;

        List<Float> yValues = axisValues(axisLeft, yMin, yMax);
        List<Float> xValues = axisValues(x, viewMin, viewMax);
        content = new RectF(area);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = 0f;
        for (float v : yValues) labelWidth = Math.max(labelWidth, paint.measureText(format(axisLeft, v)));
        if (axisLeft.isEnabled()) content.left += labelWidth + dp(6);
        if (axisRight.isEnabled()) content.right -= labelWidth + dp(6);
        paint.setTextSize(dp(x.getTextSize()));
        float xLabelHeight = paint.getFontSpacing() + dp(4);
        if (x.isEnabled()) {
            if (x.getPosition() == XAxis.XAxisPosition.BOTTOM) content.bottom -= xLabelHeight;
            else content.top += xLabelHeight;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        paint.setColor(Color.LTGRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setPathEffect(axisLeft.getGridDashPathEffect());
            for (float v : yValues) canvas.drawLine(content.left, py(v), content.right, py(v), paint);
        }
        if (x.isEnabled() && x.isDrawGridLinesEnabled()) {
            paint.setPathEffect(x.getGridDashPathEffect());
            for (float v : xValues) canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
        }
        paint.setPathEffect(null);
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        if (axisLeft.isEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        if (axisLeft.isDrawZeroLineEnabled() && yMin < 0f && yMax > 0f)
            canvas.drawLine(content.left, py(0f), content.right, py(0f), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        for (float v : yValues) {
            float baseline = py(v) - (paint.ascent() + paint.descent()) / 2f;
            paint.setTextAlign(Paint.Align.RIGHT);
            if (axisLeft.isEnabled()) canvas.drawText(format(axisLeft, v), content.left - dp(4), baseline, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            // The right axis repeats the left axis's values and formatter; its own range and
            // formatter are never read, unlike the library, which computes each axis on its own.
            if (axisRight.isEnabled()) canvas.drawText(format(axisLeft, v), content.right + dp(4), baseline, paint);
        }
        if (x.isEnabled()) {
            paint.setTextSize(dp(x.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float step = xValues.size() > 1 ? xValues.get(1) - xValues.get(0) : 1f;
            float baseline = x.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + dp(2) - paint.ascent() : content.top - dp(2) - paint.descent();
            for (float v : xValues) {
                float at = x.isCenterAxisLabelsEnabled() ? v + step / 2f : v;
                if (at <= viewMax) canvas.drawText(format(x, v), px(at), baseline, paint);
            }
        }

        canvas.save();
        canvas.clipRect(content.left, 0f, content.right, getHeight());
        drawData(canvas);
        canvas.restore();
    }

    private static String format(AxisBase axis, float value) {
        ValueFormatter f = axis.getValueFormatter();
        return (f == null ? DEFAULT_FORMATTER : f).getFormattedValue(value);
    }

    /**
     * Label values of an axis between min and max: a round step near (max - min) / label count (1, 2 or 5 times a
     * power of ten), never below the granularity when that is on.
     */
    private static List<Float> axisValues(AxisBase axis, float min, float max) {
        float raw = (max - min) / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude * 10;
        for (int m : new int[]{1, 2, 5}) {
            if (magnitude * m >= raw - 1e-6) { step = magnitude * m; break; }
        }
        if (axis.isGranularityEnabled()) step = Math.max(step, axis.getGranularity());
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step - 1e-6) * step; v <= max + 1e-6 && values.size() < 1000; v += step)
            values.add((float) v);
        return values;
    }
}
