/*
 * Drives a countdown on a given TextView. Each tick disables clicks and shows the remaining whole
 * seconds with a retry suffix. The finish restores the request text, a second color and
 * clickability. Counting begins only when the inherited start() is called.
 */
package com.dalvevel.oa.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 倒数计时器工具类
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59400 ms left gives "59秒后重试".
        mTextView.setText(millisUntilFinished / 1000 + "秒后重试");
        mTextView.setTextColor(Color.parseColor("#eb5013"));
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#eb5013"));
        // The span covers indices 0 to 2, the first two characters: the digits "59" at 59 seconds,
        // but "9秒" once a single digit remains.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // Runs only when the countdown ends; cancel() skips it, leaving the view unclickable and
        // showing the last tick's text.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setTextColor(Color.parseColor("#95a8de"));
    }

}
