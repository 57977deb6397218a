// Stand-in for the chart library com.github.mikephil.charting (data.Entry); not the real library.
package com.github.mikephil.charting.data;

/**
 * One value of a chart.
 */
public class Entry {

    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
