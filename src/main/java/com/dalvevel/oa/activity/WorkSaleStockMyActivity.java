/*
 * Hosts the "my approvals" screen, where two tabs swap the unreviewed list and the reviewed list
 * inside frame_body. initView wires the header, shows the add icon and then calls initTabData.
 * initTabData puts the unreviewed fragment in place first, then adds the tabs and attaches the
 * listener that swaps fragments. The add icon opens WorkSaleStockAddActivity.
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
import com.dalvevel.oa.fragment.WorkFragStockDo;
import com.dalvevel.oa.fragment.WorkFragStockUndo;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkSaleStockMyActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView pic_back_work, pic_add_kehu;
    private TextView text_title_work;
    private TabLayout tab_title;
    private FrameLayout frame_body;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction transaction;
    /**
     * Both fragments are created once with the activity, so each tab switch reuses the same
     * instance instead of building a new one.
     */
    private WorkFragStockUndo workFragStockUndo = new WorkFragStockUndo();
    private WorkFragStockDo workFragStockDo = new WorkFragStockDo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_stock_my);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        tab_title = findViewById(R.id.tab_title);
        frame_body = findViewById(R.id.frame_body);
        pic_add_kehu = findViewById(R.id.pic_add_kehu_work_title);

        text_title_work.setText("我的审批");
        pic_back_work.setOnClickListener(this);
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        initTabData();
    }

    private void initTabData() {
        supportFragmentManager = getSupportFragmentManager();
        // The first fragment is committed by hand because the tab listener is attached only after
        // the tabs are added, so selecting the first tab produces no callback.
        transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frame_body, workFragStockUndo);
        transaction.commit();//管理fragment跳转
        tab_title.addTab(tab_title.newTab().setText("未审核"));
        tab_title.addTab(tab_title.newTab().setText("已审核"));
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new transaction is started on each selection because a committed transaction
                // cannot be used again.
                transaction = supportFragmentManager.beginTransaction();
                // Position 0 is "未审核" and maps to the unreviewed fragment, and position 1 maps to
                // the reviewed one, matching the order the tabs were added.
                switch (tab.getPosition()) {
                    case 0:
                        transaction.replace(R.id.frame_body, workFragStockUndo);
                        break;
                    case 1:
                        transaction.replace(R.id.frame_body, workFragStockDo);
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
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                startActivity(new Intent(WorkSaleStockMyActivity.this, WorkSaleStockAddActivity.class));

        }

    }

}
