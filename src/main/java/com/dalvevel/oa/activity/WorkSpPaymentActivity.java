/*
 * Builds and submits a payment request form: typed fields, a payment type picked from a fixed
 * list, a date, a department, approver and CC contacts, and attached pictures. Department,
 * approvers, CC contacts and photos are chosen in other screens, and onActivityResult matches each
 * result by request code (3, 5, 4, 12) and stores it in this activity's fields. Each picked photo
 * is uploaded on its own, and the upload results reach the MyLoginCompanyEvent handler through
 * EventBus, which collects the returned image values in arr_pic. setCommit turns the collected
 * fields into JSON objects and sends the request, and the SpPaymentAddEvent handler shows the
 * server message and closes the screen on success.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.hy.telegramgallery.GalleryActivity;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.PayMentPayTypeAdapter;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.SpPaymentAddEvent;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.MyLoginCompanyData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSpPaymentActivity extends Activity implements View.OnClickListener, PayMentPayTypeAdapter.OnMyItemClickListener, AdapterView.OnItemClickListener {

    private ImageView pic_back_work;
    private TextView text_title_work;

    private RecyclerView recyclerview_pay_type;
    private RelativeLayout relative_look_pay_type;

    private LinearLayout linear_pay_type;
    private LinearLayout linear_pay_time;

    private EditText edit_title;
    private EditText edit_money;
    private EditText edit_name;
    private EditText edit_bank1;
    private EditText edit_bank2;
    private EditText edit_declare;

    private LinearLayout linear_frag_work_qing_jia;

    private GridView myGridView;
    private RelativeLayout relative_add_pic;
    /**
     * Grid adapter built in initPic; it reads photos on every call, so after photos is replaced
     * only notifyDataSetChanged is needed to redraw the grid.
     */
    private BaseAdapter adapter;
    /**
     * Local file paths of the last gallery pick; null until the first pick, which the adapter
     * reads as an empty grid.
     */
    private List<String> photos;
    /**
     * Image values returned by successful uploads, filled one by one by the MyLoginCompanyEvent
     * handler and read by setCommit when building jsonPic.
     */
    private List<String> arr_pic;

    private RelativeLayout relative_shenppi;
    private RelativeLayout relative_chaosong;

    private ListView listview_shenppi;
    private ListView listview_chaosong;

    private WorkCreateTeamAdapter myAdapter_sp;
    private WorkCreateTeamAdapter myAdapter_cs;
    private MyLoginCompanyData myLoginCompanyData;

    /**
     * Stays null until the approver picker (request code 5) returns; setCommit refuses to submit
     * while it is null.
     */
    private ArrayList<CantactBean> arr_shenpi;
    /**
     * Stays null until the CC picker (request code 4) returns; setCommit refuses to submit while
     * it is null.
     */
    private ArrayList<CantactBean> arr_chaosong;

    private JSONObject jsonPic;
    private JSONObject jsonSp;
    private JSONObject jsonCs;

    /**
     * Label and code of the chosen payment type; the code stays 0 if the user never picks a type,
     * and that 0 is what setCommit sends.
     */
    private String isPayType;
    private int isPayTypeInt;
    private List<String> arr_pay_type;
    private List<Integer> arr_pay_type_int;
    private TextView text_commit;
    private String rsBuMenName;
    private String rsBuMenId;
    private TextView text_bumen;
    /**
     * Date text from the date dialog; stays null until a date is picked and is sent as is.
     */
    private String isStartTime;
    private TextView text_pay_type;
    private TextView text_pay_time;

    /**
     * Keys for values read from CacheUtils: the login token and the current team id.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sp_payment);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so both event handlers only fire while
        // this screen exists.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);

        edit_title = (EditText) findViewById(R.id.edit_title_activity_work_sp_payment);
        edit_money = (EditText) findViewById(R.id.edit_money_activity_work_sp_payment);
        edit_name = (EditText) findViewById(R.id.edit_name_activity_work_sp_payment);
        edit_bank1 = (EditText) findViewById(R.id.edit_bank1_activity_work_sp_payment);
        edit_bank2 = (EditText) findViewById(R.id.edit_bank2_activity_work_sp_payment);
        edit_declare = (EditText) findViewById(R.id.edit_declare_activity_work_sp_payment);
        text_commit = (TextView) findViewById(R.id.text_commit);

        linear_pay_type = (LinearLayout) findViewById(R.id.linear_pay_type_activity_work_sp_payment);
        text_pay_type = (TextView) findViewById(R.id.text_pay_type_activity_work_sp_payment);
        linear_pay_time = (LinearLayout) findViewById(R.id.linear_pay_time_activity_work_sp_payment);
        text_pay_time = (TextView) findViewById(R.id.text_pay_time_activity_work_sp_payment);

        recyclerview_pay_type = (RecyclerView) findViewById(R.id.recyclerview_pay_type);
        relative_look_pay_type = (RelativeLayout) findViewById(R.id.relative_look_pay_type);

        /**
         * 部门
         */
        linear_frag_work_qing_jia = (LinearLayout) findViewById(R.id.linear_frag_work_qing_jia);
        text_bumen = (TextView) findViewById(R.id.text_bumen_work_qing_jiag);
        linear_frag_work_qing_jia.setOnClickListener(this);


        relative_add_pic = (RelativeLayout) findViewById(R.id.relative_add_pic);
        myGridView = (GridView) findViewById(R.id.gv);
        relative_add_pic.setOnClickListener(this);
        myGridView.setOnItemClickListener(this);

        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);
        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);
        listview_shenppi.setBackgroundColor(Color.TRANSPARENT);
        listview_shenppi.setDividerHeight(0);//去掉listview之间的黑线
        listview_chaosong.setBackgroundColor(Color.TRANSPARENT);
        listview_chaosong.setDividerHeight(0);//去掉listview之间的黑线

        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);

        pic_back_work.setOnClickListener(this);
        text_title_work.setText("付款申请");

        text_commit.setOnClickListener(this);

        linear_pay_type.setOnClickListener(this);
        linear_pay_time.setOnClickListener(this);

        // initData must run before the submit path is used, because it creates arr_pic and the pay
        // type lists that the event handler, setCommit and onMyItemClick read.
        initData();

        /**
         * 图片
         */
        initPic();
        /**
         * 付款方式列表纵向
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_pay_type.setLayoutManager(linearLayoutManager);

    }

    /**
     * Creates the empty collections and fills two parallel lists, labels and server codes, so a
     * list position maps a label to its code.
     */
    private void initData() {
        arr_pic = new ArrayList<>();
        arr_pay_type = new ArrayList<>();
        arr_pay_type_int = new ArrayList<>();

        jsonPic = new JSONObject();
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();

        arr_pay_type.add("支票");
        arr_pay_type.add("贷记");
        arr_pay_type.add("电汇");
        arr_pay_type.add("汇票");
        arr_pay_type.add("现金");
        arr_pay_type.add("银行卡");
        arr_pay_type.add("其他");

        // Codes follow the label order: position 0 maps to code 1 and position 6 to code 7.
        arr_pay_type_int.add(1);
        arr_pay_type_int.add(2);
        arr_pay_type_int.add(3);
        arr_pay_type_int.add(4);
        arr_pay_type_int.add(5);
        arr_pay_type_int.add(6);
        arr_pay_type_int.add(7);

        // The adapter shows arr_pay_type and reports taps back to onMyItemClick with the tapped
        // position.
        PayMentPayTypeAdapter pta = new PayMentPayTypeAdapter(WorkSpPaymentActivity.this, arr_pay_type);
        recyclerview_pay_type.setAdapter(pta);
        pta.setOnMyItemClickListener(this);
    }

    private void initPic() {

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos == null ? null : photos.get(position);

            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(WorkSpPaymentActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is a new ImageView filling the column width and 256 pixels high,
                // cropped to fill.
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 256));
                String path = (String) getItem(position);


                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
                // 压缩比例1/4
                bitmapOptions.inSampleSize = 4;
                // Sampling 4 divides each side by 4, so a 4000x3000 photo is decoded as 1000x750;
                // ARGB_4444 uses two bytes per pixel.
                imageView.setImageBitmap(BitmapFactory.decodeFile(path, bitmapOptions));
                return imageView;
            }
        };
        myGridView.setAdapter(adapter);
    }

    /**
     * 营业执照返回来的数据
     */
    @Subscribe
    public void onEventMainThread(MyLoginCompanyEvent event) {

        // Result of one picture upload; only a positive status with list_num equal to 1 adds
        // business_img to arr_pic, and the uploads sent from onActivityResult pass 1 as their
        // third argument.
        myLoginCompanyData = (MyLoginCompanyData) event.getObject();
        if (myLoginCompanyData.status > 0) {

            System.out.println("营业执照get通知内容是：" + myLoginCompanyData.msg);

            if (myLoginCompanyData != null) {

                if (myLoginCompanyData.list_num == 1) {
                    arr_pic.add(myLoginCompanyData.business_img);
                }
            }

        }

    }

    /**
     * 付款申请提交结果
     */
    @Subscribe
    public void onEventMainThread(SpPaymentAddEvent event) {

        // A positive status means the request was accepted: the message is shown and the form
        // closes. Otherwise only the message is shown and the form stays filled for another try.
        ModelData modelData = (ModelData) event.getObject();

        if (modelData.status > 0) {

            Toast.makeText(WorkSpPaymentActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();

            finish();
        } else {
            Toast.makeText(WorkSpPaymentActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own picker; the request codes 3, 4, 5 and 12 used here are the ones
        // onActivityResult matches on.
        switch (v.getId()) {
            case R.id.linear_frag_work_qing_jia:
                Intent intent = new Intent(WorkSpPaymentActivity.this, WorkRsBuMenActivity.class);
                intent.putExtra("teamId", CacheUtils.getString(WorkSpPaymentActivity.this, WORKTEAMID, null));
                startActivityForResult(intent, 3);
                break;
            case R.id.linear_pay_type_activity_work_sp_payment:
                // Shows the payment type list; onMyItemClick hides it again after a choice.
                relative_look_pay_type.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_pay_time_activity_work_sp_payment:
                setStartTime();
                break;
            case R.id.pic_back_work:
                finish();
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
            case R.id.relative_add_pic:
                // The last argument, 12, is the request code whose result onActivityResult reads
                // as the photo list.
                GalleryActivity.openActivity(WorkSpPaymentActivity.this, false, 9, 12);
                break;
        }
    }

    /**
     * Opens the contact picker in CC mode, marked by the RsQinJiaChaoSong extra, for the current
     * team; the result comes back under request code 4.
     */
    private void setChaoSongActivity() {
        Intent intent1 = new Intent(WorkSpPaymentActivity.this, CantactLookActivity.class);
        intent1.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
        intent1.putExtra("teamId", CacheUtils.getString(WorkSpPaymentActivity.this, WORKTEAMID, null));
        startActivityForResult(intent1, 4);
    }

    /**
     * Opens the contact picker in approver mode, marked by the RsQinJiaShenPi extra; the result
     * comes back under request code 5.
     */
    private void setShenPiActivity() {
        Intent intent = new Intent(WorkSpPaymentActivity.this, CantactLookActivity.class);
        intent.putExtra("teamId", CacheUtils.getString(WorkSpPaymentActivity.this, WORKTEAMID, null));
        intent.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        startActivityForResult(intent, 5);
    }

    /**
     * Date-only dialog (time picker hidden); the chosen text is stored for submit and shown in the
     * row at the same time.
     */
    private void setStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(WorkSpPaymentActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isStartTime = time;
                text_pay_time.setText(time);
            }
        });
        dateChooseWheelViewDialog.setTimePickerGone(true);
        dateChooseWheelViewDialog.setDateDialogTitle("付款日期");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Picker results are read whenever data is present, without checking resultCode; only the
        // photo result (12) checks RESULT_OK.
        if (requestCode == 3 && data != null) {
            rsBuMenName = data.getStringExtra("rsBuMenName");
            rsBuMenId = data.getStringExtra("rsBuMenId");
            text_bumen.setText(rsBuMenName);
        }
        if (requestCode == 5 && data != null) {
            // The returned list replaces the previous approvers entirely, and a new adapter is
            // bound to it so that taps in onItemClick remove from this same list.
            arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");

            myAdapter_sp = new WorkCreateTeamAdapter(WorkSpPaymentActivity.this, arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);
        }
        if (requestCode == 4 && data != null) {
            arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
            myAdapter_cs = new WorkCreateTeamAdapter(WorkSpPaymentActivity.this, arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
        if (12 == requestCode && resultCode == RESULT_OK) {
            // A new pick replaces the photos shown in the grid, and arr_pic is cleared so only
            // the uploads of this pick are sent.
            photos = (List<String>) data.getSerializableExtra("PHOTOS");
            arr_pic.clear();
            adapter.notifyDataSetChanged();

            // Sends one upload per photo, each with its own loading dialog, so three photos give
            // three requests and three MyLoginCompanyEvent results, in whatever order the server
            // answers.
            int len = photos.size();

            for (int i = 0; i < len; i++) {
                File file = new File(photos.get(i));
                if (file != null) {

                    /**
                     * 发送图片
                     */

                    UserRequestUtils.setMyLoginCompany(WorkSpPaymentActivity.this, file, 1, DialogUIUtils.showLoading(WorkSpPaymentActivity.this, "加载中...", true, true, false, true).show());


                }
            }
        }
    }


    /**
     * Reads the trimmed text fields, checks that both contact lists have been picked, rebuilds the
     * three JSON objects from current state, and sends them with the other fields if a token is
     * cached.
     */
    private void setCommit() {
        String title = edit_title.getText().toString().trim();
        String money = edit_money.getText().toString().trim();
        String name = edit_name.getText().toString().trim();
        String bank1 = edit_bank1.getText().toString().trim();
        String bank2 = edit_bank2.getText().toString().trim();
        String declare = edit_declare.getText().toString().trim();
        // Only null is rejected; a list emptied by removing every entry still passes and submits
        // an empty object.
        if (arr_shenpi == null) {
            Toast.makeText(WorkSpPaymentActivity.this, "请选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_chaosong == null) {
            Toast.makeText(WorkSpPaymentActivity.this, "请选择抄送人", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each image value is both key and value, so the same value added twice gives a single
        // entry.
        jsonPic = new JSONObject();
        for (String s : arr_pic) {
            try {
                jsonPic.put(s.toString(), s.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
        for (CantactBean cantactBean : arr_shenpi) {
            try {
                // Contacts are keyed by phone, so two contacts with the same phone leave one entry
                // holding the later id.
                jsonSp.put(cantactBean.getPhone(), cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The approver, CC and picture objects are rebuilt on each submit.
        for (CantactBean cantactBean : arr_chaosong) {
            try {
                jsonCs.put(cantactBean.getPhone(), cantactBean.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Submission needs a non-empty cached token; without it only a login prompt is shown and
        // nothing is sent.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSpPaymentActivity.this, TOKEN, null))) {

            Dialog dialog = DialogUIUtils.showLoading(WorkSpPaymentActivity.this, "加载中...", true, true, false, true).show();
            // Money and text fields go as typed, with no number or empty check; rsBuMenId is null
            // if no department was chosen.
            UrlRequestUtils.setSpPaymentAdd(WorkSpPaymentActivity.this, title, money, isPayTypeInt, isStartTime, name, bank1, bank2, declare, jsonPic, jsonSp, jsonCs, rsBuMenId, dialog);

        } else {
            Toast.makeText(WorkSpPaymentActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onMyItemClick(View view, int position) {
        // Position indexes both parallel lists, so the shown label and the sent code always match.
        isPayType = arr_pay_type.get(position).toString();
        isPayTypeInt = arr_pay_type_int.get(position);

        text_pay_type.setText(isPayType);
        relative_look_pay_type.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a contact removes it from the backing list, and the adapter refresh makes the
        // row disappear; the next submit sends the shorter list.
        switch (parent.getId()) {
            case R.id.listview_shenppi_work_qing_jiag:
                arr_shenpi.remove(position);
                myAdapter_sp.notifyDataSetChanged();
                break;
            case R.id.listview_chaosong_work_qing_jiag:
                arr_chaosong.remove(position);
                myAdapter_cs.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
