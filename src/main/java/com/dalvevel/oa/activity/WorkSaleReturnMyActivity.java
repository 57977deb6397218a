/*
 * Tabbed approval screen with two tabs, each backed by one fragment shown in the body frame. Both
 * fragments are created once in onCreate and swapped in by a fragment transaction when a tab is
 * selected. Each fragment gets the intent's type as an argument. The title-bar add button opens
 * WorkSaleReturnAddActivity with the same type.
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
import com.dalvevel.oa.fragment.WorkFragReturnDo;
import com.dalvevel.oa.fragment.WorkFragReturnUndo;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkSaleReturnMyActivity extends FragmentActivity implements View.OnClickListener {
    private TabLayout tab_title;
    private ImageView pic_back_work;
    private FrameLayout frame_body;
    private WorkFragReturnDo workFragReturnDo;
    private WorkFragReturnUndo workFragReturnUndo;
    private FragmentTransaction transaction;
    private FragmentManager supportFragmentManager;
    private TextView text_title_work;
    private ImageView pic_add_kehu;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_stock_my);
        // Created once and reused, so switching tabs back and forth swaps the same two instances
        // rather than building new ones.
        workFragReturnUndo = new WorkFragReturnUndo();
        workFragReturnDo = new WorkFragReturnDo();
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
        // Read before any tab or click handler can run, so the add button and both fragments get
        // this same value.
        type = getIntent().getIntExtra("type", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        workFragReturnUndo.setArguments(bundle);
        supportFragmentManager = getSupportFragmentManager();
        // The first fragment is shown directly here because the listener is set only after the
        // tabs are added. The first tab's automatic selection therefore never reaches
        // onTabSelected.
        transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frame_body, workFragReturnUndo);
        transaction.commit();

        tab_title.addTab(tab_title.newTab().setText("未审核"));
        tab_title.addTab(tab_title.newTab().setText("已审核"));

        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                transaction = supportFragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // Position 0 is the first tab added and shows workFragReturnUndo, and position 1
                // shows workFragReturnDo. Each selection builds a new bundle carrying the same
                // type.
                switch (tab.getPosition()) {
                    case 0:
                        transaction.replace(R.id.frame_body, workFragReturnUndo);
                        workFragReturnUndo.setArguments(bundle);
                        break;
                    case 1:
                        workFragReturnDo.setArguments(bundle);
                        transaction.replace(R.id.frame_body, workFragReturnDo);
                        break;
                    default:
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title:
                // Opens the form with the type this screen received, so a new order matches the
                // kind of list being viewed.
                Intent intent = new Intent(this, WorkSaleReturnAddActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
