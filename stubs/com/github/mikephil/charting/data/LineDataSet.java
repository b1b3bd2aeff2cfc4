// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data), which is not served: a line
// through points, with its width, dashes, circles and the fill under it.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private DashPathEffect dashPathEffect, highlightDashPathEffect;
    private int circleColor = Color.rgb(140, 234, 255);
    /**
     * The library's default circle radius is 8 dp, not 4.
     */
    private float lineWidth = 2.5f, circleRadius = 4f;
    private boolean drawCircleHole = true, drawFilled;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public DashPathEffect getDashPathEffect() { return dashPathEffect; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** Kept only: the stand-in draws no highlight. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public int getCircleColor() { return circleColor; }

    public void setCircleColor(int color) { circleColor = color; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) { lineWidth = width; }

    public float getCircleRadius() { return circleRadius; }

    /**
     * Any radius is kept here; the library ignores radii under 1 dp and converts the rest to
     * pixels.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public Drawable getFillDrawable() { return fillDrawable; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
}
