/*
 * Splash screen that fades its full-screen layout in over two seconds and then moves on. When the
 * fade ends, MyListener reads a cached boolean: true opens MainActivity, while false or a missing
 * value opens GuideActivity, and the splash finishes either way.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.CacheUtils;

//欢迎页

public class WelcomeActivity extends Activity {
    /**
     * Cache key for the flag that records whether the guide has been shown; this class only reads
     * it.
     */
    private static final String OPEN="打开过引导页面";
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求标题栏特性
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //显示布局
        setContentView(R.layout.activity_welcome);
        //初始化布局
        initView();
    }

    private void initView() {
        view = findViewById(R.id.activity_welcome);
        //动画
        setDongHua();
    }

    private void setDongHua() {
        //设置动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        //时间长短
        alphaAnimation.setDuration(2000);
        //动画播完停留在最后一帧
        alphaAnimation.setFillAfter(true);
        //动画集合
        AnimationSet animationSet = new AnimationSet(false);
        // A set that does not share its interpolator, holding only the fade.
        animationSet.addAnimation(alphaAnimation);
        //给显示的图片设置动画
        view.startAnimation(animationSet);
        //给动画设置监听
        animationSet.setAnimationListener(new MyListener());

    }
    public class MyListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //判断是否打开过引导页面，决定跳到那里
            boolean open = CacheUtils.getBoolean(WelcomeActivity.this, OPEN, false);
            Intent intent = new Intent();
            //打开过为真，打开主程序
            if (open){
                intent.setClass(WelcomeActivity.this,MainActivity.class);
            }else {
                //没有打开过就进行引导
                intent.setClass(WelcomeActivity.this,GuideActivity.class);
            }
            //跳转并关闭当前页面
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back from the next
            // screen does not return here.
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
