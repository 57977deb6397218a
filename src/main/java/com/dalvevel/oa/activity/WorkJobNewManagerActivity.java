/*
 * Shows a two-tab screen whose frame holds either WorkFragJobChilderUndo or WorkFragJobChilderDo,
 * starting with the first. Each tab selection builds a new FragmentTransaction that replaces the
 * frame's current fragment. The activity registers with the default EventBus in initView and
 * unregisters in onDestroy. Between those two calls, WorkJobNewManagerVisiEvent posts show or hide
 * the title bar's add button. The back button closes the screen, and the add button opens
 * WorkJobAddActivity.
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
import com.dalvevel.oa.event.WorkJobNewManagerVisiEvent;
import com.dalvevel.oa.fragment.WorkFragJobChilderDo;
import com.dalvevel.oa.fragment.WorkFragJobChilderUndo;
import com.dalvevel.oa.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkJobNewManagerActivity extends FragmentActivity implements View.OnClickListener {



    private ImageView pic_back_work, pic_add_kehu;
    private  TextView  text_title_work;
    private TabLayout tab_info;
    private FrameLayout frame_body;
    private FragmentManager supportFragmentManager;
    /**
     * Reassigned before every commit, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;

    /**
     * Created once per activity, so tab switches reuse these two instances.
     */
    private WorkFragJobChilderUndo workFragJobChilderUndo = new WorkFragJobChilderUndo();
    private WorkFragJobChilderDo workFragJobChilderDo = new WorkFragJobChilderDo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_job_new_manager);
        TitleUtils.setActionbarStatus(WorkJobNewManagerActivity.this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        tab_info = (TabLayout) findViewById(R.id.tab_info);
        frame_body = (FrameLayout) findViewById(R.id.frame_body);


        pic_back_work.setOnClickListener(this);

        text_title_work.setText("发布招聘");
        pic_add_kehu.setOnClickListener(this);
        
        
        initData();

    }



    //更新数据,判断是否添加按钮可见
    @Subscribe
    public void onEventMainThread(WorkJobNewManagerVisiEvent event) {
        // Only a message value of 1 shows the button; any other value sets it to GONE.
        if (event.getMsg() == 1) {
            pic_add_kehu.setVisibility(View.VISIBLE);
        } else {
            pic_add_kehu.setVisibility(View.GONE);
        }
    }


    private void initData() {
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();


        // The first fragment is placed here because the tab listener is attached after the tabs
        // are added. The first tab's automatic selection therefore fires no callback.
        transaction.replace(R.id.frame_body, workFragJobChilderUndo);

        transaction.commit();


        // List order fixes the tab positions: index 0 maps to workFragJobChilderUndo and index 1
        // to workFragJobChilderDo.
        final List<String> tablist = new ArrayList<>();
        tablist.add("未审批");
        tablist.add("已审批");

        for (int i = 0; i < tablist.size(); i++) {
            tab_info.addTab(tab_info.newTab().setText(tablist.get(i)));
        }

        tab_info.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                transaction = supportFragmentManager.beginTransaction();
                // Only positions 0 and 1 exist; any other position would commit an empty
                // transaction.
                switch (tab.getPosition()) {
                    case 0:

                        transaction.replace(R.id.frame_body, workFragJobChilderUndo);

                        break;
                    case 1:

                        transaction.replace(R.id.frame_body, workFragJobChilderDo);

                        break;

                }
                transaction.commit();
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
        // The two ids match the only views given this listener in initView.
        switch (v.getId()) {

            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                startActivity(new Intent(WorkJobNewManagerActivity.this, WorkJobAddActivity.class));
                break;
        }

    }




    //注销事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding or calling the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
