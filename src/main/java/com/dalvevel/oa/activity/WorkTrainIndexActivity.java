/*
 * Serves as the entry screen for training. It inflates the layout, applies the shared title-bar
 * setup, wires click listeners and routes taps to other screens. onCreate must call setContentView
 * before initView, because every findViewById there needs the inflated layout. onClick dispatches
 * on view ID: the back image finishes the activity, text_my_kaoping opens WorkTrainPaperActivity
 * and linear_hr_train opens WorkTrainManagerActivity.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkTrainIndexActivity extends Activity implements View.OnClickListener {
    private ImageView pic_back;
    private ImageView pic_add_kehu;
    private TextView text_title;
    private TextView text_my_kaoping;
    private TextView text_my_faqi;
    private TextView text_my_chaosong;
    private LinearLayout linear_hr_train;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_train_index_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        text_title = (TextView) findViewById(R.id.text_title_work);
        text_my_kaoping = (TextView) findViewById(R.id.text_my_sp_work_parent);
        text_my_faqi = (TextView) findViewById(R.id.text_my_faqi_sp_work_parent);
        text_my_chaosong = (TextView) findViewById(R.id.text_my_chaosong_sp_work_parent);
        // This row's click listener is what leads to WorkTrainManagerActivity in onClick.
        linear_hr_train=(LinearLayout)findViewById(R.id.linear_hr_train_work_manager);
        pic_back.setOnClickListener(this);
        linear_hr_train.setOnClickListener(this);

        text_title.setText("培训管理");
        pic_add_kehu.setOnClickListener(this);
        text_my_kaoping.setOnClickListener(this);
        text_my_faqi.setOnClickListener(this);
        text_my_chaosong.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case must use the same ID passed to findViewById in initView, so a renamed layout
        // ID has to change in both places.
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_my_sp_work_parent:
                startActivity(new Intent(this,WorkTrainPaperActivity.class));
                break;
            case R.id.linear_hr_train_work_manager:
                startActivity(new Intent(this,WorkTrainManagerActivity.class));
                break;
        }
    }
}
