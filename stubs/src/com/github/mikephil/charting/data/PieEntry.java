// Stand-in for the chart library com.github.mikephil.charting (data.PieEntry); not the real library.
package com.github.mikephil.charting.data;

/**
 * One slice of a pie: a value and its label.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
