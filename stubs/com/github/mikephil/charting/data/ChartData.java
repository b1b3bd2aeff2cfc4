// Stand-in for MPAndroidChart's ChartData (com.github.mikephil.charting.data), which is not served: the series of
// one chart, their value range, and value settings applied to every series at once.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;

    protected ChartData(List<? extends T> dataSets) {
        // Copies the list in this stub; the library keeps the caller's own list.
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() { return dataSets; }

    /** The series as the chart draws them (every series class extends DataSet). */
    public DataSet<?> getSet(int index) { return (DataSet<?>) dataSets.get(index); }

    public int getDataSetCount() { return dataSets.size(); }

    public int getEntryCount() {
        int count = 0;
        for (int i = 0; i < dataSets.size(); i++) count += getSet(i).getEntryCount();
        return count;
    }

    public void setValueFormatter(ValueFormatter f) {
        for (int i = 0; i < dataSets.size(); i++) getSet(i).setValueFormatter(f);
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) getSet(i).setValueTextSize(size);
    }

    /** {min x, max x, min y, max y} over every entry; null when there is none. */
    public float[] getBounds() {
        float[] b = null;
        for (int i = 0; i < dataSets.size(); i++) {
            DataSet<?> set = getSet(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (b == null) b = new float[]{e.getX(), e.getX(), e.getY(), e.getY()};
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }
}
