/*
 * Lets the user fill in a contract form and send it to the server, either as a new contract or as
 * an edit of an existing one. The edit mode is chosen by the launching intent. In that mode the
 * stored record is requested, and its EventBus reply fills the form. Picked photos are uploaded
 * one by one, and each upload reply adds a server URL to arr_pic; on submit those URLs go into a
 * JSON object sent with the form. The member and job are picked in other activities whose results
 * return through onActivityResult. A successful submit reply closes the screen.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.hy.telegramgallery.GalleryActivity;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkPactaddPicAdapter;
import com.dalvevel.oa.event.FanbenEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.WorkPactAddEvent;
import com.dalvevel.oa.event.WorkPactManagerEvent;
import com.dalvevel.oa.model.FanbenData;
import com.dalvevel.oa.model.MyLoginCompanyData;
import com.dalvevel.oa.model.WorkPactManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加合同
 */
public class WorkPactAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Cache key used to read the login token, which is only checked for presence here before
     * requests are made.
     */
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private final OkHttpClient client = new OkHttpClient();

    private RelativeLayout relative_add_pic;
    private ImageView pic_back_work;
    private TextView text_title_work;
    private BaseAdapter adapter;
    private CheckBox checkbox_zhuangtai;
    private TextView text_zhuangtai;
    private GridView myGridView;
    private LinearLayout linear_zhaungtai_all;
    /**
     * True while the contract type popup is closed; setZhuangTai flips it and the popup's dismiss
     * listener sets it back to true.
     */
    private boolean isZhuangTai = true;
    private String showContentZhuangTai;
    private CustomPopWindow mCustomPopWindow;
    private TextView text_commit;
    /**
     * Local file paths returned by the gallery picker; null until the first pick, which the grid
     * adapter reads as zero items.
     */
    private List<String> photos;
    private LinearLayout linear_number;
    private TextView text_number;
    private LinearLayout linear_name;
    private TextView text_name;
    private MyLoginCompanyData myLoginCompanyData;
    /**
     * Built from arr_pic at submit time with each URL as both key and value, so a repeated URL
     * leaves a single entry.
     */
    private JSONObject arr_pic_json;
    /**
     * Server URLs of uploaded images: filled by upload replies and, in edit mode, by the loaded
     * record's upload_img list.
     */
    private List<String> arr_pic;
    private LinearLayout linear_star_time;
    private TextView text_start_time;
    private LinearLayout linear_end_time;
    private TextView text_end_time;
    /**
     * Start and end dates as the date dialog returns them, or as the loaded record gives them;
     * empty until set and sent unchanged.
     */
    private String isEndTime = "";
    private String isStartTime = "";
    private EditText edit_qianyue;
    private EditText edit_xuyue_time;
    private EditText edit_status_time;
    private EditText edit_title;
    /**
     * Non-empty only when the launching intent carries the "EditPact" extra, which switches the
     * screen into edit mode.
     */
    private String editPact;
    /**
     * Contract type code: 1 for 劳动合同, 2 for 保密合同, 3 for 其他协议; it stays 0 until one is picked or
     * loaded.
     */
    private int isNewType;
    /**
     * Record loaded in edit mode; it is also passed to the picture viewer when a grid item is
     * tapped, so it is null there in add mode.
     */
    private WorkPactManagerData workPactManagerData;
    /**
     * Member user id sent on submit, set by the member picker (request code 6) or by the loaded
     * record.
     */
    private String myUid = "";
    private String numPay = "";
    private String namePay = "";
    private RelativeLayout relative_fangben;
    private LinearLayout linear_job;
    private TextView text_job;
    private String pactOpenJobId = "";
    /**
     * Id of the contract being edited, taken from the intent and sent on submit only in edit mode.
     */
    private String compact_id;
    private String pactOpenJobName; // 合同 岗位 名称
    private FanbenData fanbenData; // 合同范本 对象

    /**
     * Builds the layout and status bar, then hands all wiring and the first requests to initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pact_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registration happens before the template and detail requests are sent, so their reply
        // events have a subscriber; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        edit_title = (EditText) findViewById(R.id.edit_title_work_part_add);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        // 类型 状态
        checkbox_zhuangtai = (CheckBox) findViewById(R.id.checkbox_zhuangtai);
        text_zhuangtai = (TextView) findViewById(R.id.text_zhuangtai_frag_work_info_jiben);
        linear_zhaungtai_all = (LinearLayout) findViewById(R.id.linear_zhaungtai_all);
        // The checkbox's id has no case in onClick, so only a tap on the surrounding row opens the
        // type menu.
        checkbox_zhuangtai.setOnClickListener(this);
        linear_zhaungtai_all.setOnClickListener(this);
        // 负责人 名字
        linear_number = (LinearLayout) findViewById(R.id.linear_number_work_pay_add);
        text_number = (TextView) findViewById(R.id.text_number_work_pay_add);
        linear_name = (LinearLayout) findViewById(R.id.linear_name_work_record_add);
        text_name = (TextView) findViewById(R.id.text_name_work_record_add);
        linear_job = (LinearLayout) findViewById(R.id.linear_job_work_record_add);
        text_job = (TextView) findViewById(R.id.text_job_work_record_add);
        linear_number.setOnClickListener(this);
        linear_name.setOnClickListener(this);
        linear_job.setOnClickListener(this);


        relative_add_pic = (RelativeLayout) findViewById(R.id.relative_add_pic);
        myGridView = (GridView) findViewById(R.id.gv);
        relative_add_pic.setOnClickListener(this);
        arr_pic = new ArrayList<>();
        arr_pic_json = new JSONObject();

        text_commit = (TextView) findViewById(R.id.text_edit_cantact_add_kehu);
        myGridView.setOnItemClickListener(this);

        // 入职时间 和 终止时间
        linear_star_time = (LinearLayout) findViewById(R.id.linear_star_time_work_targer_add);
        text_start_time = (TextView) findViewById(R.id.text_start_time_work_targer_add);
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_targer_add);
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_targer_add);
        linear_star_time.setOnClickListener(this);
        linear_end_time.setOnClickListener(this);

        // 合同签约时间 有效期
        edit_qianyue = (EditText) findViewById(R.id.edit_qianyue_time_work_pact_add);
        edit_xuyue_time = (EditText) findViewById(R.id.edit_xuyue_time_work_pact_add);
        edit_status_time = (EditText) findViewById(R.id.edit_status_time_work_pact_add);

        // 合同范本
        relative_fangben = (RelativeLayout) findViewById(R.id.relative_fangben_work_pact_add);

        // Default title for add mode; initRequest replaces it with 编辑合同 when the intent asks for
        // an edit.
        text_title_work.setText("添加合同");
        pic_back_work.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        relative_fangben.setOnClickListener(this);
        // The local photo adapter is attached first; an edit-mode reply with images may later swap
        // in WorkPactaddPicAdapter.
        initPic();

        initFanben(); // 合同范本 - 访问接口

        // 初始化 参数请求
        initRequest();
    }

    /**
     * Only a successful template reply is stored. Until one arrives, tapping the template row only
     * shows a toast.
     */
    @Subscribe
    public void onEventMainThread(FanbenEvent event) {
        if (((FanbenData) event.getObject()).status > 0) {
            fanbenData = (FanbenData) event.getObject();
        }
    }

    /**
     * Asks for the contract template only when a token is cached; its reply arrives as a
     * FanbenEvent.
     */
    private void initFanben() {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            UrlRequestUtils.setFanben(this,
                    DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show());
        }
    }

    private void initPic() {
        // Grid adapter over the picked file paths; it shows nothing until the gallery returns
        // photos.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }

            @Override
            public Object getItem(int position) {
                if (photos == null) {
                    return null;
                }
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                // A fresh ImageView is built for every cell with a fixed height of 256 pixels, and
                // the recycled view argument is not reused.
                ImageView imageView = new ImageView(WorkPactAddActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 256
                ));
                String mUrl = (String) getItem(position);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height with 2 bytes per pixel: a 4000×3000
                // photo becomes 1000×750, about 1.5 MB instead of 48 MB at full size in ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(mUrl, options);
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        };
        myGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_add_pic:
                // The last argument, 12, is the request code that onActivityResult matches to
                // receive the picked paths.
                GalleryActivity.openActivity(WorkPactAddActivity.this, false, 9, 12);
                break;
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_edit_cantact_add_kehu: // 点击完成
                setCommit();
                break;
            // Taps on the type row open or close the type popup through setZhuangTai.
            case R.id.linear_zhaungtai_all:
                setZhuangTai(view); // 状态的点击
                break;
            case R.id.linear_number_work_pay_add:
                getNumberAndName();  // 获取到 ID 和 姓名
                break;
            case R.id.linear_name_work_record_add:
                getNumberAndName(); // 获取到 ID 和 姓名
                break;
            case R.id.linear_job_work_record_add: // 岗位选择
                Intent intent = new Intent(WorkPactAddActivity.this, WorkJobManagerActivity.class);
                intent.putExtra("PactOpenJob", "PactOpenJob");
                // Request code 66 is matched in onActivityResult to read the chosen job id and
                // name; the extra marks the call as coming from the contract screen.
                startActivityForResult(intent, 66);
                break;
            case R.id.linear_star_time_work_targer_add: // 入职时间选择
                setStartTime();
                break;
            case R.id.linear_end_time_work_targer_add: // 终止时间选择
                setEndTime();
                break;
            case R.id.relative_fangben_work_pact_add:
                if (fanbenData != null) {
                    Intent intent2 = new Intent();
                    // Opens the template address given by fanbenData.res in whatever app handles
                    // ACTION_VIEW for it.
                    intent2.setData(Uri.parse(fanbenData.res));
                    intent2.setAction(Intent.ACTION_VIEW);
                    startActivity(intent2);
                } else {
                    Toast.makeText(WorkPactAddActivity.this, "合同范本404！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getNumberAndName() {
        // 去获取到 ID 和 姓名
        Intent intent = new Intent(WorkPactAddActivity.this, WorkPayIdActivity.class);
        // Request code 6 brings back the member number, name and uid in onActivityResult.
        startActivityForResult(intent, 6);
    }

    private void setEndTime() {
        DateChooseWheelViewDialog dDateChooseWheelViewFrag = new DateChooseWheelViewDialog(WorkPactAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTime) {
                // Keeps the chosen text both for display and for sending on submit.
                isEndTime = time;
                text_end_time.setText(time);
            }
        });
        dDateChooseWheelViewFrag.setDateDialogTitle("终止时间");
        dDateChooseWheelViewFrag.showDateChooseDialog();
    }

    private void setStartTime() {
        // 入职的时间
        DateChooseWheelViewDialog dDateChooseWheelViewFrag = new DateChooseWheelViewDialog(WorkPactAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTime) {
                isStartTime = time;
                text_start_time.setText(time);
            }
        });
        dDateChooseWheelViewFrag.setDateDialogTitle("入职时间");
        dDateChooseWheelViewFrag.showDateChooseDialog();
    }

    // 获取 编辑合同 返回的参数
    @Subscribe
    public void onEventMainThread(WorkPactManagerEvent event) {
        // Only edit mode requests a record; replies meant for other screens are ignored.
        if (TextUtils.isEmpty(editPact)) {
            return;
        }
        workPactManagerData = (WorkPactManagerData) event.getObject();
        if (workPactManagerData.status > 0) {

            // A successful reply is assumed to hold at least one record in res; only the first is
            // used.
            edit_title.setText(workPactManagerData.res.get(0).title);

            // 在编辑数据时候 需要得到 入离职时间 和 负责人
            isStartTime = workPactManagerData.res.get(0).entry_time;
            isEndTime = workPactManagerData.res.get(0).out_time;
            text_start_time.setText(isStartTime);
            text_end_time.setText(isEndTime);

            edit_qianyue.setText(workPactManagerData.res.get(0).sign_time);
            edit_xuyue_time.setText(workPactManagerData.res.get(0).renew_time);
            edit_status_time.setText(workPactManagerData.res.get(0).job_status);
            isNewType = workPactManagerData.res.get(0).type; // 编辑的时候传的是这个类型
            myUid = workPactManagerData.res.get(0).user_id;
            namePay = workPactManagerData.res.get(0).member_name;
            // The record supplies no member number, so this shows whatever numPay already holds,
            // which is empty unless the member picker has returned.
            text_number.setText(numPay);
            text_name.setText(namePay);

            // 岗位开始
            pactOpenJobId = workPactManagerData.res.get(0).adver_id;
            pactOpenJobName = workPactManagerData.res.get(0).adver_title;
            text_job.setText(pactOpenJobName);


            // Turns the numeric type from the record into its label; any value other than 1, 2 or
            // 3 leaves the label as it was.
            switch (isNewType) { // 这个类型 是中文 文本 和编辑的时候传的是数值 type 不一样 这里需要做处理
                case 1: // 劳动合同
                    text_zhuangtai.setText("劳动合同");
                    break;
                case 2: // 合同保密
                    text_zhuangtai.setText("保密合同");
                    break;
                case 3: // 合同其他
                    text_zhuangtai.setText("其他协议");
                    break;
            }
            if (workPactManagerData.res.get(0).img != null) {
                // Shows the server images with their own adapter, replacing the local photo
                // adapter until new photos are picked.
                WorkPactaddPicAdapter workPactaddPicAdapter = new WorkPactaddPicAdapter(WorkPactAddActivity.this, workPactManagerData.res.get(0).img);
                myGridView.setAdapter(workPactaddPicAdapter);
            }

            // Seeds arr_pic with the existing image URLs, so a save without new photos still sends
            // them.
            for (int i = 0; i < workPactManagerData.res.get(0).upload_img.size(); i++) {
                arr_pic.add(workPactManagerData.res.get(0).upload_img.get(i).url);
            }
        } else {
            Toast.makeText(WorkPactAddActivity.this, workPactManagerData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void setCommit() {
        final String et_time_siyue = edit_qianyue.getText().toString().trim();
        final String et_tiem_abler = edit_xuyue_time.getText().toString().trim();
        final String et_time_status = edit_status_time.getText().toString().trim();
        final String et_add_title = edit_title.getText().toString().trim();
        // Copies every uploaded URL into arr_pic_json; uploads whose replies have not arrived yet
        // are not in arr_pic and are left out.
        for (String url : arr_pic) {
            try {
                arr_pic_json.put(url.toString(), url.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String token = CacheUtils.getString(WorkPactAddActivity.this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // Edit mode sends compact_id, while add mode sends an empty id; the other fields are
            // the same in both calls.
            if (!TextUtils.isEmpty(editPact)) { // 编辑合同
                Dialog dialog = DialogUIUtils.showLoading(WorkPactAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkPactAdd(WorkPactAddActivity.this, et_add_title, isNewType,
                        arr_pic_json, compact_id, isStartTime, isEndTime, et_time_siyue, et_tiem_abler, et_time_status, myUid, namePay, pactOpenJobId, dialog);
            } else { // 添加合同
                Dialog dialog = DialogUIUtils.showLoading(WorkPactAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkPactAdd(WorkPactAddActivity.this, et_add_title, isNewType,
                        arr_pic_json, "", isStartTime, isEndTime, et_time_siyue, et_tiem_abler, et_time_status, myUid, namePay, pactOpenJobId, dialog);
            }
        } else {
            Toast.makeText(WorkPactAddActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first tap opens the popup below the type label; a tap while the flag is false only
     * resets it to true and does not close anything itself.
     */
    private void setZhuangTai(View view) {
        if (isZhuangTai) {
            System.out.println("状态筛选展开了");
            isZhuangTai = false;
            View contentView = LayoutInflater.from(WorkPactAddActivity.this).inflate(R.layout.pop_menu_part_type, null);
            handleLogiczhuangtai(contentView);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(WorkPactAddActivity.this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            isZhuangTai = true;
                        }
                    })
                    .create()
                    .showAsDropDown(text_zhuangtai, 0, 20);
        } else {
            System.out.println("状态筛选收缩了");
            isZhuangTai = true;

        }
    }

    private void handleLogiczhuangtai(View contentView) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 返回选中之后的合同类型
                // The popup is dismissed before the choice is applied, which also runs the dismiss
                // listener that resets isZhuangTai.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.menu1_zhuangtai:
                        showContentZhuangTai = "劳动合同";
                        text_zhuangtai.setText(showContentZhuangTai);
                        // Stores the code that submit sends, next to the label shown to the user.
                        isNewType = 1;
                        break;
                    case R.id.menu2_zhuangtai:
                        showContentZhuangTai = "保密合同";
                        text_zhuangtai.setText(showContentZhuangTai);
                        isNewType = 2;
                        break;
                    case R.id.menu3_zhuangtai:
                        showContentZhuangTai = "其他协议";
                        text_zhuangtai.setText(showContentZhuangTai);
                        isNewType = 3;
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1_zhuangtai).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu2_zhuangtai).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu3_zhuangtai).setOnClickListener(onClickListener);
    }

    @Subscribe
    public void onEventMainThread(MyLoginCompanyEvent event) {
        // Each successful upload reply adds one server URL to arr_pic; a failed one adds nothing
        // and shows no message.
        myLoginCompanyData = (MyLoginCompanyData) event.getObject();
        if (myLoginCompanyData.status > 0) {
            System.out.println("合同get通知内容是：" + myLoginCompanyData.msg);
            arr_pic.add(myLoginCompanyData.business_img);
        }
    }

    // 提交参数 返回
    @Subscribe
    public void onEventMainThread(WorkPactAddEvent event) {
        // Shows the server message in both cases; only success closes the screen, so the form
        // stays filled for another try.
        ModelData obejct = (ModelData) event.getObejct();
        if (obejct.status > 0) {
            Toast.makeText(WorkPactAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
            finish(); // 提交成功 页面关闭
        } else {
            Toast.makeText(WorkPactAddActivity.this, obejct.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so a cancelled pick changes nothing.
        if (12 == requestCode && resultCode == -1) {
            photos = (List<String>) data.getSerializableExtra("PHOTOS");
            // In edit mode the grid may hold the server image adapter, so the local one is put
            // back; after that the grid shows only the newly picked photos.
            if (myGridView.getAdapter() != adapter) {
                myGridView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged(); // 刷新页面

            // Each photo gets its own upload call and loading dialog; replies return as separate
            // MyLoginCompanyEvent posts, each adding its own URL.
            for (int i = 0; i < photos.size(); i++) { // 循环 逐张上传选中的图片
                File file = null; // 图片为 File 类型
                file = new File(photos.get(i));
                if (file != null) { // 得到图片 上传给后台
                    Dialog dialog = DialogUIUtils.showLoading(WorkPactAddActivity.this, "加载中...", true, true, false, true).show();
                    UserRequestUtils.setMyLoginCompany(WorkPactAddActivity.this, file, dialog);
                }
            }
        }

        // Handled whatever the result code is; only a missing data intent is skipped, and the old
        // values are then kept.
        if (requestCode == 6) {
            if (data != null) {
                numPay = data.getStringExtra("numPay");
                namePay = data.getStringExtra("namePay");
                myUid = data.getStringExtra("uid");
                text_number.setText(numPay);
                text_name.setText(namePay);
            }
        }

        // Same pattern for the job picker: the id is sent on submit and the name is only shown.
        if (requestCode == 66) {
            if (data != null) {
                pactOpenJobId = data.getStringExtra("PactOpenJobId"); // 合同岗位 ID
                pactOpenJobName = data.getStringExtra("PactOpenJobName"); // 合同岗位 名称
                text_job.setText(pactOpenJobName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the finished screen no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    private void initRequest() { // 编辑合同时 请求合同详情
        Intent intent = getIntent();
        editPact = intent.getStringExtra("EditPact"); // 合同 编辑
        compact_id = intent.getStringExtra("compact_id");
        // Defaults to 0 when the intent has no type extra, and is passed unchanged to the detail
        // request.
        int type = intent.getIntExtra("type", 0);

        if (!TextUtils.isEmpty(editPact)) {
            text_commit.setText("保存");
            text_title_work.setText("编辑合同");
            String token = CacheUtils.getString(WorkPactAddActivity.this, TOKEN, null);
            String workTeamId = CacheUtils.getString(WorkPactAddActivity.this, WORKTEAMID, null);
            // The detail request needs both a token and a cached team id; without either the
            // screen shows edit mode with empty fields.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(workTeamId)) {
                Dialog dialog = DialogUIUtils.showLoading(WorkPactAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkPactManager(WorkPactAddActivity.this, type, compact_id, dialog);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens the picture viewer with the loaded record rather than the tapped path, so the
        // clicked position is not passed on.
        Intent intent = new Intent(WorkPactAddActivity.this, WorkRecordLookPicActivity.class);
        intent.putExtra("Pact", "Pact");
        intent.putExtra("PactList", workPactManagerData);
        startActivity(intent);
    }
}
