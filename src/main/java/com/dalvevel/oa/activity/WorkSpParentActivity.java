/*
 * Serves as the entry menu for approvals: eight text items and a back arrow, all handled by one
 * click listener that starts the matching screen. Each screen is started with a plain intent
 * carrying no extras, so pages that read title extras keep their default titles. This activity
 * stays below the screens it starts and closes only through the back arrow or the system back
 * action.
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

/**
 * @desc : 审批入口界面
 */

public class WorkSpParentActivity extends Activity implements View.OnClickListener {
    private TextView text_title_work;
    private ImageView pic_back_work;
    private TextView text_waiqing;
    private TextView text_qingjia;
    private TextView text_my_sp;
    private TextView text_my_faqi_sp;
    private TextView text_my_chaosong;
    private TextView text_baoxiao;
    private TextView text_fukuang_work;
    private TextView text_buyer;//采购申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shenpi_parent);
        //设置沉浸式
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    /**
     * Every view given this listener needs a matching case in onClick. A view with the listener
     * but no case does nothing when tapped.
     */
    private void initView() {
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        text_waiqing = findViewById(R.id.text_waiqing_work_shengpi_parent);
        text_qingjia = findViewById(R.id.text_qingjia_work_shengpi_parent);
        text_my_sp = findViewById(R.id.text_my_sp_work_parent);
        text_my_faqi_sp = findViewById(R.id.text_my_faqi_sp_work_parent);
        text_my_chaosong = findViewById(R.id.text_my_chaosong_sp_work_parent);
        text_buyer = findViewById(R.id.text_buyer_work_shengpi_parent);
        text_baoxiao = findViewById(R.id.text_baoxiao_work_shengpi_parent);
        text_fukuang_work = findViewById(R.id.text_fukuang_work_shengpi_parent);

        pic_back_work.setOnClickListener(this);

        text_title_work.setText("审批");
        text_waiqing.setOnClickListener(this);
        text_qingjia.setOnClickListener(this);
        text_my_sp.setOnClickListener(this);
        text_my_faqi_sp.setOnClickListener(this);
        text_my_chaosong.setOnClickListener(this);
        text_baoxiao.setOnClickListener(this);
        text_fukuang_work.setOnClickListener(this);
        text_buyer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch dispatches on the view ID, and each case opens exactly one screen.
        switch (v.getId()) {
            case R.id.pic_back_work:
                // Finishing returns to whichever screen launched this menu.
                WorkSpParentActivity.this.finish();
                break;
            case R.id.text_waiqing_work_shengpi_parent:
                startActivity(new Intent(WorkSpParentActivity.this, WorkRsWaiQinActivity.class));
                break;
            case R.id.text_qingjia_work_shengpi_parent:
                startActivity(new Intent(WorkSpParentActivity.this, WorkRsQinJiaActivity.class));
                break;
            case R.id.text_my_sp_work_parent://我的审批

                // Opens the tabbed 待办/已办 screen. No 待审批 extra is passed, so its title stays 我的审批.
                startActivity(new Intent(WorkSpParentActivity.this, WorkSpMyActivity.class));
                break;
            case R.id.text_my_faqi_sp_work_parent://我发起的

                // No 我的请求 extra is passed, so the started list keeps its title 我发起的.
                startActivity(new Intent(WorkSpParentActivity.this, WorkSpMyFaQiActivity.class));
                break;
            case R.id.text_my_chaosong_sp_work_parent://抄送我的

                // The started page requests the type 3 list as soon as it becomes visible,
                // provided a token is cached.
                startActivity(new Intent(WorkSpParentActivity.this, WorkSpMyCaoSongActivity.class));
                break;
            case R.id.text_baoxiao_work_shengpi_parent://报销

                startActivity(new Intent(WorkSpParentActivity.this, WorkSpApplyActivity.class));
                break;
            case R.id.text_fukuang_work_shengpi_parent://付款

                startActivity(new Intent(WorkSpParentActivity.this, WorkSpPaymentActivity.class));
                break;
            case R.id.text_buyer_work_shengpi_parent://采购

                startActivity(new Intent(WorkSpParentActivity.this, WorkSpBuyerActivity.class));
                break;
        }
    }
}
