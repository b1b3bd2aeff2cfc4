// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), which is not served:
// a vertical axis (the chart has a left and a right one), with an optional line at zero.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }

    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
}
