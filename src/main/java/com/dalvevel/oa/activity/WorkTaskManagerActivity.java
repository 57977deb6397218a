/*
 * Shows a menu titled 任务管理 whose rows each start another screen with one int extra. initView binds
 * the back icon, the title and six rows to this activity's onClick, which switches on the view id.
 * The day, week and month rows open WorkCrmAddTaskActivity with "task_type" 1, 2 and 3; the other
 * three rows open WorkCrmTaskActivity with values under "tpye", and the back icon finishes the
 * activity.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkTaskManagerActivity extends Activity implements View.OnClickListener{
    private ImageView pic_back_work;
    private TextView text_title_work,text_my_sp,text_my_faqi_sp,text_my_chaosong,
            text_day,text_week,text_month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_task_manager);
        TitleUtils.setActionbarStatus(this);
        // Must follow setContentView, as the view lookups in initView search the inflated layout
        // and would return null before it.
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);

        text_title_work = (TextView) findViewById(R.id.text_title_work);
        text_my_sp = (TextView) findViewById(R.id.text_my_sp_work_parent);
        text_my_faqi_sp = (TextView) findViewById(R.id.text_my_faqi_sp_work_parent);
        text_my_chaosong = (TextView) findViewById(R.id.text_my_chaosong_sp_work_parent);
        text_day = (TextView) findViewById(R.id.text_day);
        text_week = (TextView) findViewById(R.id.text_week);
        text_month = (TextView) findViewById(R.id.text_month);




        pic_back_work.setOnClickListener(this);
        text_title_work.setText("任务管理");
        text_my_sp.setOnClickListener(this);
        text_my_faqi_sp.setOnClickListener(this);
        text_my_chaosong.setOnClickListener(this);
        text_day.setOnClickListener(this);
        text_week.setOnClickListener(this);
        text_month.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // task_type follows the period: day 1, week 2, month 3. For example, tapping text_week
            // starts the add screen with task_type 2.
            case R.id.text_month:
                Intent intent5 = new Intent(WorkTaskManagerActivity.this,WorkCrmAddTaskActivity.class);
                intent5.putExtra("task_type",3);
                startActivity(intent5);
                break;
            case R.id.text_week:
                Intent intent4 = new Intent(WorkTaskManagerActivity.this,WorkCrmAddTaskActivity.class);
                intent4.putExtra("task_type",2);
                startActivity(intent4);
                break;
            case R.id.text_day:
                Intent intent3 = new Intent(WorkTaskManagerActivity.this,WorkCrmAddTaskActivity.class);
                intent3.putExtra("task_type",1);
                startActivity(intent3);
                break;
            // Here the rows map chaosong to 2, faqi to 1 and my_sp to 3. That order differs from
            // the one WorkTargetManagerActivity uses for the same view ids, so any change to how
            // WorkCrmTaskActivity reads "tpye" must follow this table.
            case R.id.text_my_chaosong_sp_work_parent:
                Intent intent = new Intent(WorkTaskManagerActivity.this,WorkCrmTaskActivity.class);
                intent.putExtra("tpye",2);
                startActivity(intent);
                break;
            case R.id.text_my_faqi_sp_work_parent:
                Intent intent2 = new Intent(WorkTaskManagerActivity.this, WorkCrmTaskActivity.class);
                intent2.putExtra("tpye",1);
                startActivity(intent2);
                break;
            case R.id.text_my_sp_work_parent:
                Intent intent1 = new Intent(WorkTaskManagerActivity.this, WorkCrmTaskActivity.class);
                intent1.putExtra("tpye",3);
                startActivity(intent1);
                break;
            case R.id.pic_back_work:
                finish();
                break;
            // Any other view id is ignored; the title never gets this listener anyway.
            default:
                break;
        }
    }
}
