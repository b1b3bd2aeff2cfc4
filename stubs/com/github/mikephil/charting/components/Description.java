// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which is not served:
// a text that the chart draws in its bottom-right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty in this stub; the library defaults to "Description Label".
     */
    private String text = "";

    public Description() { textSize = 8f; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
