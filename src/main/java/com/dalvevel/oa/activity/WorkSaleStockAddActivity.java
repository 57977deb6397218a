/*
 * Screen for one stock-purchase request, used either to fill in and submit a new request or, when
 * opened with the "EditStock" extra, to show an existing purchase or return request with agree and
 * disagree buttons. initView registers the activity with EventBus and wires every row and button
 * to onClick. Picker rows start other activities with request codes, and onActivityResult stores
 * the chosen ids, goods and people in fields. setCommit turns those fields into JSON and sends
 * them through UrlRequestUtils. Every server reply comes back as an EventBus event whose handler
 * shows the message and closes the screen on success.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.dalvevel.oa.adapter.StockGetShopAdapter;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.adapter.WorkSpSaleStockAddAdapter;
import com.dalvevel.oa.adapter.WorkSpSaleStockAddReturnAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkAddSaleStockEvent;
import com.dalvevel.oa.event.WorkSaleStockAgreeEvent;
import com.dalvevel.oa.event.WorkSaleStockListEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.ShopBean;
import com.dalvevel.oa.model.WorkSaleStockListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.event.SaleStockAgreeReturnEvent;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSaleStockAddActivity extends Activity implements View.OnClickListener , AdapterView.OnItemClickListener {

    /**
     * Key under which CacheUtils holds the login token; every network call here first checks it is
     * non-empty and otherwise only shows a toast.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Cache key for the current team id, passed as "teamId" to the contact picker; it may be null
     * if nothing is cached.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ImageView pic_add_kehu;
    private ListView listview_shop;
    private LinearLayout linear_choose_date;
    private TextView text_choose_date;
    private LinearLayout linear_choose_settle;
    private TextView text_choose_settle;
    private LinearLayout linear_choose_house;
    private TextView text_choose_house;
    private LinearLayout linear_choose_gongyingshang;
    private TextView text_choose_gongyingshang;
    private EditText edit_choose_title;
    private EditText edit_choose_money_oter;
    private EditText edit_choose_money_all;
    private EditText edit_choose_remark;
    private TextView text_commit;
    private RelativeLayout relative_shenppi;
    private ListView listview_shenppi;
    private RelativeLayout relative_chaosong;
    private ListView listview_chaosong;
    /**
     * Goods on the request: set from the goods picker (request code 8) or built from a loaded
     * record. It stays null until one of those happens, and setCommit treats null as "nothing
     * chosen".
     */
    private ArrayList<ShopBean> arryShop;
    /**
     * Approvers from the contact picker (request code 5). Null until chosen, and in detail mode it
     * is never set.
     */
    private ArrayList<CantactBean> arr_shenpi;
    /**
     * Copy recipients from the contact picker (request code 4), handled the same way as the
     * approver list.
     */
    private ArrayList<CantactBean> arr_chaosong;
    private LinearLayout linear_choose_shop;
    private StockGetShopAdapter stockGetShopAdapter;
    private WorkCreateTeamAdapter myAdapter_sp;
    private WorkCreateTeamAdapter myAdapter_cs;
    private JSONObject jsonShop;
    private JSONObject jsonSp;
    private JSONObject jsonCs;
    private String houseId;
    private String accountId;
    private String clienId;
    private String houseName;
    private String clienName;
    private String accountName;
    /**
     * Chosen or loaded date string, sent as the date in setCommit; it stays null if the user never
     * picks one.
     */
    private String isStartTime;
    private LinearLayout linear_look;
    private TextView text_agree;
    private TextView text_unagree;
    private View view1;
    private View view2;
    /**
     * Last record loaded by a WorkSaleStockListEvent; setAgree reads the buy id from its first res
     * entry.
     */
    private WorkSaleStockListData workSaleStockListData;
    private WorkSpSaleStockAddAdapter myAdapterRequest;
    /**
     * Non-empty when the screen was opened for a return request. It switches the title, the
     * approver adapter and the agree/disagree endpoint.
     */
    private String editReturn;
    private WorkSpSaleStockAddReturnAdapter myAdapterRequestReturn;
    /**
     * Id of the return request; onStart resets it to "" when the extra is absent, so later calls
     * never receive null.
     */
    private String return_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_stock_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    /**
     * Must run before any request is sent, because replies reach this screen only through the
     * EventBus registration done here. onDestroy undoes that registration.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);
        listview_shop = (ListView) findViewById(R.id.listview_shop);
        linear_choose_date = (LinearLayout) findViewById(R.id.linear_choose_date_sale_stock_add);
        linear_choose_settle = (LinearLayout) findViewById(R.id.linear_choose_settle_sale_stock_add);
        linear_choose_house = (LinearLayout) findViewById(R.id.linear_choose_house_sale_stock_add);
        linear_choose_gongyingshang = (LinearLayout) findViewById(R.id.linear_choose_gongyingshang_sale_stock_add);
        linear_choose_shop = (LinearLayout) findViewById(R.id.linear_choose_shop_sale_stock_add);

        text_choose_date = (TextView) findViewById(R.id.text_choose_date_sale_stock_add);
        text_choose_settle = (TextView) findViewById(R.id.text_choose_settle_sale_stock_add);
        text_choose_house = (TextView) findViewById(R.id.text_choose_house_sale_stock_add);
        text_choose_gongyingshang = (TextView) findViewById(R.id.text_choose_gongyingshang_sale_stock_add);
        edit_choose_title = (EditText) findViewById(R.id.edit_choose_title_sale_stock_add);
        edit_choose_money_oter = (EditText) findViewById(R.id.edit_choose_money_other_sale_stock_add);
        edit_choose_money_all = (EditText) findViewById(R.id.edit_choose_money_all_sale_stock_add);
        edit_choose_remark = (EditText) findViewById(R.id.edit_choose_remark_sale_stock_add);
        text_commit = (TextView) findViewById(R.id.text_commit);
        linear_look = (LinearLayout) findViewById(R.id.linear_look);
        text_agree = (TextView) findViewById(R.id.text_agree);
        text_unagree = (TextView) findViewById(R.id.text_unagree);
        view1 = (View) findViewById(R.id.view1);
        view2 = (View) findViewById(R.id.view2);
        text_agree.setOnClickListener(this);
        text_unagree.setOnClickListener(this);

        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);
        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("添加进货申请");
        pic_add_kehu.setVisibility(View.GONE);
        pic_add_kehu.setOnClickListener(this);
        linear_choose_date.setOnClickListener(this);
        linear_choose_gongyingshang.setOnClickListener(this);
        linear_choose_house.setOnClickListener(this);
        linear_choose_settle.setOnClickListener(this);
        linear_choose_shop.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        // A cache color hint of 0 makes the list draw transparently while scrolling; divider
        // height 0 removes the separators.
        listview_shop.setCacheColorHint(0);
        listview_shop.setDividerHeight(0);
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);
        listview_shenppi.setBackgroundColor(0);
        listview_shenppi.setDividerHeight(0);
        listview_chaosong.setBackgroundColor(0);
        listview_chaosong.setDividerHeight(0);
        // Both people lists share onItemClick, which tells them apart by parent id and removes the
        // tapped person.
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);
         // These objects are built here and rebuilt empty by every setCommit call.
         jsonShop = new JSONObject();
         jsonSp = new JSONObject();
         jsonCs = new JSONObject();


    }

    @Override
    public void onClick(View v) {
        // Each picker row starts an activity with its own request code, and onActivityResult maps
        // that code back to the field it fills: 3 warehouse, 4 copy recipients, 5 approvers, 6
        // supplier, 8 goods, 9 settlement account.
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_choose_date_sale_stock_add:
                setStartTime();
                break;
            case R.id.linear_choose_house_sale_stock_add://仓库

                Intent intent_choose_house = new Intent(WorkSaleStockAddActivity.this, WorkWareHouseActivity.class);
                intent_choose_house.putExtra("EditChose", "EditChose");
                startActivityForResult(intent_choose_house, 3);
                break;
            case R.id.linear_choose_settle_sale_stock_add://结算账户

                Intent intent_choose_settle = new Intent(WorkSaleStockAddActivity.this, WorkSaleSettleActivity.class);
                intent_choose_settle.putExtra("EditChoose", "EditChoose");
                startActivityForResult(intent_choose_settle, 9);
                break;
            case R.id.linear_choose_gongyingshang_sale_stock_add://供应商

                Intent intent_choose_clien = new Intent(WorkSaleStockAddActivity.this, WorkSaleClientActivity.class);
                intent_choose_clien.putExtra("EditChoose", "EditChoose");
                // The client picker is reused here with a type extra that limits it to suppliers.
                intent_choose_clien.putExtra("type", "供应商");
                startActivityForResult(intent_choose_clien, 6);
                break;
            case R.id.text_commit:
                setCommit();
                break;
            case R.id.relative_shenppi_work_qing_jiag:
                setShenPiActivity();
                break;
            case R.id.relative_chaosong_work_qing_jiag:
                setChaoSongActivity();
                break;
            case R.id.linear_choose_shop_sale_stock_add:
                Intent intent_choose_shop = new Intent(WorkSaleStockAddActivity.this, WorkSaleGoodsActivity.class);
                intent_choose_shop.putExtra("EditChoose", "EditChoose");
                startActivityForResult(intent_choose_shop, 8);
                break;
            case R.id.text_agree:
                // "1" is sent for agree and "0" for disagree; setAgree forwards the string
                // unchanged.
                setAgree("1");
                break;
            case R.id.text_unagree:

                setAgree("0");
                break;


        }
    }

    @Subscribe
    public void onEventMainThread(WorkSaleStockAgreeEvent event){
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status>0){
            Toast.makeText(WorkSaleStockAddActivity.this,obejct.msg,Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(WorkSaleStockAddActivity.this,obejct.msg,Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reply to a return agree/disagree call, handled in the same way: status above 0 shows the
     * message and finishes, anything else just shows the message.
     */
    @Subscribe
    public void onEventMainThread(SaleStockAgreeReturnEvent event){
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status>0){
            Toast.makeText(WorkSaleStockAddActivity.this,obejct.msg,Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(WorkSaleStockAddActivity.this,obejct.msg,Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Picks the endpoint from editReturn. In return mode it sends return_id; otherwise it sends
     * buy_id from the first res entry of workSaleStockListData. That makes a loaded record with at
     * least one entry a precondition for the purchase path. A loading dialog is handed to the
     * request so it can be closed when the request ends.
     */
    public void setAgree(String is) {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleStockAddActivity.this,TOKEN,null))){
            if (!TextUtils.isEmpty(editReturn)){
                Dialog dialog = DialogUIUtils.showLoading(WorkSaleStockAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setSaleStockAgreeReturn(WorkSaleStockAddActivity.this,return_id,is,dialog);
            }else {
                Dialog dialog = DialogUIUtils.showLoading(WorkSaleStockAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setSaleStockAgree(WorkSaleStockAddActivity.this,workSaleStockListData.res.get(0).buy_id,is,dialog);
            }


        }else {
            Toast.makeText(WorkSaleStockAddActivity.this,"你还没有登录",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reply to setCommit: with status above 0 the form closes after the toast; otherwise the form
     * stays filled so the user can retry.
     */
    @Subscribe
    public void onEventMainThread(WorkAddSaleStockEvent event) {
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status > 0) {
            Toast.makeText(WorkSaleStockAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(WorkSaleStockAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Fills the form from a loaded record. is_show 0 hides the approval bar. When is_show is
     * non-zero, is_spr 1 shows the agree/disagree buttons and any other value hides them. view2 is
     * only ever hidden here. The same visibility logic runs whether the load succeeded or failed;
     * only success fills the fields.
     */
    @Subscribe
    public void onEventMainThread(WorkSaleStockListEvent event){


        workSaleStockListData = (WorkSaleStockListData) event.getObejct();
        if (workSaleStockListData.status > 0) {


            if (workSaleStockListData.is_show == 0) {
                linear_look.setVisibility(View.GONE);
            } else {
                linear_look.setVisibility(View.VISIBLE);
                if (workSaleStockListData.is_spr == 1) {
                    text_agree.setVisibility(View.VISIBLE);
                    text_unagree.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                } else {
                    text_agree.setVisibility(View.GONE);
                    text_unagree.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }
            }


            // Every field is read from res.get(0), so a successful reply must carry at least one
            // record; other entries are ignored.
            edit_choose_title.setText(workSaleStockListData.res.get(0).title);
            isStartTime = workSaleStockListData.res.get(0).date;
            text_choose_date.setText(isStartTime);
            // Ids are copied into the same fields the pickers write. A later pick therefore
            // overrides a loaded value, and setCommit would send whichever came last.
            accountId = workSaleStockListData.res.get(0).account_id;
            text_choose_settle.setText(workSaleStockListData.res.get(0).account);
            houseId = workSaleStockListData.res.get(0).house_id;
            text_choose_house.setText(workSaleStockListData.res.get(0).house);
            clienId = workSaleStockListData.res.get(0).supplier_id;
            text_choose_gongyingshang.setText(workSaleStockListData.res.get(0).user_name);
            edit_choose_money_oter.setText(workSaleStockListData.res.get(0).other_pay);
            edit_choose_money_all.setText(workSaleStockListData.res.get(0).actual_total);
            edit_choose_remark.setText(workSaleStockListData.res.get(0).remark);
            // Each good_info entry becomes a ShopBean of id, name and count. For example, two
            // entries give a two-row list, and arryShop is then non-null, as setCommit requires.
            if (workSaleStockListData.res.get(0).good_info != null) {
                arryShop = new ArrayList<ShopBean>();
                for (int i = 0; i < workSaleStockListData.res.get(0).good_info.size(); i++) {
                    arryShop.add(new ShopBean(workSaleStockListData.res.get(0).good_info.get(i).good_id, workSaleStockListData.res.get(0).good_info.get(i).good_name, workSaleStockListData.res.get(0).good_info.get(i).good_num));
                }
                stockGetShopAdapter = new StockGetShopAdapter(WorkSaleStockAddActivity.this, arryShop);
                listview_shop.setAdapter(stockGetShopAdapter);
            }


            // In return mode approvers come from the top-level return_user list. Otherwise they
            // come from spr_user inside the first record. Each source gets its own adapter, and
            // arr_shenpi stays null, so taps on these rows remove nothing.
            if (!TextUtils.isEmpty(editReturn)){
                if (workSaleStockListData.return_user != null) {
                    myAdapterRequestReturn = new WorkSpSaleStockAddReturnAdapter(WorkSaleStockAddActivity.this, workSaleStockListData.return_user);
                    listview_shenppi.setAdapter(myAdapterRequestReturn);
                }
            }else {
                if (workSaleStockListData.res.get(0).spr_user != null) {

                    myAdapterRequest = new WorkSpSaleStockAddAdapter(WorkSaleStockAddActivity.this, workSaleStockListData.res.get(0).spr_user);
                    listview_shenppi.setAdapter(myAdapterRequest);
                }
            }



        } else {
            if (workSaleStockListData.is_show == 0) {
                linear_look.setVisibility(View.GONE);
            } else {
                linear_look.setVisibility(View.VISIBLE);
                if (workSaleStockListData.is_spr == 1) {
                    text_agree.setVisibility(View.VISIBLE);
                    text_unagree.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                } else {
                    text_agree.setVisibility(View.GONE);
                    text_unagree.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }
            }
            Toast.makeText(WorkSaleStockAddActivity.this, workSaleStockListData.msg, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Only null lists are rejected, in the order goods, approvers, copy recipients, and the first
     * missing one stops the commit. An empty list chosen by removing every row passes and yields
     * an empty JSON object. Date, account, warehouse and supplier are not checked and are sent as
     * null when never chosen.
     */
    private void setCommit() {
        String title = edit_choose_title.getText().toString().trim();
        String moneyOther = edit_choose_money_oter.getText().toString().trim();
        String moneyAll = edit_choose_money_all.getText().toString().trim();
        String remark = edit_choose_remark.getText().toString().trim();

        if (arryShop==null){
            Toast.makeText(WorkSaleStockAddActivity.this,"请选择商品",Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_shenpi==null){
            Toast.makeText(WorkSaleStockAddActivity.this,"请选择审批人",Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_chaosong==null){
            Toast.makeText(WorkSaleStockAddActivity.this,"请选择抄送人",Toast.LENGTH_SHORT).show();
            return;
        }

        // jsonShop, jsonSp and jsonCs are rebuilt empty on each commit, so only the current
        // selection is sent.
        jsonShop = new JSONObject();
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
        // Goods map good_id to count. JSONObject.put replaces an existing key, so two beans with
        // id "A" and counts 2 then 3 end up as {"A":3}. A put that throws is printed and skipped,
        // and the loop goes on with the next bean.
        for (ShopBean shopBean : arryShop) {
            try {
                jsonShop.put(shopBean.good_id, shopBean.getGood_num());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // People are keyed by phone with their id as value, so two contacts sharing a phone keep
        // only the later id.
        for (CantactBean cantactBean : arr_shenpi) {
            try {
                jsonSp.put(cantactBean.getPhone(), cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (CantactBean cantactBean : arr_chaosong) {
            try {
                jsonCs.put(cantactBean.getPhone(), cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The token is checked only after the JSON is built, so a logged-out user still passes
        // validation before seeing the login toast.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleStockAddActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(WorkSaleStockAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setAddSaleStock(WorkSaleStockAddActivity.this, title, isStartTime, accountId, houseId, clienId,
                    moneyOther, moneyAll, remark, jsonShop, jsonSp, jsonCs, dialog);
        }else{
            Toast.makeText(WorkSaleStockAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copy-recipient picker; the flag extra selects its copy mode, and the list returns under
     * "rs_chaosong_arr" with request code 4.
     */
    private void setChaoSongActivity() {

        Intent intent = new Intent(WorkSaleStockAddActivity.this, CantactLookActivity.class);
        intent.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
        intent.putExtra("teamId", CacheUtils.getString(WorkSaleStockAddActivity.this, WORKTEAMID, null));
        startActivityForResult(intent, 4);
    }

    /**
     * Approver picker; the flag extra selects approver mode, and the list returns under
     * "rs_shenpi_arr" with request code 5.
     */
    private void setShenPiActivity() {
        Intent intent = new Intent(WorkSaleStockAddActivity.this, CantactLookActivity.class);
        intent.putExtra("teamId", CacheUtils.getString(WorkSaleStockAddActivity.this, WORKTEAMID, null));
        intent.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        startActivityForResult(intent, 5);
    }


    private void setStartTime() {
        // The callback overwrites isStartTime and the label with the chosen string; the
        // longTimeChecked flag is ignored.
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(WorkSaleStockAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isStartTime = time;
                text_choose_date.setText(isStartTime);
            }
        });

        //设置标题
        dateChooseDialog.setDateDialogTitle("开始时间");
        // The title is set before showing, so it appears on the first display.
        dateChooseDialog.showDateChooseDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked: any return with non-null data is applied, keyed only by
        // request code.
        if (requestCode == 3 && data != null) {//仓库
            houseId = data.getStringExtra("house_id");
            houseName = data.getStringExtra("house_name");
            text_choose_house.setText(houseName);
        }
        if (requestCode == 6 && data != null) {//供应商
            clienId = data.getStringExtra("clien_id");
            clienName = data.getStringExtra("clien_name");
            text_choose_gongyingshang.setText(clienName);
        }
        if (requestCode == 9 && data != null) {//结算账户

            accountId = data.getStringExtra("account_id");
            accountName = data.getStringExtra("account_name");
            text_choose_settle.setText(accountName);
        }

        if (requestCode == 5 && data != null) {

            // The returned list replaces the earlier selection and gets a new adapter, so previous
            // picks and removals are discarded.
            arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
            myAdapter_sp = new WorkCreateTeamAdapter(WorkSaleStockAddActivity.this, arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);

        }
        if (requestCode == 4 && data != null) {
            arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
            myAdapter_cs = new WorkCreateTeamAdapter(WorkSaleStockAddActivity.this, arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
        if (requestCode == 8 && data != null) {//选择提货商品
            // A new goods pick also replaces goods loaded from a record.
            arryShop = (ArrayList<ShopBean>) data.getSerializableExtra("ArryShop");
            stockGetShopAdapter = new StockGetShopAdapter(WorkSaleStockAddActivity.this, arryShop);
            listview_shop.setAdapter(stockGetShopAdapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a person removes them at that position and refreshes the matching adapter. The
        // null check skips lists shown from a loaded record, because arr_shenpi and arr_chaosong
        // are null there.
        switch (parent.getId()){
            case R.id.listview_shenppi_work_qing_jiag:
                if (arr_shenpi!=null){
                    arr_shenpi.remove(position);
                    myAdapter_sp.notifyDataSetChanged();
                }
                break;
            case R.id.listview_chaosong_work_qing_jiag:
                if (arr_chaosong!=null){
                    arr_chaosong.remove(position);
                    myAdapter_cs.notifyDataSetChanged();
                }
                break;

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
        Intent intent1 = getIntent();
        String editStock = intent1.getStringExtra("EditStock");
        editReturn = intent1.getStringExtra("EditReturn");
        return_id = intent1.getStringExtra("return_id");
        if (return_id == null){
            return_id = "";
        }

        // A non-empty "EditStock" switches to detail mode: it loads the record by buy_id, hides
        // submit and both people pickers, and sets a detail title. A non-empty "EditReturn" then
        // replaces that title with the return-request title.
        if (!TextUtils.isEmpty(editStock)){
            setRequestData("",intent1.getStringExtra("buy_id"),
                    "","","",return_id);
            text_commit.setVisibility(View.GONE);
            relative_chaosong.setVisibility(View.GONE);
            relative_shenppi.setVisibility(View.GONE);
            text_title_work.setText("进货申请单详情");
            if (!TextUtils.isEmpty(editReturn)){
                text_title_work.setText("退货申请单详情");
            }
        }
    }

    /**
     * The loan_id parameter carries return_id. The request includes only buy_id and that id; the
     * user, date range and keywords are sent as "". The result arrives as a
     * WorkSaleStockListEvent.
     */
    private void setRequestData(String uid, String buy_id, String startTime, String endTime, String keywords, String loan_id) {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleStockAddActivity.this, TOKEN, null))) {
            Dialog loadDialog = DialogUIUtils.showLoading(WorkSaleStockAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setWorkSaleStockListReturn(WorkSaleStockAddActivity.this,uid, buy_id,
                    startTime, endTime, keywords, loan_id, loadDialog);

        } else {
            Toast.makeText(WorkSaleStockAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
