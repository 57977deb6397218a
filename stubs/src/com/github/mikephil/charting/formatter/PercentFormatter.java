// Stand-in for the chart library com.github.mikephil.charting (formatter.PercentFormatter); not the real library.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Writes a value as a percentage with one decimal, e.g. "42.5 %".
 */
public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
