/*
 * Runs a full-screen onboarding pager before the main screen. setLunBoTu binds a RollPagerView to
 * a static adapter of three guide images and makes this activity the page listener. onPageSelected
 * shows the start button only on the last page. Tapping that button stores a cache flag that the
 * guide was opened, opens MainActivity and finishes this activity, so Back does not return to the
 * guide.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.CacheUtils;

public class GuideActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private RollPagerView mRollViewPager;
    /**
     * Cache key for the boolean that onClick sets to true when the user leaves the guide.
     */
    private static final String OPEN = "打开过引导页面";
    private ImageView start_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);

        // setLunBoTu and initView look up their views in this layout, so it must contain
        // roll_view_pager and start_app.
        setContentView(R.layout.activity_guide);
        setLunBoTu();
        initView();
    }

    private void initView() {
        start_app = findViewById(R.id.start_app);
        start_app.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // start_app is the only view with this listener, so any click means the user is leaving
        // the guide.
        CacheUtils.putBoolean(GuideActivity.this, OPEN, true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //设置轮播图
    private void setLunBoTu() {
        mRollViewPager = (RollPagerView) findViewById(R.id.roll_view_pager);
        mRollViewPager.setPlayDelay(0);
        mRollViewPager.setAnimationDurtion(500);
        mRollViewPager.setAdapter(new TestNormalAdapter());
        // The bottom padding of 100 keeps the dot indicator above the bottom edge, where the start
        // button sits.
        mRollViewPager.setHintPadding(0, 0, 0, 100);
        // The dot indicator takes two colours: the first is passed as the current-page colour and
        // the second as the colour of the other pages.
        mRollViewPager.setHintView(new ColorPointHintView(this, Color.parseColor("#5578de"), Color.parseColor("#e5e5e5")));
        // The activity receives page changes from the inner ViewPager. This is how start_app
        // visibility follows the current page.
        mRollViewPager.getViewPager().setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images, only position 2 shows the button, and positions 0 and 1 hide it.
        // Until the first selection, start_app keeps the visibility set in the layout.
        if (position == TestNormalAdapter.imgs.length - 1) {
            start_app.setVisibility(View.VISIBLE);
        } else {
            start_app.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The adapter is static, so it holds no reference to the activity, and each page builds its
     * view from the container's context.
     */
    private static class TestNormalAdapter extends StaticPagerAdapter {

        /**
         * The array order sets the page order, and its length drives both getCount and the
         * last-page test in onPageSelected.
         */
        private static int[] imgs = {R.drawable.activity_guide01, R.drawable.activity_guide02, R.drawable.activity_guide03,};

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // position runs from 0 to getCount() - 1, so indexing imgs cannot go out of range.
            view.setImageResource(imgs[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }
    }
}
