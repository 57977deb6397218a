// Stand-in for the chart library com.github.mikephil.charting (charts.PieChart); not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A pie chart shown plainly: one text line per slice, "label: value" after a square of the slice's
 * colour. With percent values on, each value is its share of the total, written by the data's
 * formatter. The settings of the real chart's drawing (hole, rings, rotation, animation, offsets,
 * entry labels) are kept but not drawn.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PieData data;
    private boolean usePercentValues;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener selectionListener;

    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float dragDecelerationFrictionCoef;
    private boolean drawHoleEnabled;
    private int holeColor;
    private int transparentCircleColor;
    private int transparentCircleAlpha;
    private float holeRadius;
    private float transparentCircleRadius;
    private boolean drawCenterText;
    private float rotationAngle;
    private boolean rotationEnabled;
    private boolean highlightPerTapEnabled;
    private int entryLabelColor;
    private float entryLabelTextSize;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * The listener is kept but never called, because this view handles no touches, unlike the real
     * chart, which reports a tapped slice to it.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /**
     * No animation in this stand-in: the chart is simply redrawn.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * Marks the given values as highlighted; null clears the highlight.
     */
    public void highlightValues(Highlight[] highs) {
        // The highlight is only stored, and onDraw draws highlighted slices no differently from
        // the others.
        highlighted = highs;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float textSize = data.getValueTextSize() * density;
        paint.setTextSize(textSize);
        float x = getPaddingLeft();
        float y = getPaddingTop();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float value = entry.getValue();
            if (usePercentValues) {
                // For example, slices of 30 and 10 make a total of 40 and show 75 and 25, and a
                // zero total shows 0 instead of dividing by zero.
                value = total == 0 ? 0 : value / total * 100f;
            }
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            y += textSize * 1.5f;
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(x, y - textSize, x + textSize, y, paint);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(entry.getLabel() + ": " + text, x + textSize * 1.5f, y, paint);
        }
    }
}
