/*
 * Lists work targets of one kind under three tabs (person, department and company) by swapping one
 * fragment at a time into a frame. The kind comes from the "tpye" extra. It goes into a Bundle
 * that all three fragments get as arguments, it sets the title, and it is passed on as
 * "target_type" when the add icon opens WorkTargerAddActivity. The person fragment is shown first,
 * before any tab is picked.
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
import com.dalvevel.oa.fragment.WorkFragTargetGroup;
import com.dalvevel.oa.fragment.WorkFragTargetTeam;
import com.dalvevel.oa.model.WorkFragTargerPer;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkTargerListActivity extends FragmentActivity implements View.OnClickListener {


    private ImageView pic_back_work;
    private TextView text_title_work;
    private TabLayout tablayout_workclien;
    private FrameLayout frame_workclien;
    /**
     * All three fragments are created once with the activity and reused on every tab switch, so
     * each keeps its instance across swaps.
     */
    private WorkFragTargerPer workFragTargerPer = new WorkFragTargerPer();
    private String[] arr_title;
    //用于控制在Acitivity中操作FRagment
    private FragmentManager supportFragmentManager;
    /**
     * A transaction can be committed only once, so a fresh one is begun for each switch and stored
     * here.
     */
    private FragmentTransaction fragmentTransaction;
    private WorkFragTargetGroup workFragTargGroup = new WorkFragTargetGroup();
    private WorkFragTargetTeam workFragTargetTeam = new WorkFragTargetTeam();
    private ImageView pic_add_kehu;
    /**
     * Target kind from the "tpye" extra, default 0; going by the title switch, 1 is performance, 2
     * customers and 3 closed customers.
     */
    private int tpye;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_crm);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_back_work.setOnClickListener(this);
        tablayout_workclien = (TabLayout) findViewById(R.id.tablayout_workclien);
        frame_workclien = (FrameLayout) findViewById(R.id.frame_workclien);//动态加载fragment控件
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);//添加目标

        //操作fragment的管理器
        supportFragmentManager = getSupportFragmentManager();//支持库fragment管理器
        pic_back_work.setOnClickListener(this);
        fragmentTransaction = supportFragmentManager.beginTransaction();//替换fragment控件
        // commit() only schedules this replace, so initBuldle, called later in this method, still
        // sets the fragment arguments before the first fragment is attached.
        fragmentTransaction.replace(R.id.frame_workclien, workFragTargerPer);//替换控件
        //提交使生效
        fragmentTransaction.commit();
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);

        initData();
        initBuldle();
    }

    private void initData() {
        // The tab order must match positions 0 to 2 in the listener below.
        arr_title = new String[]{"个人目标","部门目标","公司目标"};
        for (int i=0;i<arr_title.length;i++){
            tablayout_workclien.addTab(tablayout_workclien.newTab().setText(arr_title[i]));
        }
        //设置tablayout监听
        tablayout_workclien.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentTransaction = supportFragmentManager.beginTransaction();
                //选择不同tab替换不同fragment
                switch (tab.getPosition()){
                    case 0:
                        fragmentTransaction.replace(R.id.frame_workclien, workFragTargerPer);
                        break;
                    case 1:
                        fragmentTransaction.replace(R.id.frame_workclien, workFragTargGroup);
                        break;
                    case 2:
                        fragmentTransaction.replace(R.id.frame_workclien, workFragTargetTeam);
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
        switch (v.getId()){
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.pic_add_kehu_work_title://添加目标
                Intent intent=new Intent(this,WorkTargerAddActivity.class);
                // The incoming key is "tpye", but WorkTargerAddActivity reads "target_type", so
                // the value is passed on under that name.
                intent.putExtra("target_type",tpye);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    private void initBuldle() {//传递参数

        Intent intent = getIntent();
        Bundle bundle = new Bundle();//定义bundle存值
        // The default 0 leaves the layout's title unchanged and, once forwarded, the add screen's
        // labels too.
        tpye = intent.getIntExtra("tpye", 0);

        // One Bundle instance is given to all three fragments, so they share it.
        bundle.putInt("tpye",tpye);
        //传递
        workFragTargerPer.setArguments(bundle);//将值传到fragment中
        workFragTargGroup.setArguments(bundle);//将值传到fragment中
        workFragTargetTeam.setArguments(bundle);//将值传到fragment中
        //标题显示何种业绩
        switch (tpye){
            case 1://业绩
                text_title_work.setText("业绩");
                break;
            case 2://客户数
                text_title_work.setText("添加客户数");
                break;
            case 3://成交客户数
                text_title_work.setText("成交客户数");
                break;
        }

    }
}
