/*
 * Hosts the customer management screen, where a three-tab TabLayout switches one FrameLayout
 * between three fragment instances created with the activity. onCreate gets the support
 * FragmentManager, then initView shows the first fragment and initData adds the tabs and a
 * listener that replaces the frame content on selection. The header icons close the screen or open
 * WorkFragAddKeHuActivity.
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
import com.dalvevel.oa.fragment.WorkFragAll;
import com.dalvevel.oa.fragment.WorkFragFollow;
import com.dalvevel.oa.fragment.WorkFragMy;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkManagerActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView pic_back_work;
    private TextView text_title_work;
    private TabLayout tablayout_workclien;
    private FrameLayout frame_workclien;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    /**
     * Each fragment object is created once and reused on every tab switch, so replace puts the
     * same instance back rather than building a new one.
     */
    private WorkFragMy workFragMy=new WorkFragMy();
    private WorkFragAll workFragAll=new WorkFragAll();
    private WorkFragFollow workFragFollow=new WorkFragFollow();
    private String[] arr_title;
    private ImageView pic_add_kehu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workclien);
        TitleUtils.setActionbarStatus(this);
        // Must be assigned before initView, which begins a transaction on it.
        supportFragmentManager = getSupportFragmentManager();
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        tablayout_workclien = (TabLayout) findViewById(R.id.tablayout_workclien);
        frame_workclien = (FrameLayout) findViewById(R.id.frame_workclien);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);

        pic_back_work.setOnClickListener(this);
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // The first fragment is placed directly because adding the first tab selects tab 0 before
        // the listener is set, so onTabSelected does not fire for it.
        fragmentTransaction.replace(R.id.frame_workclien, workFragMy);
        fragmentTransaction.commit();
        pic_add_kehu.setVisibility(View.VISIBLE);
        text_title_work.setText("客户管理");
        pic_add_kehu.setOnClickListener(this);
        initData();

    }
    private void initData() {
        arr_title = new String[]{"我的客户","全部客户","跟进记录"};
        for (int i = 0; i < arr_title.length; i++) {
            TabLayout.Tab mTab = tablayout_workclien.newTab().setText(arr_title[i]);
            tablayout_workclien.addTab(mTab);
        }

        // Tab positions follow arr_title, so 0, 1 and 2 map to the three fragments in the same
        // order as the titles.
        tablayout_workclien.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new transaction is needed for every switch because a committed
                // FragmentTransaction cannot be reused; a position outside 0 to 2 would commit an
                // empty transaction.
                fragmentTransaction = supportFragmentManager.beginTransaction();
                switch (tab.getPosition()) {
                    case 0:
                        fragmentTransaction.replace(R.id.frame_workclien,workFragMy);
                        break;
                    case 1:
                        fragmentTransaction.replace(R.id.frame_workclien,workFragAll);
                        break;
                    case 2:
                        fragmentTransaction.replace(R.id.frame_workclien,workFragFollow);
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
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId){
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                Intent intent =new Intent(this,WorkFragAddKeHuActivity.class);
                startActivity(intent);
                break;
        }
    }
}
