/*
 * Adds a sale record for a customer or supplier, or edits an existing one, and sends it to the
 * server. initData reads the launching intent: "type" picks the title and intType, and a non-empty
 * "EditSale" switches to edit mode, which requests the stored record through setRequest. The two
 * subscriber methods handle the list reply, which fills the form, and the save reply, which closes
 * the screen on success. The customer is chosen on another screen started with request code 4, and
 * onActivityResult copies its id and name back. EventBus registration in initView is balanced by
 * unregistration in onDestroy.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkSaleClientAddEvent;
import com.dalvevel.oa.event.WorkSaleClientListEvent;
import com.dalvevel.oa.model.WorkSaleClientListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkSaleClientAddActivity extends Activity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ImageView pic_add_kehu;
    private LinearLayout linear_kehu_name;
    private TextView text_kehu_name;
    private EditText edit_money;
    private TextView text_commit;
    /**
     * Non-empty means edit mode; it sets the title and button text, whether the list reply is
     * used, and whether id is sent on commit.
     */
    private String editSale;
    private String id;
    /**
     * 1 for 客户, 2 for 供应商, left 0 for any other title; in edit mode the loaded record's type
     * overwrites it, and it is sent on commit.
     */
    private int intType;
    private LinearLayout linear_kehu_look_name;
    private TextView text_kehu_look_name;
    /**
     * Set either by the picker result (request code 4) or by the loaded record; until then it is
     * null and is sent as null on commit.
     */
    private String customer_id;
    private String customer_name;
    /**
     * Cache key for the login token; a missing or empty cached value is treated as not logged in.
     */
    private static final String TOKEN = "TOKEN";
    private WorkSaleClientListData workSaleClientListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_sale_client_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering before initData runs means the subscriber is already in place when edit mode
        // sends its request from initData.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        linear_kehu_name = (LinearLayout) findViewById(R.id.linear_kehu_name_next);
        text_kehu_name = (TextView) findViewById(R.id.text_kehu_name_cantact_add_kehu);
        edit_money = (EditText) findViewById(R.id.edit_money_sale_client_add);
        text_commit = (TextView) findViewById(R.id.text_commit);
        linear_kehu_look_name = (LinearLayout) findViewById(R.id.linear_kehu_look_name_next);
        text_kehu_look_name = (TextView) findViewById(R.id.text_kehu_look_name_cantact_add_kehu);

        pic_back_work.setOnClickListener(this);
        pic_add_kehu.setVisibility(View.GONE);
        pic_add_kehu.setOnClickListener(this);
        linear_kehu_name.setOnClickListener(this);
        text_kehu_name.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        linear_kehu_look_name.setOnClickListener(this);

        //设置添加销售客户界面 按照标题栏显示
        initData();
    }


    @Subscribe
    public void onEventMainThread(WorkSaleClientListEvent workSaleClientListEvent){
        // Fills the form from the first record only, so a success status must come with a
        // non-empty res.
        // Only edit mode requests a record; replies meant for other screens are ignored.
        if (TextUtils.isEmpty(editSale)){
            return;
        }
        // The event object is cast without a check, so it must be a WorkSaleClientListData.
        workSaleClientListData = (WorkSaleClientListData) workSaleClientListEvent.getObejct();
        if (workSaleClientListData.status > 0){
            edit_money.setText(workSaleClientListData.res.get(0).debt);
            intType = workSaleClientListData.res.get(0).type;
            customer_id = workSaleClientListData.res.get(0).customer_id;
            customer_name = workSaleClientListData.res.get(0).customer_name;

            text_kehu_name.setText(customer_name);
            text_kehu_look_name.setText(customer_name);
            // The view row opens customer details by customer_id, so it is shown only when a
            // customer name is known.
            if (customer_name != null){
                linear_kehu_look_name.setVisibility(View.VISIBLE);
            }else {
                linear_kehu_look_name.setVisibility(View.GONE);
            }
        }else {
            // On failure the form stays as it was and only the server message is shown.
            Toast.makeText(WorkSaleClientAddActivity.this,workSaleClientListData.msg,Toast.LENGTH_SHORT).show();
        }
    }

    //设置添加销售客户界面 按照标题栏显示
    private void initData() {
        Intent intent = getIntent();
        // The extra is both the title suffix and the switch key; it must be present, because
        // switching on a null String throws NullPointerException.
        String intTitle = intent.getStringExtra("type");
        text_title_work.setText("添加"+intTitle);
        editSale = intent.getStringExtra("EditSale");

        switch (intTitle){
            case "客户":
                intType = 1;
                break;
            case "供应商":
                intType = 2;
                break;
        }
        if (!TextUtils.isEmpty(editSale)){
            text_commit.setText("保存");
            id = intent.getStringExtra("id");
            // intType is turned into text (for example 2 becomes "2"), the second argument is
            // empty and the record id goes third.
            setRequest(intType+"","",id);
            text_title_work.setText("编辑"+intTitle);
        }
    }


    @Subscribe
    public void onEventMainThread(WorkSaleClientAddEvent workSaleClientAddEvent){
        // The event object is cast without a check, so it must be a ModelData.
        ModelData modelData = (ModelData) workSaleClientAddEvent.getObejct();
        // A positive status means saved: the message is shown and the screen finishes; otherwise
        // the user stays on the filled form to retry.
        if (modelData.status > 0){
            Toast.makeText(WorkSaleClientAddActivity.this,modelData.msg,Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(WorkSaleClientAddActivity.this,modelData.msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_back_work: {
                finish();
            }
            break;
            //添加销售客户界面 点击选择客户名称 跳到事务管理中的客户
            case R.id.linear_kehu_name_next: {
                Intent intent_kehu_name = new Intent(WorkSaleClientAddActivity.this, WorkProjectAddCustActivity.class);
                // Request code 4 is the one onActivityResult handles to copy back the chosen
                // customer.
                startActivityForResult(intent_kehu_name, 4);
            }
            break;
            //添加销售客户界面 跳到客户详情界面
            case R.id.linear_kehu_look_name_next :{
                Intent intent = new Intent(WorkSaleClientAddActivity.this,WorkInfoActivity.class);
                // The detail screen gets the customer id plus an "allList" marker extra.
                intent.putExtra("id",customer_id);
                intent.putExtra("allList","allList");
                startActivityForResult(intent,7);
            }
            break;
            //添加销售客户界面 提交客户信息到服务器
            case R.id.text_commit: {
                setCommit();
            }
            break;

        }
    }

    private void setCommit() {
        // The amount is sent as typed, with only surrounding whitespace trimmed.
        String money = edit_money.getText().toString().trim();

        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleClientAddActivity.this, TOKEN, null))) {
            // Edit mode sends the record id; add mode sends an empty id with the same call.
            if (!TextUtils.isEmpty(editSale)){
                Dialog dialog = DialogUIUtils.showLoading(WorkSaleClientAddActivity.this, "加载中...", true, true, false, true).show();
                // The loading dialog is handed to the request call together with the form values.
                UrlRequestUtils.setWorkSaleClientAdd(WorkSaleClientAddActivity.this, money, customer_id, intType,id,dialog);
            }else {
                Dialog dialog = DialogUIUtils.showLoading(WorkSaleClientAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkSaleClientAdd(WorkSaleClientAddActivity.this, money, customer_id, intType,"",dialog);
            }


        } else {
            Toast.makeText(WorkSaleClientAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // resultCode is not checked; data is null when the picker closes without setting a
            // result, and then the previous selection stays.
            case 4:
                if (data != null){
                    // 选择客户名称后回显
                    customer_name = data.getStringExtra("customer_name");
                    customer_id = data.getStringExtra("customer_id");
                    text_kehu_name.setText(customer_name);
                    text_kehu_look_name.setText(customer_name);
                    // Same visibility rule as in the record reply: the details row appears only
                    // once a name exists.
                    if (customer_name != null){
                        linear_kehu_look_name.setVisibility(View.VISIBLE);
                    }else {
                        linear_kehu_look_name.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setRequest(String intType, String s, String s1) {
        // Without a cached token no request is made and no loading dialog appears.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleClientAddActivity.this,TOKEN,null))){
            Dialog dialog = DialogUIUtils.showLoading(WorkSaleClientAddActivity.this,"加载中...",true,true,false,true).show();
            UrlRequestUtils.setWorkSaleClientList(WorkSaleClientAddActivity.this,intType,s,s1,dialog);
        }else {
            Toast.makeText(WorkSaleClientAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in initView, so the bus stops delivering events
        // to the finished screen.
        EventBus.getDefault().unregister(this);
    }

}
