// Stand-in for the chart library com.github.mikephil.charting (highlight.Highlight); not the real library.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value of a chart (used as a type only).
 */
public class Highlight {
}
