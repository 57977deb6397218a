// Stand-in for the chart library com.github.mikephil.charting (listener.OnChartValueSelectedListener); not the real library.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a value of a chart is selected or the selection is cleared.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
