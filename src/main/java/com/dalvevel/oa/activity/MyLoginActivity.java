/*
 * Hosts the login and registration fragments in one frame and switches between them with a two-tab
 * TabLayout. initView shows the login fragment first, then initData adds the tabs and the listener
 * that swaps fragments. The activity listens on EventBus for login and registration results and
 * closes itself when either reports a positive status.
 */
package com.dalvevel.oa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.event.LoginEvent;
import com.dalvevel.oa.event.ZhuCheEvent;
import com.dalvevel.oa.fragment.MyFragLogin;
import com.dalvevel.oa.fragment.MyFragZhuChe;
import com.dalvevel.oa.model.LoginData;
import com.dalvevel.oa.utils.TitleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//登录注册页面
public class MyLoginActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView pic_back_my_title;
    private FrameLayout frame_workclien;
    private TabLayout tablayout_workclien;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    /**
     * Both fragments are created once and reused, so switching back to a tab shows the same
     * instance again rather than a new one.
     */
    private MyFragLogin myFragLogin = new MyFragLogin();
    private MyFragZhuChe myFragZhuChe = new MyFragZhuChe();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login);
        //修改状态栏文字颜色
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        // Unregistered in onDestroy, so login and registration results reach this activity for as
        // long as it exists.
        EventBus.getDefault().register(this);
        pic_back_my_title = (ImageView)findViewById(R.id.pic_back_my_title);
        tablayout_workclien = (TabLayout)findViewById(R.id.tablayout_workclien);
        frame_workclien = (FrameLayout)findViewById(R.id.frame_workclien);
        pic_back_my_title.setOnClickListener(this);
        // The login fragment is placed directly here, so it shows before any tab has been
        // selected.
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_workclien,myFragLogin);
        fragmentTransaction.commit();
        initData();
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    /**
     * 个人注册成功后发的广播
     * @param loginEvent1
     */
    @Subscribe
    public void OnEventMainThread(ZhuCheEvent loginEvent1){
        // A positive status closes this page; any other status is only logged. The company
        // registration page also subscribes to this event type, so a positive one closes both if
        // both are open.
        LoginData loginData = (LoginData)loginEvent1.getObject();
        System.out.println("注册页面关闭get1通知内容是："+loginData.msg);
        if(loginData.status > 0)
            finish();
    }

    /**
     * 个人登录关闭成功后发的广播
     * @param loginEvent
     */
    @Subscribe
    public void OnEventMainThread(LoginEvent loginEvent){
        LoginData loginData = (LoginData)loginEvent.getObject();
        System.out.println("登录页面关闭get1通知内容是："+loginData.msg);
        if(loginData.status > 0)
            finish();
    }

    private void initData() {
        // Tab order matters: position 0 is login and 1 is registration, matching the cases in
        // onTabSelected.
        String[] titls = new String[]{"登录","注册"};
        for(int i=0;i<titls.length;i++){
            TabLayout.Tab tab = tablayout_workclien.newTab();
            tab.setText(titls[i]);
            tablayout_workclien.addTab(tab);
        }
        tablayout_workclien.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A FragmentTransaction can be committed only once, so every selection begins a
                // new one.
                fragmentTransaction = supportFragmentManager.beginTransaction();
                // Any position other than 0 or 1 replaces nothing and commits an empty
                // transaction.
                switch (tab.getPosition()){
                    case 0:
                        fragmentTransaction.replace(R.id.frame_workclien,myFragLogin);
                        break;
                    case 1:
                        fragmentTransaction.replace(R.id.frame_workclien,myFragZhuChe);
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
        switch(v.getId()){
            case R.id.pic_back_my_title:
                finish();
                break;
        }
    }

    /**
     * 解除注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
