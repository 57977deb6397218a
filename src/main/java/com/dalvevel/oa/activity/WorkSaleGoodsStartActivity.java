/*
 * Shows each warehouse's opening stock in a ListView for the good passed as "good_id". initView
 * registers with EventBus and then requests the warehouse list; the WareHouerListEvent handler
 * builds a WorkSaleGoodsStartAdapter over the returned entries, and onDestroy unregisters. Without
 * a cached token no request is made and a toast is shown.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkSaleGoodsStartAdapter;
import com.dalvevel.oa.event.WareHouerListEvent;
import com.dalvevel.oa.model.WareHouerListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查看仓库期初库存界面
 */
public class WorkSaleGoodsStartActivity extends Activity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private TextView text_commit;
    private ListView listview;

    private static final String TOKEN = "TOKEN";
    private WareHouerListData wareHouerListData;
    /**
     * Read from the intent in initView; WorkSaleGoodsAddActivity sends "" in add mode.
     */
    private String good_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_goods_satrt);
        TitleUtils.setActionbarStatus( WorkSaleGoodsStartActivity.this );
        initView();
    }

    private void initView() {
        // Registered before the request below so its reply event is not missed.
        EventBus.getDefault().register(this);
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        listview = findViewById(R.id.listview);
        text_commit = findViewById(R.id.text_commit);
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("期初库存");
        // Transparent cache colour hint and zero divider height, so rows draw with no dividers.
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        text_commit.setOnClickListener(this);

        Intent intent = getIntent();
        good_id = intent.getStringExtra("good_id");

        // Empty name and phone filters, so only good_id narrows the query.
        setWareHouerList("", "", good_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            default:
                break;
        }
    }

    //获取仓库信息
    @Subscribe
    public void onEventMainThread(WareHouerListEvent wareHouerListEvent) {
        // EventBus delivers this event to every registered subscriber of its type, so
        // WorkSaleGoodsAddActivity, if still registered, stores the same list for its commit. A
        // null res on success leaves the list without an adapter.
        wareHouerListData = (WareHouerListData) wareHouerListEvent.getObject();
        if (wareHouerListData.status > 0) {
            System.out.println("添加商品—仓库list获取:" + wareHouerListData.msg);
            if (wareHouerListData.res != null) {
                WorkSaleGoodsStartAdapter workSaleGoodsStartAdapter = new WorkSaleGoodsStartAdapter(WorkSaleGoodsStartActivity.this, wareHouerListData.res);
                listview.setAdapter(workSaleGoodsStartAdapter);
            }
        } else {
            Toast.makeText(this, wareHouerListData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 获取仓库资料信息
     *
     * @param ware_name
     * @param ware_tel1
     * @param good_id
     */
    private void setWareHouerList(String ware_name, String ware_tel1, String good_id) {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(
                token
        )) {
            // The dialog is handed to the request call and not kept here.
            Dialog mDialog = DialogUIUtils.showLoading(this,
                    "加载中...",
                    true, true, false, true)
                    .show();

            UrlRequestUtils.setWareHouerList(WorkSaleGoodsStartActivity.this, ware_name, ware_tel1, good_id, mDialog);

        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
