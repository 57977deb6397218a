// Stand-in for the pager library com.jude.rollviewpager (RollPagerView); not the real library.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * A ViewPager with a hint view (page dots) along its bottom edge. Pages are turned by the user only.
 */
public class RollPagerView extends FrameLayout {

    private final ViewPager mViewPager;
    private ColorPointHintView mHintView;
    private int hintPaddingLeft;
    private int hintPaddingTop;
    private int hintPaddingRight;
    private int hintPaddingBottom;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
    }

    /**
     * The app passes 0: no automatic turning, which is all this stand-in does.
     */
    public void setPlayDelay(int delay) {
    }

    /**
     * Duration of an automatic turn; this stand-in never turns pages by itself, so it has no effect.
     */
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        updateHint();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPaddingLeft = left;
        hintPaddingTop = top;
        hintPaddingRight = right;
        hintPaddingBottom = bottom;
        if (mHintView != null) {
            mHintView.setPadding(left, top, right, bottom);
        }
    }

    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        hintView.setPadding(hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom);
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        updateHint();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void updateHint() {
        if (mHintView != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            mHintView.setCurrent(mViewPager.getCurrentItem(), adapter == null ? 0 : adapter.getCount());
        }
    }
}
