/*
 * Lets the user reset or change a password with an SMS code. initView registers the screen on the
 * EventBus and routes taps on the back, send-SMS and confirm views to onClick. Sending reads the
 * trimmed phone number and calls UserRequestUtils.setLoginDuanXing, and a DuanXingEvent with a
 * positive status starts a 60-second countdown on the send button. Confirming shows a loading
 * dialog and passes all four fields with it to UserRequestUtils.setFinPassWord; a FinPassWordEvent
 * with a positive status closes the screen. onDestroy unregisters and cancels any running
 * countdown.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.DuanXingEvent;
import com.dalvevel.oa.event.FinPassWordEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.utils.CountDownTimerUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyLoginFindWordActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back_my_title;//返回键
    private TextView text_title_my_title;//标题
    private EditText edit_phone;//手机号
    private EditText edit_yanzhengma;//验证码
    private EditText edit_password1;//密码
    private EditText edit_password2;//重复密码
    private TextView text_send_mess;//发送短信
    private TextView text_commit;//确定
    //倒计时工具类
    private CountDownTimerUtils countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login_password);

        //透明化任务栏和导航栏
        TitleUtils.setActionbarStatus(this);
        //找回密码获取短信
        initView();
    }

    private void initView() {
        // Registered in initView, so during onCreate, and unregistered in onDestroy; the two
        // @Subscribe methods receive events only in between.
        EventBus.getDefault().register(this);
        pic_back_my_title= (ImageView) findViewById(R.id.pic_back_my_title);//返回键
        text_title_my_title= (TextView) findViewById(R.id.text_title_my_title);//标题
        edit_phone= (EditText) findViewById(R.id.edit_phone_my_login_password);//注册手机号
        edit_yanzhengma= (EditText) findViewById(R.id.edit_yanzhengma_my_login_password);//验证码
        edit_password1= (EditText) findViewById(R.id.edit_password1_my_login_password);//密码
        edit_password2= (EditText) findViewById(R.id.edit_password2_my_login_password);//重复密码
        text_send_mess= (TextView) findViewById(R.id.text_send_mess_my_login_password);//获取短信
        text_commit= (TextView) findViewById(R.id.text_commit_my_login_password);//确定
        pic_back_my_title.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        text_send_mess.setOnClickListener(this);

    }

    /**
     * 消息订阅者获取数据
     * @param finPassWordEvent
     */
    @Subscribe
    public void onEventMainTHread(FinPassWordEvent finPassWordEvent){
        // The payload is cast to ModelData without a check; a status above zero counts as success,
        // and zero or below leaves the screen open with its input intact.
        ModelData modelData= (ModelData) finPassWordEvent.getObject();
        if (modelData.status>0){
            finish();
        }
    }

    /**
     * 消息订阅者获取短信返回数据
     * @param duanXingEvent
     */
    @Subscribe
    public void onDuanXingYanZheng(DuanXingEvent duanXingEvent){
        ModelData modelData = (ModelData) duanXingEvent.getObejct();
        System.out.println("注册获取短信收到通知是："+modelData.status);
        if (modelData.status>0){
            // 60000 ms in 1000 ms steps gives 60 ticks on text_send_mess; the timer is kept in a
            // field so onDestroy can cancel it.
            countDownTimer = new CountDownTimerUtils(text_send_mess, 60000, 1000);
            countDownTimer.start();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_my_title:
                finish();
                break;
            case R.id.text_send_mess_my_login_password://发送短信
                // Trimmed first, so a number made only of spaces counts as empty and gets the
                // toast instead of a request.
                String login_phone = edit_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(login_phone)){
                    UserRequestUtils.setLoginDuanXing(this, login_phone, 2);
                }else {
                    Toast.makeText(this, "您还没有输入手机号码哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_commit_my_login_password://确定

                setFindPassWord();
                break;
        }

    }

    /**
     * 找回密码
     */
    private void setFindPassWord() {
        Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();

        // None of the four values is checked here; empty strings are passed on exactly as read.
        String find_phone=edit_phone.getText().toString().trim();
        String find_call=edit_yanzhengma.getText().toString().trim();
        String find_password1=edit_password1.getText().toString().trim();
        String find_password2=edit_password2.getText().toString().trim();
        UserRequestUtils.setFinPassWord(this,find_phone,find_call,find_password1,find_password2,dialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer exists only after a successful SMS event, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //区分是修改密码还是找回密码
        if (!TextUtils.isEmpty(getIntent().getStringExtra("UpDateName"))){
            text_title_my_title.setText("修改密码");
        }else {
            text_title_my_title.setText("找回密码");
        }
    }
}
