/*
 * Settings screen with three entries: logout, change password and clear cache. Logout runs only
 * when a TOKEN value is cached. It shows a loading dialog and calls UserRequestUtils.setLoginOut,
 * and a LoginOutEvent with a positive status closes the screen; that event arrives through the
 * EventBus registration made in initView. Change password opens MyLoginFindWordActivity with an
 * UpDateName extra, which makes that screen use its change-password title. Clear cache only shows
 * a success toast.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.LoginOutEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//设置页面
public class MySetActivity extends Activity implements View.OnClickListener {
    /**
     * Cache key whose non-empty value is taken as being logged in.
     */
    private static final String TOKEN="TOKEN";
    private ImageView pic_back_my_title;//返回键
    private TextView text_title_my_title;//标题
    private RelativeLayout relative_loginout;//退出登录
    private RelativeLayout relative_update_password;//修改密码
    private RelativeLayout relative_clean_my_set;//清理缓存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
        //透明化任务栏和导航栏
        TitleUtils.setActionbarStatus(this);
        //设置页面
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_my_title= (ImageView) findViewById(R.id.pic_back_my_title);//返回键
        text_title_my_title= (TextView) findViewById(R.id.text_title_my_title);//标题
        relative_loginout= (RelativeLayout) findViewById(R.id.relative_loginout_my_set);//退出登录
        relative_update_password= (RelativeLayout) findViewById(R.id.relative_update_password_my_set);//修改密码
        relative_clean_my_set= (RelativeLayout) findViewById(R.id.relative_clean_my_set);//清理缓存

        pic_back_my_title.setOnClickListener(this);
        text_title_my_title.setText("设置");
        relative_loginout.setOnClickListener(this);
        relative_update_password.setOnClickListener(this);
        relative_clean_my_set.setOnClickListener(this);

    }

    /**
     * 消息订阅者退出登录获取数据
     * @param loginOutEvent
     */
    @Subscribe
    public void onEventMainThread(LoginOutEvent loginOutEvent){
        // The payload is cast to ModelData without a check; a status of zero or below keeps the
        // settings screen open.
        ModelData modelData = (ModelData) loginOutEvent.getObject();
        if (modelData.status>0){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_my_title:
                finish();
                break;
            case R.id.relative_loginout_my_set://退出登录
                // Without a cached token no request is made and the user is told they are not
                // logged in.
                if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
                    setLoginOut();
                }else {
                    Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relative_update_password_my_set://修改密码
                Intent intent = new Intent(this,MyLoginFindWordActivity.class);
                // Only the presence of a non-empty value matters to MyLoginFindWordActivity, which
                // checks it in onStart.
                intent.putExtra("UpDateName","UpDateName");
                startActivity(intent);
                break;
            case R.id.relative_clean_my_set://清除缓存
                // No cache is removed here; the toast is all this entry does.
                Toast.makeText(MySetActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 设置退出登录
     */
    private void setLoginOut() {
        // The dialog is created and shown before the request and passed into
        // UserRequestUtils.setLoginOut together with this activity.
        Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
        UserRequestUtils.setLoginOut(this,dialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so a LoginOutEvent arriving later does not reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
