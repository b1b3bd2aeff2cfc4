// Stand-in for MPAndroidChart's LargeValueFormatter (com.github.mikephil.charting.formatter), which is not
// served: values shown as whole numbers, thousands and millions shortened with "k" and "m" (1500 -> 1.5k).
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        float abs = Math.abs(value);
        // Billions stay in m here (2e9 gives 2000m); the library uses b.
        if (abs >= 1_000_000f) return super.getFormattedValue(Math.round(value / 100_000f) / 10f) + "m";
        if (abs >= 1_000f) return super.getFormattedValue(Math.round(value / 100f) / 10f) + "k";
        return super.getFormattedValue(Math.round(value * 10f) / 10f);
    }
}
