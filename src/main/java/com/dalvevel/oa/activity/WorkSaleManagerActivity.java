/*
 * Hub screen for the purchase, sales and stock features. Each time it becomes visible and a login
 * token is cached, it shows a loading dialog and calls UrlRequestUtils.setSaleManagerRoot. The
 * SaleManagerRootEvent handler stores the delivered WorkSaleManagerRootData and shows or hides
 * four badge images according to its counts. Clicks on the twelve entry labels open the matching
 * screens, and seven of them first require that stored data to exist with auth_level 1. EventBus
 * registration happens once in initView and is undone in onDestroy.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.SaleManagerRootEvent;
import com.dalvevel.oa.model.WorkSaleManagerRootData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Stays subscribed to EventBus from onCreate until onDestroy, so root-data events reach it even
 * while a child screen is on top.
 */
public class WorkSaleManagerActivity extends Activity implements View.OnClickListener {
    private TextView text_ck1, text_ck2, text_ck3, text_ck4, text_ck5, text_ck6;
    private TextView text_sale1, text_sale2, text_sale3, text_sale4, text_sale5, text_sale6;
    private TextView text_title_work;
    private ImageView pic_back_work;
    private ImageView img_read1, img_read2, img_read3, img_read4, img_read5, img_read6;
    /**
     * Latest root data from the event handler; null until the first event arrives, and the
     * permission checks in onClick treat null as not permitted.
     */
    private WorkSaleManagerRootData workSaleManagerRootData;
    /**
     * Key under which CacheUtils holds the login token; only whether the value is empty is checked
     * here.
     */
    private static final String TOKEN = "TOKEN";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }


    /**
     * Called once from onCreate, so the single EventBus registration here is balanced by the
     * unregister in onDestroy; greenrobot EventBus throws if the same subscriber registers twice.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        text_title_work = findViewById(R.id.text_title_work);
        pic_back_work = findViewById(R.id.pic_back_work);
        text_ck1 = findViewById(R.id.text_ck1);
        text_ck2 = findViewById(R.id.text_ck2);
        text_ck3 = findViewById(R.id.text_ck3);
        text_ck4 = findViewById(R.id.text_ck4);
        text_ck5 = findViewById(R.id.text_ck5);
        text_ck6 = findViewById(R.id.text_ck6);
        text_sale1 = findViewById(R.id.text_sale1);
        text_sale2 = findViewById(R.id.text_sale2);
        text_sale3 = findViewById(R.id.text_sale3);
        text_sale4 = findViewById(R.id.text_sale4);
        text_sale5 = findViewById(R.id.text_sale5);
        text_sale6 = findViewById(R.id.text_sale6);
        img_read1 = findViewById(R.id.img_read1);
        img_read2 = findViewById(R.id.img_read2);
        img_read3 = findViewById(R.id.img_read3);
        img_read4 = findViewById(R.id.img_read4);
        img_read5 = findViewById(R.id.img_read5);
        img_read6 = findViewById(R.id.img_read6);
        // The back arrow and all twelve labels share this activity as listener, and onClick tells
        // them apart by view id.
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("进销存管理");
        text_ck1.setOnClickListener(this);
        text_ck2.setOnClickListener(this);
        text_ck3.setOnClickListener(this);
        text_ck4.setOnClickListener(this);
        text_ck5.setOnClickListener(this);
        text_ck6.setOnClickListener(this);
        text_sale1.setOnClickListener(this);
        text_sale2.setOnClickListener(this);
        text_sale3.setOnClickListener(this);
        text_sale4.setOnClickListener(this);
        text_sale5.setOnClickListener(this);
        text_sale6.setOnClickListener(this);
    }

    /**
     * Receives the root data; the field is overwritten before the status check, so a failed
     * response still replaces the auth_level used by onClick.
     */
    @Subscribe
    public void onEventMainThread(SaleManagerRootEvent event) {
        workSaleManagerRootData = (WorkSaleManagerRootData) event.getObejct();
        // Badges change only for a successful response with a body, otherwise the previous
        // visibility is kept; each badge is shown for a count above zero and hidden for zero or a
        // negative count.
        if (workSaleManagerRootData.status > 0 && workSaleManagerRootData.res != null) {
            // Purchase count drives img_read1, sales count img_read4, in count img_read3 and out
            // count img_read6.
            if (workSaleManagerRootData.res.buy_all_num > 0) {
                img_read1.setVisibility(View.VISIBLE);
            } else {
                img_read1.setVisibility(View.GONE);
            }
            if (workSaleManagerRootData.res.sell_all_num > 0) {
                img_read4.setVisibility(View.VISIBLE);
            } else {
                img_read4.setVisibility(View.GONE);
            }

            if (workSaleManagerRootData.res.in_all_num > 0) {
                img_read3.setVisibility(View.VISIBLE);
            } else {
                img_read3.setVisibility(View.GONE);
            }

            if (workSaleManagerRootData.res.out_all_num > 0) {
                img_read6.setVisibility(View.VISIBLE);
            } else {
                img_read6.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Seven entries are gated on stored data with auth_level exactly 1, and any other value, or no
     * data yet, shows the insufficient-permission toast; the client, supplier, sales management,
     * sales order and sales return entries open without a check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_ck1:         //查看仓库
                if (workSaleManagerRootData != null && workSaleManagerRootData.auth_level == 1) {
                    startActivity(new Intent(this, WorkWareHouseActivity.class));
                } else {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                }
                break;
            // The client and supplier entries open the same activity and differ only in the "type"
            // string extra.
            case R.id.text_ck2:         //查看客户
                Intent intent = new Intent(this, WorkSaleClientActivity.class);
                intent.putExtra("type", "客户");
                startActivity(intent);
                break;
            case R.id.text_ck3:         //查看供应商
                Intent intent3 = new Intent(this, WorkSaleClientActivity.class);
                intent3.putExtra("type", "供应商");
                startActivity(intent3);
                break;
            case R.id.text_ck4:         //查看商品
                if (workSaleManagerRootData != null && workSaleManagerRootData.auth_level == 1) {
                    startActivity(new Intent(this, WorkSaleGoodsActivity.class));
                } else {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_ck5:         //查看资金结算
                if (workSaleManagerRootData != null && workSaleManagerRootData.auth_level == 1) {
                    startActivity(new Intent(this, WorkSaleSettleActivity.class));
                } else {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_ck6:         //查看资金流水
                if (workSaleManagerRootData != null && workSaleManagerRootData.auth_level == 1) {
                    startActivity(new Intent(this, WorkSaleMoneyActivity.class));
                } else {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_sale1:         //进货管理
                if (workSaleManagerRootData != null && workSaleManagerRootData.auth_level == 1) {
                    startActivity(new Intent(this, WorkSaleStockManagerActivity.class));
                } else {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_sale2:         //进货申请单
                if (workSaleManagerRootData != null && workSaleManagerRootData.auth_level == 1) {
                    // The purchase request list gets "buy_type" as a String and "state" as an int,
                    // the same pair the sales order entry passes to its own screen.
                    Intent intent2 = new Intent(this, WorkSaleStockActivity.class);
                    intent2.putExtra("buy_type", "1");
                    intent2.putExtra("state", 1);
                    startActivity(intent2);
                } else {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_sale3:         //进货退货单
                if (workSaleManagerRootData != null && workSaleManagerRootData.auth_level == 1) {
                    // Purchase returns and sales returns share WorkSaleReturnManagerActivity, told
                    // apart by the int "type" extra, 1 here and 2 for sales returns.
                    Intent intent6 = new Intent(this, WorkSaleReturnManagerActivity.class);
                    intent6.putExtra("type", 1);
                    startActivity(intent6);
                } else {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_sale4:         //销售管理
                startActivity(new Intent(this, WorkSaleShopManagerActivity.class));
                break;
            case R.id.text_sale5:         //销售单
                Intent intent4 = new Intent(this, WorkSaleShopActivity.class);
                intent4.putExtra("buy_type", "1");
                intent4.putExtra("state", 1);
                startActivity(intent4);
                break;
            case R.id.text_sale6:         //销售退货单
                Intent intent5 = new Intent(this, WorkSaleReturnManagerActivity.class);
                intent5.putExtra("type", 2);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Runs on every return to this screen, not just the first, so coming back from a child screen
     * fetches the root data again and refreshes the badges and permission level.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // The dialog is built and shown here and handed to the request utility together with
            // this activity.
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSaleManagerRoot(this, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregistering here matches the registration in initView and stops events from reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
