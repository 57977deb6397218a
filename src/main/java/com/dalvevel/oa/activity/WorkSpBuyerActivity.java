/*
 * Collects a purchase request (title, amount, remark, purchase category, payment method, delivery
 * date, department, item rows, photos, approvers and copy recipients) and submits it through
 * UrlRequestUtils.setSpBuyerAdd. Department, approvers and copy recipients come back from child
 * activities in onActivityResult under request codes 3, 5 and 4, and photo paths come from the
 * gallery under code 12. Two EventBus handlers react to posted events: MyLoginCompanyEvent appends
 * image paths to arr_pic, and SpBuyerAddEvent reports the submit outcome. Selections are kept in
 * fields shared by the click handlers, and setCommit reads them all once, at submit time.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.hy.telegramgallery.GalleryActivity;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.BuyerTypeAdapter;
import com.dalvevel.oa.adapter.PayMentPayTypeAdapter;
import com.dalvevel.oa.adapter.WorkAddEditBuyerAdapter;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.SpBuyerAddEvent;
import com.dalvevel.oa.model.AddCantactBean;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.MyLoginCompanyData;
import com.dalvevel.oa.model.WorkFragMyListData;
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

public class WorkSpBuyerActivity extends Activity implements View.OnClickListener, PayMentPayTypeAdapter.OnMyItemClickListener, AdapterView.OnItemClickListener,BuyerTypeAdapter.OnBuyerItemClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private EditText edit_title, edit_money, edit_name, edit_bank1, edit_bank2, edit_declare;
    private TextView text_commit;
    private TextView text_pay_type, text_pay_time;
    private RecyclerView recyclerview_pay_type, recyclerview_buyer2_type;
    private LinearLayout linear_buyer_type, linear_pay_type, linear_pay_time, linear_frag_work_qing_jia;
    private TextView text_buyer_type;
    private RelativeLayout relative_look_pay_type;
    private ListView listview_cantact;
    private WorkAddEditBuyerAdapter myEditAdapter;
    /**
     * arr_pay_type and arr_pay_type_int are parallel lists, as are arr_bueyer_type and
     * arr_bueyer_type_int: the label at index i pairs with the code at index i, so both lists of a
     * pair must always be filled in the same order.
     */
    private List<String> arr_pay_type, arr_pic, arr_bueyer_type;
    private List<Integer> arr_bueyer_type_int, arr_pay_type_int;
    /**
     * isPayTypeInt stays 0, and isStartTime and isBuyerTypeInt stay null, until the user picks a
     * value; setCommit passes them on as they are.
     */
    private int isPayTypeInt;
    private String isPayType, isStartTime, isBuyerTypeInt;
    /**
     * Both lists stay null until their contact picker returns, and setCommit uses that null to
     * refuse submission.
     */
    private ArrayList<CantactBean> arr_shenpi, arr_chaosong;
    private WorkCreateTeamAdapter myAdapter_sp, myAdapter_cs;
    private ListView listview_shenppi, listview_chaosong;
    private RelativeLayout relative_shenppi, relative_chaosong;
    private TextView text_bumen;
    private String rsBuMenName, rsBuMenId;
    /**
     * Rebuilt from scratch on every submit, so values from an earlier attempt never carry over.
     */
    private JSONObject jsonPic, jsonSp, jsonCs;
    /**
     * Keys for values read through CacheUtils: the current team id and the login token.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private static final String TOKEN = "TOKEN";
    /**
     * Paths returned by the gallery; null until the first pick, and read directly by the grid
     * adapter.
     */
    private List<String> photos;
    private BaseAdapter adapter;
    private RelativeLayout relative_add_pic;
    private GridView myGridView;
    private MyLoginCompanyData myLoginCompanyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sp_buyer);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    /**
     * Looks up the views, wires the listeners and then builds the data; initData must run before
     * any click can arrive, because the handlers index into the lists it creates.
     */
    private void initView() {
        // Registration here is paired with the unregister call in onDestroy.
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
        recyclerview_buyer2_type = (RecyclerView) findViewById(R.id.recyclerview_buyer2_type);
        relative_look_pay_type = (RelativeLayout) findViewById(R.id.relative_look_pay_type);

        linear_frag_work_qing_jia = (LinearLayout) findViewById(R.id.linear_frag_work_qing_jia);
        text_bumen = (TextView) findViewById(R.id.text_bumen_work_qing_jiag);
        linear_frag_work_qing_jia.setOnClickListener(this);

        listview_cantact = (ListView) findViewById(R.id.listview_cantact);
        listview_cantact.setCacheColorHint(0);
        listview_cantact.setDividerHeight(0);
        relative_add_pic = (RelativeLayout) findViewById(R.id.relative_add_pic);
        myGridView = (GridView) findViewById(R.id.gv);
        relative_add_pic.setOnClickListener(this);
        myGridView.setOnItemClickListener(this);

        linear_buyer_type = (LinearLayout) findViewById(R.id.linear_buyer_type);
        text_buyer_type = (TextView) findViewById(R.id.text_buyer_type);
        linear_buyer_type.setOnClickListener(this);

        relative_shenppi = (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi = (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);
        relative_chaosong = (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong = (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);

        listview_shenppi.setBackgroundColor(0);
        listview_shenppi.setDividerHeight(0);
        listview_chaosong.setBackgroundColor(0);
        listview_chaosong.setDividerHeight(0);
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);

        pic_back_work.setOnClickListener(this);
        text_title_work.setText("采购申请");
        text_commit.setOnClickListener(this);
        linear_pay_type.setOnClickListener(this);
        linear_pay_time.setOnClickListener(this);
        initData();
        initPic();
        // Both pickers use a vertical list layout and share one overlay, relative_look_pay_type.
        LinearLayoutManager ln = new LinearLayoutManager(this);//RecyclerView的排列方向
        ln.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_pay_type.setLayoutManager(ln);
        LinearLayoutManager ln2 = new LinearLayoutManager(this);//RecyclerView的排列方向
        ln2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_buyer2_type.setLayoutManager(ln2);
    }


    private void initData() {
        arr_pic = new ArrayList<>();
        arr_pay_type = new ArrayList<>();
        arr_pay_type_int = new ArrayList<>();
        arr_bueyer_type = new ArrayList<>();
        arr_bueyer_type_int = new ArrayList<>();
        jsonPic = new JSONObject();
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
        arr_pay_type.add("现金");
        arr_pay_type.add("汇款");
        arr_pay_type.add("支付宝");
        arr_pay_type.add("微信");
        arr_pay_type_int.add(1);
        arr_pay_type_int.add(2);
        arr_pay_type_int.add(3);
        arr_pay_type_int.add(4);

        arr_bueyer_type.add("办公用品");
        arr_bueyer_type.add("生产原料");
        arr_bueyer_type.add("其他");
        arr_bueyer_type_int.add(1);
        arr_bueyer_type_int.add(2);
        arr_bueyer_type_int.add(3);
        PayMentPayTypeAdapter myAdapter = new PayMentPayTypeAdapter(this, arr_pay_type);
        recyclerview_pay_type.setAdapter(myAdapter);
        myAdapter.setOnMyItemClickListener(this);

        BuyerTypeAdapter myAdapter2 = new BuyerTypeAdapter(this, arr_bueyer_type);
        recyclerview_buyer2_type.setAdapter(myAdapter2);
        myAdapter2.setOnBuyerItemClickListener(this);

        // The form starts with one empty item row, so the at-least-one-row rule kept by the delete
        // listener holds from the start.
        ArrayList<WorkFragMyListData.Contacts> contacts = new ArrayList<>();
        WorkFragMyListData.Contacts ca = new WorkFragMyListData.Contacts();
        contacts.add(ca);
        myEditAdapter = new WorkAddEditBuyerAdapter(this, contacts);
        listview_cantact.setAdapter(myEditAdapter);
        initAdapter();
    }

    private void initAdapter() {

        // The position is only logged: a new empty row is always appended at the end, whichever
        // row's add button was pressed.
        myEditAdapter.setOnCantactAddListener(new WorkAddEditBuyerAdapter.OnCantactAddListener() {
            @Override
            public void onClick(int position) {
                System.out.println("被添加位置是:" + position);
                WorkFragMyListData.Contacts contacts = new WorkFragMyListData.Contacts();
                myEditAdapter.contacts.add(contacts);
                myEditAdapter.notifyDataSetChanged();
            }
        });

        myEditAdapter.setOnCantactDeleteListener(new WorkAddEditBuyerAdapter.OnCantactDeleteListener() {
            @Override
            public void onClick(int position) {
                System.out.println("被移除位置是:" + position);
                // Deletion is refused when only one row remains; notifyDataSetChanged runs in both
                // branches, so the list redraws either way.
                if (myEditAdapter.contacts.size() != 1) {
                    myEditAdapter.contacts.remove(position);

                } else {
                    Toast.makeText(WorkSpBuyerActivity.this, "至少有一组采购明细", Toast.LENGTH_SHORT).show();
                }
                myEditAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initPic() {
        adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is never reused, so every call builds a new ImageView and decodes
                // the file again.
                ImageView iv = new ImageView(WorkSpBuyerActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell fills the column width and is fixed at 256 pixels high.
                iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 256));
                String path = (String) getItem(position);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // ARGB_4444 stores 2 bytes per pixel, and inSampleSize 4 divides width and height
                // by 4; for example, a 4000x3000 photo decodes to 1000x750, or 750,000 pixels,
                // about 1.5 MB.
                opts.inPreferredConfig = Bitmap.Config.ARGB_4444;//图片压缩，节省内存
                opts.inSampleSize = 4;
                Bitmap bm = BitmapFactory.decodeFile(path, opts);
                iv.setImageBitmap(bm);
                return iv;
            }


            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                // While photos is null, getCount returns 0, so getView never asks for an item.
                return photos == null ? null : photos.get(position);
            }

            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }
        };
        myGridView.setAdapter(adapter);
    }

    @Subscribe
    public void onEventMainThread(MyLoginCompanyEvent requestData) {
        myLoginCompanyData = (MyLoginCompanyData) requestData.getObject();
        // A positive status means success; only responses with list_num equal to 1 add
        // business_img to arr_pic, and the uploads started in onActivityResult pass 1 as their
        // third argument.
        if (myLoginCompanyData.status > 0) {
            System.out.println("营业执照get通知内容是：" + myLoginCompanyData.msg);
            if (myLoginCompanyData != null) {
                if (myLoginCompanyData.list_num == 1) {
                    arr_pic.add(myLoginCompanyData.business_img);

                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(SpBuyerAddEvent requestData) {
        ModelData myLoginCompanyData = (ModelData) requestData.getObejct();
        // A positive status shows the server message and closes the form; otherwise only the
        // message is shown, and the filled-in form stays open for another attempt.
        if (myLoginCompanyData.status > 0) {
            Toast.makeText(this, myLoginCompanyData.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, myLoginCompanyData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The same overlay hosts both pickers; which RecyclerView is visible decides whether
            // it shows purchase categories or payment methods.
            case R.id.linear_buyer_type:
                recyclerview_pay_type.setVisibility(View.GONE);
                recyclerview_buyer2_type.setVisibility(View.VISIBLE);
                relative_look_pay_type.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_frag_work_qing_jia:
                Intent intent_bm = new Intent(WorkSpBuyerActivity.this, WorkRsBuMenActivity.class);
                intent_bm.putExtra("teamId", CacheUtils.getString(WorkSpBuyerActivity.this, WORKTEAMID, null));
                // Request code 3 is matched in onActivityResult to read the chosen department name
                // and id.
                startActivityForResult(intent_bm, 3);
                break;
            case R.id.linear_pay_time_activity_work_sp_payment:
                setStartTime();
                break;
            case R.id.linear_pay_type_activity_work_sp_payment:
                recyclerview_pay_type.setVisibility(View.VISIBLE);
                recyclerview_buyer2_type.setVisibility(View.GONE);

                relative_look_pay_type.setVisibility(View.VISIBLE);
                break;
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.relative_add_pic:
                // The last argument, 12, is the request code that onActivityResult checks for the
                // selected photo paths.
                GalleryActivity.openActivity(WorkSpBuyerActivity.this, false, 9, 12);
                break;
            case R.id.relative_chaosong_work_qing_jiag:
                setChaoSongActivity();
                break;
            case R.id.relative_shenppi_work_qing_jiag:
                setShenPiActivity();
                break;
            case R.id.text_commit:
                setCommit();
                break;
        }
    }

    /**
     * 抄送人
     */
    private void setChaoSongActivity() {
        Intent intent_qj = new Intent(WorkSpBuyerActivity.this, CantactLookActivity.class);
        intent_qj.putExtra("RsQinJiaChaoSong", "RsQinJiaChaoSong");
        intent_qj.putExtra("teamId", CacheUtils.getString(WorkSpBuyerActivity.this, WORKTEAMID, null));
        startActivityForResult(intent_qj, 4);
    }

    /**
     * 审批人
     */
    private void setShenPiActivity() {
        Intent intent_qj = new Intent(WorkSpBuyerActivity.this, CantactLookActivity.class);
        intent_qj.putExtra("teamId", CacheUtils.getString(WorkSpBuyerActivity.this, WORKTEAMID, null));
        intent_qj.putExtra("RsQinJiaShenPi", "RsQinJiaShenPi");
        startActivityForResult(intent_qj, 5);
    }

    /**
     * 选择交付日期
     */
    private void setStartTime() {
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        isStartTime = time;
                        text_pay_time.setText(time);
                    }
                });
        dateChooseWheelViewDialog.setTimePickerGone(true);
        dateChooseWheelViewDialog.setDateDialogTitle("交付日期");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For codes 3, 4 and 5 only a non-null intent is required and resultCode is not checked,
        // so any returned intent is applied.
        if (requestCode == 3 && data != null) {
            rsBuMenName = data.getStringExtra("rsBuMenName");
            rsBuMenId = data.getStringExtra("rsBuMenId");
            text_bumen.setText(rsBuMenName);
        }
        if (requestCode == 5 && data != null) {
            arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
            // A fresh adapter over the returned list replaces the previous selection entirely
            // rather than merging with it.
            myAdapter_sp = new WorkCreateTeamAdapter(WorkSpBuyerActivity.this, arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);
        }
        if (requestCode == 4 && data != null) {
            arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
            myAdapter_cs = new WorkCreateTeamAdapter(WorkSpBuyerActivity.this, arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
        // Photos are accepted only when the gallery returns RESULT_OK.
        if (12 == requestCode && Activity.RESULT_OK == resultCode) {
            photos = (List<String>) data.getSerializableExtra("PHOTOS");
            // Clearing arr_pic makes the new selection replace the old paths, and notifying the
            // grid shows the new photos from the photos field.
            arr_pic.clear();
            adapter.notifyDataSetChanged();// 刷新适配器
            for (int i = 0; i < photos.size(); i++) {
                File file = new File(photos.get(i));
                if (file != null) {
                    // Each selected file gets its own loading dialog and upload call; for example,
                    // three photos start three dialogs and three requests.
                    Dialog dialog = DialogUIUtils.showLoading(WorkSpBuyerActivity.this, "加载中...", true, true, false, true).show();
                    UserRequestUtils.setMyLoginCompany(WorkSpBuyerActivity.this, file, 1, dialog);
                }
            }

        }

    }

    /**
     * The checks run in order (item rows, approvers, copy recipients, login token), and the first
     * one that fails shows a toast and stops without sending.
     */
    private void setCommit() {
        String isTitle = edit_title.getText().toString().trim();
        String isTotal = edit_money.getText().toString().trim();
        String isRemark = edit_declare.getText().toString().trim();
        List<AddCantactBean> list = new ArrayList<>();

        if (myEditAdapter != null) {
            if (myEditAdapter.contacts != null) {
                // Every row becomes an AddCantactBean, including rows left blank, and the list is
                // sent as one JSON string.
                for (WorkFragMyListData.Contacts contact : myEditAdapter.contacts) {
                    list.add(new AddCantactBean(contact.name, contact.mobile, contact.job, contact.danwei, contact.price));
                }
            }
        }
        String gson = new Gson().toJson(list);
        System.out.println(gson);

        if (TextUtils.isEmpty(gson)) {
            Toast.makeText(WorkSpBuyerActivity.this, "至少有一组联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Non-null only means the picker returned at least once; a list emptied by tapping its
        // entries still passes.
        if (arr_shenpi == null) {
            Toast.makeText(WorkSpBuyerActivity.this, "请选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_chaosong == null) {
            Toast.makeText(WorkSpBuyerActivity.this, "请选择抄送人", Toast.LENGTH_SHORT).show();
            return;
        }
        jsonPic = new JSONObject();
        jsonSp = new JSONObject();
        jsonCs = new JSONObject();
        // Each image path is used as both key and value, so a path that appears twice yields a
        // single entry.
        for (String url : arr_pic) {
            try {
                jsonPic.put(url.toString(), url.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Approvers and copy recipients are keyed by phone number, with the id as the value; two
        // contacts sharing a phone leave only the last id.
        for (CantactBean c : arr_shenpi) {
            try {
                jsonSp.put(c.getPhone(), c.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (CantactBean c : arr_chaosong) {
            try {
                jsonCs.put(c.getPhone(), c.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The cached token only decides whether the request is sent; it is not passed in this
        // call.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkSpBuyerActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(WorkSpBuyerActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSpBuyerAdd(WorkSpBuyerActivity.this, isTitle, isTotal, isBuyerTypeInt, isPayTypeInt, isStartTime, rsBuMenId, isRemark, jsonPic, jsonSp, jsonCs, gson, dialog);
        } else {
            Toast.makeText(WorkSpBuyerActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMyItemClick(View view, int position) {
        isPayType = arr_pay_type.get(position).toString();
        isPayTypeInt = arr_pay_type_int.get(position);
        text_pay_type.setText(isPayType);
        relative_look_pay_type.setVisibility(View.GONE);
    }

    @Override
    public void onBuyerItem(View view, int position) {
        text_buyer_type.setText(arr_bueyer_type.get(position).toString());
        isBuyerTypeInt=arr_bueyer_type_int.get(position).toString();
        relative_look_pay_type.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview_chaosong_work_qing_jiag:
                arr_chaosong.remove(position);
                myAdapter_cs.notifyDataSetChanged();
                break;
            case R.id.listview_shenppi_work_qing_jiag:
                arr_shenpi.remove(position);
                myAdapter_sp.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
