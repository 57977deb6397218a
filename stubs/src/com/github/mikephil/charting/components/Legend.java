// Stand-in for the chart library com.github.mikephil.charting (components.Legend); not the real library.
package com.github.mikephil.charting.components;

/**
 * Where a chart's legend goes. The plain PieChart of this stand-in draws no legend, so these
 * settings are only kept.
 */
public class Legend {

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private boolean drawInside;
    private float xEntrySpace;
    private float yEntrySpace;
    private float yOffset;

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
