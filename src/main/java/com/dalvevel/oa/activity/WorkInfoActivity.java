/*
 * Shows one customer's details in three tabs: basic info, follow-up records and projects, all
 * swapped into a single frame. initData copies the "id", "mylist" and "allList" extras into one
 * Bundle given to all three fragments. When a non-empty "follow" extra is present, the follow-up
 * tab opens first. The edit icon opens the add-customer screen in edit mode with the same extras,
 * and the back icon sets a result before finishing.
 */
package com.dalvevel.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.fragment.WorkFragInfoGenJin;
import com.dalvevel.oa.fragment.WorkFragInfoJiBen;
import com.dalvevel.oa.fragment.WorkFragInfoProject;
import com.dalvevel.oa.utils.TitleUtils;

/**
 * 工作_客户信息
 */

public class WorkInfoActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TOKEN = "TOKEN";
    private ImageView pic_back_work, pic_add_kehu;
    private TextView text_title_work;
    private TabLayout tablayout_info;
    private FrameLayout frame_info;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager = getSupportFragmentManager();

    //基本信息
    private WorkFragInfoJiBen workFragInfoJiBen = new WorkFragInfoJiBen();
    //跟进记录
    private WorkFragInfoGenJin workFragInfoGenJin = new WorkFragInfoGenJin();
    //项目管理
    private WorkFragInfoProject workFragInfoProject = new WorkFragInfoProject();
    /**
     * Launch intent, kept after initData. The id, mylist and allList fields are its string extras
     * and stay null when a caller leaves them out; the customer list screen, for example, sends no
     * "mylist".
     */
    private Intent intent;
    private String id;
    private String allList;
    private String mylist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_info);
        TitleUtils.setActionbarStatus(this); // 透明状态栏,使背景扩延到手机屏幕顶端
        initview();
    }

    private void initview() {
        pic_back_work = (ImageView) this.findViewById(R.id.pic_back_work);
        text_title_work = (TextView) this.findViewById(R.id.text_title_work);
        tablayout_info = (TabLayout) this.findViewById(R.id.tablayout_info);
        frame_info = (FrameLayout) this.findViewById(R.id.frame_info);
        pic_add_kehu = (ImageView) this.findViewById(R.id.pic_add_kehu_work_title);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("客户信息");
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setImageResource(R.drawable.work_infor_edit);
        pic_add_kehu.setOnClickListener(this);

        initData();

    }

    private void initData() {
        intent = getIntent();
        id = intent.getStringExtra("id");
        mylist = intent.getStringExtra("mylist");
        allList = intent.getStringExtra("allList");
        System.out.println("客户信息发送id=" + id);
        // One Bundle shared by all three fragments. It is set before any commit below, so each
        // fragment has its arguments when attached.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("mylist", mylist);
        bundle.putString("allList", allList);
        workFragInfoJiBen.setArguments(bundle);
        workFragInfoGenJin.setArguments(bundle);
        workFragInfoProject.setArguments(bundle);

        String[] arr = new String[]{"基本信息", "跟进记录", "项目管理"};
        for (int i = 0; i < arr.length; i++) {
            tablayout_info.addTab(tablayout_info.newTab().setText(arr[i]));
        }
        // Any non-empty value opens the follow-up tab. A missing or empty value shows basic info.
        String follow = intent.getStringExtra("follow");
       //跳转页面
        if (!TextUtils.isEmpty(follow)) {
            // Tab 1 exists because the three tabs were added just above. The listener is set only
            // later, so select() alone would not swap the fragment, which is why the replace that
            // follows is needed.
            tablayout_info.getTabAt(1).select();
            fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_info, workFragInfoGenJin);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_info, workFragInfoJiBen);
            fragmentTransaction.commit();
        }
        tablayout_info.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentTransaction = supportFragmentManager.beginTransaction();

                // Positions follow the order of arr: 0 is basic info, 1 follow-up records, 2
                // projects.
                switch (tab.getPosition()) {
                    case 0:
                        fragmentTransaction.replace(R.id.frame_info, workFragInfoJiBen);
                        break;
                    case 1:
                        fragmentTransaction.replace(R.id.frame_info, workFragInfoGenJin);
                        break;
                    case 2:
                        fragmentTransaction.replace(R.id.frame_info, workFragInfoProject);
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
                // Only this icon sets a result. A caller that started this screen for a result
                // receives code 7 with the "InforEdit" extra.
                Intent intent = new Intent();
                intent.putExtra("InforEdit", "InforEdit");
                setResult(7, intent);
                WorkInfoActivity.this.finish();
                break;
            case R.id.pic_add_kehu_work_title:
                Intent intent1 = new Intent(this, WorkFragAddKeHuActivity.class);
                // The "WorkInforEdit" flag sets this call apart from the customer list's add icon,
                // which opens the same activity with no extras. id and the two list flags are
                // forwarded unchanged.
                intent1.putExtra("WorkInforEdit", "WorkInforEdit");
                intent1.putExtra("id", id);
                intent1.putExtra("mylist", mylist);
                intent1.putExtra("allList", allList);
                this.startActivity(intent1);
                break;
        }
    }


    @Override
    protected void onStart() {
        // Does nothing beyond the framework's own onStart, so the fragments are not reloaded when
        // the user returns from the edit screen.
        super.onStart();
    }
}
