// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components), which is not served:
// the shared on/off switch and text size of a chart's axes, legend and description.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    /** In dp; the chart converts it to pixels when it draws. */
    protected float textSize = 10f;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public float getTextSize() { return textSize; }

    /**
     * Stored as given; the library clamps it to 6..24 dp.
     */
    public void setTextSize(float size) { textSize = size; }
}
