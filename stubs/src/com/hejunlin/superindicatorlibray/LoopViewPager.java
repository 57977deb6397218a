// Stand-in for the pager library com.hejunlin.superindicatorlibray (LoopViewPager); not the real library.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that reports each touch event to a listener before handling it.
 */
public class LoopViewPager extends ViewPager {

    private OnDispatchTouchEventListener mOnDispatchTouchEventListener;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The app passes false only: no automatic turning, which is all this stand-in does.
     */
    public void setLooperPic(boolean looperPic) {
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        mOnDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDispatchTouchEventListener != null) {
            mOnDispatchTouchEventListener.onDispatchKeyEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnDispatchTouchEventListener {
        void onDispatchKeyEvent(MotionEvent event);
    }
}
