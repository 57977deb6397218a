/*
 * Runs a form screen that creates a record or, when started with a non-empty EditRecord extra,
 * fetches an existing one and fills the form from the WorkRecordManagerEvent reply. Three image
 * groups follow one path: a gallery pick returns local paths that are previewed in that group's
 * grid, and each file is uploaded with list number 1, 2 or 3. The MyLoginCompanyEvent reply
 * appends the returned business_img to arr_pic, arr_pic_biye or arr_pic_other. Commit folds those
 * three lists into JSON objects and sends them with the trimmed form fields through
 * UrlRequestUtils.setWorkRecordAdd, and a WorkRecordAddEvent with positive status closes the
 * screen. EventBus registration in initView and unregistration in onDestroy bound the time during
 * which any of these replies can reach the activity.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.hy.telegramgallery.GalleryActivity;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkRecordaddPicAdapter;
import com.dalvevel.oa.adapter.WorkRecordaddPicBiyeAdapter;
import com.dalvevel.oa.adapter.WorkRecordaddPicOtherAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.TouXiangMoreEvent;
import com.dalvevel.oa.event.WorkRecordAddEvent;
import com.dalvevel.oa.event.WorkRecordManagerEvent;
import com.dalvevel.oa.model.MyLoginCompanyData;
import com.dalvevel.oa.model.TouXiangMoreData;
import com.dalvevel.oa.model.WorkRecordManagerData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.DateChooseWheelViewDialog;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlManagerUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.dalvevel.oa.utils.UserRequestUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and item-click listener, so one onClick switch on view id serves
 * the header, date rows, picker row and add-image areas, and one onItemClick switch on grid id
 * serves the three image grids.
 */
public class WorkRecordAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Cache key for the login token; commit is refused and the edit fetch is skipped when it is
     * empty.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Cache key for the team id; it is passed to the contact picker and is needed, together with
     * the token, before the edit fetch is sent.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Only the multipart parts built in RequestOther use this type, so every file there is
     * labelled image/png whatever its real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Local file paths from the latest gallery pick for the first group; null until a pick, which
     * the adapter reports as zero items.
     */
    private List<String> photos;
    private List<String> photos_biye;
    private List<String> photos_other;
    /**
     * Name and uid of the chosen person, filled either by the contact picker result (request code
     * 5) or by a loaded record; they start empty so a commit without a choice sends empty strings.
     */
    private String rs_shenpi_name = "";
    private String rs_shenpi_uid = "";
    private GridView gv_biye, gv_other;
    private GridView myGridView;
    private ImageView pic_add, pic_back_work;
    private TextView text_title_work, text_commit, text_year, text_time, text_name;
    /**
     * Date strings kept apart from their TextViews because setCommit reads these fields; both stay
     * null until a dialog choice or a loaded record sets them.
     */
    private String isRuZhi, isYear;
    /**
     * The local preview adapters are kept in fields because onActivityResult puts them back on
     * their grids after a loaded record has swapped in the server image adapters.
     */
    private BaseAdapter adapter;
    private BaseAdapter adapter_biye;
    private BaseAdapter adapter_other;
    /**
     * Server-side image values that commit sends, one list per group; they grow from the loaded
     * record's upload_* lists and from each upload reply, and are never cleared.
     */
    private List<String> arr_pic;
    private List<String> arr_pic_biye;
    private List<String> arr_pic_other;
    /**
     * Created once in initView and written again on every commit, so keys from an earlier commit
     * attempt stay in the object.
     */
    private JSONObject arr_pic_json;
    private JSONObject arr_pic_biye_json;
    private JSONObject arr_pic_other_json;
    /**
     * Last loaded record; besides filling the form, a non-null value is what enables grid taps in
     * onItemClick.
     */
    private WorkRecordManagerData workRecordManagerData;
    private MyLoginCompanyData myLoginCompanyData;
    /**
     * Set from the EditRecord extra; a non-empty value switches title and button text, triggers
     * the fetch, lets record events be applied and makes commit send recordId.
     */
    private String editRecord;
    private EditText edit_number, edit_gender, edit_job, edit_phone, edit_year, edit_address, edit_yeji,
            edit_money, edit_group, edit_bangong, edit_beizu, edit_zhiwei_zt, edit_geren_lvli,
            edit_changgui_name, edit_changgui_phone, edit_jj_name, edit_jj_phone;
    private LinearLayout linear_year, linear_time, linear_name;
    private RelativeLayout relative_add_pic, relative_add_biye_pic, relative_add_other_pic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up every view by id.
        setContentView(R.layout.activity_work_record_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registration comes before initRequest sends the fetch, so the subscriber is in place
        // when the record reply is posted.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        edit_number = (EditText) findViewById(R.id.edit_number_work_record_add);
        edit_gender = (EditText) findViewById(R.id.edit_gender_work_record_add);
        edit_job = (EditText) findViewById(R.id.edit_job_work_record_add);
        edit_phone = (EditText) findViewById(R.id.edit_phone_work_record_add);
        edit_year = (EditText) findViewById(R.id.edit_year_work_record_add);
        edit_address = (EditText) findViewById(R.id.edit_address_work_record_add);
        edit_yeji = (EditText) findViewById(R.id.edit_yeji_work_record_add);
        edit_money = (EditText) findViewById(R.id.edit_money_work_record_add);
        edit_group = (EditText) findViewById(R.id.edit_group_work_record_add);
        edit_bangong = (EditText) findViewById(R.id.edit_bangong_work_record_add);
        edit_beizu = (EditText) findViewById(R.id.edit_beizu_work_record_add);
        text_commit = (TextView) findViewById(R.id.text_edit_cantact_add_kehu);
        linear_year = (LinearLayout) findViewById(R.id.linear_year_work_record_add);
        text_year = (TextView) findViewById(R.id.text_year_work_record_add);
        linear_time = (LinearLayout) findViewById(R.id.linear_time_work_record_add);
        text_time = (TextView) findViewById(R.id.text_time_work_record_add);
        linear_name = (LinearLayout) findViewById(R.id.linear_name_work_record_add);
        text_name = (TextView) findViewById(R.id.text_name_work_record_add);
        edit_zhiwei_zt = (EditText) findViewById(R.id.edit_zhiwei_zt_work_record_add);
        edit_geren_lvli = (EditText) findViewById(R.id.edit_geren_lvli_work_record_add);
        edit_changgui_name = (EditText) findViewById(R.id.edit_changgui_name_work_record_add);
        edit_changgui_phone = (EditText) findViewById(R.id.edit_changgui_phone_work_record_add);
        edit_jj_name = (EditText) findViewById(R.id.edit_jj_name_work_record_add);
        edit_jj_phone = (EditText) findViewById(R.id.edit_jj_phone_work_record_add);
        relative_add_pic = (RelativeLayout) findViewById(R.id.relative_add_pic);
        myGridView = (GridView) findViewById(R.id.gv);
        relative_add_pic.setOnClickListener(this);
        myGridView.setOnItemClickListener(this);
        relative_add_biye_pic = (RelativeLayout) findViewById(R.id.relative_add_biye_pic);
        gv_biye = (GridView) findViewById(R.id.gv_biye);
        relative_add_biye_pic.setOnClickListener(this);
        gv_biye.setOnItemClickListener(this);
        relative_add_other_pic = (RelativeLayout) findViewById(R.id.relative_add_other_pic);
        gv_other = (GridView) findViewById(R.id.gv_other);
        relative_add_other_pic.setOnClickListener(this);
        gv_other.setOnItemClickListener(this);
        // Default title for add mode; initRequest overwrites it when editRecord is set.
        text_title_work.setText("添加档案");
        pic_back_work.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        linear_year.setOnClickListener(this);
        linear_time.setOnClickListener(this);
        linear_name.setOnClickListener(this);
        // The lists and JSON objects are created before initRequest so that event handlers
        // appending to them, and setCommit, never meet null fields.
        arr_pic = new ArrayList<>();
        arr_pic_biye = new ArrayList<>();
        arr_pic_other = new ArrayList<>();
        arr_pic_json = new JSONObject();
        arr_pic_biye_json = new JSONObject();
        arr_pic_other_json = new JSONObject();
        // initRequest only sends the fetch; the local preview adapters are installed right after,
        // and a later record event replaces them with server adapters.
        initRequest();
        initPic();
        initPicBiYe();
        initPicOther();
    }

    /**
     * Builds the preview adapter for the third group over photos_other; getView creates a fresh
     * ImageView and decodes the file again on every call, without reusing convertView.
     */
    private void initPicOther() {
        adapter_other = new BaseAdapter() {
            @Override
            public int getCount() {
                // Before any pick photos_other is null, so the grid shows no items rather than
                // failing.
                return photos_other == null ? 0 : photos_other.size();
            }

            @Override
            public Object getItem(int position) {
                if (photos_other == null) {
                    return null;
                }
                return photos_other.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(WorkRecordAddActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell spans the column width and is a fixed 256 pixels high, with
                // CENTER_CROP filling that box.
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 256));
                String path = (String) getItem(position);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_4444 uses two bytes per pixel, half of the default ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                // A sample size of 4 reads every fourth pixel on each axis: a 4000x3000 photo
                // decodes to about 1000x750, roughly 1.5 MB at two bytes per pixel.
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        };
        gv_other.setAdapter(adapter_other);
    }

    /**
     * Same adapter shape as initPicOther, reading photos_biye and attached to gv_biye.
     */
    private void initPicBiYe() {
        adapter_biye = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos_biye == null ? 0 : photos_biye.size();
            }

            @Override
            public Object getItem(int position) {
                if (photos_biye == null) {
                    return null;
                }
                return photos_biye.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(WorkRecordAddActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 256));
                String path = (String) getItem(position);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        };
        gv_biye.setAdapter(adapter_biye);
    }

    /**
     * Same adapter shape again, reading photos and attached to the first grid, myGridView.
     */
    private void initPic() {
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
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(WorkRecordAddActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 256));
                String path = (String) getItem(position);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        };
        myGridView.setAdapter(adapter);
    }

    @Subscribe
    public void onEventMainThread(WorkRecordManagerEvent event) {
        // Only edit mode requests a record; replies meant for other screens are ignored.
        if (TextUtils.isEmpty(editRecord)) {
            return;
        }
        // Stored in a field as well, because onItemClick later hands the whole record to the image
        // viewer.
        workRecordManagerData = (WorkRecordManagerData) event.getObject();
        System.out.println("档案detail-get通知内容是：" + workRecordManagerData.msg);
        // A positive status means success; any other value shows the message and only applies the
        // permission check.
        if (workRecordManagerData.status > 0) {
            if (workRecordManagerData.res != null) {
                // auth_level 1 shows the commit button and any other level hides it, so a user
                // without that level can view the record but not save it.
                if (workRecordManagerData.auth_level == 1) {
                    text_commit.setVisibility(View.VISIBLE);
                } else {
                    text_commit.setVisibility(View.GONE);
                }
                // Only the first element of res is read, so a successful reply must carry at least
                // one entry.
                edit_number.setText(workRecordManagerData.res.get(0).job_num);
                // Copying the name and uid into the picker fields means saving without choosing
                // again sends back the loaded person.
                rs_shenpi_name = workRecordManagerData.res.get(0).user_name;
                rs_shenpi_uid = workRecordManagerData.res.get(0).user_id;
                text_name.setText(rs_shenpi_name);
                edit_gender.setText(workRecordManagerData.res.get(0).sex);
                edit_job.setText(workRecordManagerData.res.get(0).job_place);
                edit_phone.setText(workRecordManagerData.res.get(0).mobile);
                edit_year.setText(workRecordManagerData.res.get(0).work_time);
                // Birth and entry dates go into isYear and isRuZhi as well as the TextViews,
                // because commit reads the fields.
                isYear = workRecordManagerData.res.get(0).birth;
                text_year.setText(isYear);
                edit_address.setText(workRecordManagerData.res.get(0).address);
                isRuZhi = workRecordManagerData.res.get(0).entry_time;
                text_time.setText(isRuZhi);
                edit_yeji.setText(workRecordManagerData.res.get(0).achieve);
                edit_money.setText(workRecordManagerData.res.get(0).reward);
                edit_group.setText(workRecordManagerData.res.get(0).group);
                edit_bangong.setText(workRecordManagerData.res.get(0).work_address);
                edit_beizu.setText(workRecordManagerData.res.get(0).remark);
                edit_zhiwei_zt.setText(workRecordManagerData.res.get(0).job_status);
                edit_geren_lvli.setText(workRecordManagerData.res.get(0).experience);
                edit_changgui_name.setText(workRecordManagerData.res.get(0).regular_name);
                edit_changgui_phone.setText(workRecordManagerData.res.get(0).regular_mobile);
                edit_jj_name.setText(workRecordManagerData.res.get(0).urgent_name);
                edit_jj_phone.setText(workRecordManagerData.res.get(0).urgent_mobile);
                // The server image adapters replace the local preview adapters. A later gallery
                // pick puts that group's preview adapter back on its grid.
                if (workRecordManagerData.res.get(0).img != null) {
                    WorkRecordaddPicAdapter adapterPic = new WorkRecordaddPicAdapter(WorkRecordAddActivity.this, workRecordManagerData.res.get(0).img);
                    myGridView.setAdapter(adapterPic);
                }
                // The loaded upload_img values are appended to arr_pic so a save without new picks
                // sends the existing images back; if the event arrives twice, the duplicates
                // collapse later when commit keys them by value.
                for (int i = 0; i < workRecordManagerData.res.get(0).upload_img.size(); i++) {
                    arr_pic.add(workRecordManagerData.res.get(0).upload_img.get(i).url);
                }
                if (workRecordManagerData.res.get(0).graduate_img != null) {
                    WorkRecordaddPicBiyeAdapter adapterBiye = new WorkRecordaddPicBiyeAdapter(WorkRecordAddActivity.this, workRecordManagerData.res.get(0).graduate_img);
                    gv_biye.setAdapter(adapterBiye);
                }
                for (int i = 0; i < workRecordManagerData.res.get(0).upload_graduate_img.size(); i++) {
                    arr_pic_biye.add(workRecordManagerData.res.get(0).upload_graduate_img.get(i).url);
                }
                if (workRecordManagerData.res.get(0).other_img != null) {
                    WorkRecordaddPicOtherAdapter adapterOther = new WorkRecordaddPicOtherAdapter(WorkRecordAddActivity.this, workRecordManagerData.res.get(0).other_img);
                    gv_other.setAdapter(adapterOther);
                }
                for (int i = 0; i < workRecordManagerData.res.get(0).upload_other_img.size(); i++) {
                    arr_pic_other.add(workRecordManagerData.res.get(0).upload_other_img.get(i).url);
                }
            }
        } else {
            Toast.makeText(WorkRecordAddActivity.this, workRecordManagerData.msg, Toast.LENGTH_SHORT).show();
            // The button visibility rule is applied on failure as well, so the button state
            // follows auth_level even when no record data is shown.
            if (workRecordManagerData.auth_level == 1) {
                text_commit.setVisibility(View.VISIBLE);
            } else {
                text_commit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the record handler, this one has no edit-mode check and reacts to any
     * WorkRecordAddEvent while the activity is registered.
     */
    @Subscribe
    public void onEventMainThread(WorkRecordAddEvent event) {
        ModelData modelData = (ModelData) event.getObejct();
        System.out.println("员工档案添加成功get通知内容是：" + modelData.msg);
        // On success the screen closes. On failure it stays open with its fields intact, so the
        // user can correct them and commit again.
        if (modelData.status > 0) {
            Toast.makeText(WorkRecordAddActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(WorkRecordAddActivity.this, modelData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_edit_cantact_add_kehu:
                setCommit();
                break;
            case R.id.linear_year_work_record_add:
                setYear();
                break;
            case R.id.linear_time_work_record_add:
                setRuZhi();
                break;
            case R.id.linear_name_work_record_add:
                setShenPiActivity();
                break;
            case R.id.relative_add_pic:
                // The final argument pairs with the request-code checks in onActivityResult, where
                // 12, 13 and 14 pick the first, second and third image group.
                GalleryActivity.openActivity(WorkRecordAddActivity.this, false, 9, 12);
                break;
            case R.id.relative_add_biye_pic:
                GalleryActivity.openActivity(WorkRecordAddActivity.this, false, 9, 13);
                break;
            case R.id.relative_add_other_pic:
                GalleryActivity.openActivity(WorkRecordAddActivity.this, false, 9, 14);
                break;
        }
    }

    /**
     * Opens the contact picker for result with request code 5; the team id may be null when it is
     * not cached, and the reply's rs_shenpi_name and rs_shenpi_uid extras are read in
     * onActivityResult.
     */
    private void setShenPiActivity() {
        Intent intent = new Intent(WorkRecordAddActivity.this, CantactLookActivity.class);
        String workTeamId = CacheUtils.getString(this, WORKTEAMID, null);
        intent.putExtra("teamId", workTeamId);
        intent.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        startActivityForResult(intent, 5);
    }

    /**
     * The dialog callback stores the chosen string in isYear and shows it; the longTimeChecked
     * flag is ignored.
     */
    private void setYear() {
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(WorkRecordAddActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isYear = time;
                        text_year.setText(time);
                    }
                });
        dateChooseDialog.setDateDialogTitle("出生年月");
        dateChooseDialog.showDateChooseDialog();
    }

    /**
     * Same pattern as setYear, writing the entry date into isRuZhi and text_time.
     */
    private void setRuZhi() {
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(WorkRecordAddActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isRuZhi = time;
                        text_time.setText(time);
                    }
                });
        dateChooseDialog.setDateDialogTitle("入职时间");
        dateChooseDialog.showDateChooseDialog();
    }

    private void setCommit() {
        // Every text field is trimmed, so input made only of spaces is sent as an empty string.
        String number = edit_number.getText().toString().trim();
        String gender = edit_gender.getText().toString().trim();
        String job = edit_job.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String year = edit_year.getText().toString().trim();
        String address = edit_address.getText().toString().trim();
        String yeji = edit_yeji.getText().toString().trim();
        String money = edit_money.getText().toString().trim();
        String group = edit_group.getText().toString().trim();
        String bangong_address = edit_bangong.getText().toString().trim();
        // edit_bangong feeds both bangong_address and bangong_where, so the two arguments carry
        // the same text.
        String bangong_where = edit_bangong.getText().toString().trim();
        String beizu = edit_beizu.getText().toString().trim();
        String zhiwei_zhuangtai = edit_zhiwei_zt.getText().toString().trim();
        String geren_lvli = edit_geren_lvli.getText().toString().trim();
        String changgui_name = edit_changgui_name.getText().toString().trim();
        String changgui_phone = edit_changgui_phone.getText().toString().trim();
        String jj_name = edit_jj_name.getText().toString().trim();
        String jj_phone = edit_jj_phone.getText().toString().trim();
        // Each value becomes both key and value in the JSON object, so repeats collapse: arr_pic
        // of ["a", "a", "b"] gives {"a":"a","b":"b"}. A JSONException is printed and that entry is
        // skipped.
        for (String path_big : arr_pic) {
            try {
                arr_pic_json.put(path_big.toString(), path_big.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        for (String path_biye : arr_pic_biye) {
            try {
                arr_pic_biye_json.put(path_biye.toString(), path_biye.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        for (String path_other : arr_pic_other) {
            try {
                arr_pic_other_json.put(path_other.toString(), path_other.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Only the presence of a token is checked here; the form fields themselves are sent
        // without validation.
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // Edit mode passes recordId so the same request updates that record; add mode passes
            // an empty id in the same position.
            if (!TextUtils.isEmpty(editRecord)) {
                // The loading dialog is handed to the request helper along with the data.
                Dialog requestDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkRecordAdd(this, number, rs_shenpi_name, gender, job, phone,
                        year, isYear, address, isRuZhi, yeji, money, group, bangong_address, bangong_where,
                        beizu, recordId, rs_shenpi_uid, zhiwei_zhuangtai, geren_lvli, arr_pic_json, changgui_name,
                        changgui_phone, jj_name, jj_phone, arr_pic_biye_json, arr_pic_other_json, requestDialog);
            } else {
                Dialog requestDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkRecordAdd(this, number, rs_shenpi_name, gender, job, phone,
                        year, isYear, address, isRuZhi, yeji, money, group, bangong_address, bangong_where,
                        beizu, "", rs_shenpi_uid, zhiwei_zhuangtai, geren_lvli, arr_pic_json, changgui_name,
                        changgui_phone, jj_name, jj_phone, arr_pic_biye_json, arr_pic_other_json, requestDialog);
            }
        } else {
            Toast.makeText(WorkRecordAddActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reply to a single file upload; list_num 1, 2 or 3 routes business_img into the matching
     * group list, any other value is ignored, and a non-positive status is dropped without a
     * message.
     */
    @Subscribe
    public void onEventMainThread(MyLoginCompanyEvent event) {
        myLoginCompanyData = (MyLoginCompanyData) event.getObject();
        if (myLoginCompanyData.status > 0) {
            System.out.println("营业执照get通知内容是：" + myLoginCompanyData.msg);
            if (myLoginCompanyData != null) {
                // Each picked file produces its own upload and reply, so picking three files
                // appends up to three values, in the order the replies arrive.
                switch (myLoginCompanyData.list_num) {
                    case 1:
                        arr_pic.add(myLoginCompanyData.business_img);
                        break;
                    case 2:
                        arr_pic_biye.add(myLoginCompanyData.business_img);
                        break;
                    case 3:
                        arr_pic_other.add(myLoginCompanyData.business_img);
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 only needs a returned intent and does not check resultCode; missing
        // extras come back as null and replace the current name and uid.
        if (requestCode == 5 && data != null) {
            rs_shenpi_name = data.getStringExtra("rs_shenpi_name");
            rs_shenpi_uid = data.getStringExtra("rs_shenpi_uid");
            text_name.setText(rs_shenpi_name);
        }
        // A new pick replaces photos rather than adding to it, so the preview shows only the
        // latest selection while arr_pic keeps every earlier value.
        if (12 == requestCode && resultCode == RESULT_OK) {
            photos = (List<String>) data.getSerializableExtra("PHOTOS");
            // setAdapter is used instead of notifyDataSetChanged because the grid may still hold
            // the server adapter installed by a loaded record.
            myGridView.setAdapter(adapter);
            // Each file gets its own loading dialog and upload with list number 1: three picked
            // files mean three dialogs and three requests.
            for (int i = 0; i < photos.size(); i++) {
                File file = new File(photos.get(i));
                if (file != null) {
                    Dialog requestDialog = DialogUIUtils.showLoading(WorkRecordAddActivity.this, "加载中...", true, true, false, true).show();
                    UserRequestUtils.setMyLoginCompany(WorkRecordAddActivity.this, file, 1, requestDialog);
                }
            }
        }
        // Same flow for the second group: the selection goes to photos_biye and uploads use list
        // number 2.
        if (13 == requestCode && resultCode == RESULT_OK) {
            photos_biye = (List<String>) data.getSerializableExtra("PHOTOS");
            gv_biye.setAdapter(adapter_biye);
            for (int i = 0; i < photos_biye.size(); i++) {
                File file = new File(photos_biye.get(i));
                if (file != null) {
                    Dialog requestDialog = DialogUIUtils.showLoading(WorkRecordAddActivity.this, "加载中...", true, true, false, true).show();
                    UserRequestUtils.setMyLoginCompany(WorkRecordAddActivity.this, file, 2, requestDialog);
                }
            }
        }
        // Same flow for the third group: the selection goes to photos_other and uploads use list
        // number 3.
        if (14 == requestCode && resultCode == RESULT_OK) {
            photos_other = (List<String>) data.getSerializableExtra("PHOTOS");
            gv_other.setAdapter(adapter_other);
            for (int i = 0; i < photos_other.size(); i++) {
                File file = new File(photos_other.get(i));
                if (file != null) {
                    Dialog requestDialog = DialogUIUtils.showLoading(WorkRecordAddActivity.this, "加载中...", true, true, false, true).show();
                    UserRequestUtils.setMyLoginCompany(WorkRecordAddActivity.this, file, 3, requestDialog);
                }
            }
        }
    }

    /**
     * The shared OkHttp client is used only by RequestOther.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Sends all picked paths in one multipart POST to URL_TouXiangMore, each as a files[] part,
     * and on a positive status posts a TouXiangMoreEvent with the parsed reply.
     */
    private void RequestOther(Intent data) {
        photos = (List<String>) data.getSerializableExtra("PHOTOS");
        // The first grid's adapter reads photos, so this refresh shows the new selection in
        // myGridView.
        adapter.notifyDataSetChanged();
        // 普通的请求体
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < photos.size(); i++) {
            File file = new File(photos.get(i));
            if (file != null) {
                builder.addFormDataPart("files[]", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        MultipartBody requestBody = builder.build();
        // 创建一个dialog
        final Dialog requestDialog = DialogUIUtils.showLoading(WorkRecordAddActivity.this, "加载中...", true, true, false, true).show();
        Request request = new Request.Builder().url(UrlManagerUtils.URL_TouXiangMore).post(requestBody).build();
        System.out.println("添加请求体" + requestBody);
        // enqueue returns at once; the result arrives later in onFailure or onResponse.
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Toast.makeText(WorkRecordAddActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                System.out.println("多图上传失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // the body can only be read once
                String body = response.body().string();
                System.out.println("多图上传成功内容是：" + body);
                CommitOrder(body);
                // The dialog is dismissed only after CommitOrder has parsed the body and posted
                // the event.
                DialogUIUtils.dismiss(requestDialog);
            }

            // Parses the reply with Gson into TouXiangMoreData; a positive status broadcasts it
            // and shows the message, and any other status just shows the message.
            public void CommitOrder(String response) {

                TouXiangMoreData touXiangMoreData = new Gson().fromJson(response, TouXiangMoreData.class);
                if (touXiangMoreData.status > 0) {
                    EventBus.getDefault().post(new TouXiangMoreEvent(touXiangMoreData));
                    System.out.println("多图是：" + touXiangMoreData.msg);
                    Toast.makeText(WorkRecordAddActivity.this, touXiangMoreData.msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WorkRecordAddActivity.this, touXiangMoreData.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it EventBus would keep the destroyed
        // activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private String recordId;

    /**
     * Reads the EditRecord and RecordId extras; in edit mode it switches the title and button
     * text, and sends the fetch only when both the token and team id are cached. Otherwise the
     * screen stays in edit mode with an empty form.
     */
    private void initRequest() {
        Intent intent = getIntent();
        editRecord = intent.getStringExtra("EditRecord");
        recordId = intent.getStringExtra("RecordId");
        if (!TextUtils.isEmpty(editRecord)) {
            text_title_work.setText("编辑档案");
            text_commit.setText("保存");
            String token = CacheUtils.getString(this, TOKEN, null);
            String workTeamId = CacheUtils.getString(this, WORKTEAMID, null);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(workTeamId)) {
                // The belongId argument is always an empty string here; the fetch is keyed by
                // recordId.
                String belongId = "";
                Dialog requestDialog = DialogUIUtils.showLoading(WorkRecordAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkRecordManager(WorkRecordAddActivity.this, recordId, belongId, requestDialog);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Before a record is loaded, as in add mode, grid taps do nothing.
        if (workRecordManagerData != null) {
            switch (parent.getId()) {
                case R.id.gv:
                    Intent intent = new Intent(WorkRecordAddActivity.this, WorkRecordLookPicActivity.class);
                    // The whole record is passed and the Type string picks the group; the tapped
                    // position is not forwarded, so any cell opens the same view.
                    intent.putExtra("PicList", workRecordManagerData);
                    intent.putExtra("Type", "SfZ");
                    startActivity(intent);
                    break;
                case R.id.gv_biye:
                    Intent intent1 = new Intent(WorkRecordAddActivity.this, WorkRecordLookPicActivity.class);
                    intent1.putExtra("PicList", workRecordManagerData);
                    intent1.putExtra("Type", "BYZ");
                    startActivity(intent1);
                    break;
                case R.id.gv_other:
                    Intent intent2 = new Intent(WorkRecordAddActivity.this, WorkRecordLookPicActivity.class);
                    intent2.putExtra("PicList", workRecordManagerData);
                    intent2.putExtra("Type", "OTHER");
                    startActivity(intent2);
                    break;
            }
        }
    }
}
