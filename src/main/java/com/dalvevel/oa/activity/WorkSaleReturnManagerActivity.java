/*
 * Hub screen for one kind of return order, chosen by the intent's type. Each time it becomes
 * visible it asks the server for pending counts through UrlRequestUtils. The reply arrives as a
 * SaleManagerRootEvent, and the counts decide whether the badge images show. Its three entries
 * open the personal approval screen or the shared return list with a fixed return_type, each
 * passing type along.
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

public class WorkSaleReturnManagerActivity extends Activity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private TextView text_my1;
    private TextView text_my2;
    private TextView text_my3;
    private ImageView circle1;
    private ImageView circle2;
    private ImageView circle3;
    private static final String TOKEN = "TOKEN";
    /**
     * A value of 1 selects the in_* counts and one title. Any other value, including the default
     * 0, selects the out_* counts and the other title.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_stock_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered in onCreate, before the first fetch in onStart, so a subscriber exists before
        // any reply can be posted.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        text_my1 = (TextView) findViewById(R.id.text_my1);
        text_my2 = (TextView) findViewById(R.id.text_my2);
        text_my3 = (TextView) findViewById(R.id.text_my3);

        circle1 = (ImageView) findViewById(R.id.circle1);
        circle2 = (ImageView) findViewById(R.id.circle2);
        circle3 = (ImageView) findViewById(R.id.circle3);

        pic_back_work.setOnClickListener(this);
        text_my1.setOnClickListener(this);
        text_my2.setOnClickListener(this);
        text_my3.setOnClickListener(this);
    }


    /**************
     * 网络请求
     *****************/
    //设置事件通知
    @Subscribe
    public void onEventMainThread(final SaleManagerRootEvent event) {
        WorkSaleManagerRootData saleManagerData = (WorkSaleManagerRootData) event.getObejct();
        // A failed reply or a missing res changes nothing, so the badges keep their current
        // visibility. Example: with type 1, in_spr_num 2 and in_ccp_num 0 show circle1 and hide
        // circle3.
        if (saleManagerData.status > 0 && saleManagerData.res != null) {
            if (type == 1) {
                if (saleManagerData.res.in_spr_num > 0) {
                    circle1.setVisibility(View.VISIBLE);
                } else {
                    circle1.setVisibility(View.GONE);
                }
                if (saleManagerData.res.in_ccp_num > 0) {
                    circle3.setVisibility(View.VISIBLE);
                } else {
                    circle3.setVisibility(View.GONE);
                }
            } else {
                if (saleManagerData.res.out_spr_num > 0) {
                    circle1.setVisibility(View.VISIBLE);
                } else {
                    circle1.setVisibility(View.GONE);
                }
                if (saleManagerData.res.out_ccp_num > 0) {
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
            case R.id.text_my1:
                Intent intent_my = new Intent(this,WorkSaleReturnMyActivity.class);
                intent_my.putExtra("type", type);
                startActivity(intent_my);
                break;
            case R.id.text_my2:
                // Both list entries open the same screen and differ only in return_type: "1" here
                // and "3" below. Status and state go as empty strings.
                Intent intent_undo = new Intent(this, WorkSaleReturnActivity.class);
                intent_undo.putExtra("type", type);
                intent_undo.putExtra("return_status", "");
                intent_undo.putExtra("return_type", "1");
                intent_undo.putExtra("return_state", "");
                startActivity(intent_undo);
                break;
            case R.id.text_my3:
                Intent intent = new Intent(this, WorkSaleReturnActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("return_status", "");
                intent.putExtra("return_type", "3");
                intent.putExtra("return_state", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fetch sits in onStart, not onCreate, so coming back from a child screen reloads the
        // counts and refreshes the badges.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            text_title_work.setText("进货退货单");
        } else {
            text_title_work.setText("销售退货单");
        }
        // Without a cached login token no request is made, and the badges are left as they are.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            final Dialog dialog = DialogUIUtils.showLoading(WorkSaleReturnManagerActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSaleManagerRoot(this, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
