/*
 * Shows a two-tab screen that swaps one of two fragments into a single frame, starting with
 * WorkFragJobUndo. Each tab selection builds a new FragmentTransaction that replaces whatever
 * fragment the frame holds. The activity registers with the default EventBus in initView and
 * unregisters in onDestroy. Between those two calls, WorkJobListAddVisibiEvent posts show or hide
 * the title bar's add button. The back button closes the screen, and the add button opens
 * WorkJobListAddActivity.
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
import com.dalvevel.oa.event.WorkJobListAddVisibiEvent;
import com.dalvevel.oa.fragment.WorkFragJobDo;
import com.dalvevel.oa.fragment.WorkFragJobUndo;
import com.dalvevel.oa.utils.TitleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkJobListManagerActivity extends FragmentActivity implements View.OnClickListener {


    private ImageView pic_back_work, pic_add_kehu;

    private TextView text_title_work;
    private TabLayout tablayout_work_shenpi;
    private FrameLayout frame_work_shenpi;
    private FragmentManager supportFragmentManager;
    /**
     * Reassigned before every commit, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    /**
     * Both fragments are built once with the activity, so switching tabs re-attaches the same
     * instances instead of creating new ones.
     */
    private WorkFragJobUndo workFragJobUndo = new WorkFragJobUndo();
    private WorkFragJobDo workFragDo = new WorkFragJobDo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_job_list_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        tablayout_work_shenpi = (TabLayout) findViewById(R.id.tablayout_work_shenpi);
        frame_work_shenpi = (FrameLayout) findViewById(R.id.frame_work_shenpi);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("面试名单");
        pic_add_kehu.setOnClickListener(this);
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        // The first fragment is shown explicitly because the tab listener is attached only after
        // the tabs are added. The automatic selection of the first added tab therefore fires no
        // callback.
        transaction.replace(R.id.frame_work_shenpi, workFragJobUndo);
        transaction.commit();
        initData();
    }

    //更新数据,判断是否添加按钮可见
    @Subscribe
    public void onEventMainThread(WorkJobListAddVisibiEvent event) {
        // Only a message value of 1 shows the button; any other value sets it to GONE, which also
        // removes its space from the layout.
        if (event.getMsg() == 1) {
            pic_add_kehu.setVisibility(View.VISIBLE);
        } else {
            pic_add_kehu.setVisibility(View.GONE);
        }
    }


    private void initData() {
        // Array order fixes the tab positions: index 0 maps to workFragJobUndo and index 1 to
        // workFragDo in the switch below.
        String[] array_shenpi = {"未面试", "已面试"};
        for (int i = 0; i < array_shenpi.length; i++) {
            tablayout_work_shenpi.addTab(tablayout_work_shenpi.newTab().setText(array_shenpi[i]));
        }


        tablayout_work_shenpi.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                transaction = supportFragmentManager.beginTransaction();
                // Only positions 0 and 1 exist; any other position would commit an empty
                // transaction.
                switch (tab.getPosition()) {
                    case 0:
                        transaction.replace(R.id.frame_work_shenpi, workFragJobUndo);
                        break;
                    case 1:
                        transaction.replace(R.id.frame_work_shenpi, workFragDo);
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
                startActivity(new Intent(WorkJobListManagerActivity.this, WorkJobListAddActivity.class));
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
