// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts), which is not served: draws each
// entry as a bar in its series' colour, with its value written above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarData getBarData() { return data; }

    /** Places the series side by side in groups from fromX (see BarData.groupBars); needs the data set first. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) throw new IllegalStateException("groupBars needs the chart data to be set first");
        data.groupBars(fromX, groupSpace, barSpace);
        postInvalidate();
    }

    /**
     * Always pads the x range by half a bar; the library's BarChart pads it so only when
     * setFitBars(true) is on.
     */
    @Override
    protected float xPadding() { return data.getBarWidth() / 2f; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            ValueFormatter f = set.getValueFormatter() == null ? DEFAULT_FORMATTER : set.getValueFormatter();
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(e.getY() * phaseY), base = py(Math.max(yMin, Math.min(0f, yMax)));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base), paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                float y = e.getY() >= 0 ? top - dp(3) : top + dp(3) - paint.ascent();
                canvas.drawText(f.getFormattedValue(e.getY()), px(e.getX()), y, paint);
            }
        }
    }
}
