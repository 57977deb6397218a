/*
 * Hosts the approval screen with two tabs, unreviewed and reviewed, that swap one of two fragments
 * into frame_body. initView binds the views and shows the add icon, which opens
 * WorkSaleShopAddActivity. It then calls initTabData, which places the unreviewed fragment, adds
 * the tabs and attaches the tab listener. Both fragments are created together with the activity,
 * so switching tabs reuses the same two instances instead of building new ones.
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
import com.dalvevel.oa.fragment.WorkFragShopDo;
import com.dalvevel.oa.fragment.WorkFragShopUndo;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkSaleShopMyActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private TabLayout tab_title;
    private FrameLayout frame_body;
    private ImageView pic_add_kehu;
    /**
     * Created once per activity instance; each replace detaches whichever fragment was in
     * frame_body and attaches this one.
     */
    private WorkFragShopUndo workFragShopUndo = new WorkFragShopUndo();
    private WorkFragShopDo workFragShopDo = new WorkFragShopDo();
    private FragmentManager supportFragmentManager;
    /**
     * A FragmentTransaction can be committed only once, so this field is reassigned with a fresh
     * transaction for every tab change.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_stock_my);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        frame_body = (FrameLayout) findViewById(R.id.frame_body);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        text_title_work.setText("我的审批");
        pic_back_work.setOnClickListener(this);
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        initTabData();
    }

    private void initTabData() {
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        // The fragment for tab 0 is placed by hand. TabLayout selects the first tab on its own
        // when it is added, but the listener is attached only after both addTab calls, so that
        // selection fires no callback.
        transaction.replace(R.id.frame_body, workFragShopUndo);
        transaction.commit();
        tab_title.addTab(tab_title.newTab().setText("未审核"));
        tab_title.addTab(tab_title.newTab().setText("已审核"));
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                transaction = supportFragmentManager.beginTransaction();
                // Only positions 0 and 1 exist, matching the two tabs added above.
                switch (tab.getPosition()) {
                    case 0:
                        transaction.replace(R.id.frame_body, workFragShopUndo);
                        break;
                    case 1:
                        transaction.replace(R.id.frame_body, workFragShopDo);
                        break;
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again does nothing, so its fragment is not replaced or
            // reloaded.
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
            case R.id.pic_add_kehu_work_title:
                // Opens the add screen with no extras.
                Intent intent = new Intent(WorkSaleShopMyActivity.this, WorkSaleShopAddActivity.class);
                startActivity(intent);
                break;
        }
    }
}
