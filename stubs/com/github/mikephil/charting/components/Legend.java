// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which is not served:
// while enabled the chart draws one colour square and label per data set (per slice for a pie) under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
