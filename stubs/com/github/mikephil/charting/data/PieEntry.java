// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting.data), which is not served: one pie slice,
// its value, label and an object that the caller attaches.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;
    private final Object data;

    public PieEntry(float value, String label, Object data) {
        super(0f, value);
        this.label = label;
        this.data = data;
    }

    public float getValue() { return getY(); }

    public String getLabel() { return label; }
}
