/*
 * Shows a contract-management screen in which one frame container switches among three
 * contract-list fragments as the user picks one of three tabs. onCreate sets the layout and
 * title-bar styling, then initView wires the header, shows the first fragment and calls initData
 * to build the tabs and their listener. The three fragments are created once with the activity and
 * reused on every tab switch. The add icon opens WorkPactAddActivity.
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
import com.dalvevel.oa.fragment.WorkFragBmPact;
import com.dalvevel.oa.fragment.WorkFragLdPact;
import com.dalvevel.oa.fragment.WorkFragOtherPact;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkPactManagerActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView pic_back_work,pic_add_kehu;
    private LinearLayout linear_hr_train, linear_dangan;
    private TextView text_title_work;
    private FrameLayout frame_workclien;
    private TabLayout tablayout_workclien;
    /**
     * There is one instance per tab, kept for the activity's life, so switching back shows the
     * same fragment object instead of a new one.
     */
    private WorkFragLdPact workFragLdPact = new WorkFragLdPact();//劳动合同
    private WorkFragBmPact workFragBmPact = new WorkFragBmPact();//保密合同
    private WorkFragOtherPact workFragOtherPact=new WorkFragOtherPact();//其他合同
    private FragmentManager supportFragmentManager;
    /**
     * initView and the tab listener share this field. Each use begins a fresh transaction before
     * replacing and committing, because a committed transaction cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;
    private String[] arr_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pact_manager);
        TitleUtils.setActionbarStatus(this);
        initView();

    }

    private void initView() {
        supportFragmentManager = getSupportFragmentManager();
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        tablayout_workclien = (TabLayout) findViewById(R.id.tablayout_workclien);
        frame_workclien = (FrameLayout) findViewById(R.id.frame_workclien);
        // The first tab's fragment is placed here because the tab listener is attached only after
        // the tabs exist, so no selection event shows it on first display.
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_workclien, workFragLdPact);
        fragmentTransaction.commit();

        pic_back_work.setOnClickListener(this);
        pic_add_kehu= (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        text_title_work.setText("合同管理");
        pic_back_work.setOnClickListener(this);
        // The add icon is made visible on this screen's header. Its click opens the form for a new
        // contract.
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);//添加合同
        initData();
    }

    private void initData() {
        arr_title = new String[]{"劳动合同", "保密合同","其他协议"};
        // The bound of 3 matches the three titles, giving tab positions 0, 1 and 2, which the
        // switch below maps to fragments.
        for (int i = 0; i < 3; i++) {
            tablayout_workclien.addTab(tablayout_workclien.newTab().setText(arr_title[i]));
        }
        tablayout_workclien.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentTransaction = supportFragmentManager.beginTransaction();
                // A position outside 0 to 2 matches no case, so an empty transaction is committed
                // and the frame keeps its current fragment.
                switch (tab.getPosition()) {
                    case 0: //劳动合同
                        fragmentTransaction.replace(R.id.frame_workclien, workFragLdPact);
                        break;
                    case 1://保密合同
                        fragmentTransaction.replace(R.id.frame_workclien, workFragBmPact);
                        break;
                    case 2:     //其他协议
                        fragmentTransaction.replace(R.id.frame_workclien,workFragOtherPact);
                        break;
                }
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab leaves the shown fragment in place.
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
                Intent intent5=new Intent(this,WorkPactAddActivity.class);
                startActivity(intent5);
                break;
        }

    }
}
