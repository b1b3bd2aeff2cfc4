// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting.charts), which is not served: a plain View that
// keeps the data and settings it is given and draws them (through its subclasses), with a legend, a description,
// a text when there is no data, and the grow-in animations.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() { };

    protected T data;
    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private boolean highlightPerTapEnabled = true;
    protected boolean touchEnabled = true;
    private float extraBottomOffset;
    /** Share of each series (x) and of each value (y) drawn so far by the animations; 1 when none runs. */
    protected float phaseX = 1f, phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    public T getData() { return data; }

    /** May be called from any thread: the chart is redrawn on the UI thread. */
    public void setData(T data) {
        // Redraws by itself; the library's setData does not, and the chart needs invalidate()
        // after it.
        this.data = data;
        postInvalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        postInvalidate();
    }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTapEnabled; }

    /** Kept only: the stand-in highlights nothing. */
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** Extra room in dp below the chart. */
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    public void animateX(int durationMillis) { animatePhase(durationMillis, true); }

    public void animateY(int durationMillis) { animatePhase(durationMillis, false); }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(durationMillisX, true);
        animatePhase(durationMillisY, false);
    }

    private void animatePhase(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(4), getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4) - dp(extraBottomOffset));
        if (legend.isEnabled()) content.bottom -= drawLegend(canvas, content);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right, content.bottom, paint);
            content.bottom -= paint.getFontSpacing();
        }
        drawChart(canvas, content);
    }

    /** Draws the series inside {@code content}. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    /** The legend's colours and labels: one per series that has a label. */
    protected void legendItems(List<Integer> colors, List<String> labels) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.getSet(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    /** Draws the legend on the bottom lines of {@code content}, wrapping as needed; returns its height. */
    private float drawLegend(Canvas canvas, RectF content) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendItems(colors, labels);
        if (labels.isEmpty()) return 0f;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(data.getSet(0).getFormSize()), line = Math.max(form, paint.getFontSpacing()) + dp(4);
        float[] widths = new float[labels.size()];
        int lines = 1;
        float x = content.left;
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = form + dp(4) + paint.measureText(labels.get(i)) + dp(12);
            if (x + widths[i] > content.right && x > content.left) { lines++; x = content.left; }
            x += widths[i];
        }
        float y = content.bottom - lines * line;
        x = content.left;
        for (int i = 0; i < labels.size(); i++) {
            if (x + widths[i] > content.right && x > content.left) { y += line; x = content.left; }
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y + (line - form) / 2f, x + form, y + (line + form) / 2f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels.get(i), x + form + dp(4), y + line / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
            x += widths[i];
        }
        return lines * line;
    }
}
