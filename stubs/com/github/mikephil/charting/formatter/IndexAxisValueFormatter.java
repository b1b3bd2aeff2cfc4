// Stand-in for MPAndroidChart's IndexAxisValueFormatter (com.github.mikephil.charting.formatter), which is not
// served: an axis value n is labelled with the n-th given text, and with nothing outside the texts.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounds, so 1.4 gets text 1; the library blanks non-whole values.
        int index = Math.round(value);
        if (index < 0 || index >= values.length || values[index] == null) return "";
        return values[index];
    }
}
