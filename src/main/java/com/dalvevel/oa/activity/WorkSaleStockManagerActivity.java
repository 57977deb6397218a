/*
 * Shows the purchase-request hub with three entries and marks two of them with red dots when the
 * server reports pending items. The activity registers with EventBus in initView, then onStart
 * checks for a cached login token and asks UrlRequestUtils to load the counts. The reply comes
 * back as a SaleManagerRootEvent handled by onEventMainThread. The activity unregisters in
 * onDestroy, so its EventBus subscription lasts from creation to destruction.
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

//进货管理进货申请单页面
public class WorkSaleStockManagerActivity extends Activity implements View.OnClickListener {
    private TextView text_my1, text_my2, text_title_work, text_my3;
    private ImageView pic_back_work,circle1,circle2,circle3;
    /**
     * Cache key under which the login token is read in onStart.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Last server reply received through EventBus; it is replaced on every event.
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
        //注册
        EventBus.getDefault().register(this);
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        text_my1 = findViewById(R.id.text_my1);
        text_my2 = findViewById(R.id.text_my2);
        text_my3 = findViewById(R.id.text_my3);
        //小红点提示
        circle1=findViewById(R.id.circle1);
        circle2=findViewById(R.id.circle2);
        circle3=findViewById(R.id.circle3);

        text_title_work.setText("进货申请单");
        pic_back_work.setOnClickListener(this);
        text_my1.setOnClickListener(this);
        text_my2.setOnClickListener(this);
        text_my3.setOnClickListener(this);
    }

    //    接收返回的消息
    @Subscribe
    public void onEventMainThread(SaleManagerRootEvent event) {
        // The event payload is cast without a check, so the poster must send a
        // WorkSaleManagerRootData.
        workSaleManagerRootData = (WorkSaleManagerRootData) event.getObejct();
        // A reply is only applied when status is positive and res is present; otherwise the dots
        // keep whatever visibility they had.
        if (workSaleManagerRootData.status > 0) {
            if (workSaleManagerRootData.res != null) {
                // For example, buy_spr_num 3 shows the dot on the first entry and 0 hides it.
                if (workSaleManagerRootData.res.buy_spr_num>0){

                    circle1.setVisibility(View.VISIBLE);
                }else {
                    circle1.setVisibility(View.GONE);
                }

                // The third entry's dot follows buy_ccp_num the same way.
                if (workSaleManagerRootData.res.buy_ccp_num>0){

                    circle3.setVisibility(View.VISIBLE);
                }else {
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
            // Each entry passes buy_type as a string and state as the int 0; entry one opens the
            // approval screen with type "2".
            case R.id.text_my1:
                //我的审批
                Intent intent1 = new Intent(this, WorkSaleStockMyActivity.class);
                intent1.putExtra("buy_type","2");
                intent1.putExtra("state", 0);
                startActivity(intent1);
                break;
            case R.id.text_my2:
                // The second and third entries open the same list screen, told apart only by
                // buy_type "1" and "3".
                Intent intent2 = new Intent(this, WorkSaleStockActivity.class);
                intent2.putExtra("buy_type","1");
                intent2.putExtra("state", 0);
                startActivity(intent2);
                break;
            case R.id.text_my3:
                Intent intent3 = new Intent(this, WorkSaleStockActivity.class);
                intent3.putExtra("buy_type","3");
                intent3.putExtra("state", 0);
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected void onStart() {
        // This runs each time the screen becomes visible, so coming back from an entry requests
        // the counts again and refreshes the dots.
        super.onStart();
        //先判断一下有没有Token
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            //简单的加载动画
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            //请求数据
            UrlRequestUtils.setSaleManagerRoot(this, dialog);
        } else {
            // Without a token no request is sent, and the dots keep their current state.
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
