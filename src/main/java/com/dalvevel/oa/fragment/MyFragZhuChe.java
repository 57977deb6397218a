/*
 * Registration form with nickname, phone, SMS code, password and password confirmation. The SMS
 * button sends a code request for a non-empty phone. When a DuanXingEvent with a positive status
 * arrives on the default EventBus, a 60-second countdown starts, bound to the SMS button's text
 * view. The register button checks the five fields in order and, once all are non-empty, sends
 * them under a loading dialog. Bus registration happens when the view is built and is undone,
 * together with the countdown, in onDestroy.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.DuanXingEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.utils.CountDownTimerUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragZhuChe extends Fragment implements View.OnClickListener {
    private EditText edit_nicheng, edit_phone, edit_yanzhengma, edit_password, edit_password2;
    private TextView text_mess, text_zhuche;
    private Context context;
    /**
     * Null until the first successful SMS response; cancelled and cleared in onDestroy.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_zhuche, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered during view setup rather than in onCreate, so events are delivered only after
        // onCreateView has run.
        EventBus.getDefault().register(this);
        edit_nicheng = (EditText) view.findViewById(R.id.edit_nicheng_frag_my_zhuce);
        edit_phone = (EditText) view.findViewById(R.id.edit_phone_frag_my_zhuce);
        edit_yanzhengma = (EditText) view.findViewById(R.id.edit_yanzhengma_frag_my_zhuce);
        edit_password = (EditText) view.findViewById(R.id.edit_password_frag_my_zhuce);
        edit_password2 = (EditText) view.findViewById(R.id.edit_password2_frag_my_zhuce);
        text_mess = (TextView) view.findViewById(R.id.text_mess_frag_my_zhuce);
        text_zhuche = (TextView) view.findViewById(R.id.text_zhuche_frag_my_zhuce);
        text_zhuche.setOnClickListener(this);
        text_mess.setOnClickListener(this);
    }

    @Subscribe
    public void onDuanXingYanZheng(DuanXingEvent duanXingEvent) {
        // Cast without a check, so every DuanXingEvent must carry a ModelData payload.
        ModelData duanXingData = (ModelData) duanXingEvent.getObejct();
        System.out.println("注册获取短信收到通知是：" + duanXingData.status);
        // A status of zero or below starts no countdown.
        if (duanXingData.status > 0) {
            // A total of 60000 ms with 1000 ms ticks gives 60 ticks of one second.
            countDownTimer = new CountDownTimerUtils(text_mess, 60000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_mess_frag_my_zhuce:
                String phone = edit_phone.getText().toString().trim();
                // The phone is trimmed first, so input of only spaces counts as empty and shows
                // the toast instead of sending a request.
                if (!TextUtils.isEmpty(phone)) {
                    UserRequestUtils.setLoginDuanXing(context, phone,1);
                } else {
                    Toast.makeText(context, "您还没有输入手机号码哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_zhuche_frag_my_zhuce:
                setZhuChe();
                break;
        }
    }

    private void setZhuChe() {
        String check = edit_nicheng.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String mess = edit_yanzhengma.getText().toString().trim();
        String pass1 = edit_password.getText().toString().trim();
        String pass2 = edit_password2.getText().toString().trim();
        // Checks run in field order and stop at the first empty one; e.g. with the nickname filled
        // but the phone empty, only the phone toast appears and nothing is sent.
        if (TextUtils.isEmpty(check)) {
            Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mess)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pass1)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pass2)) {
            Toast.makeText(context, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
// Both password entries are sent as typed, after trimming; they are not compared here.
Dialog waitDialog =         DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
        UserRequestUtils.setZhuChe(context,check,phone,mess,pass1,pass2,waitDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further ticks once the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
