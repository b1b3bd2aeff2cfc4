// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting.data), which is not served: the one slice
// series of a PieChart.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) { super(Collections.singletonList(dataSet)); }

    public PieDataSet getDataSet() { return getDataSets().get(0); }
}
