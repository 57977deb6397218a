/*
 * Shows one contact's name, phone and avatar from the launching intent's extras, and lets the user
 * go back, place a call or delete the contact. Deleting sends the contact's uid through
 * UrlRequestUtils. The screen closes when a DeleteCantactEvent with a positive status arrives on
 * the EventBus. The subscriber is registered in initView during onCreate and unregistered in
 * onDestroy, so it is live for the activity's whole life. The delete row is made visible only when
 * the intent carries a non-empty "CantactFragmeng" extra, and the same check guards the delete
 * request.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.DeleteCantactEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.model.CantactRenBianJiData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CantactPersonInforActivity extends Activity implements View.OnClickListener {
    private ImageView pic_back;
    private TextView text_name1, text_job, text_manager;
    private TextView text_name2;
    private RelativeLayout relative_call, relative_message, relative_delete;
    private ImageView pic_touxiang;
    private String phone;
    private CantactRenBianJiData cantactRenBianJiData;
    private String uid;
    /**
     * Reused body for the delete request, created once in initView. Only its "uid" key is ever
     * put, so repeated deletes overwrite that same key.
     */
    private JSONObject jsonObject;
    // 标识
    private String cantactFragmeng;
    private static final String TOKEN = "TOKEN";
    private String name;
    private TextView text_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantact_person_infor);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    //  初始化 view---------------
    private void initView() {
        // Registering here rather than in onStart pairs with the unregister in onDestroy, so
        // delete results that arrive while the screen is stopped still reach this instance.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_cantact_title);
        pic_touxiang = (ImageView) findViewById(R.id.pic_touxiang_cantact_person_infor);

        text_manager = (TextView) findViewById(R.id.text_manager_cantact_person_infor);
        text_name1 = (TextView) findViewById(R.id.text_name1_cantact_person_infor);
        text_name2 = (TextView) findViewById(R.id.text_name2_cantact_person_infor);

        text_phone = (TextView) findViewById(R.id.text_phone_cantact_person_infor);
        relative_call = (RelativeLayout) findViewById(R.id.relative_call_cantact_person_infor);
        relative_message = (RelativeLayout) findViewById(R.id.relative_message_cantact_person_infor);
        relative_delete = (RelativeLayout) findViewById(R.id.relative_delete_cantact_person_infor);
        pic_back.setOnClickListener(this);
        relative_delete.setOnClickListener(this);
        relative_call.setOnClickListener(this);
        relative_message.setOnClickListener(this);
        jsonObject = new JSONObject();
    }


    // 删除联系人后接受返回通知----------------------
    @Subscribe
    public void onEventMainThread(DeleteCantactEvent event){
        // The payload is cast to ModelData. A status above zero counts as success and closes the
        // screen; any other status leaves it open.
        ModelData modelData = (ModelData) event.getObject();
        if (modelData.status>0){
            System.out.println("删除好友get通知是:"+modelData.status);
            this.finish();
        }
    }

    @
            Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_cantact_title:
                finish();
                break;
            case R.id.relative_call_cantact_person_infor:   // 电话呼叫
                Intent dialIntent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer the way
                // ACTION_DIAL would, so it depends on the CALL_PHONE permission.
                dialIntent.setAction(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                startActivity(dialIntent);
                break;
            case R.id.relative_delete_cantact_person_infor: // 删除联系人
                setDeleteCantact();
                break;
        }
    }

    private void setDeleteCantact() {
        // Without the "CantactFragmeng" extra a delete tap does nothing, which matches the delete
        // row staying hidden in onStart.
        if (!TextUtils.isEmpty(cantactFragmeng)) {
            try {
                jsonObject.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cached token only decides whether the request is sent and is not passed along.
            // The loading dialog is handed to the request helper rather than dismissed here.
            if (!TextUtils.isEmpty(CacheUtils.getString(CantactPersonInforActivity.this, TOKEN, null))) {
                Dialog dialog = DialogUIUtils.showLoading(CantactPersonInforActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setDeleteCantact(CantactPersonInforActivity.this, jsonObject, dialog);
            } else {
                Toast.makeText(CantactPersonInforActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @
            Override
    protected void onStart() {
        super.onStart();
        // Extras are read in onStart, so the fields are filled again each time the screen becomes
        // visible. A missing name extra gives null, which TextView shows as empty text.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        String picture = intent.getStringExtra("headPic");
        uid = intent.getStringExtra("uid");
        cantactFragmeng = intent.getStringExtra("CantactFragmeng");
        text_name1.setText(name);
        text_name2.setText(name);
        // Concatenating with "" turns a null phone into the literal text "null" instead of empty
        // text.
        text_phone.setText("" + phone);
        //联系人头像
        Glide.with(this)
                .load(picture)
                .into(pic_touxiang);
        // 判断 前面是否传递过来字段
        if (!TextUtils.isEmpty(cantactFragmeng)) {
            // The row is only ever shown here and never hidden, so without the extra the layout's
            // own visibility applies.
            relative_delete.setVisibility(View.VISIBLE);
        }


    }

    @
            Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no further events are delivered to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }


}
