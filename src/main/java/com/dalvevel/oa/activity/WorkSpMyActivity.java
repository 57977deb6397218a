/*
 * Shows the user's approval lists as two tabs that swap fragments inside one container. onCreate
 * lays out the screen and commits the 待办 fragment directly. initData then adds the two tabs and a
 * listener that puts the fragment for the selected tab position into the container. Both fragment
 * instances are created once with the activity and reused on every switch. onStart may replace the
 * title with a string passed in the launching intent.
 */
package com.dalvevel.oa.activity;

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
import com.dalvevel.oa.fragment.WorkFragSpMyDaiBan;
import com.dalvevel.oa.fragment.WorkFragSpMyYiBan;
import com.dalvevel.oa.utils.TitleUtils;

/**
 * @desc : 我的审批列表
 */

public class WorkSpMyActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TOKEN = "TOKEN";
    private TextView text_title_work;
    private TabLayout tablayout_work_shenpi;
    private ImageView pic_back_work;
    /**
     * Created once as a field, so switching back to this tab reattaches this same instance rather
     * than building a new one.
     */
    private WorkFragSpMyDaiBan workFragSpMyDaiBan = new WorkFragSpMyDaiBan();//我的待办
    private WorkFragSpMyYiBan wrkFragSpMyYiBan = new WorkFragSpMyYiBan();//我的已办
    private FrameLayout frame_work_shenpi;
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sp_my);
        //设置沉浸式
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        //初始化数据
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        tablayout_work_shenpi = findViewById(R.id.tablayout_work_shenpi);
        frame_work_shenpi = findViewById(R.id.frame_work_shenpi);

        pic_back_work.setOnClickListener(this);

        text_title_work.setText("我的审批");//默认是我的审批

        //设置默认显示第一个
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_work_shenpi, workFragSpMyDaiBan);
        fragmentTransaction.commit();

        initData();
    }

    /**
     * @desc : 初始化Tablayout
     */
    private void initData() {
        String[] titles = new String[]{"待办", "已办"};
        for (int i = 0; i < titles.length; i++) {
            tablayout_work_shenpi.addTab(tablayout_work_shenpi.newTab().setText(titles[i]));
        }

        // Position 0 maps to 待办 and 1 to 已办, matching the order of titles. onTabReselected does
        // nothing, so tapping the current tab leaves the shown fragment as it is.
        tablayout_work_shenpi.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new transaction is begun on each selection because a committed transaction
                // cannot be committed again.
                fragmentTransaction = supportFragmentManager.beginTransaction();
                switch (tab.getPosition()) {
                    case 0://待办
                        fragmentTransaction.replace(R.id.frame_work_shenpi, workFragSpMyDaiBan);
                        break;
                    case 1://已办
                        fragmentTransaction.replace(R.id.frame_work_shenpi, wrkFragSpMyYiBan);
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
        switch (v.getId()) {
            case R.id.pic_back_work:
                this.finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //判断标题及内容
        String titleStr = getIntent().getStringExtra("待审批");
        if (!TextUtils.isEmpty(titleStr)) {
            text_title_work.setText(titleStr);
        }
    }
}
