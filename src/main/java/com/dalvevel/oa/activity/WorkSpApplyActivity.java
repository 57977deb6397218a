/*
 * Collects a reimbursement request (title, amount, remarks, payment date, department, expense
 * detail rows, photos, approvers and copy recipients) and submits it through
 * UrlRequestUtils.setSpApplyAdd. Picker screens return the department (request 3), copy recipients
 * (request 4), approvers (request 5) and gallery photos (request 12) through onActivityResult.
 * Each chosen photo is uploaded on its own, and the uploaded URLs arrive as MyLoginCompanyEvent on
 * the EventBus and fill arr_pic, which setCommit later reads. The submit result arrives as
 * SpApplyAddEvent. The activity is registered with the EventBus in initView and unregistered in
 * onDestroy.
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
import com.dalvevel.oa.adapter.WorkAddEditApplyAdapter;
import com.dalvevel.oa.adapter.WorkCreateTeamAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.SpApplyAddEvent;
import com.dalvevel.oa.model.AddApplyBean;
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

/**
 * 报销申请
 */

public class WorkSpApplyActivity extends Activity implements View.OnClickListener,PayMentPayTypeAdapter.OnMyItemClickListener, AdapterView.OnItemClickListener,BuyerTypeAdapter.OnBuyerItemClickListener{
    //Token
    private static final String TOKEN = "TOKEN";
    /**
     * Cache key for the current team id, which is passed as the "teamId" extra to the department
     * and contact pickers.
     */
    private static final String WORKTEAMID="WORKTEAMID";
    private ImageView pic_back_work; //返回
    private TextView text_title_work; //标题
    private EditText edit_title;  //请输入名称
    private EditText edit_money;  //请输入金额
    private EditText edit_name;  //收款人姓名
    private EditText edit_bank1;  //开户银行
    private EditText edit_bank2;  //子支行
    private EditText edit_declare;  //请输入备注
    //支付类型
    private LinearLayout linear_pay_type;
    private TextView text_pay_type;
    /**
     * Set only in onMyItemClick, from the same index of arr_pay_type and arr_pay_type_int, so the
     * label and its code stay paired.
     */
    private String isPayType;
    private int isPayTypeInt;
    private List<String> arr_pay_type;
    private List<Integer> arr_pay_type_int;
    //支付时间
    private LinearLayout linear_pay_time;
    private TextView text_pay_time;
    /**
     * Stays null until a date is picked, and is passed to the submit request as it is.
     */
    private String isStartTime;
    private RecyclerView recyclerview_pay_type;
    private RecyclerView recyclerview_buyer2_type;
    /**
     * One overlay holds both the payment type list and the purchase type list; onClick decides
     * which list is visible inside it.
     */
    private RelativeLayout relative_look_pay_type;
    //部门
    private LinearLayout linear_frag_work_qing_jia; //部门的布局 点进去会有部门选择的
    private TextView text_bumen; //部门name
    /**
     * Filled from the request 3 result; it stays null until a department is chosen and is sent as
     * it is.
     */
    private String rsBuMenId; //部门的id
    private String rsBuMenName; //部门的名称
    private ListView listview_cantact;
    /**
     * Owns the detail rows in its public contacts list, which the add and delete callbacks and
     * setCommit change or read directly.
     */
    private WorkAddEditApplyAdapter myEditAdapter;
    //图片上传
    private RelativeLayout relative_add_pic;
    private GridView myGridView;
    /**
     * Local paths returned by the gallery; null until the first pick, which getCount and getItem
     * handle.
     */
    private List<String> photos;//选中的图片
    /**
     * Kept as a field so onActivityResult can refresh the grid after a new pick.
     */
    private BaseAdapter adapter;
    //购货类型
    private LinearLayout linear_buyer_type;
    private TextView text_buyer_type;
    /**
     * Holds the purchase type code as a String, for example "3" for position 2.
     */
    private String isBuyerTypeInt;
    private List<String>arr_bueyer_type;
    private List<Integer>arr_bueyer_type_int;
    //审批人和抄送人
    private RelativeLayout relative_shenppi;
    private RelativeLayout relative_chaosong;
    private ListView listview_shenppi;
    private ListView listview_chaosong;
    /**
     * Null until the approver picker returns; setCommit refuses to submit while it is null, and
     * tapping a row removes that contact.
     */
    private ArrayList<CantactBean> arr_shenpi;
    private ArrayList<CantactBean> arr_chaosong;
    private WorkCreateTeamAdapter myAdapter_sp;
    private WorkCreateTeamAdapter myAdapter_cs;
    /**
     * Rebuilt inside setCommit on each attempt; initData only creates empty ones.
     */
    private JSONObject jsonSp;
    private JSONObject jsonCs;
    private JSONObject jsonPic;
    //提交
    private TextView text_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sp_apply);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering this early lets both subscriber methods receive events while the screen is
        // alive.
        EventBus.getDefault().register(this);
        pic_back_work= (ImageView) findViewById(R.id.pic_back_work);
        text_title_work= (TextView) findViewById(R.id.text_title_work);
        edit_title= (EditText) findViewById(R.id.edit_title_activity_work_sp_payment);
        edit_money= (EditText) findViewById(R.id.edit_money_activity_work_sp_payment);
        edit_name= (EditText) findViewById(R.id.edit_name_activity_work_sp_payment);
        edit_bank1= (EditText) findViewById(R.id.edit_bank1_activity_work_sp_payment);
        edit_bank2= (EditText) findViewById(R.id.edit_bank2_activity_work_sp_payment);
        edit_declare= (EditText) findViewById(R.id.edit_declare_activity_work_sp_payment);
        text_commit= (TextView) findViewById(R.id.text_commit);
        //支付类型
        linear_pay_type= (LinearLayout) findViewById(R.id.linear_pay_type_activity_work_sp_payment);
        text_pay_type= (TextView) findViewById(R.id.text_pay_type_activity_work_sp_payment);
        //支付时间
        linear_pay_time= (LinearLayout) findViewById(R.id.linear_pay_time_activity_work_sp_payment);
        text_pay_time= (TextView) findViewById(R.id.text_pay_time_activity_work_sp_payment);
        //选择付款方式弹出对话框
        recyclerview_pay_type= (RecyclerView) findViewById(R.id.recyclerview_pay_type);
        //选择购货类型二级
        recyclerview_buyer2_type= (RecyclerView) findViewById(R.id.recyclerview_buyer2_type);
        relative_look_pay_type= (RelativeLayout) findViewById(R.id.relative_look_pay_type);
        //部门
        linear_frag_work_qing_jia= (LinearLayout) findViewById(R.id.linear_frag_work_qing_jia);
        text_bumen= (TextView) findViewById(R.id.text_bumen_work_qing_jiag);
        linear_frag_work_qing_jia.setOnClickListener(this);
        //报销明细
        listview_cantact= (ListView) findViewById(R.id.listview_cantact);
        //去掉listview条目默认的灰色
        listview_cantact.setCacheColorHint(0);
        listview_cantact.setDividerHeight(0);
        //图片
        relative_add_pic= (RelativeLayout) findViewById(R.id.relative_add_pic);
        myGridView= (GridView) findViewById(R.id.gv);
        relative_add_pic.setOnClickListener(this);
        myGridView.setOnItemClickListener(this);
        //购货类型
        linear_buyer_type= (LinearLayout) findViewById(R.id.linear_buyer_type);
        text_buyer_type= (TextView) findViewById(R.id.text_buyer_type);
        linear_buyer_type.setOnClickListener(this);
        //审批人和抄送人
        relative_shenppi= (RelativeLayout) findViewById(R.id.relative_shenppi_work_qing_jiag);
        listview_shenppi= (ListView) findViewById(R.id.listview_shenppi_work_qing_jiag);
        relative_chaosong= (RelativeLayout) findViewById(R.id.relative_chaosong_work_qing_jiag);
        listview_chaosong= (ListView) findViewById(R.id.listview_chaosong_work_qing_jiag);
        relative_shenppi.setOnClickListener(this);
        relative_chaosong.setOnClickListener(this);
        // Colour 0 is transparent, so the contact lists take the layout background.
        listview_shenppi.setBackgroundColor(0);
        listview_shenppi.setDividerHeight(0);
        listview_chaosong.setBackgroundColor(0);
        listview_chaosong.setDividerHeight(0);
        // Both contact lists share this activity as item listener; onItemClick tells them apart by
        // the parent's id.
        listview_shenppi.setOnItemClickListener(this);
        listview_chaosong.setOnItemClickListener(this);
        //点击监听
        pic_back_work.setOnClickListener(this);
        text_title_work.setText("报销申请");
        text_commit.setOnClickListener(this);
        linear_pay_type.setOnClickListener(this);
        linear_pay_time.setOnClickListener(this);

        // Must run after the findViewById calls above, because initData attaches adapters to the
        // list and recycler views found there.
        initData();
        initPic();
        //支付方式
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_pay_type.setLayoutManager(manager);
        //购货类型
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_buyer2_type.setLayoutManager(manager2);

    }

    private void initData() {
        // arr_pic has to exist before any upload event adds to it.
        arr_pic=new ArrayList<>();
        arr_pay_type=new ArrayList<>();
        arr_pay_type_int=new ArrayList<>();
        arr_bueyer_type=new ArrayList<>();
        arr_bueyer_type_int=new ArrayList<>();
        jsonPic=new JSONObject();
        jsonSp=new JSONObject();
        jsonCs=new JSONObject();

        //付款类型
        arr_pay_type.add("现金");
        arr_pay_type.add("汇款");
        arr_pay_type.add("支付宝");
        arr_pay_type.add("微信");
        //付款类型Integer
        arr_pay_type_int.add(1);
        arr_pay_type_int.add(2);
        arr_pay_type_int.add(3);
        arr_pay_type_int.add(4);
        //购货类型
        arr_bueyer_type.add("办公用品");
        arr_bueyer_type.add("生产原料");
        arr_bueyer_type.add("其他");
       // 购货类型Integer
        arr_bueyer_type_int.add(1);
        arr_bueyer_type_int.add(2);
        arr_bueyer_type_int.add(3);
        //付款方式
        PayMentPayTypeAdapter adapter = new PayMentPayTypeAdapter(this, arr_pay_type);
        recyclerview_pay_type.setAdapter(adapter);
        adapter.setOnMyItemClickListener(this);
        //购货类型
        BuyerTypeAdapter adapter2 = new BuyerTypeAdapter(this, arr_bueyer_type);
        recyclerview_buyer2_type.setAdapter(adapter2);
        adapter2.setOnBuyerItemClickListener(this);
        //明细分布
        ArrayList<WorkFragMyListData.Contacts> arr_addEdit = new ArrayList<>();
        arr_addEdit.add(new WorkFragMyListData.Contacts());
        myEditAdapter = new WorkAddEditApplyAdapter(this, arr_addEdit);
        listview_cantact.setAdapter(myEditAdapter);
        initAdapter();
    }
    private void initAdapter() {
        //报销明细的添加和删除
        myEditAdapter.setOnCantactAddListener(new WorkAddEditApplyAdapter.OnCantactAddListener() {
            @Override
            public void onClick(int position) {
                System.out.println("被添加位置是:" + position);
                myEditAdapter.contacts.add(new WorkFragMyListData.Contacts());
                myEditAdapter.notifyDataSetChanged();
            }
        });
        myEditAdapter.setOnCantactDeleteListener(new WorkAddEditApplyAdapter.OnCantactDeleteListener() {
            @Override
            public void onClick(int position) {
                System.out.println("被移除位置是:" + position);
                if (myEditAdapter.contacts.size()!=1){
                    myEditAdapter.contacts.remove(position);
                }else {
                    Toast.makeText(WorkSpApplyActivity.this, "至少有一组报销明细", Toast.LENGTH_SHORT).show();
                }
                myEditAdapter.notifyDataSetChanged();

            }
        });
    }
    private void initPic() {
        myGridView.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // An empty grid is shown until the gallery returns photos.
                return null == photos ? 0 : photos.size();
            }
            @Override
            public Object getItem(int position) {
                return null == photos ? null : photos.get(position);
            }
            @Override
            public long getItemId(int position) {
                return position;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a new ImageView on every call and ignores convertView, so each visible
                // cell decodes its file from disk again.
                final ImageView imageView = new ImageView(WorkSpApplyActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,256));
                final String url = (String) getItem(position);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // ARGB_4444 uses 2 bytes per pixel, and inSampleSize 4 shrinks each side to a
                // quarter; a 4000x3000 photo decodes to 1000x750, one sixteenth of the pixels,
                // inside a 256 px high cell.
                opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
                opts.inSampleSize = 4;
                Bitmap newBitmap = BitmapFactory.decodeFile(url, opts);
                imageView.setImageBitmap(newBitmap);
                return imageView;
            }
        });

    }
    /**
     * 已上传的图片
     */
    private List<String> arr_pic;
    /**
     * Handles one upload result. Only events with status above 0 and list_num equal to 1 add
     * business_img to arr_pic. With three photos up to three URLs are added, in the order the
     * responses arrive.
     */
    @Subscribe
    public void onEventMainThread(MyLoginCompanyEvent event){
        MyLoginCompanyData object= (MyLoginCompanyData) event.getObject();
        myLoginCompanyData=object;
        if (myLoginCompanyData.status>0){
            System.out.println("营业执照get通知内容是："+myLoginCompanyData.msg);
            if (myLoginCompanyData!=null && myLoginCompanyData.list_num==1){
                arr_pic.add(myLoginCompanyData.business_img);
            }
        }
    }
    /**
     * Keeps the data of the last upload event received.
     */
    private MyLoginCompanyData myLoginCompanyData;
    /**
     * 提交结果
     */
    @Subscribe
    public void onEventMainThread(SpApplyAddEvent event){
        // On status above 0 the message is shown and the screen closes; otherwise the message is
        // shown and the form stays filled so the user can try again.
        ModelData object= (ModelData) event.getObject();
        if (object.status>0){
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
          finish();
        }else {
            Toast.makeText(this,object.msg,Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_work://返回
                finish();
                break;
            // Shows the payment list and hides the purchase list inside the shared overlay;
            // choosing an item hides the overlay again.
            case R.id.linear_pay_type_activity_work_sp_payment://支付类型
                recyclerview_pay_type.setVisibility(View.VISIBLE);
                recyclerview_buyer2_type.setVisibility(View.GONE);
                relative_look_pay_type.setVisibility(View.VISIBLE);
                break;
            // Mirror of the case above: shows the purchase list and hides the payment list.
            case R.id.linear_buyer_type://购货类型
                recyclerview_pay_type.setVisibility(View.GONE);
                recyclerview_buyer2_type.setVisibility(View.VISIBLE);
                relative_look_pay_type.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_pay_time_activity_work_sp_payment://支付时间
                setStartTime();
                break;
            case R.id.linear_frag_work_qing_jia://选择部门点击按钮
                // Request code 3 must match the department branch in onActivityResult, which reads
                // rsBuMenName and rsBuMenId.
                Intent intent=new Intent(this,WorkRsBuMenActivity.class);
                intent.putExtra("teamId",CacheUtils.getString(this,WORKTEAMID,null));
                startActivityForResult(intent,3);
                break;
            case R.id.relative_shenppi_work_qing_jiag://审批人
                setShenPiActivity();
                break;
            case R.id.relative_chaosong_work_qing_jiag://抄送人
                setChaoSongActivity();
                break;
            case R.id.relative_add_pic://添加图片
                // The picked paths come back under request code 12 and are read from the "PHOTOS"
                // extra in onActivityResult.
                GalleryActivity.openActivity(this, false, 9, 12);
                break;
            case R.id.text_commit:
                //提交数据
                setCommit();
                break;
            default:
                break;
        }

    }


    /**
     * 抄送人的跳转
     */
    private void setChaoSongActivity() {
        // Same picker as the approver one; the "RsQinJiaChaoSong" extra and request code 4 make
        // the result come back as "rs_chaosong_arr".
        Intent intent=new Intent(this,CantactLookActivity.class);
        intent.putExtra("RsQinJiaChaoSong",  "RsQinJiaChaoSong");
        intent.putExtra("teamId",CacheUtils.getString(this,WORKTEAMID,null));
        startActivityForResult(intent,4);
    }

    /**
     * 审批人的跳转
     */
    private void setShenPiActivity() {
        // The "RsQinJiaShenPi" extra and request code 5 make the result come back as
        // "rs_shenpi_arr".
        Intent intent=new Intent(this,CantactLookActivity.class);
        intent.putExtra("teamId",CacheUtils.getString(this,WORKTEAMID,null));
        intent.putExtra("RsQinJiaShenPi",  "RsQinJiaShenPi");
        startActivityForResult(intent,5);
    }

    /**
     * 报销日期
     */
    private void setStartTime() {
        // 时间选择器
        DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(
                this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isStartTime=time;
                text_pay_time.setText(time);
            }

        });
        dateChooseDialog.setTimePickerGone(true); //true: 去掉时分选框   false:展示时分选框

        dateChooseDialog.setDateDialogTitle("报销日期");
        dateChooseDialog.showDateChooseDialog();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches 3, 4 and 5 act whenever data is non-null, whatever resultCode is.
        if (requestCode==3 && data!=null){
            rsBuMenName=data.getStringExtra("rsBuMenName");
            rsBuMenId=data.getStringExtra("rsBuMenId");
            text_bumen.setText(rsBuMenName);
        }
        if (requestCode==5 && data!=null){
            // Replaces the previous approver list and its adapter outright, so an earlier
            // selection is dropped rather than merged.
            arr_shenpi = (ArrayList<CantactBean>) data.getSerializableExtra("rs_shenpi_arr");
            myAdapter_sp=new WorkCreateTeamAdapter(this,arr_shenpi);
            listview_shenppi.setAdapter(myAdapter_sp);
        }
        if (requestCode==4 && data!=null){
            arr_chaosong = (ArrayList<CantactBean>) data.getSerializableExtra("rs_chaosong_arr");
            myAdapter_cs=new WorkCreateTeamAdapter(this,arr_chaosong);
            listview_chaosong.setAdapter(myAdapter_cs);
        }
        // Photos are accepted only with RESULT_OK.
        if (12 == requestCode && resultCode == Activity.RESULT_OK) {
            photos = (List<String>) data.getSerializableExtra("PHOTOS");
            // Clearing arr_pic drops URLs from the previous pick, so only uploads from this
            // selection are sent; the grid then redraws from the new photos list.
            arr_pic.clear();
            adapter.notifyDataSetChanged();
            //上传图片接口
            for (int i=0;i<photos.size();i++){
                File file=new File(photos.get(i));
                if (file!=null){
                    Dialog mDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                    UserRequestUtils.setMyLoginCompany(this, file,1, mDialog);
                }
            }
        }
    }

    //提交操作
    private void setCommit() {
        //标题
        String str_title = edit_title.getText().toString().trim();
        //    报销金额
        String str_money= edit_money.getText().toString().trim();
      //备注
        String str_edit_declare=edit_declare.getText().toString().trim();
        //明细
        List<AddApplyBean> arr_item_list = new ArrayList<AddApplyBean>();
        // Each row becomes AddApplyBean(name, mobile, job), and Gson turns the list into a JSON
        // array; two rows give an array of two objects.
        if (myEditAdapter != null && myEditAdapter.contacts != null) {
            for (WorkFragMyListData.Contacts item : myEditAdapter.contacts)
            {
               arr_item_list.add(new AddApplyBean(item.name,item.mobile,item.job));
            }
        }
        final String json_taskList =new Gson().toJson(arr_item_list);
        System.out.println(json_taskList);
        if (TextUtils.isEmpty(json_taskList)){
            Toast.makeText(this,"至少有一组报销明细",Toast.LENGTH_SHORT).show();
            return;
        }

       // Approvers are checked before copy recipients, and the first missing list shows its toast
       // and stops the submit.
       if (arr_shenpi==null){
           Toast.makeText(this,"请选择审批人",Toast.LENGTH_SHORT).show();
           return;
       }
        if (arr_chaosong==null){
            Toast.makeText(this,"请选择抄送人",Toast.LENGTH_SHORT).show();
            return;
        }
        // arr_pic is filled by upload events and cleared when a new set of images is picked, so
        // only images of the current selection are sent. Each URL is both key and value, so a URL
        // that arrives twice becomes one entry.
        jsonPic=new JSONObject();
        for (String str_pic:arr_pic){
            try {
                jsonPic.put(str_pic.toString(),str_pic.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        // jsonSp and jsonCs are rebuilt on each commit attempt from the current lists. Keys are
        // phone numbers, so two contacts with the same phone leave only the later id.
        jsonSp=new JSONObject();
        jsonCs=new JSONObject();
        for (CantactBean canBean:arr_shenpi){
            try {
                jsonSp.put(canBean.getPhone(),canBean.getId());  //审批人
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (CantactBean canBean:arr_chaosong){
            try {
                jsonCs.put(canBean.getPhone(),canBean.getId()); //抄送人
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Submits only when a non-empty TOKEN is cached; the loading dialog is handed to the
        // request, and the result comes back as SpApplyAddEvent.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setSpApplyAdd(this,str_title,str_money,str_edit_declare,isStartTime,jsonPic,jsonSp,jsonCs,json_taskList,rsBuMenId,dialog);
        }else {
            Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 事件监听
     * @param view
     * @param position
     */
    @Override
    public void onMyItemClick(View view, int position) {
        // position indexes both parallel lists, so the label and its code stay matched; the
        // overlay is then hidden.
        isPayType=arr_pay_type.get(position).toString();
        isPayTypeInt=arr_pay_type_int.get(position);
        text_pay_type.setText(isPayType); //支付方式
        relative_look_pay_type.setVisibility(View.GONE);

    }


    /**
     * list的点击条目
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the tapped contact and refreshes its list. The list and its adapter are set
        // together in onActivityResult, so a non-null list always has an adapter.
        switch (parent.getId()){
            case R.id.listview_shenppi_work_qing_jiag:
                if (arr_shenpi!=null){
                    arr_shenpi.remove(position);
                    myAdapter_sp.notifyDataSetChanged();
                }
                break;
            case R.id.listview_chaosong_work_qing_jiag:
                if (arr_chaosong!=null){
                    arr_chaosong.remove(position);
                    myAdapter_cs.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity once it is destroyed, pairing with the register
        // call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBuyerItem(View view, int position) {
        // Shows the label at position and keeps the paired code as a String, so position 2 gives
        // "其他" and "3"; the shared overlay then closes.
        text_buyer_type.setText(arr_bueyer_type.get(position).toString());
        isBuyerTypeInt=arr_bueyer_type_int.get(position).toString();
        relative_look_pay_type.setVisibility(View.GONE);

    }
}
