/*
 * Shows the sale-request hub screen: three entries that open list screens, and two badge dots
 * driven by counts from the server. onCreate binds the views and registers the activity with
 * EventBus. Each onStart checks the cached token and starts a request through UrlRequestUtils,
 * with a loading dialog. The reply comes back as a SaleManagerRootEvent, whose handler shows or
 * hides circle1 and circle3. Registration happens in onCreate, before any onStart, so the
 * subscriber is in place before the first request goes out; onDestroy removes it.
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

public class WorkSaleShopManagerActivity extends Activity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private TextView text_my1;
    private TextView text_my2;
    private TextView text_my3;
    private ImageView circle1;
    private ImageView circle2;
    private ImageView circle3;
    /**
     * Key under which CacheUtils stores the login token; an empty or missing value means the user
     * is not logged in.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Last reply from the hub request, replaced by every SaleManagerRootEvent.
     */
    private WorkSaleManagerRootData workSaleManagerRootData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_stock_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Paired with unregister in onDestroy; EventBus throws if the same object registers twice,
        // so this must run only once per activity instance.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        text_my1 = (TextView) findViewById(R.id.text_my1);
        text_my2 = (TextView) findViewById(R.id.text_my2);
        text_my3 = (TextView) findViewById(R.id.text_my3);
        circle1 = (ImageView) findViewById(R.id.circle1);
        circle2 = (ImageView) findViewById(R.id.circle2);
        circle3 = (ImageView) findViewById(R.id.circle3);
        text_title_work.setText("销售申请单");
        pic_back_work.setOnClickListener(this);
        text_my1.setOnClickListener(this);
        text_my2.setOnClickListener(this);
        text_my3.setOnClickListener(this);
    }

    /**
     * With no threadMode given, EventBus delivers on the thread that posted the event, whatever
     * the method is named; these view changes rely on that thread being the main thread.
     */
    @Subscribe
    public void onEventMainThread(SaleManagerRootEvent event) {
        // The event must carry a WorkSaleManagerRootData, or this cast throws ClassCastException.
        workSaleManagerRootData = (WorkSaleManagerRootData) event.getObejct();
        // Only a reply with status above zero and a non-null res changes the badges; otherwise
        // they keep their previous visibility. For example, sell_spr_num 3 shows circle1, and
        // sell_ccp_num 0 hides circle3.
        if (workSaleManagerRootData.status > 0) {
            if (workSaleManagerRootData.res != null) {
                if (workSaleManagerRootData.res.sell_spr_num > 0) {
                    circle1.setVisibility(View.VISIBLE);
                } else {
                    circle1.setVisibility(View.GONE);
                }
                if (workSaleManagerRootData.res.sell_ccp_num > 0) {
                    circle3.setVisibility(View.VISIBLE);
                } else {
                    circle3.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_my1:     //我的审批
                // This entry opens WorkSaleShopMyActivity with buy_type "2"; the other two entries
                // open WorkSaleShopActivity.
                Intent intent2 = new Intent(WorkSaleShopManagerActivity.this, WorkSaleShopMyActivity.class);
                intent2.putExtra("buy_type", "2");
                intent2.putExtra("state", 0);
                startActivity(intent2);
                break;
            case R.id.text_my2:     //我发起的
                Intent intent1 = new Intent(WorkSaleShopManagerActivity.this, WorkSaleShopActivity.class);
                intent1.putExtra("buy_type", "1");
                intent1.putExtra("state", 0);
                startActivity(intent1);
                break;
            case R.id.text_my3:     //抄送我的
                Intent intent = new Intent(WorkSaleShopManagerActivity.this, WorkSaleShopActivity.class);
                intent.putExtra("buy_type", "3");
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null default means a missing token, and TextUtils.isEmpty treats null and "" alike.
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // The request receives the dialog that is already showing.
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            // The result is not returned here; it comes back later through the
            // SaleManagerRootEvent handler. Because onStart runs each time the screen becomes
            // visible, the badges refresh after returning from a list.
            UrlRequestUtils.setSaleManagerRoot(this, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
