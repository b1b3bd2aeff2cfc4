// Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting.data), which is not served: the bar series
// of a BarChart, the bar width (in x units) and the placing of the series side by side in groups.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) { super(dataSets); }

    public BarData(BarDataSet... dataSets) { super(Arrays.asList(dataSets)); }

    public float getBarWidth() { return barWidth; }

    public void setBarWidth(float width) { barWidth = width; }

    /** Width of one group: a bar and its space for each series, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Moves the n-th entry of every series into group n, the groups laid one after the other from fromX, so that
     * the series stand side by side in the order they were given.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Grouping runs for any number of series here; the library throws a RuntimeException when
        // fewer than two series are held.
        int groups = 0;
        for (BarDataSet set : getDataSets()) groups = Math.max(groups, set.getEntryCount());
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int n = 0; n < groups; n++) {
            float x = fromX + n * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                x += barSpace / 2f + barWidth / 2f;
                if (n < set.getEntryCount()) set.getEntryForIndex(n).setX(x);
                x += barWidth / 2f + barSpace / 2f;
            }
        }
    }
}
