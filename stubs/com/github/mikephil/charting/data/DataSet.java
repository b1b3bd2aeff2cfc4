// Stand-in for MPAndroidChart's DataSet (com.github.mikephil.charting.data), which is not served: the entries of
// one series with its label, colours (used in turn, one per entry) and how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private int valueTextColor = Color.BLACK;
    /**
     * Kept as given; the library defaults to 17 dp and converts sizes to pixels.
     */
    private float valueTextSize = 10f;
    private ValueFormatter valueFormatter;
    private boolean drawIcons = true;
    private float formSize = 8f, formLineWidth = 3f;
    private DashPathEffect formLineDashEffect;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() { return label; }

    public int getEntryCount() { return entries.size(); }

    public T getEntryForIndex(int index) { return entries.get(index); }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) this.colors.add(c);
    }

    public void setColor(int color) { setColors(color); }

    /** The colour of entry {@code index}: the colours are used in turn. */
    public int getColor(int index) {
        // An empty list gives grey here; the library takes the modulo directly and fails on a zero
        // size.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    /**
     * Null until set in this stub; the library hands back its default formatter instead.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }

    public float getFormSize() { return formSize; }

    /** Size in dp of the colour square of this set in the legend. */
    public void setFormSize(float size) { formSize = size; }

    public void setFormLineWidth(float width) { formLineWidth = width; }

    public void setFormLineDashEffect(DashPathEffect effect) { formLineDashEffect = effect; }
}
