// Stand-in for the chart library com.github.mikephil.charting (components.Description); not the real library.
package com.github.mikephil.charting.components;

/**
 * Whether a chart shows its description text.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
