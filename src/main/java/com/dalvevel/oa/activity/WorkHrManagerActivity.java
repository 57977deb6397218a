/*
 * Shows the human resources menu. Six rows each open a separate screen, and the back icon finishes
 * this screen. Every click goes through onClick, which switches on the view id, and none of the
 * started screens gets extras.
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

/**
 * 工作_人事管理
 */
public class WorkHrManagerActivity extends Activity implements View.OnClickListener{

    private ImageView pic_back_work;
    private TextView text_title_work;
    /**
     * Row containers; the whole row, not just its label, receives the click.
     */
    private LinearLayout linear_hr_train;
    private LinearLayout linear_hr_job;
    private LinearLayout linear_hr_pay;
    private LinearLayout linear_dangan;
    private LinearLayout linear_hr_assess;
    private LinearLayout linear_hr_pact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_work_hr_manager);
        TitleUtils.setActionbarStatus(this); // 透明状态栏,使背景扩延到手机屏幕顶端
        initView();
    }

    /**
     * The view ids looked up here must match the cases in onClick. Otherwise the listener is set,
     * but the click falls to the default case and does nothing.
     */
    private void initView() {
        pic_back_work = (ImageView) this.findViewById(R.id.pic_back_work);
        text_title_work = (TextView) this.findViewById(R.id.text_title_work);
        linear_dangan = (LinearLayout) this.findViewById(R.id.linear_hr_dangan_work_manager);
        linear_hr_train = (LinearLayout) this.findViewById(R.id.linear_hr_train_work_manager);
        linear_hr_job = (LinearLayout) this.findViewById(R.id.linear_hr_job_work_manager);
        linear_hr_pay = (LinearLayout) this.findViewById(R.id.linear_hr_pay_work_manager);
        linear_hr_assess = (LinearLayout) this.findViewById(R.id.linear_hr_assess_work_manager);
        linear_hr_pact = (LinearLayout) this.findViewById(R.id.linear_hr_pact_work_manager);
        text_title_work.setText("人事管理");
        pic_back_work.setOnClickListener(this);
        linear_dangan.setOnClickListener(this);
        linear_hr_train.setOnClickListener(this);
        linear_hr_job.setOnClickListener(this);
        linear_hr_pay.setOnClickListener(this);
        linear_hr_assess.setOnClickListener(this);
        linear_hr_pact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a new activity on top of this one without finishing it, so pressing
        // back there returns to this menu.
        switch (v.getId()){
            case R.id.pic_back_work:
                WorkHrManagerActivity.this.finish();
                break;
            case R.id.linear_hr_dangan_work_manager:
                //员工档案
                this.startActivity(new Intent(this,WorkRecordManagerActivity.class));
                break;
            case R.id.linear_hr_train_work_manager:
                //员工培训
                this.startActivity(new Intent(this,WorkTrainIndexActivity.class));
                break;
            case R.id.linear_hr_job_work_manager:
                //查看岗位信息
                this.startActivity(new Intent(this, WorkJobWatchDataActivity.class));
                break;
            case R.id.linear_hr_pay_work_manager:
                //查看薪资
                this.startActivity(new Intent(this, WorkPayWatchDataActivity.class));
                break;
            case R.id.linear_hr_assess_work_manager:
                //员工考核
                this.startActivity(new Intent(this, WorkAssessManagerActivity.class));
                break;
            case R.id.linear_hr_pact_work_manager:
                //查看合同
                this.startActivity(new Intent(this, WorkPactWatchDateActivity.class));
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }

    }
}
