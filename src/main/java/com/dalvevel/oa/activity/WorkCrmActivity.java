/*
 * Shows a CRM home screen with three counters and three period buttons, and opens the related list
 * screens. onCreate inflates the layout and calls initView, which registers with EventBus, wires
 * every clickable view to onClick and asks initData to request the counters for period "1".
 * setCrmIndex sends that request through UrlRequestUtils with a loading dialog, and the answer
 * comes back as a CrmIndexEvent to onEventMainThread, which writes the three counters. The fields
 * is_time_type and date are shared state: they are set by the period buttons and by onStart, then
 * sent as extras when a counter tile opens its list.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.CrmIndexEvent;
import com.dalvevel.oa.model.CrmIndexData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Crm管理的主页
 */

public class WorkCrmActivity extends Activity implements View.OnClickListener{

    private LinearLayout linear_add1, linear_add2, linear_add3, linear_kehu_manager, linear_catact, linear_data_look;
    private ImageView pic_back_work;
    private TextView text_add1, text_add2, text_add3, text_tiem_benri, text_tiem_benzhou, text_tiem_benyue, text_title_work;
    /**
     * Today's date as yyyy-MM-dd, set in onStart and passed under the "data" extra to the three
     * list screens.
     */
    private String date;
    /**
     * is_type holds the last tapped counter tile (1, 2 or 3). is_time_type holds the selected
     * period button (1, 2 or 3) and starts at 1 to match the request made by initData.
     */
    private int is_type = 1, is_time_type = 1;

    /**
     * Keys read through CacheUtils. An empty or missing TOKEN skips the counter request and sends
     * tile taps to the login screen. WORKTEAMID is sent with the counter request.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_crm);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registration comes before initData sends its request, so the CrmIndexEvent answering it
        // can reach this instance. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);

        linear_kehu_manager = (LinearLayout) findViewById(R.id.linear_kehu_manager_work_crm);
        linear_catact = (LinearLayout) findViewById(R.id.linear_catact_work_crm);
        linear_data_look = (LinearLayout) findViewById(R.id.linear_data_look_work_crm);

        linear_add1 = (LinearLayout) findViewById(R.id.linear_add1_work_crm);
        linear_add2 = (LinearLayout) findViewById(R.id.linear_add2_work_crm);
        linear_add3 = (LinearLayout) findViewById(R.id.linear_add3_work_crm);

        text_tiem_benri = (TextView) findViewById(R.id.text_tiem_benri_work_crm);
        text_tiem_benzhou = (TextView) findViewById(R.id.text_tiem_benzhou_work_crm);
        text_tiem_benyue = (TextView) findViewById(R.id.text_tiem_benyue_work_crm);
        text_add1 = (TextView) findViewById(R.id.text_add1_work_crm);
        text_add2 = (TextView) findViewById(R.id.text_add2_work_crm);
        text_add3 = (TextView) findViewById(R.id.text_add3_work_crm);

        text_tiem_benri.setOnClickListener(this);
        text_tiem_benzhou.setOnClickListener(this);
        text_tiem_benyue.setOnClickListener(this);

        pic_back_work.setOnClickListener(this);
        linear_kehu_manager.setOnClickListener(this);
        linear_catact.setOnClickListener(this);
        linear_data_look.setOnClickListener(this);
        linear_add1.setOnClickListener(this);
        linear_add2.setOnClickListener(this);
        linear_add3.setOnClickListener(this);

        text_title_work.setText("CRM管理");

        // Runs last, after every TextView is found, because the response handler writes into
        // text_add1 to text_add3.
        initData();

    }

    private void initData() {
        setCrmIndex("1");
    }

    /**
     * The annotation gives no threadMode, so EventBus calls this on whichever thread posts the
     * CrmIndexEvent. The method name does not change that.
     */
    @Subscribe
    public void onEventMainThread(CrmIndexEvent event) {
        CrmIndexData data = (CrmIndexData) event.getObject();
        // A status of zero or less leaves the counters as they were, so they keep showing the
        // numbers of the previously loaded period.
        if (data.status > 0) {
            System.out.println("获取crm首页get内容是：" + data.msg);
            // Concatenating with "" hands setText a CharSequence whatever the field type. An int
            // passed directly would be read as a string resource id.
            text_add1.setText("" + data.new_customer);
            text_add2.setText("" + data.new_userContact);
            text_add3.setText("" + data.new_customerLog);
        }
    }


    @Override
    public void onClick(View v) {
        // Each case matches one view that initView wired to this listener. Any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.pic_back_work:
                this.finish();
                break;
            case R.id.linear_kehu_manager_work_crm:
                startActivity(new Intent(WorkCrmActivity.this, WorkCrmKeHuParentListActivity.class));
                break;
            case R.id.linear_catact_work_crm:
                startActivity(new Intent(WorkCrmActivity.this, WorkCrmCantactMaActivity.class));
                break;
            case R.id.linear_data_look_work_crm:
                startActivity(new Intent(WorkCrmActivity.this, WorkCrmDataWatchActivity.class));
                break;
            case R.id.linear_add1_work_crm:
                // is_type is set before the token check, so it changes even when the login screen
                // opens instead of the list.
                is_type = 1;
                // With a token, the list gets the tapped tile number, today's date from onStart
                // and the current period. Tapping the second tile after choosing the third period,
                // for example, sends is_type 2 and is_time_type 3.
                if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmActivity.this, TOKEN, null))) {
                    Intent intent = new Intent(WorkCrmActivity.this, WorkCrmKeHuChildListActivity.class);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("data", date);
                    intent.putExtra("is_time_type", is_time_type);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(WorkCrmActivity.this, MyLoginActivity.class));
                }


                break;
            case R.id.linear_add2_work_crm:
                is_type = 2;
                if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmActivity.this, TOKEN, null))) {
                    Intent intent = new Intent(WorkCrmActivity.this, WorkCrmCantactListActivity.class);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("data", date);
                    intent.putExtra("is_time_type", is_time_type);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(WorkCrmActivity.this, MyLoginActivity.class));
                }


                break;
            case R.id.linear_add3_work_crm:
                is_type = 3;
                if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmActivity.this, TOKEN, null))) {
                    Intent intent = new Intent(WorkCrmActivity.this, WorkCrmFollowListActivity.class);
                    intent.putExtra("is_type", is_type);
                    intent.putExtra("data", date);
                    intent.putExtra("is_time_type", is_time_type);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(WorkCrmActivity.this, MyLoginActivity.class));
                }

                break;
            // Each period button gives itself crm_bg_choose and white text, greys the other two,
            // stores its number in is_time_type and reloads the counters. Tapping
            // text_tiem_benzhou, for example, stores 2 and requests "2".
            case R.id.text_tiem_benri_work_crm:
                text_tiem_benri.setBackgroundResource(R.drawable.crm_bg_choose);
                text_tiem_benzhou.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_tiem_benyue.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_tiem_benri.setTextColor(Color.parseColor("#ffffff"));
                text_tiem_benzhou.setTextColor(Color.parseColor("#bebebe"));
                text_tiem_benyue.setTextColor(Color.parseColor("#bebebe"));
                is_time_type = 1;
                setCrmIndex("" + is_time_type);
                break;
            case R.id.text_tiem_benzhou_work_crm:
                text_tiem_benri.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_tiem_benzhou.setBackgroundResource(R.drawable.crm_bg_choose);
                text_tiem_benyue.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_tiem_benri.setTextColor(Color.parseColor("#bebebe"));
                text_tiem_benzhou.setTextColor(Color.parseColor("#ffffff"));
                text_tiem_benyue.setTextColor(Color.parseColor("#bebebe"));
                is_time_type = 2;
                setCrmIndex("" + is_time_type);
                break;
            case R.id.text_tiem_benyue_work_crm:
                text_tiem_benri.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_tiem_benzhou.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_tiem_benyue.setBackgroundResource(R.drawable.crm_bg_choose);
                text_tiem_benri.setTextColor(Color.parseColor("#bebebe"));
                text_tiem_benzhou.setTextColor(Color.parseColor("#bebebe"));
                text_tiem_benyue.setTextColor(Color.parseColor("#ffffff"));
                is_time_type = 3;
                setCrmIndex("" + is_time_type);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputed on every start, so coming back to the screen on a later day sends that day's
        // date. The format uses the device's default locale and time zone.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * The parameter hides the field of the same name and arrives as a string such as "1". Without
     * a cached token nothing is requested and no dialog appears.
     */
    private void setCrmIndex(String is_time_type) {
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCrmActivity.this, TOKEN, null))) {
            // The dialog is shown before the request starts and is passed to UrlRequestUtils along
            // with the activity, the period and the cached WORKTEAMID.
            Dialog loadingDialog = DialogUIUtils.showLoading(WorkCrmActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setCrmIndex(WorkCrmActivity.this, is_time_type, CacheUtils.getString(WorkCrmActivity.this, WORKTEAMID, null), loadingDialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping a reference to this destroyed activity and
        // from delivering later events to its views.
        EventBus.getDefault().unregister(this);
    }
}
