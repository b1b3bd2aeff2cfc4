// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which is not served: draws one
// slice per entry in the entry's colour, its value (and label, if enabled) inside or outside the slice, and a
// legend of the slice labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean drawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    @Override
    protected void legendItems(List<Integer> colors, List<String> labels) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getLabel() == null) continue;
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        paint.setTextSize(dp(set.getValueTextSize()));
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float margin = outside ? paint.getFontSpacing() * 2f : 0f;
        float radius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - margin);
        float cx = content.centerX(), cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.max(0f, set.getEntryForIndex(i).getValue());
        if (total <= 0f) return;
        ValueFormatter f = set.getValueFormatter() == null ? DEFAULT_FORMATTER : set.getValueFormatter();
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.max(0f, e.getValue()) / total * 360f * phaseX * phaseY;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            // Whole slices with no centre hole, unlike the library's PieChart, whose hole is on by
            // default.
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float r = outside ? radius + paint.getFontSpacing() : radius * 0.65f;
                float x = cx + (float) Math.cos(mid) * r, y = cy + (float) Math.sin(mid) * r;
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(f.getFormattedValue(e.getValue()), x, y - (paint.ascent() + paint.descent()) / 2f, paint);
                if (drawEntryLabels && e.getLabel() != null)
                    canvas.drawText(e.getLabel(), x, y - paint.getFontSpacing(), paint);
            }
            angle += sweep;
        }
    }
}
