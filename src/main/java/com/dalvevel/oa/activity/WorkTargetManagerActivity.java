/*
 * Shows a menu screen titled 目标管理 and sends each tapped row to another screen. onCreate inflates
 * the layout, then initView finds the back icon, the title and seven text rows and registers this
 * activity as their one click listener; onClick switches on the view id. Three rows open the same
 * list screen and differ only in the int extra under the key "tpye", two open other screens with
 * no extras, two only show a short toast, and the back icon finishes the activity.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkTargetManagerActivity extends Activity implements View.OnClickListener{
    private ImageView pic_back_work;
    private TextView text_title_work,text_waiqing,text_qingjia,text_my_sp,text_my_faqi_sp,
            text_my_chaosong,text_baoxiao,text_fukuang_work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_targer_manager);
        TitleUtils.setActionbarStatus(this);
        // Runs after setContentView because findViewById searches only the inflated layout; called
        // earlier, every lookup would return null and the setOnClickListener calls would throw.
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);

        text_title_work = (TextView) findViewById(R.id.text_title_work);
        text_waiqing = (TextView) findViewById(R.id.text_waiqing_work_shengpi_parent);
        text_qingjia = (TextView) findViewById(R.id.text_qingjia_work_shengpi_parent);
        text_my_sp = (TextView) findViewById(R.id.text_my_sp_work_parent);
        text_my_faqi_sp = (TextView) findViewById(R.id.text_my_faqi_sp_work_parent);
        text_my_chaosong = (TextView) findViewById(R.id.text_my_chaosong_sp_work_parent);
        text_baoxiao = (TextView) findViewById(R.id.text_baoxiao_work_shengpi_parent);
        text_fukuang_work = (TextView) findViewById(R.id.text_fukuang_work_shengpi_parent);


        pic_back_work.setOnClickListener(this);
        text_title_work.setText("目标管理");
        text_waiqing.setOnClickListener(this);
        text_qingjia.setOnClickListener(this);
        text_my_sp.setOnClickListener(this);
        text_my_faqi_sp.setOnClickListener(this);
        text_my_chaosong.setOnClickListener(this);
        text_baoxiao.setOnClickListener(this);
        text_fukuang_work.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These two rows share one toast and open nothing, so tapping them leaves the screen
            // as it is.
            case R.id.text_fukuang_work_shengpi_parent:
                Toast.makeText(this,"敬请期待！",Toast.LENGTH_SHORT).show();
                break;
            case R.id.text_baoxiao_work_shengpi_parent:
                Toast.makeText(this,"敬请期待！",Toast.LENGTH_SHORT).show();
                break;
            case R.id.text_my_chaosong_sp_work_parent:
                // The three list rows pass 3, 2 and 1 under "tpye"; the receiving screen must read
                // that exact key, and this mapping differs from the one WorkTaskManagerActivity
                // uses for rows with the same ids.
                Intent intent4 = new Intent(WorkTargetManagerActivity.this,WorkTargerListActivity.class);
                intent4.putExtra("tpye",3);
                startActivity(intent4);
                break;
            case R.id.text_my_faqi_sp_work_parent:
                Intent intent2 = new Intent(WorkTargetManagerActivity.this, WorkTargerListActivity.class);
                intent2.putExtra("tpye",2);
                startActivity(intent2);
                break;
            case R.id.text_my_sp_work_parent:
                Intent intent1 = new Intent(WorkTargetManagerActivity.this, WorkTargerListActivity.class);
                intent1.putExtra("tpye",1);
                startActivity(intent1);
                break;
            case R.id.text_qingjia_work_shengpi_parent:
                Intent intent = new Intent(WorkTargetManagerActivity.this, WorkRsQinJiaActivity.class);
                startActivity(intent);
                break;
            case R.id.text_waiqing_work_shengpi_parent:
                Intent wq = new Intent(WorkTargetManagerActivity.this, WorkRsWaiQinActivity.class);
                startActivity(wq);
                break;
            // Finishing removes this screen and returns to the activity below it in the task.
            case R.id.pic_back_work:
                finish();
                break;
            default:
                break;
        }
    }
}
