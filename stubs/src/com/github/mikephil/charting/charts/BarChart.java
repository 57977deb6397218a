// Stand-in for the chart library com.github.mikephil.charting (charts.BarChart); not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar chart view. Nothing is drawn: the app only names this type.
 */
public class BarChart extends View {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
