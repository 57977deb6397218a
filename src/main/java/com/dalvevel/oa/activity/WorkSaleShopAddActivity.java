/*
 * Drives a screen that either builds a new sales request or shows an existing sales or return
 * request for approval. initView registers the activity with EventBus and wires the click
 * handlers. Picker screens are opened with startActivityForResult under distinct request codes,
 * and onActivityResult copies the ids, names and lists they return into fields. onStart reads the
 * launching intent: in detail mode it asks the server for the record, hides the submit and picker
 * rows, and the reply arrives as a WorkSaleStockListEvent that fills the form. Submit and approve
 * calls go through UrlRequestUtils, and the three result handlers toast the server message and
 * close the screen when status is above zero.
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

/**
 * Listens for its own view clicks and for item taps on the approver and copy-recipient lists; both
 * kinds of event are dispatched by view id.
 */
public class WorkSaleShopAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView pic_back_work, pic_add_kehu;
    private TextView text_title_work, text_commit,text_agree,text_unagree;
    private LinearLayout linear_choose_gongyingshang, linear_choose_date, linear_choose_settle,linear_look, linear_choose_house, linear_choose_shop;// 点击选择商品
    private TextView text_choose_gongyingshang, text_choose_date, text_choose_settle, text_choose_house;//销售商品
    /**
     * Products to sell. It is null until the goods picker returns (code 8) or a loaded record is
     * shown, and setCommit refuses to submit while it is null.
     */
    private ArrayList<ShopBean> arryShop;
    private EditText edit_choose_title, edit_choose_money_oter, edit_choose_money_all, edit_choose_remark,edit_choose_zhekou;
    private ListView listview_shop, listview_shenppi, listview_chaosong;
    private StockGetShopAdapter stockGetShopAdapter;//商品列表适配器
    /**
     * Ids and names that setCommit sends. They are filled by onActivityResult, by the date dialog
     * for isStartTime, or by a loaded record in detail mode.
     */
    private String clienId, houseId, isStartTime, accountId, clienName, houseName, accountName;
    /**
     * Cache key for the login token; every server call here first checks that the cached value is
     * non-empty and otherwise shows a not-logged-in toast.
     */
    private static final String TOKEN = "TOKEN";
    private WorkCreateTeamAdapter myAdapter_cs, myAdapter_sp;
    /**
     * Chosen approvers and copy recipients. Each stays null until its contact picker returns;
     * tapping a row in the matching list removes that entry.
     */
    private ArrayList<CantactBean> arr_shenpi, arr_chaosong;
    /**
     * Cache key of the team id handed to the contact picker, so that it can show that team's
     * contacts.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private RelativeLayout relative_shenppi, relative_chaosong;
    /**
     * Request bodies for products, approvers and copy recipients; setCommit rebuilds all three
     * before filling them.
     */
    private JSONObject jsonShop, jsonSp, jsonCs;
    /**
     * Adapters for the approver list of a loaded sales record (myAdapterRequest) or return record
     * (myAdapterRequestReturn), used only in detail mode.
     */
    private WorkSpSaleStockAddAdapter myAdapterRequest;
    private WorkSpSaleStockAddReturnAdapter myAdapterRequestReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_shop_add);
        TitleUtils.setActionbarStatus(WorkSaleShopAddActivity.this);
        initView();
    }

    /**
     * A non-empty editReturn marks the screen as showing a return request; onStart turns a missing
     * return_id into "" so that later calls never pass null.
     */
    private String editReturn,return_id = "";
    private void initView() {
        // Registering here, before onStart calls setRequestData, ensures the list event handler is
        // subscribed before the reply can arrive; onDestroy unregisters.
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
        edit_choose_zhekou=(EditText)findViewById(R.id.edit_choose_zhekou);
        linear_look = (LinearLayout) findViewById(R.id.linear_look);
        text_agree=(TextView)findViewById(R.id.text_agree);
        text_unagree=(TextView)findViewById(R.id.text_unagree);
        view1=findViewById(R.id.view1);
        view2=findViewById(R.id.view2);
        text_agree.setOnClickListener(this);
        text_unagree.setOnClickListener(this);
        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);
        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);
        pic_back_work.setOnClickListener(this);
        // Default title for create mode; onStart replaces it when the intent asks for a detail
        // view.
        text_title_work.setText("添加销售申请");
        pic_add_kehu.setVisibility(View.GONE);
        pic_add_kehu.setOnClickListener(this);
        linear_choose_date.setOnClickListener(this);
        linear_choose_gongyingshang.setOnClickListener(this);
        linear_choose_house.setOnClickListener(this);
        linear_choose_settle.setOnClickListener(this);
        linear_choose_shop.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        listview_shop.setCacheColorHint(Color.TRANSPARENT);
        listview_shop.setDividerHeight(0);
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);
        listview_shenppi.setBackgroundColor(Color.TRANSPARENT);
        listview_shenppi.setDividerHeight(0);
        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
        listview_chaosong.setDividerHeight(0);
        // Item taps on these two lists delete the tapped person; see onItemClick.
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);
        //json创建;
        jsonShop = new JSONObject();
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
    }

    @Override
    public void onClick(View v) {
        // Each picker gets its own request code, and onActivityResult matches on that code: 6
        // customer, 3 warehouse, 9 settlement account, 8 goods, 5 approvers, 4 copy recipients.
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.linear_choose_gongyingshang_sale_stock_add://选择客户
                Intent intentClient = new Intent(WorkSaleShopAddActivity.this, WorkSaleClientActivity.class);
                intentClient.putExtra("EditChoose", "EditChoose");
                intentClient.putExtra("type","客户");
                startActivityForResult(intentClient, 6);
                break;
            case R.id.linear_choose_date_sale_stock_add:
                setStartTime();
                break;
            case R.id.linear_choose_house_sale_stock_add://选择仓库
                Intent intent = new Intent(WorkSaleShopAddActivity.this, WorkWareHouseActivity.class);
                intent.putExtra("EditChose", "EditChose");
                startActivityForResult(intent, 3);
                break;
            case R.id.linear_choose_settle_sale_stock_add://选择结算账户
                Intent intAccount = new Intent(WorkSaleShopAddActivity.this, WorkSaleSettleActivity.class);
                intAccount.putExtra("EditChoose", "EditChoose");
                startActivityForResult(intAccount, 9);
                break;
            case R.id.linear_choose_shop_sale_stock_add://添加商品
                Intent intAddShop = new Intent(WorkSaleShopAddActivity.this, WorkSaleGoodsActivity.class);
                intAddShop.putExtra("EditChoose", "EditChoose");
                startActivityForResult(intAddShop, 8);
                break;
            case R.id.text_commit:
                setCommit();
                break;
            case R.id.relative_shenppi_work_qing_jiag://选择审批人
                setShenPiActivity();
            break;
            case R.id.relative_chaosong_work_qing_jiag://选择抄送人
                setChaoSongActivity();
                break;
            case R.id.text_agree:
                // The agree button passes "1" and the disagree button passes "0" as the type
                // argument of setAgree.
                setAgree("1");
                break;
            case R.id.text_unagree:
                setAgree("0");
                break;
        }
    }

    /**
     * Last record received through WorkSaleStockListEvent; setAgree reads the sell_id of its first
     * res entry, so it must be loaded before an approval in sales mode.
     */
    private WorkSaleStockListData workSaleStockListData;
    /**
     * Result of approving a sales request: on status above zero it toasts and closes the screen,
     * otherwise it only shows the server message.
     */
    @Subscribe
    public void onEventMainThread(WorkSaleStockAgreeEvent event) {
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status > 0) {
            Toast.makeText(WorkSaleShopAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
            WorkSaleShopAddActivity.this.finish();
        } else {
            Toast.makeText(WorkSaleShopAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEventMainThread(SaleStockAgreeReturnEvent event) {
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status > 0) {
            Toast.makeText(WorkSaleShopAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
            WorkSaleShopAddActivity.this.finish();
        } else {
            Toast.makeText(WorkSaleShopAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends an approval decision. In return mode (editReturn non-empty) it posts return_id;
     * otherwise it posts the sell_id of the first loaded record. Both paths show a loading dialog
     * and pass it to the request.
     */
    public void setAgree(String type) {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleShopAddActivity.this, TOKEN, null))) {
           if(!TextUtils.isEmpty(editReturn)){
               Dialog loadingDialog = DialogUIUtils.showLoading(WorkSaleShopAddActivity.this, "加载中...", true, true, false, true).show();
               UrlRequestUtils.setSaleStockAgreeReturn(WorkSaleShopAddActivity.this,return_id,type,loadingDialog);
           } else {
            Dialog loadingDialog = DialogUIUtils.showLoading(WorkSaleShopAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSaleShopAgree(WorkSaleShopAddActivity.this,workSaleStockListData.res.get(0).sell_id,type,loadingDialog);
           }
        } else {
            Toast.makeText(WorkSaleShopAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Result of submitting a new sales request from setCommit; success closes the screen so the
     * user does not submit twice from the same form.
     */
    @Subscribe
    public void onEventMainThread(WorkAddSaleStockEvent event) {
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status > 0) {
            Toast.makeText(WorkSaleShopAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
            WorkSaleShopAddActivity.this.finish();
        } else {
            Toast.makeText(WorkSaleShopAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Separators shown beside the agree and disagree buttons; view2 is only ever hidden, never
     * shown, in the list handler.
     */
    private View view1,view2;

    @Subscribe
    public void onEventMainThread(WorkSaleStockListEvent event) {
         workSaleStockListData = (WorkSaleStockListData) event.getObejct();
        if (workSaleStockListData.status > 0) {
            // is_show of 0 hides the whole approval area; otherwise is_spr of 1 shows the agree
            // and disagree buttons and any other value hides them.
            if(workSaleStockListData.is_show==0){
                linear_look.setVisibility(View.GONE);
            }else{
                linear_look.setVisibility(View.VISIBLE);
               if(workSaleStockListData.is_spr==1){
                   text_agree.setVisibility(View.VISIBLE);
                   text_unagree.setVisibility(View.VISIBLE);
                   view1.setVisibility(View.VISIBLE);
               }else{
                   text_agree.setVisibility(View.GONE);
                   text_unagree.setVisibility(View.GONE);
                   view1.setVisibility(View.GONE);
                   view2.setVisibility(View.GONE);
               }

            }
            // Every form value comes from the first entry of res.
            edit_choose_zhekou.setText(workSaleStockListData.res.get(0).discount);//折扣
            edit_choose_title.setText(workSaleStockListData.res.get(0).title);//主题
            isStartTime = workSaleStockListData.res.get(0).date;
            text_choose_date.setText(isStartTime);//日期

            // accountId, houseId and clienId are stored as well as displayed, so the loaded record
            // carries its ids exactly as if they had been picked by hand.
            accountId = workSaleStockListData.res.get(0).account_id;
            text_choose_settle.setText(workSaleStockListData.res.get(0).account);//结算帐户

            houseId = workSaleStockListData.res.get(0).house_id;//仓库id
            text_choose_house.setText(workSaleStockListData.res.get(0).house);

            // The customer id is read from supplier_id and its label from user_name.
            clienId = workSaleStockListData.res.get(0).supplier_id;
            text_choose_gongyingshang.setText(workSaleStockListData.res.get(0).user_name);
            //其他费用
            edit_choose_money_oter.setText(workSaleStockListData.res.get(0).other_pay);
            //总价
            edit_choose_money_all.setText(workSaleStockListData.res.get(0).actual_total);
            //备注
            edit_choose_remark.setText(workSaleStockListData.res.get(0).remark);
            //listview
            if (workSaleStockListData.res.get(0).good_info != null) {
                //添加购买的商品
                arryShop = new ArrayList<ShopBean>();
                // Each good_info entry becomes a ShopBean of id, name and quantity. For example,
                // two entries give a two-row product list; when good_info is null the product list
                // keeps whatever it held before.
                for (int i = 0; i < workSaleStockListData.res.get(0).good_info.size(); i++) {
                    arryShop.add(new ShopBean(workSaleStockListData.res.get(0).good_info.get(i).good_id,
                            workSaleStockListData.res.get(0).good_info.get(i).good_name,
                            workSaleStockListData.res.get(0).good_info.get(i).good_num));
                }
                stockGetShopAdapter = new StockGetShopAdapter(WorkSaleShopAddActivity.this, arryShop);
                listview_shop.setAdapter(stockGetShopAdapter);
            }
            // Return records list their approvers in return_user at the top level, while sales
            // records use spr_user inside the first res entry.
            if(!TextUtils.isEmpty(editReturn)){
                if(workSaleStockListData.return_user!=null){
                     myAdapterRequestReturn=new WorkSpSaleStockAddReturnAdapter(WorkSaleShopAddActivity.this,workSaleStockListData.return_user);
                     listview_shenppi.setAdapter(myAdapterRequestReturn);
                }
            }else {
                if (workSaleStockListData.res.get(0).spr_user != null) {
                    myAdapterRequest = new WorkSpSaleStockAddAdapter(WorkSaleShopAddActivity.this, workSaleStockListData.res.get(0).spr_user);
                    listview_shenppi.setAdapter(myAdapterRequest);
                }
            }
        } else {
            // On failure the approval area is still shown or hidden by the same flags before the
            // server message is displayed.
            if(workSaleStockListData.is_show==0){
                linear_look.setVisibility(View.GONE);
            }else{
                linear_look.setVisibility(View.VISIBLE);
                if(workSaleStockListData.is_spr==1){
                    text_agree.setVisibility(View.VISIBLE);
                    text_unagree.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                }else{
                    text_agree.setVisibility(View.GONE);
                    text_unagree.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }

            }
            Toast.makeText(WorkSaleShopAddActivity.this, workSaleStockListData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Discount text taken from the form at submit time and sent as the last field of the request.
     */
    private String result_zhekou;

    //提交
    private void setCommit() {
        // Text fields are trimmed and sent as typed; the checks below run in order, so only the
        // first missing list is reported.
        String title = edit_choose_title.getText().toString().trim();
        String moneyOther = edit_choose_money_oter.getText().toString().trim();
        String moneyAll = edit_choose_money_all.getText().toString().trim();
        String remark = edit_choose_remark.getText().toString().trim();
         result_zhekou = edit_choose_zhekou.getText().toString().trim();
        if (arryShop == null) {
            Toast.makeText(WorkSaleShopAddActivity.this, "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_shenpi == null) {
            Toast.makeText(WorkSaleShopAddActivity.this, "请选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_chaosong == null) {
            Toast.makeText(WorkSaleShopAddActivity.this, "请选择抄送人", Toast.LENGTH_SHORT).show();
            return;
        }
        jsonShop = new JSONObject();
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
        // Products are keyed by good_id with the quantity as value. JSONObject.put replaces an
        // existing key, so if two beans share good_id "7" with quantities 2 and 3, only 3 is sent.
        for (ShopBean bean : arryShop) {
            try {
                // jsonShop, jsonSp and jsonCs are created afresh on each submit, so they hold
                // only the current products, approvers and copy recipients.
                jsonShop.put(bean.good_id, bean.getGood_num());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (CantactBean bean : arr_shenpi) {
            try {
                // Approvers are keyed by phone with their id as value, so two contacts with the
                // same phone leave only the later one in the request.
                jsonSp.put(bean.getPhone(), bean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (CantactBean bean : arr_chaosong) {
            try {
                jsonCs.put(bean.getPhone(), bean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //添加销售商品
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleShopAddActivity.this, TOKEN, null))) {
            // The loading dialog is handed to the request, which is expected to close it; the
            // outcome comes back as WorkAddSaleStockEvent.
            Dialog loadingDialog = DialogUIUtils.showLoading(WorkSaleShopAddActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setAddShopStock(WorkSaleShopAddActivity.this, title, isStartTime, accountId, houseId, clienId, moneyOther, moneyAll, remark, jsonShop, jsonSp, jsonCs, result_zhekou, loadingDialog);
        } else {
            Toast.makeText(WorkSaleShopAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    // 选择抄送人
    private void setChaoSongActivity() {
        // Opens the contact picker in copy-recipient mode; its list comes back under
        // "rs_chaosong_arr" with request code 4.
        Intent addChaoSong = new Intent(WorkSaleShopAddActivity.this, CantactLookActivity.class);
        addChaoSong.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
        addChaoSong.putExtra("teamId", CacheUtils.getString(WorkSaleShopAddActivity.this, WORKTEAMID, null));
        startActivityForResult(addChaoSong, 4);
    }

    // 选择审批人
    private void setShenPiActivity() {
        // Opens the same contact picker in approver mode; its list comes back under
        // "rs_shenpi_arr" with request code 5.
        Intent addShenPi = new Intent(WorkSaleShopAddActivity.this, CantactLookActivity.class);
        addShenPi.putExtra("teamId", CacheUtils.getString(WorkSaleShopAddActivity.this, WORKTEAMID, null));
        addShenPi.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        startActivityForResult(addShenPi, 5);
    }

    //开始时间
    private void setStartTime() {
        // The dialog callback stores the chosen time string both in isStartTime, which is sent on
        // submit, and in the date label; the longTimeChecked flag is ignored.
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new
                DateChooseWheelViewDialog(WorkSaleShopAddActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        //时间选择后回调
                        isStartTime = time;
                        text_choose_date.setText(time);
                    }
                });
        dateChooseWheelViewDialog.setDateDialogTitle("开始时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any returned Intent for a known code is applied, and each
        // pick replaces the previous selection as a whole.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && data != null) {
            houseId = data.getStringExtra("house_id");
            houseName = data.getStringExtra("house_name");
            text_choose_house.setText(houseName);
        }
        if (requestCode == 6 && data != null) {
            clienId = data.getStringExtra("clien_id");
            clienName = data.getStringExtra("clien_name");
            text_choose_gongyingshang.setText(clienName);
        }
        if (requestCode == 9 && data != null) {
            accountId = data.getStringExtra("account_id");
            accountName = data.getStringExtra("account_name");
            text_choose_settle.setText(accountName);
        }

        if (requestCode == 5 && data != null) {
            //  审批人
            arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
            // The adapter wraps the same list object that onItemClick removes from, so
            // notifyDataSetChanged on it is enough to refresh the rows.
            myAdapter_sp = new WorkCreateTeamAdapter(WorkSaleShopAddActivity.this, arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);
        }
        if (requestCode == 4 && data != null) {
            //  抄送人
            arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
            myAdapter_cs = new WorkCreateTeamAdapter(WorkSaleShopAddActivity.this, arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
        if (requestCode == 8 && data != null) {
            // Replaces the product list with the picker's list, including any rows that came from
            // a loaded record.
            arryShop = (ArrayList<ShopBean>) data.getSerializableExtra("ArryShop");
            stockGetShopAdapter = new StockGetShopAdapter(WorkSaleShopAddActivity.this, arryShop);
            listview_shop.setAdapter(stockGetShopAdapter);
        }
    }


    /**
     * Removes the tapped person by list position. The null checks skip detail mode, where these
     * lists were never picked and the approver list shows server data instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview_shenppi_work_qing_jiag:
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so a closed screen no longer receives events.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStart() {
        // Runs on every start, so in detail mode the record is fetched again each time the screen
        // returns to the foreground, and its fields are overwritten.
        super.onStart();
        Intent intent = getIntent();
        String editStock = intent.getStringExtra("EditStock");//编辑销售申请
        editReturn=intent.getStringExtra("EditReturn");
        return_id=intent.getStringExtra("return_id");
        type= intent.getIntExtra("type", 0);
        // Normalised to "" so that setRequestData and setAgree always receive a non-null return
        // id.
        if(return_id==null){
            return_id="";
        }
        if (!TextUtils.isEmpty(editStock)) {
            // Only buy_id and return_id are used as filters; keyword, dates and supplier are left
            // empty, so the reply is expected to describe this one record.
            setRequestData("", intent.getStringExtra("buy_id"), "", "", "", return_id);
            text_commit.setVisibility(View.GONE);
            relative_chaosong.setVisibility(View.GONE);
            relative_shenppi.setVisibility(View.GONE);
            text_title_work.setText("销售申请单详情");
            if(!TextUtils.isEmpty(editReturn)){
                text_title_work.setText("退货申请单详情");
            }
        }

    }
    /*
     *销售申请列表
     */
    private void setRequestData(String keyword, String buyId, String beginDate, String endDate, String supplierId, String returnId) {
        // Fetches one sales or return record for the detail view; the result comes back through
        // the WorkSaleStockListEvent handler above.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSaleShopAddActivity.this, TOKEN, null))) {
            UrlRequestUtils.setWorkSaleShopListReturn(WorkSaleShopAddActivity.this, keyword, buyId, beginDate, endDate, supplierId, returnId, DialogUIUtils.showLoading(WorkSaleShopAddActivity.this, "加载中...", true, true, false, true).show());
        } else {
            Toast.makeText(WorkSaleShopAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read from the "type" extra in onStart, defaulting to 0 when the extra is missing.
     */
    private int type;
}
