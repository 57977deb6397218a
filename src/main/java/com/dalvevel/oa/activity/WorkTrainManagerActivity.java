/*
 * Shows a two-tab training screen that swaps fragments inside one FrameLayout and shows or hides
 * an add button in response to events. initView registers with the default EventBus, commits the
 * first fragment and then builds the tabs; onDestroy unregisters, so the bus keeps no reference
 * once the activity ends. Selecting a tab replaces the frame content with one of two fragment
 * instances, each created once per activity. A WorkTrainRootEvent shows or hides the add image,
 * and tapping that image opens WorkTrainAddActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.event.WorkTrainRootEvent;
import com.dalvevel.oa.fragment.WorkFragTrainGroup;
import com.dalvevel.oa.fragment.WorkFragTrainPer;
import com.dalvevel.oa.utils.TitleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 培训管理
 */
public class WorkTrainManagerActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private TabLayout tablayout_workclien;
    private FrameLayout frame_workclien;
    /**
     * Both fragments are created once with the activity, and every replace reuses the same two
     * instances rather than building a new one per tab switch.
     */
    private WorkFragTrainPer workFragTrainPer = new WorkFragTrainPer();
    private WorkFragTrainGroup workFragTrainGroup = new WorkFragTrainGroup();
    private String[] arr_title;
    /**
     * Held as a field so that initView and the tab listener begin their transactions on the same
     * manager.
     */
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    /**
     * Reassigned before each change, because a FragmentTransaction can be committed only once and
     * each replace needs a fresh one.
     */
    private FragmentTransaction fragmentTransaction;
    private ImageView pic_add_kehu;
    private LinearLayout linear_dangan;
    private LinearLayout linear_hr_train;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_train_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Paired with the unregister in onDestroy; between the two calls, posted
        // WorkTrainRootEvents reach onEventMainThread.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        tablayout_workclien = (TabLayout) findViewById(R.id.tablayout_workclien);
        frame_workclien = (FrameLayout) findViewById(R.id.frame_workclien);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);

        pic_back_work.setOnClickListener(this);
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // The first fragment is committed directly because the tabs are added before the listener
        // is set. When addTab selects tab 0 automatically, onTabSelected is not called.
        fragmentTransaction.replace(R.id.frame_workclien, workFragTrainPer);
        fragmentTransaction.commit();

        // Visible at start; onEventMainThread later shows or hides it.
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);

        initData();

        text_title_work.setText("培训管理");
        pic_back_work.setOnClickListener(this);
    }

    @Subscribe
    public void onEventMainThread(WorkTrainRootEvent workTrainRootEvent) {
        // Only a message value of 1 shows the add image. Any other value, such as 0 or 2, sets it
        // to GONE, so it also takes no space in the title bar.
        if (workTrainRootEvent.getMsg() == 1) {
            pic_add_kehu.setVisibility(View.VISIBLE);
        } else {
            pic_add_kehu.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Tab order is load-bearing: onTabSelected maps position 0 to workFragTrainPer and
        // position 1 to workFragTrainGroup.
        arr_title = new String[]{"个人培训", "部门培训"};
        for (int i = 0; i < arr_title.length; i++) {
            tablayout_workclien.addTab(tablayout_workclien.newTab().setText(arr_title[i]));
        }
        tablayout_workclien.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentTransaction = supportFragmentManager.beginTransaction();
                switch (tab.getPosition()) {
                    case 0:
                        fragmentTransaction.replace(R.id.frame_workclien, workFragTrainPer);
                        break;
                    case 1:
                        fragmentTransaction.replace(R.id.frame_workclien, workFragTrainGroup);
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
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            // Reached only because initView made pic_add_kehu visible and registered this listener
            // on it.
            case R.id.pic_add_kehu_work_title:
                startActivity(new Intent(this,WorkTrainAddActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
