// Stand-in for the chart library com.github.mikephil.charting (utils.ColorTemplate); not the real library.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made colour lists for chart slices.
 */
public class ColorTemplate {

    /**
     * These shades differ from the library's colour lists of the same names; only getHoloBlue
     * gives the library's value.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(255, 204, 153), Color.rgb(204, 255, 204), Color.rgb(255, 255, 170),
            Color.rgb(170, 221, 255), Color.rgb(255, 187, 204)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 110), Color.rgb(250, 160, 50), Color.rgb(250, 220, 60),
            Color.rgb(110, 200, 120), Color.rgb(60, 170, 210)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 140, 20), Color.rgb(240, 200, 0),
            Color.rgb(60, 160, 60), Color.rgb(40, 100, 200)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 230), Color.rgb(140, 200, 200), Color.rgb(100, 170, 180),
            Color.rgb(70, 130, 150), Color.rgb(40, 90, 110)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 90, 160), Color.rgb(150, 150, 200), Color.rgb(170, 210, 190),
            Color.rgb(230, 200, 150), Color.rgb(220, 150, 150)
    };

    /**
     * Android's light holo blue.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
