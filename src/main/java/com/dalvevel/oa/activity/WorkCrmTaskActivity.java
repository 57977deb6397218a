/*
 * Hosts two task lists, pending and processed, under a two-tab TabLayout and swaps them into one
 * frame by tab position. The int extra "tpye" picks the title and is passed to both fragments as
 * the string argument "type". Both fragments are built once as fields and reused on every switch.
 * The add icon opens the task creation screen.
 */
package com.dalvevel.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.fragment.WorkFragCrmPassTask;
import com.dalvevel.oa.fragment.WorkFragCrmWaitTask;
import com.dalvevel.oa.utils.TitleUtils;

/**
 * crm任务，包括新建crm,我发起的,抄送我的,下属发起的
 */

public class WorkCrmTaskActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView pic_back_work,pic_add_kehu;
    private TextView text_title_work;
    private TabLayout tablayout_workclien;
    private FrameLayout frame_workclien;
    /**
     * Taken when the fields are initialized and used for every transaction in this class.
     */
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction;
    /**
     * Created once, so switching tabs reattaches the same instances with the same arguments.
     */
    private WorkFragCrmWaitTask workFragCrmWaitTask = new WorkFragCrmWaitTask();//待处理
    private WorkFragCrmPassTask workFragCrmPassTask = new WorkFragCrmPassTask();//已处理
    private String[] arr_title;//标题
    /**
     * Task kind read from the "tpye" extra. Values 1, 2 and 3 set a title; 0, the default when the
     * extra is missing, keeps the title from the layout.
     */
    private int tpye;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_task_crm);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_back_work.setOnClickListener(this);
        tablayout_workclien = (TabLayout) findViewById(R.id.tablayout_workclien);
        frame_workclien = (FrameLayout) findViewById(R.id.frame_workclien);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        pic_add_kehu.setOnClickListener(this);
        //默认第一页
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_workclien,workFragCrmWaitTask);
        fragmentTransaction.commit();
       //初始化数据
        initData();
        initBuldle();
    }
    private void initData() {
        //初始化标题
        arr_title = new String[] { "待处理", "已处理"};
        // TabLayout selects the first tab added by itself. The listener is attached only
        // afterwards, so that selection does not trigger a second replace.
        for (int i = 0; i < arr_title.length; i++) {
            tablayout_workclien.addTab(tablayout_workclien.newTab().setText(arr_title[i]));
        }
        tablayout_workclien.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentTransaction = supportFragmentManager.beginTransaction();

                // Position 0 is the pending list and 1 the processed list, matching the order of
                // arr_title. Any other position commits an empty transaction.
                switch (tab.getPosition()) {
                    case 0:
                        fragmentTransaction.replace(R.id.frame_workclien,workFragCrmWaitTask);
                        break;
                    case 1:
                        fragmentTransaction.replace(R.id.frame_workclien, workFragCrmPassTask);
                        break;
                    default:
                        break;
                }
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_work:
                WorkCrmTaskActivity.this.finish();
                break;
            case R.id.pic_add_kehu_work_title:
                //添加
                this.startActivity(new Intent(this,WorkCrmAddTaskActivity.class));
                break;
            default:
                break;
        }

    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    private void initBuldle(){
        Intent intent = getIntent();
        tpye = intent.getIntExtra("tpye",0);
        Bundle bundle = new Bundle();
        // One Bundle is shared by both fragments. For example, a tpye of 2 becomes the type "2".
        bundle.putString("type",tpye+"");
        workFragCrmWaitTask.setArguments(bundle);
        workFragCrmPassTask.setArguments(bundle);
        switch (tpye){
            case 1:
                text_title_work.setText("我发起的");
                break;
            case 2:
                text_title_work.setText("抄送我的");
                break;
            case 3:
                text_title_work.setText("下属发起的");
                break;
            default:
                break;
        }

    }

}
