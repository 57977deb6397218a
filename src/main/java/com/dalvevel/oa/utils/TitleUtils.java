/*
 * Makes the status bar transparent and lets the page draw beneath it. It then grows the page's
 * title bar, taken as the first child of the layout root, by the status bar height so its
 * background fills the area under the bar. Call it once per page, after setContentView.
 */
package com.dalvevel.oa.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 标题栏工具类
 */
public class TitleUtils {

    /**
     * 透明状态栏(沉浸式): 页面铺到屏幕顶端, 布局根下的第一个控件(标题栏)加高一个
     * 状态栏的高度并让出同样的上边距, 它的背景就延伸到状态栏下面
     *
     * @param activity 已经 setContentView 的页面
     */
    public static void setActionbarStatus(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop the bar takes a colour, so the translucent flag is cleared and system-bar
        // drawing is enabled; without these the transparent colour would not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (!(root instanceof ViewGroup) || ((ViewGroup) root).getChildCount() == 0) {
            return;
        }
        View titleBar = ((ViewGroup) root).getChildAt(0);
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // Only a fixed pixel height grows, because MATCH_PARENT and WRAP_CONTENT are negative. For
        // example, a 48px bar under a 24px status bar becomes 72px with 24px more top padding; a
        // second call would add the height again.
        if (params.height > 0) {
            params.height += statusBarHeight;
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
