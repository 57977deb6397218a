// Stand-in for the chart library com.github.mikephil.charting (animation.Easing); not the real library.
package com.github.mikephil.charting.animation;

/**
 * Names of the easing curves an animation may use.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
