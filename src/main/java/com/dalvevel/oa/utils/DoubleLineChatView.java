/*
 * Draws two integer series against one row of labels. setData stores the arrays and requests a
 * redraw. start animates progress from 0 to 1 over one second. onDraw gives each label an equal
 * column, scales both lines to a shared maximum, and reveals them left to right by clipping to the
 * progress fraction of the width. Both line arrays must be at least as long as labels, because
 * onDraw indexes them by the label count.
 */
package com.dalvevel.oa.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 双折线图: 两条 int 折线共用一排横轴文字, start() 从左到右画出
 */
public class DoubleLineChatView extends View {

    private int[] line1 = new int[0];
    private int[] line2 = new int[0];
    private String[] labels = new String[0];
    // 动画进度, 0 到 1
    private float progress = 1f;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0 colors line1 and index 1 colors line2, in the order of the lines array in onDraw.
     */
    private final int[] colors = {Color.parseColor("#5578de"), Color.parseColor("#f0883e")};

    public DoubleLineChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Multiplying by density turns the dp sizes into pixels, so the lines and text look the
        // same size across screens.
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(11 * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(int[] line1, int[] line2, String[] labels) {
        this.line1 = line1;
        this.line2 = line2;
        this.labels = labels;
        invalidate();
    }

    /**
     * 折线动画
     */
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Each animation frame stores the new fraction and redraws, which widens the clip
                // in onDraw.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = labels.length;
        // With no labels nothing is drawn, which also avoids dividing the width by zero below.
        if (count == 0) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        // Two text heights are kept above the top for the value labels over the highest points,
        // and two below the axis for the label row.
        float top = textHeight * 2;
        float bottom = getHeight() - textHeight * 2;
        // Each point sits in the middle of its column. For example, width 300 with 3 labels gives
        // step 100 and points at x = 50, 150 and 250.
        float step = (float) getWidth() / count;
        // max starts at 1, so all-zero data does not divide by zero and draws flat on the axis.
        int max = 1;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, Math.max(line1[i], line2[i]));
        }
        // 横轴和文字
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        for (int i = 0; i < count; i++) {
            canvas.drawText(String.valueOf(labels[i]), step * (i + 0.5f), bottom + textHeight * 1.5f, textPaint);
        }
        // 两条折线, 按进度从左边露出
        canvas.save();
        // Only the left progress share is visible. For example, progress 0.5 on width 300 shows x
        // below 150. The axis and labels are drawn before save, so they are never clipped.
        canvas.clipRect(0, 0, getWidth() * progress, getHeight());
        int[][] lines = {line1, line2};
        for (int l = 0; l < lines.length; l++) {
            linePaint.setColor(colors[l]);
            // Stroke style is set again on every line, because the dot loop below leaves the paint
            // in FILL style.
            linePaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float x = step * (i + 0.5f);
                // A value is placed in proportion between bottom (0) and top (max). For example,
                // value 5 with max 10 lands halfway between them.
                float y = bottom - (bottom - top) * lines[l][i] / max;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // The value text is drawn half a text height above its point, which uses the space
                // reserved by top.
                canvas.drawText(String.valueOf(lines[l][i]), x, y - textHeight * 0.5f, textPaint);
            }
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                // Dots use the same y formula as the path, with a radius of twice the stroke
                // width.
                canvas.drawCircle(step * (i + 0.5f), bottom - (bottom - top) * lines[l][i] / max,
                        linePaint.getStrokeWidth() * 2, linePaint);
            }
        }
        // Removes the progress clip, so later drawing on this canvas is not cut off.
        canvas.restore();
    }
}
