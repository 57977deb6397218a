/*
 * Shows a salary form that either creates a new pay record or edits an existing one, depending on
 * the "EditPay" intent extra. In edit mode, setRequest asks UrlRequestUtils.setWorkPayManager for
 * the record named by "IdPay", and the WorkPayManagerEvent reply fills the form and decides
 * whether the save button is shown. The employee number, name and user id come from
 * WorkPayIdActivity through onActivityResult, the pay month comes from a date dialog, and the rest
 * comes from the edit fields. setCommit sends everything through UrlRequestUtils.setWorkPayAdd.
 * The WorkPayAddEvent reply then either closes the screen or shows the server message.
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
import com.dalvevel.oa.event.WorkPayAddEvent;
import com.dalvevel.oa.event.WorkPayManagerEvent;
import com.dalvevel.oa.model.WorkPayManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkPayAddActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back;
    private TextView text_title, text_commit, text_number, text_name, text_yuefen;
    private EditText edit_title, edit_jiben_money, edit_kaoqin1, edit_kaoqin2, edit_chuqin_money, edit_quanqin_money, edit_yeji_money,
            edit_jiezhi_money,edit_share_money, edit_chidao_money, edit_suiqian_money, edit_shebao, edit_gesui, edit_shifa_money, edit_add_money,
            edit_delete_money, edit_beizu;
    /**
     * numPay and namePay start empty, so an unchosen employee is sent as empty text. isDataType,
     * isDate and isUid are never reassigned here and go out empty in the edit fetch. editPay,
     * idPay and myUid stay null until the intent, the loaded record or the employee picker fills
     * them.
     */
    private String numPay = "", namePay = "", isYear = "", isDataType = "", isDate = "", isUid = "", editPay, idPay, myUid;
    private LinearLayout linear_xinchou, linear_number, linear_name;
    /**
     * This holds the last detail reply; only its first record is copied into the form.
     */
    private WorkPayManagerData workPayManagerData;
    private final static String TOKEN="TOKEN";
    private final static String WORKTEAMID="WORKTEAMID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pay_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registration comes first so the subscriber exists before setRequest sends the edit-mode
        // fetch, whose reply arrives as an event.
        EventBus.getDefault().register(this);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        text_title = (TextView) findViewById(R.id.text_title_work);
        edit_title = (EditText) findViewById(R.id.edit_title_work_pay_add);
        edit_jiben_money = (EditText) findViewById(R.id.edit_jiben_money_work_pay_add);
        edit_kaoqin1 = (EditText) findViewById(R.id.edit_kaoqin1_work_pay_add);
        edit_kaoqin2 = (EditText) findViewById(R.id.edit_kaoqin2_work_pay_add);
        edit_chuqin_money = (EditText) findViewById(R.id.edit_chuqin_money_work_pay_add);
        edit_quanqin_money = (EditText) findViewById(R.id.edit_quanqin_money_work_pay_add);
        edit_yeji_money = (EditText) findViewById(R.id.edit_yeji_money_work_pay_add);
        edit_jiezhi_money = (EditText) findViewById(R.id.edit_jiezhi_money_work_pay_add);
        edit_chidao_money = (EditText) findViewById(R.id.edit_chidao_money_work_pay_add);
        edit_suiqian_money = (EditText) findViewById(R.id.edit_suiqian_money_work_pay_add);
        edit_shebao = (EditText) findViewById(R.id.edit_shebao_work_pay_add);
        edit_gesui = (EditText) findViewById(R.id.edit_gesui_money_work_pay_add);
        edit_shifa_money = (EditText) findViewById(R.id.edit_shifa_money_work_pay_add);
        edit_add_money = (EditText) findViewById(R.id.edit_add_money_work_pay_add);
        edit_delete_money = (EditText) findViewById(R.id.edit_delete_money_work_pay_add);
        edit_beizu = (EditText) findViewById(R.id.edit_beizu_work_record_add);
        text_commit = (TextView) findViewById(R.id.text_edit_cantact_add_kehu);
        text_yuefen = (TextView) findViewById(R.id.text_yuefen_money_work_pay_add);
        edit_share_money= (EditText) findViewById(R.id.edit_share_money_work_pay_add);

        //月份、编号、姓名
        linear_xinchou = (LinearLayout) findViewById(R.id.linear_xinchou_work_pay_add);
        linear_number = (LinearLayout) findViewById(R.id.linear_number_work_pay_add);
        text_number = (TextView) findViewById(R.id.text_number_work_pay_add);
        linear_name = (LinearLayout) findViewById(R.id.linear_name_work_record_add);
        text_name = (TextView) findViewById(R.id.text_name_work_record_add);


        pic_back.setOnClickListener(this);
        // The title starts as the add title, and setRequest overwrites it in edit mode.
        text_title.setText("添加薪酬");
        text_commit.setOnClickListener(this);
        linear_number.setOnClickListener(this);
        linear_name.setOnClickListener(this);
        linear_xinchou.setOnClickListener(this);
        // This call comes last so every view it touches, such as the title and the save button,
        // has already been found.
        setRequest();
    }

    private void setRequest() {
        //编辑时请求已有的薪酬数据
        Intent intent = getIntent();
        editPay = intent.getStringExtra("EditPay");
        idPay = intent.getStringExtra("IdPay");
        // Any non-empty EditPay value switches to edit mode, and its content is not otherwise
        // read. idPay names the record to load and later to update.
        if (!TextUtils.isEmpty(editPay)) {
            text_title.setText("编辑薪酬");
            text_commit.setText("保存");
            text_commit.setVisibility(View.VISIBLE);
            // The fetch needs both a cached token and a team id, whereas setCommit checks only the
            // token.
            if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))&&!TextUtils.isEmpty(CacheUtils.getString(this, WORKTEAMID, null))) {
                Dialog loadingDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkPayManager(this, idPay, "", isDataType, isDate, isUid, loadingDialog);
            } else {
                Toast.makeText(WorkPayAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Subscribe
    public void onEventMainThread(WorkPayAddEvent workPayAddEvent) {
        // The reply is cast to ModelData, and only its status and msg are read.
        ModelData loginApp = (ModelData) workPayAddEvent.getObject();
        System.out.println("薪酬添加get通知内容是：" + loginApp.msg);
        // A positive status means the save succeeded, so the form closes. Otherwise the server
        // message is shown and the entered values stay for another try.
        if (loginApp.status > 0) {
            finish();
        } else {
            Toast.makeText(this, loginApp.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEventMainThread(WorkPayManagerEvent workPayManagerEvent) {
        // Only edit mode requests a record; replies meant for other screens are ignored.
        if (TextUtils.isEmpty(editPay)) {
            return;
        }
        workPayManagerData = (WorkPayManagerData) workPayManagerEvent.getObject();
        System.out.println("获取薪酬列表detail-get通知内容是：" + workPayManagerData.msg);
        if (workPayManagerData.status > 0) {
            // Only auth_level 1 keeps the save button. A user at any other level can view the
            // loaded record but cannot submit changes, and the same rule applies when the fetch
            // fails.
            if (workPayManagerData.auth_level == 1) {
                text_commit.setVisibility(View.VISIBLE);
            } else {
                text_commit.setVisibility(View.GONE);
            }
            // Only the first record is read, and only when res holds at least one.
            if (workPayManagerData.res != null && !workPayManagerData.res.isEmpty()) {
                edit_title.setText(workPayManagerData.res.get(0).title);
                // isYear, numPay, namePay and myUid are stored in fields as well as shown, because
                // setCommit sends these fields and never reads the labels back.
                isYear = workPayManagerData.res.get(0).date;
                text_yuefen.setText(isYear);
                numPay = workPayManagerData.res.get(0).job_num;
                namePay = workPayManagerData.res.get(0).user_name;
                myUid = workPayManagerData.res.get(0).user_id;
                text_name.setText(namePay);
                text_number.setText(numPay);
                edit_jiben_money.setText(workPayManagerData.res.get(0).basic_pay);
                edit_kaoqin1.setText(workPayManagerData.res.get(0).target_day);
                edit_kaoqin2.setText(workPayManagerData.res.get(0).actual_day);
                edit_chuqin_money.setText(workPayManagerData.res.get(0).work_pay);
                edit_quanqin_money.setText(workPayManagerData.res.get(0).full_pay);
                edit_yeji_money.setText(workPayManagerData.res.get(0).achieve_pay);
                edit_jiezhi_money.setText(workPayManagerData.res.get(0).reimburse);
                edit_chidao_money.setText(workPayManagerData.res.get(0).late_pay);
                edit_suiqian_money.setText(workPayManagerData.res.get(0).gross_pay);
                edit_shebao.setText(workPayManagerData.res.get(0).social_security);
                edit_gesui.setText(workPayManagerData.res.get(0).income_tax);
                edit_shifa_money.setText(workPayManagerData.res.get(0).actual_pay);
                edit_add_money.setText(workPayManagerData.res.get(0).other_pay);
                edit_delete_money.setText(workPayManagerData.res.get(0).other_fine);
                edit_beizu.setText(workPayManagerData.res.get(0).remark);
                edit_share_money.setText(workPayManagerData.res.get(0).return_pay);
            }
        } else {
            // On failure the form keeps whatever it already showed, and the message from the reply
            // is displayed.
            Toast.makeText(this, workPayManagerData.msg, Toast.LENGTH_SHORT).show();
            if (workPayManagerData.auth_level == 1) {
                text_commit.setVisibility(View.VISIBLE);
            } else {
                text_commit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_xinchou_work_pay_add:
                setYear();
                break;
            // Tapping either the number row or the name row opens the same picker, because both
            // values come back together.
            case R.id.linear_number_work_pay_add:
                getNumberAndName();
                break;
            case R.id.linear_name_work_record_add:
                getNumberAndName();
                break;
            case R.id.text_edit_cantact_add_kehu:
                setCommit();
                break;

        }
    }

    /**
     * Picking a month only changes isYear and the month label. Nothing is sent until the save
     * button is tapped.
     */
    private void setYear() {
        final DateChooseWheelViewDialog dateAndTime = new DateChooseWheelViewDialog(WorkPayAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTime) {
                // The dialog's string is stored unchanged and later sent as the record's date. It
                // is not reformatted here.
                isYear = time;
                text_yuefen.setText(time);
            }
        });
        dateAndTime.setDateDialogTitle("薪酬月份");

        dateAndTime.showDateChooseDialog();
    }

    private void getNumberAndName() {
        //选择员工时跳转页面
        Intent intentnum = new Intent(this, WorkPayIdActivity.class);
        // Request code 6 is the value onActivityResult checks to recognise this picker's reply.
        startActivityForResult(intentnum, 6);
    }

    private void setCommit() {
        //所有输入内容
        String addTitlePay = edit_title.getText().toString().trim();
        String addMoneyPay = edit_jiben_money.getText().toString().trim();
        String addKaoQin1Pay = edit_kaoqin1.getText().toString().trim();
        String addKaoQin2Pay = edit_kaoqin2.getText().toString().trim();
        String addChuQinMoneyPay = edit_chuqin_money.getText().toString().trim();
        String addQuanQinMoneyPay = edit_quanqin_money.getText().toString().trim();
        String addYeJiMoneyPay = edit_yeji_money.getText().toString().trim();
        String addJieZhiMoneyPay = edit_jiezhi_money.getText().toString().trim();
        String addChiDaoMoneyPay = edit_chidao_money.getText().toString().trim();
        String addSuiQianMoneyPay = edit_suiqian_money.getText().toString().trim();
        String addSheBaoPay = edit_shebao.getText().toString().trim();
        String addGeSuiPay = edit_gesui.getText().toString().trim();
        String addShiFaPay = edit_shifa_money.getText().toString().trim();
        String addAddPay = edit_add_money.getText().toString().trim();
        String addDeletePay = edit_delete_money.getText().toString().trim();
        String addBeiZuPay = edit_beizu.getText().toString().trim();
        String addShareMoney =edit_share_money.getText().toString().trim();
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            // Edit mode passes idPay so the server updates that record, while add mode passes
            // empty text in the same position to create a new one. Both branches otherwise send
            // identical values.
            if (!TextUtils.isEmpty(editPay)) {//编辑时带上薪酬ID
                Dialog loadingDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkPayAdd(this, addTitlePay, isYear, numPay, namePay, addMoneyPay, addKaoQin1Pay, addKaoQin2Pay, addChuQinMoneyPay,
                        addQuanQinMoneyPay, addYeJiMoneyPay, addJieZhiMoneyPay, addChiDaoMoneyPay, addSuiQianMoneyPay, addSheBaoPay, addGeSuiPay, addShiFaPay,
                        addAddPay, addDeletePay, addBeiZuPay, myUid, idPay, addShareMoney,loadingDialog);
            } else {
                Dialog loadingDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkPayAdd(this, addTitlePay, isYear, numPay, namePay, addMoneyPay, addKaoQin1Pay, addKaoQin2Pay, addChuQinMoneyPay,
                        addQuanQinMoneyPay, addYeJiMoneyPay, addJieZhiMoneyPay, addChiDaoMoneyPay, addSuiQianMoneyPay, addSheBaoPay, addGeSuiPay, addShiFaPay,
                        addAddPay, addDeletePay, addBeiZuPay, myUid, "",addShareMoney, loadingDialog);
            }

        } else {
            Toast.makeText(WorkPayAddActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView; replies posted after this point are no
        // longer delivered to this screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked, not the result code. A
        // picker closed without returning data leaves the earlier employee untouched.
        if (requestCode == 6 && data != null) {
            // All three values are replaced together, so a returned intent that lacks one of these
            // extras sets that value to null.
            numPay = data.getStringExtra("numPay");
            namePay = data.getStringExtra("namePay");
            myUid = data.getStringExtra("uid");
            text_number.setText(numPay);
            text_name.setText(namePay);
        }
    }
}
