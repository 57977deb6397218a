// Stand-in for the pager library com.jude.rollviewpager (hintview.ColorPointHintView); not the real library.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of dots, one per page; the current page's dot has the focus colour.
 */
public class ColorPointHintView extends View {

    private final int focusColor;
    private final int normalColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        dot = 8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Called by RollPagerView when the pages or the current page change.
     */
    public void setCurrent(int current, int count) {
        this.current = current;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) dot + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - (2 * count - 1) * dot) / 2;
        float y = getPaddingTop() + dot / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(left + 2 * i * dot + dot / 2, y, dot / 2, paint);
        }
    }
}
