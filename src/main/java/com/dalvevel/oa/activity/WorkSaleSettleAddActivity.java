/*
 * Form for creating a settlement account or editing an existing one, with the same layout for
 * both. When the launching Intent carries EditSettle, onStart requests that account_id and the
 * SaleSettleListEvent handler copies the returned record into the fields. The commit button sends
 * all five trimmed fields through UrlRequestUtils.setSaleSettleAdd, with account_id in edit mode
 * or an empty id when adding. The SaleSettleAddEvent handler closes the form on success.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.SaleSettleAddEvent;
import com.dalvevel.oa.event.SaleSettleListEvent;
import com.dalvevel.oa.model.SaleSettleListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkSaleSettleAddActivity extends Activity implements View.OnClickListener {

    private EditText edit_name1, edit_name2, edit_bank, edit_money, edit_remark;
    private TextView text_title_work;// 标题
    private TextView text_commit;

    // 返回
    private ImageView pic_back_work;

    private SaleSettleListData saleSettleListData;
    /**
     * Non-empty means edit mode; set in onStart, which runs before the user can press commit.
     */
    private String editSettle;
    private static final String TOKEN = "TOKEN";
    /**
     * Id of the account being edited, read from the Intent only in edit mode and reused by
     * setCommit.
     */
    private String account_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_settle_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        edit_name1 = (EditText) findViewById(R.id.edit_name1_sale_settle);
        edit_name2 = (EditText) findViewById(R.id.edit_name2_sale_settle);
        edit_bank = (EditText) findViewById(R.id.edit_bank_sale_settle);
        edit_money = (EditText) findViewById(R.id.edit_money_sale_settle);
        edit_remark = (EditText) findViewById(R.id.edit_remark_sale_settle);
        text_commit = (TextView) findViewById(R.id.text_commit);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("添加结算账户");
        text_commit.setOnClickListener(this);
    }

    /**
     * A status above zero toasts the server message and closes the form, returning to the previous
     * screen; when that is WorkSaleSettleActivity, its onStart reloads the list. Any other status
     * toasts the message and keeps the typed values for another try.
     */
    @Subscribe
    public void onEventMainThread(SaleSettleAddEvent addEvent) {
        ModelData addData = (ModelData) addEvent.getObejct();
        if (addData.status > 0) {
            Toast.makeText(this, addData.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, addData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the first record of res fills the form, and begin_cash goes into the amount field. A
     * failed status leaves the fields as they were and shows the message.
     */
    @Subscribe
    public void onEventMainThread(SaleSettleListEvent listEvent) {
        saleSettleListData = (SaleSettleListData) listEvent.getObejct();
        if (saleSettleListData.status > 0) {
            edit_name1.setText(saleSettleListData.res.get(0).user_name);
            edit_name2.setText(saleSettleListData.res.get(0).bank_name);
            edit_bank.setText(saleSettleListData.res.get(0).bank_num);
            edit_money.setText(saleSettleListData.res.get(0).begin_cash);
            edit_remark.setText(saleSettleListData.res.get(0).remark);
        } else {
            Toast.makeText(this, saleSettleListData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_commit:
                setCommit();
                break;
        }
    }

    /**
     * No field is checked for content: empty strings are sent as they are, and only a missing
     * token stops the request.
     */
    private void setCommit() {
        String user_name = edit_name1.getText().toString().trim();
        String bank_name = edit_name2.getText().toString().trim();
        String bank_num = edit_bank.getText().toString().trim();
        String beginCash = edit_money.getText().toString().trim();
        String remark = edit_remark.getText().toString().trim();
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // Both branches make the same request and differ only in the id passed: account_id in
            // edit mode, an empty string when adding.
            if (!TextUtils.isEmpty(editSettle)) {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setSaleSettleAdd(this, user_name, bank_name, bank_num, beginCash, remark, account_id, dialog);
            } else {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setSaleSettleAdd(this, user_name, bank_name, bank_num, beginCash, remark, "", dialog);
            }
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        editSettle = intent.getStringExtra("EditSettle");
        // onStart runs again whenever the form returns to the foreground, so in edit mode the
        // record is fetched again and its values overwrite the fields, including anything typed,
        // when the event arrives.
        if (!TextUtils.isEmpty(editSettle)) {
            account_id = intent.getStringExtra("account_id");
            setRequestData("", account_id);
        }
    }

    /**
     * cust_key is always empty from this class, so account_id alone selects the record; without a
     * token only a toast is shown.
     */
    private void setRequestData(String cust_key, String account_id) {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSaleSettleList(this, cust_key, account_id, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
