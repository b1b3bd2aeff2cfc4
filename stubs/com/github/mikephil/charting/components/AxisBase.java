// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components), which is not served:
// the range, labels, grid and formatter of one chart axis, kept as set and read by the chart when it draws.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private Float axisMinimum, axisMaximum;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private DashPathEffect gridDashPathEffect;
    private boolean drawGridLines = true, centerAxisLabels, drawLimitLinesBehindData;

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    /** True when setAxisMinimum fixed the lower end; otherwise the chart takes it from the data. */
    public boolean isAxisMinCustom() { return axisMinimum != null; }

    public boolean isAxisMaxCustom() { return axisMaximum != null; }

    /**
     * Gives 0 unless a minimum was set, unlike the library, where it returns the minimum the chart
     * computed from the data.
     */
    public float getAxisMinimum() { return axisMinimum == null ? 0f : axisMinimum; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public float getAxisMaximum() { return axisMaximum == null ? 0f : axisMaximum; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public float getGranularity() { return granularity; }

    /** Smallest step between two labels; setting it turns the granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public int getLabelCount() { return labelCount; }

    /**
     * Only a lower bound is kept, unlike the library, which also holds the count to at most 25.
     */
    public void setLabelCount(int count) { labelCount = Math.max(2, count); }

    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** No limit lines are kept: nothing adds any. */
    public void removeAllLimitLines() { }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }

    /** Draws each label in the middle between its value and the next one (one label per group of bars). */
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }

    public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }
}
