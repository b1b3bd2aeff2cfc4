// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), which is not served:
// turns a value drawn on the chart or an axis label into text; by default a whole number or one decimal.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // The library returns String.valueOf(value), so 5 gives 5.0.
        if (value == Math.rint(value)) return String.valueOf((long) value);
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
