// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting.interfaces.datasets), which is not
// served: the type of a line series that LineData holds; LineDataSet is the one that implements it.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
