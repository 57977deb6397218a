/*
 * Builds a return-order form: the user picks a source record, approvers and copy recipients
 * through separate picker screens, then submits. Each picker is started with
 * startActivityForResult, and onActivityResult matches its reply by request code to fill the
 * shared lists and the chosen id. setCommit turns both lists into JSON objects and passes them,
 * with the title, type and chosen id, to UserRequestUtils. The outcome comes back as a
 * WorkSaleReturnAddEvent through EventBus. type is read from the launching intent in onStart and
 * decides both the title and which picker setChooseSale opens.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkSaleReturnAddEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSaleReturnAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ImageView pic_add_kehu;
    private EditText edit_title;
    private LinearLayout linear_choose_sale;
    private TextView text_choose_sale;
    private RelativeLayout relative_shenppi;
    private ListView listview_shenppi;
    private RelativeLayout relative_chaosong;
    private ListView listview_chaosong;
    private TextView text_commit;
    /**
     * A value of 1 selects the stock picker and one title. Any other value, including the default
     * 0 when the extra is absent, selects the shop picker and the other title.
     */
    private int type;
    private String result_title;

    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Filled only from picker results. Both lists stay null until their picker returns data, and
     * setCommit treats null as not chosen.
     */
    private ArrayList<CantactBean> arr_shenpi;
    private ArrayList<CantactBean> arr_chaosong;
    private WorkCreateTeamAdapter myAdapter_sp;
    private WorkCreateTeamAdapter myAdapter_cs;
    /**
     * Set from the ChooseId extra of either source picker. setCommit sends it even when it is
     * still null because no source was picked.
     */
    private String chooseId;
    private JSONObject jsonSp;
    private JSONObject jsonCs;
    private String chooseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_return_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Paired with unregister in onDestroy, so the subscriber stays live for the whole activity
        // lifetime, including while a picker is in front.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);

        edit_title = (EditText) findViewById(R.id.edit_title_work_sale_return);
        linear_choose_sale = (LinearLayout) findViewById(R.id.linear_choose_sale_work_sale_return);
        text_choose_sale = (TextView) findViewById(R.id.text_choose_sale_work_sale_return);

        text_commit = (TextView) findViewById(R.id.text_commit);

        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);

        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);

        pic_back_work.setOnClickListener(this);
        linear_choose_sale.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);
        listview_shenppi.setBackgroundColor(Color.TRANSPARENT);
        listview_shenppi.setDividerHeight(0);
        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
        listview_chaosong.setDividerHeight(0);
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);
        // Both objects are created fresh again on each setCommit before being filled. Keys are
        // contact phone numbers and values are contact ids.
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
    }


    /**************
     * 网络请求
     *****************/
    //设置事件通知
    @Subscribe
    public void onEventMainThread(final WorkSaleReturnAddEvent event) {
        // A status above 0 counts as success: the server message is shown and the form closes.
        // Otherwise only the message is shown, and the entered data stays for another try.
        ModelData modelData = (ModelData) event.getObejct();
        if (modelData.status > 0) {
            Toast.makeText(this, modelData.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, modelData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_choose_sale_work_sale_return:
                setChooseSale();
                break;
            case R.id.relative_shenppi_work_qing_jiag:
                setShenPiActivity();
                break;
            case R.id.relative_chaosong_work_qing_jiag:
                setChaoSongActivity();
                break;
            case R.id.text_commit:
                setCommit();
                break;
            default:
                break;
        }
    }

    private void setChooseSale() {
        // type is set in onStart, which runs before any click, so this branch sees the intent's
        // value. Request code 6 or 9 tells onActivityResult which picker answered, and both fill
        // the same fields.
        if (type == 1) {//选取库存列表
            Intent intent = new Intent(this, WorkSaleStockActivity.class);
            intent.putExtra("EditChoose", "EditChoose");
            intent.putExtra("buy_type", "1");
            intent.putExtra("state", 1);
            startActivityForResult(intent, 6);
        } else {
            Intent intent = new Intent(this, WorkSaleShopActivity.class);
            intent.putExtra("EditChoose", "EditChoose");
            intent.putExtra("buy_type", "1");
            intent.putExtra("state", 1);
            startActivityForResult(intent, 9);
        }
    }

    //界面回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs data != null because a picker closed with back returns no intent, and
        // the previous selection is then kept. A new approver or copy list replaces the old one
        // whole, with a new adapter.
        if (requestCode == 5 && data != null) {//新建申批人返回
            arr_shenpi = ((ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr"));
            myAdapter_sp = new WorkCreateTeamAdapter(this, arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);
        }
        if (requestCode == 4 && data != null) {//新建抄送人返回
            arr_chaosong = ((ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr"));
            myAdapter_cs = new WorkCreateTeamAdapter(this, arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
        if (requestCode == 6 && data != null) {
            chooseId = data.getStringExtra("ChooseId");
            chooseName = data.getStringExtra("ChooseName");
            text_choose_sale.setText(chooseName);
        }
        if (requestCode == 9 && data != null) {
            chooseId = data.getStringExtra("ChooseId");
            chooseName = data.getStringExtra("ChooseName");
            text_choose_sale.setText(chooseName);
        }
    }


    private void setChaoSongActivity() {
        Intent intent = new Intent(this, CantactLookActivity.class);
        intent.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
        // The cached team id tells the contact picker which team to list, and it is null when
        // nothing was cached. Request code 4 routes the reply to the copy-recipient branch.
        intent.putExtra("teamId", CacheUtils.getString(this, WORKTEAMID, null));
        startActivityForResult(intent, 4);
    }

    private void setShenPiActivity() {
        Intent intent = new Intent(this, CantactLookActivity.class);
        intent.putExtra("teamId", CacheUtils.getString(this, WORKTEAMID, null));
        intent.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        // Request code 5 routes the reply to the approver branch of onActivityResult.
        startActivityForResult(intent, 5);
    }


    private void setCommit() {
        result_title = edit_title.getText().toString().trim();
        // A list counts as set once its picker has returned data. An approver list emptied by row
        // taps fails this check.
        if (arr_shenpi == null || arr_shenpi.isEmpty()) {
            Toast.makeText(this, "审批人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the approver check, an empty copy list passes. A submit with no copy recipients
        // therefore goes through, as long as the picker returned once.
        if (arr_chaosong == null) {
            Toast.makeText(this, "抄送人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Rebuilt from the current lists on every submit, so rows removed since the last attempt
        // are not sent. A repeated phone keeps only the last id: entries (p1,a) then (p1,b) yield
        // {"p1":"b"}.
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
        for (CantactBean result : arr_shenpi) {
            try {
                jsonSp.put(result.getPhone(), result.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (CantactBean result : arr_chaosong) {
            try {
                jsonCs.put(result.getPhone(), result.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Without a cached login token nothing is sent. With one, the loading dialog is handed to
        // the request, and the reply comes back through onEventMainThread.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            final Dialog dialog = DialogUIUtils.showLoading(WorkSaleReturnAddActivity.this, "加载中...", true, true, false, true).show();
            UserRequestUtils.setWorkSaleReturnAdd(this, type, result_title, chooseId, jsonSp, jsonCs, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview_shenppi_work_qing_jiag:
                // Tapping a row removes that contact: with three approvers, tapping position 1
                // drops the middle one. The adapter was built on this same list, so
                // notifyDataSetChanged is enough to redraw it. The null check covers taps made
                // before any picker has set the list.
                if (arr_shenpi != null) {
                    arr_shenpi.remove(position);
                    myAdapter_sp.notifyDataSetChanged();
                }
                break;
            case R.id.listview_chaosong_work_qing_jiag:
                if (arr_chaosong != null) {
                    arr_chaosong.remove(position);
                    myAdapter_cs.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read here rather than in onCreate, so it is set again each time the activity becomes
        // visible.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            text_title_work.setText("添加进货退货单");
        } else {
            text_title_work.setText("添加销售退货单");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
