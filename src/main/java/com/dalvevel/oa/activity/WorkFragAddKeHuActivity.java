/*
 * Builds the form for adding a customer from the sales workbench, or for editing one when the
 * launching Intent carries a non-empty "WorkInforEdit" extra. onCreate inflates the layout and
 * initView binds the widgets, registers with EventBus and calls initEditRequest, which picks the
 * mode and, when editing, asks UrlRequestUtils for the customer. The reply arrives as a
 * WorkFragMyListIdEvent that fills the fields and swaps in a contact adapter, while add mode
 * starts with one blank contact row. Drop-down popups and two picker activities store their
 * choices in the showContent*, rsBuMen* and allName fields, and setCommit sends these with the
 * typed text and the contact rows as JSON. A WorkAddKeHuEvent with a positive status closes the
 * screen.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkAddCantactAdapter;
import com.dalvevel.oa.adapter.WorkAddEditCantactAdapter;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.WorkAddKeHuEvent;
import com.dalvevel.oa.event.WorkFragMyListIdEvent;
import com.dalvevel.oa.model.AddCantactBean;
import com.dalvevel.oa.model.WorkFragMyListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

//销售工作台下 客户管理 的 添加客户
public class WorkFragAddKeHuActivity extends Activity implements View.OnClickListener {
    /**
     * Keys passed to CacheUtils: the logged-in user's display name, the session token whose
     * presence gates loading and submitting, and the work team id sent with requests and to the
     * department picker.
     */
    private static final String LOGIN_USER_NAME = "LOGIN_USER_NAME";
    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    private TextView text_title;
    private ImageView pic_back;
    private CheckBox checkbox_zhuangtai;
    private LinearLayout linear_dengji_china;
    private TextView text_dengji_china;
    private ImageView pic_dengji_china;
    private LinearLayout linear_dengji_eglish;
    private TextView text_dengji_eglish;
    private ImageView pic_dengji_eglish;
    /**
     * Popup toggle flags, one per drop-down: true means that menu counts as closed, so the next
     * tap opens it. Each popup's dismiss listener sets its flag back to true.
     */
    private boolean isZhuangTai = true;
    private boolean isChina = true;
    private boolean isEglish = true;
    private boolean isHangYe = true;
    private ImageView pic_add_cantact;
    private ListView listview_cantact;
    /**
     * Holds only the most recently built popup and is shared by all four menus. The item listeners
     * dismiss whatever popup it points to.
     */
    private CustomPopWindow mCustomPopWindow;
    private LinearLayout linear_zhaungtai_all;
    private TextView text_zhuangtai;
    private LinearLayout linear_group;
    private ImageView pic_clean1;
    private ImageView pic_clean2;
    private ImageView pic_clean3;
    private ImageView pic_clean4;
    private ImageView pic_clean5;
    private ImageView pic_clean6;
    private ImageView pic_clean7;
    private EditText edit_name1;
    private TextView edit_name2;
    private EditText eidt_adress;
    private EditText eidt_chuanzhen;
    private EditText eidt_emai;
    private EditText edit_name3;
    private EditText edit_phone3;
    private EditText edit_zhiwei3;
    private EditText edit_jieduan;
    private EditText edit_jilv;
    private ImageView pic_jieduan_clean;
    private ImageView pic_jilv_clean;
    private EditText edit_genjin_this;
    private TextView text_edit;
    private EditText edit_beizhu;
    /**
     * Chosen Chinese level, English level and status texts sent on submit. Each stays empty until
     * a menu item is picked or an edited customer is loaded.
     */
    private String showContentChina = "";
    private String showContentEnglish = "";
    private String showContentZhuangTai = "";
    private JSONObject jsonObject;
    /**
     * Non-empty only when the launching Intent has a "WorkInforEdit" extra. It marks edit mode for
     * initData and setCommit.
     */
    private String workInforEdit;
    /**
     * Customer id from the Intent in edit mode. It is passed to the save request in place of the
     * empty string used when adding.
     */
    private String id;
    /**
     * Department id and name from the department picker or from the loaded customer. The id starts
     * as "", so a form with no department chosen sends that.
     */
    private String rsBuMenId="";
    private String rsBuMenName;
    private TextView text_bumen;
    private RelativeLayout relative_commit;
    private WorkFragMyListData workFragMyListData;
    private ImageView pic_hangye;
    private LinearLayout linear_hangye_all;
    private TextView text_hangye;
    /**
     * Industry text sent on submit, empty until it is picked or loaded.
     */
    private String showContentHangye="";
    private WorkAddCantactAdapter myAdapter;
    private LinearLayout linear_quyu;
    private TextView text_quyu;
    /**
     * Region name from the region picker (request code 4) or from the loaded customer's zone, sent
     * as it is on submit.
     */
    private String allName="";
    /**
     * Adapter whose contacts list supplies the contact rows serialized in setCommit. It is
     * replaced when an edited customer's contacts arrive.
     */
    private WorkAddEditCantactAdapter myEditAdapter;
    private LinearLayout linear_log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantact_add_kehu);
        TitleUtils.setActionbarStatus(this);
        // All widget binding, mode detection and the first data load happen in initView.
        initView();
    }

    /**
     * Binds the widgets and wires this activity as the click listener, then runs initEditRequest
     * before initData. initData reads the workInforEdit value set there to decide whether to add
     * the default blank contact row.
     */
    private void initView() {
        // Registered before initEditRequest makes any request, so the reply events reach this
        // activity. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        text_title = (TextView) findViewById(R.id.text_title_work);
        pic_back = (ImageView) findViewById(R.id.pic_back_work);
        checkbox_zhuangtai = (CheckBox) findViewById(R.id.checkbox_zhuangtai);
        linear_dengji_china = (LinearLayout) findViewById(R.id.linear_dengji_china);
        text_dengji_china = (TextView) findViewById(R.id.text_dengji_china);
        pic_dengji_china = (ImageView) findViewById(R.id.pic_dengji_china);
        pic_add_cantact = (ImageView) findViewById(R.id.pic_add_cantact_add_kehu);
        linear_dengji_eglish = (LinearLayout) findViewById(R.id.linear_dengji_eglish);
        text_dengji_eglish = (TextView) findViewById(R.id.text_dengji_eglish);
        pic_dengji_eglish = (ImageView) findViewById(R.id.pic_dengji_eglish);
        text_zhuangtai = (TextView) findViewById(R.id.text_zhuangtai_frag_work_info_jiben);
        relative_commit = (RelativeLayout) findViewById(R.id.relative_commit_cantact_add_kehu);
        linear_log = (LinearLayout) findViewById(R.id.linear_log_cantcat_add_kehu);
        listview_cantact = (ListView) findViewById(R.id.listview_cantact);
        linear_zhaungtai_all = (LinearLayout) findViewById(R.id.linear_zhaungtai_all);
        linear_group = (LinearLayout) findViewById(R.id.linear_frag_work_qing_jia);
        pic_clean1 = (ImageView) findViewById(R.id.pic_clean1_cantact_add_kehu);
        pic_clean2 = (ImageView) findViewById(R.id.pic_clean2_cantact_add_kehu);
        pic_clean3 = (ImageView) findViewById(R.id.pic_clean3_cantact_add_kehu);
        pic_clean4 = (ImageView) findViewById(R.id.pic_clean4_cantact_add_kehu);
        pic_clean5 = (ImageView) findViewById(R.id.pic_clean5_cantact_add_kehu);
        pic_clean6 = (ImageView) findViewById(R.id.pic_clean6_cantact_add_kehu);
        pic_clean7 = (ImageView) findViewById(R.id.pic_clean7_cantact_add_kehu);
        edit_name1 = (EditText) findViewById(R.id.edit_name1_cantact_add_kehu);
        edit_name2 = (TextView) findViewById(R.id.edit_name2_cantact_add_kehu);
        eidt_adress = (EditText) findViewById(R.id.eidt_adress_cantact_add_kehu);
        eidt_chuanzhen = (EditText) findViewById(R.id.eidt_chuanzhen_cantact_add_kehu);
        eidt_emai = (EditText) findViewById(R.id.eidt_emai_cantact_add_kehu);
        edit_name3 = (EditText) findViewById(R.id.edit_name3_cantact_add_kehu);
        edit_phone3 = (EditText) findViewById(R.id.edit_phone3_cantact_add_kehu);
        edit_zhiwei3 = (EditText) findViewById(R.id.edit_zhiwei3_cantact_add_kehu);
        edit_jieduan = (EditText) findViewById(R.id.edit_jieduan_cantact_add_kehu);
        edit_jilv = (EditText) findViewById(R.id.edit_jilv_cantact_add_kehu);
        pic_jieduan_clean = (ImageView) findViewById(R.id.pic_jieduan_clean_cantact_add_kehu);
        pic_jilv_clean = (ImageView) findViewById(R.id.pic_jilv_clean_cantact_add_kehu);
        edit_genjin_this = (EditText) findViewById(R.id.edit_genjin_context_cantact_add_kehu);
        text_edit = (TextView) findViewById(R.id.text_edit_cantact_add_kehu);
        edit_beizhu= (EditText) findViewById(R.id.edit_beizhu_context_cantact_add_kehu);
        text_bumen= (TextView) findViewById(R.id.text_bumen_work_qing_jiag);

        linear_hangye_all= (LinearLayout) findViewById(R.id.linear_hangye_all);
        pic_hangye= (ImageView) findViewById(R.id.pic_hangye);
        text_hangye= (TextView) findViewById(R.id.text_hangye_frag_work_info_jiben);
        linear_quyu= (LinearLayout) findViewById(R.id.linear_quyu_frag_work_qing_jia);
        text_quyu= (TextView) findViewById(R.id.text_quyu_work_qing_jiag);

        checkbox_zhuangtai.setOnClickListener(this);
        linear_dengji_china.setOnClickListener(this);
        linear_dengji_eglish.setOnClickListener(this);
        pic_add_cantact.setOnClickListener(this);
        pic_hangye.setOnClickListener(this);
        linear_zhaungtai_all.setOnClickListener(this);
        pic_clean1.setOnClickListener(this);
        pic_clean2.setOnClickListener(this);
        pic_clean3.setOnClickListener(this);
        pic_clean4.setOnClickListener(this);
        pic_clean5.setOnClickListener(this);
        pic_clean6.setOnClickListener(this);
        pic_clean7.setOnClickListener(this);
        linear_group.setOnClickListener(this);
        linear_hangye_all.setOnClickListener(this);
        pic_hangye.setOnClickListener(this);
        linear_quyu.setOnClickListener(this);
        pic_jieduan_clean.setOnClickListener(this);
        pic_jilv_clean.setOnClickListener(this);
        // A cache hint of 0 is a transparent colour, so the list shows no coloured background
        // while scrolling. A divider height of 0 removes the separators between contact rows.
        listview_cantact.setCacheColorHint(0);
        listview_cantact.setDividerHeight(0);
        text_title.setText("添加客户");
        // The salesperson field shows the cached login name only when a token is cached. In edit
        // mode it is later overwritten with the loaded customer's counterman.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            edit_name2.setText(CacheUtils.getString(this,LOGIN_USER_NAME,null));
        }
        pic_back.setOnClickListener(this);
        relative_commit.setOnClickListener(this);
        //json
        jsonObject = new JSONObject();
        //编辑时  此时隐藏跟进内容
        initEditRequest();
        //新增时默认一组联系人
        initData();
    }

    /**
     * In add mode only, starts the contact list with one empty Contacts row so the form always
     * offers a row to fill. In edit mode the adapter is built when the customer data event arrives
     * instead.
     */
    private void initData() {
        if (TextUtils.isEmpty(workInforEdit)){
            ArrayList<WorkFragMyListData.Contacts> contacts = new ArrayList<>();
            contacts.add(new WorkFragMyListData.Contacts());
            myEditAdapter = new WorkAddEditCantactAdapter(WorkFragAddKeHuActivity.this,contacts);
            listview_cantact.setAdapter(myEditAdapter);
            // The callbacks attach to this adapter instance, so they must be set after it is
            // created and set again whenever it is replaced.
            initAdapter();
        }
    }

    /**
     * Hooks the add and delete callbacks of the current contact adapter. The edit event handler
     * installs identical callbacks on its own adapter.
     */
    private void initAdapter() {
        myEditAdapter.setOnCantactAddListener(new WorkAddEditCantactAdapter.OnCantactAddListener() {
            @Override
            public void onClick(int i) {
                System.out.println("被添加位置是:"+i);
                // A new blank row is always appended at the end, whichever position i was tapped.
                myEditAdapter.contacts.add(new WorkFragMyListData.Contacts());
                myEditAdapter.notifyDataSetChanged();
            }
        });
        myEditAdapter.setOnCantactDeleteListener(new WorkAddEditCantactAdapter.OnCantactDeleteListener() {
            @Override
            public void onClick(int i) {
                System.out.println("被移除位置是:"+i);
                // Keeps at least one contact row. With 3 rows, deleting i=1 leaves 2; with 1 row
                // the removal is refused and a toast is shown. The list is refreshed in both
                // cases.
                if (myEditAdapter.contacts.size()!=1){
                    myEditAdapter.contacts.remove(i);
                }else {
                    Toast.makeText(WorkFragAddKeHuActivity.this, "至少有一组联系人", Toast.LENGTH_SHORT).show();
                }
                myEditAdapter.notifyDataSetChanged();
            }
        });
    }

    //添加客户post
    @Subscribe
    public void onEventMainThread(WorkAddKeHuEvent workAddKeHuEvent) {
        // The event carries a ModelData for the add or edit request. A status above 0 closes the
        // form; 0 or below keeps it open with the entered data.
        ModelData modelData = (ModelData) workAddKeHuEvent.getObject();
        System.out.println("客户管理添加客户get内容是：" + modelData.status);
        if (modelData.status > 0) {
            finish();
        }
    }
    //if 是销售工作台里客户管理点击产生item  编辑的get
    @Subscribe
    public void onEvenMainThread(WorkFragMyListIdEvent workFragMyListIdEvent){
        // Fills the form from the loaded customer. Level, status, industry, region and department
        // go both into their labels and into the fields setCommit sends, so an edit that changes
        // nothing resubmits the loaded values.
        workFragMyListData = (WorkFragMyListData) workFragMyListIdEvent.getObject();
        System.out.println("获取客户信息(编辑)get内容是：" + workFragMyListData.status);
        // Only index 0 is read, and an empty customerList leaves every field as it was.
        if (!workFragMyListData.customerList.isEmpty()){
            text_dengji_china.setText(workFragMyListData.customerList.get(0).levelCh);
            text_dengji_eglish.setText(workFragMyListData.customerList.get(0).levelEn);
            text_zhuangtai.setText(workFragMyListData.customerList.get(0).status);
            edit_name1.setText(workFragMyListData.customerList.get(0).name);
            edit_name2.setText(workFragMyListData.customerList.get(0).counterman);
            eidt_adress.setText(workFragMyListData.customerList.get(0).adddress);
            eidt_chuanzhen.setText(workFragMyListData.customerList.get(0).fax);
            eidt_emai.setText(workFragMyListData.customerList.get(0).email);
            edit_beizhu.setText(workFragMyListData.customerList.get(0).remark);
            showContentChina = workFragMyListData.customerList.get(0).levelCh;
            showContentEnglish = workFragMyListData.customerList.get(0).levelEn;
            showContentZhuangTai = workFragMyListData.customerList.get(0).status;
            allName= workFragMyListData.customerList.get(0).zone;
            rsBuMenId=workFragMyListData.customerList.get(0).groupId;
            rsBuMenName=workFragMyListData.customerList.get(0).groupName;
            showContentHangye=workFragMyListData.customerList.get(0).profession;
            text_hangye.setText(workFragMyListData.customerList.get(0).profession);
            text_bumen.setText(rsBuMenName);
            text_quyu.setText(allName);
            // When the customer has contacts, a new adapter over them replaces the current one and
            // gets the same callbacks that initAdapter installs. Without contacts myEditAdapter is
            // left unchanged, which on a first load in edit mode means null, so setCommit then
            // sends no contact rows.
            if (workFragMyListData.customerList.get(0).contacts!=null){
                myEditAdapter = new WorkAddEditCantactAdapter(WorkFragAddKeHuActivity.this,workFragMyListData.customerList.get(0).contacts);
                listview_cantact.setAdapter(myEditAdapter);

                myEditAdapter.setOnCantactAddListener(new WorkAddEditCantactAdapter.OnCantactAddListener() {
                    @Override
                    public void onClick(int i) {
                        System.out.println("被添加位置是:"+i);
                        myEditAdapter.contacts.add(new WorkFragMyListData.Contacts());
                        myEditAdapter.notifyDataSetChanged();
                    }
                });
                myEditAdapter.setOnCantactDeleteListener(new WorkAddEditCantactAdapter.OnCantactDeleteListener() {
                    @Override
                    public void onClick(int i) {
                        System.out.println("被移除位置是:"+i);
                        if (myEditAdapter.contacts.size()!=1){
                            myEditAdapter.contacts.remove(i);
                        }else {
                            Toast.makeText(WorkFragAddKeHuActivity.this, "至少有一组联系人", Toast.LENGTH_SHORT).show();
                        }
                        myEditAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for all registered views, keyed by view id. The status checkbox and
        // its surrounding row both open the status popup, and the industry arrow and the industry
        // row both open the industry popup.
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            //状态
            case R.id.checkbox_zhuangtai:
                setZhuangTai(v);
                break;
            case R.id.linear_zhaungtai_all:
                setZhuangTai(v);
                break;
            //添加联系人
            case R.id.pic_add_cantact_add_kehu:
                // Only shows a toast; rows are actually added through the adapter's add callback.
                Toast.makeText(this, "添加联系人被点击了", Toast.LENGTH_SHORT).show();
                break;
            case R.id.linear_dengji_china:
                setDengJiChina();
                break;
            case R.id.linear_dengji_eglish:
                setEglish();
                break;
            case R.id.pic_hangye:
                setHangYe();
                break;
            //删除图标
            case R.id.pic_clean1_cantact_add_kehu:
                edit_name1.setText("");
                break;
            case R.id.pic_clean2_cantact_add_kehu:
                eidt_adress.setText("");
                break;
            case R.id.pic_clean3_cantact_add_kehu:
                eidt_chuanzhen.setText("");
                break;
            case R.id.pic_clean4_cantact_add_kehu:
                eidt_emai.setText("");
                break;
            case R.id.pic_clean5_cantact_add_kehu:
                edit_name3.setText("");
                break;
            case R.id.pic_clean6_cantact_add_kehu:
                edit_phone3.setText("");
                break;
            case R.id.pic_clean7_cantact_add_kehu:
                edit_zhiwei3.setText("");
                break;
            // These two icons clear edit_jieduan and edit_jilv, which setCommit also sends.
            case R.id.pic_jieduan_clean_cantact_add_kehu:
                edit_jieduan.setText("");
                break;
            case R.id.pic_jilv_clean_cantact_add_kehu:
                edit_jilv.setText("");
                break;
            //所属部门联系
            case R.id.linear_frag_work_qing_jia:
                // Opens the department picker with the cached work team id as "teamId". The choice
                // returns through onActivityResult under request code 3.
                Intent intent=new Intent(WorkFragAddKeHuActivity.this,WorkRsBuMenActivity.class);
                intent.putExtra("teamId",CacheUtils.getString(WorkFragAddKeHuActivity.this,WORKTEAMID,null));
                startActivityForResult(intent,3);
                break;
            case R.id.linear_hangye_all:
                setHangYe();
                break;
            case R.id.linear_quyu_frag_work_qing_jia:
                // Region picker, answered under request code 4.
                startActivityForResult( new Intent(this,WorkAddCantactQuYuActivity.class),4);
                break;
            case R.id.relative_commit_cantact_add_kehu:
                setCommit();
                break;
            default:
                break;
        }
    }

    /**
     * Collects the trimmed inputs and the picked values, serializes the contact rows and sends one
     * save request. The same UrlRequestUtils.setWorkAddKeHu call serves both modes, and only the
     * id argument differs.
     */
    private void setCommit() {
        String name1=edit_name1.getText().toString().trim();
        edit_name2.getText().toString().trim();
        String adress=eidt_adress.getText().toString().trim();
        String chuanzhen=eidt_chuanzhen.getText().toString().trim();
        String emai=eidt_emai.getText().toString().trim();
        String name3=edit_name3.getText().toString().trim();
        String phone3=edit_phone3.getText().toString().trim();
        String zhiwei3=edit_zhiwei3.getText().toString().trim();
        String jieduan=edit_jieduan.getText().toString().trim();
        String jilv=edit_jilv.getText().toString().trim();
        String super_this=edit_genjin_this.getText().toString().trim();
        String beizhu=edit_beizhu.getText().toString().trim();
        //加入批量联系人
        List<AddCantactBean> list=new ArrayList<>();
        if (myEditAdapter!=null && myEditAdapter.contacts!=null ){
            for (WorkFragMyListData.Contacts contact :myEditAdapter.contacts){
                list.add(new AddCantactBean(contact.name,contact.mobile,contact.job));
            }
        }
        // Gson renders the list as one JSON array string; for example, two rows give an array of
        // two objects. The string is passed to the request as a single parameter.
        String contacts = new Gson().toJson(list);
        System.out.println(contacts);
        if (TextUtils.isEmpty(contacts)){
            Toast.makeText(this, "至少有一组联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing is sent without a cached token; the user is asked to log in instead.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkFragAddKeHuActivity.this,TOKEN,null))){
            //编辑客户post
            if (!TextUtils.isEmpty(workInforEdit)&&!TextUtils.isEmpty(id)){
                Dialog showLoading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkAddKeHu(WorkFragAddKeHuActivity.this,name1, adress, chuanzhen, emai, contacts, super_this, showContentChina, showContentEnglish, showContentZhuangTai, CacheUtils.getString(WorkFragAddKeHuActivity.this,WORKTEAMID, null), id, beizhu, allName, rsBuMenId, showContentHangye, name3, phone3, zhiwei3, jieduan, jilv, showLoading);
                System.out.println("编辑客户star");
            }else {
            //添加客户post
                Dialog showLoading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                // Add mode passes "" in the id position; the other arguments match the edit call
                // one for one, including the loading dialog handed to the request.
                UrlRequestUtils.setWorkAddKeHu(WorkFragAddKeHuActivity.this,name1,adress,chuanzhen,emai,contacts,super_this, showContentChina, showContentEnglish, showContentZhuangTai,CacheUtils.getString(WorkFragAddKeHuActivity.this,WORKTEAMID,null),"",beizhu, allName, rsBuMenId, showContentHangye, name3,phone3,zhiwei3,jieduan,jilv,showLoading);
                System.out.println("添加客户star");
            }
        }else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the English level popup. When it is closed, this flips the arrow, marks it open,
     * builds the menu and shows it 20 pixels below its row. When it is marked open, only the arrow
     * and the flag are restored.
     */
    private void setEglish() {
        if (isEglish) {
            pic_dengji_eglish.setImageResource(R.drawable.work_shouqi);
            isEglish = false;
            // Inflated with a null parent because it becomes the popup's content, not part of the
            // activity layout.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_eglish, null);
            //处理popWindow 显示内容
            handleLogicEglish(contentView);
            //创建并显示popWindow
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            pic_dengji_eglish.setImageResource(R.drawable.work_xiala);
                            isEglish = true;
                        }
                    })
                    .create()
                    .showAsDropDown(linear_dengji_eglish, 0, 20);
        } else {
            pic_dengji_eglish.setImageResource(R.drawable.work_xiala);
            isEglish = true;
        }
    }

    /**
     * Binds the three level items of the popup content to one listener, which stores A, B or C
     * level in showContentEnglish and copies it into the label.
     */
    private void handleLogicEglish(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an item dismisses the popup, which resets the toggle flag and arrow,
                // before storing the choice.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1_english:
                        showContentEnglish = "A级";
                        text_dengji_eglish.setText("A级");
                        break;
                    case R.id.menu2_english:
                        showContentEnglish = "B级";
                        text_dengji_eglish.setText("B级");
                        break;
                    case R.id.menu3_english:
                        showContentEnglish = "C级";
                        text_dengji_eglish.setText("C级");
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1_english).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_english).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3_english).setOnClickListener(listener);
    }

    /**
     * Same toggle pattern as setEglish, for the Chinese level popup, except that a second tap
     * while it is open also dismisses the popup through mCustomPopWindow.
     */
    private void setDengJiChina() {
        if (isChina) {
            pic_dengji_china.setImageResource(R.drawable.work_shouqi);
            isChina = false;
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_china, null);
            //处理popWindow 显示内容
            handleLogic(contentView);
            //创建并显示popWindow
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            pic_dengji_china.setImageResource(R.drawable.work_xiala);
                            isChina = true;
                        }
                    })
                    .create()
                    .showAsDropDown(linear_dengji_china, 0, 20);
        } else {
            // Dismissing fires the listener above, which already resets the arrow and the flag;
            // the next two lines set the same state directly.
            mCustomPopWindow.dissmiss();
            pic_dengji_china.setImageResource(R.drawable.work_xiala);
            isChina = true;
        }

    }

    /**
     * Maps menu1 to menu3 of the Chinese level layout to the labels important, secondary and
     * potential customer, kept in showContentChina and in the label.
     */
    private void handleLogic(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first: its listener resets isChina and the arrow, and
                // then the choice is stored.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        showContentChina = "重要客户";
                        text_dengji_china.setText("重要客户");
                        break;
                    case R.id.menu2:
                        showContentChina = "次要客户";
                        text_dengji_china.setText("次要客户");
                        break;
                    case R.id.menu3:
                        showContentChina = "潜在客户";
                        text_dengji_china.setText("潜在客户");
                        break;
                }
            }
        };
        view.findViewById(R.id.menu1).setOnClickListener(listener);
        view.findViewById(R.id.menu2).setOnClickListener(listener);
        view.findViewById(R.id.menu3).setOnClickListener(listener);
    }

    /**
     * Industry popup toggle, anchored under the industry label rather than its row; otherwise it
     * works like setDengJiChina.
     */
    private void setHangYe() {
        if (isHangYe) {
            pic_hangye.setImageResource(R.drawable.work_shouqi);
            isHangYe = false;
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_hangye, null);
            //处理popWindow 显示内容
            handleLogicHangYe(contentView);
            //创建并显示popWindow
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            pic_hangye.setImageResource(R.drawable.work_xiala);
                            isHangYe = true;
                        }
                    })
                    .create()
                    .showAsDropDown(text_hangye, 0, 20);
        } else {
            mCustomPopWindow.dissmiss();
            pic_hangye.setImageResource(R.drawable.work_xiala);
            isHangYe = true;
        }
    }

    /**
     * menu1 to menu11 are looked up inside the industry layout passed in, so they do not clash
     * with the same ids in the level layout. Each item stores its industry name both in
     * showContentHangye and in the label.
     */
    private void handleLogicHangYe(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        showContentHangye = "制造业";
                        text_hangye.setText("制造业");
                        break;
                    case R.id.menu2:
                        showContentHangye = "地产景区";
                        text_hangye.setText("地产景区");
                        break;
                    case R.id.menu3:
                        showContentHangye = "酒店商超";
                        text_hangye.setText("酒店商超");
                        break;
                    case R.id.menu4:
                        showContentHangye = "广电互联网";
                        text_hangye.setText("广电互联网");
                        break;
                    case R.id.menu5:
                        showContentHangye = "金融";
                        text_hangye.setText("金融");
                        break;
                    case R.id.menu6:
                        showContentHangye = "工商税务";
                        text_hangye.setText("工商税务");
                        break;
                    case R.id.menu7:
                        showContentHangye = "卫生医疗";
                        text_hangye.setText("卫生医疗");
                        break;
                    case R.id.menu8:
                        showContentHangye = "能源";
                        text_hangye.setText("能源");
                        break;
                    case R.id.menu9:
                        showContentHangye = "交通运输";
                        text_hangye.setText("交通运输");
                        break;
                    case R.id.menu10:
                        showContentHangye = "政府综合";
                        text_hangye.setText("政府综合");
                        break;
                    case R.id.menu11:
                        showContentHangye = "教育";
                        text_hangye.setText("教育");
                        break;
                }
            }
        };
        view.findViewById(R.id.menu1).setOnClickListener(listener);
        view.findViewById(R.id.menu2).setOnClickListener(listener);
        view.findViewById(R.id.menu3).setOnClickListener(listener);
        view.findViewById(R.id.menu4).setOnClickListener(listener);
        view.findViewById(R.id.menu5).setOnClickListener(listener);
        view.findViewById(R.id.menu6).setOnClickListener(listener);
        view.findViewById(R.id.menu7).setOnClickListener(listener);
        view.findViewById(R.id.menu8).setOnClickListener(listener);
        view.findViewById(R.id.menu9).setOnClickListener(listener);
        view.findViewById(R.id.menu10).setOnClickListener(listener);
        view.findViewById(R.id.menu11).setOnClickListener(listener);
    }

    /**
     * Status popup toggle, anchored under the checkbox. Unlike the other menus it changes no arrow
     * icon, only the isZhuangTai flag.
     */
    private void setZhuangTai(View v) {
        if (isZhuangTai) {
            System.out.println("状态筛选展开了");
            isZhuangTai = false;
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_zhuangtai, null);
            //处理popWindow 显示内容
            handleLogiczhuangtai(contentView);
            //创建并显示popWindow
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            isZhuangTai = true;
                        }
                    })
                    .create()
                    .showAsDropDown(checkbox_zhuangtai, 0, 20);
        } else {
            System.out.println("状态筛收缩了");
            isZhuangTai = true;
        }

    }

    /**
     * Four status items: to communicate, communicating, contract signed and cooperation failed.
     * The chosen text goes to showContentZhuangTai and to the status label.
     */
    private void handleLogiczhuangtai(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1_zhuangtai:
                        showContentZhuangTai = "待沟通";
                        text_zhuangtai.setText("待沟通");
                        break;
                    case R.id.menu2_zhuangtai:
                        showContentZhuangTai = "正在沟通";
                        text_zhuangtai.setText("正在沟通");
                        break;
                    case R.id.menu3_zhuangtai:
                        showContentZhuangTai = "已签约合同";
                        text_zhuangtai.setText("已签约合同");
                        break;
                    case R.id.menu4_zhuangtai:
                        showContentZhuangTai = "合作失败";
                        text_zhuangtai.setText("合作失败");
                        break;
                }
            }
        };
        view.findViewById(R.id.menu1_zhuangtai).setOnClickListener(listener);
        view.findViewById(R.id.menu2_zhuangtai).setOnClickListener(listener);
        view.findViewById(R.id.menu3_zhuangtai).setOnClickListener(listener);
        view.findViewById(R.id.menu4_zhuangtai).setOnClickListener(listener);
    }

    //部门选中返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the department picker and 4 is the region picker. Results are applied
        // whenever an Intent comes back, replacing any values loaded from an edited customer.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==3 && data!=null){
            rsBuMenName= data.getStringExtra("rsBuMenName");
            rsBuMenId=data.getStringExtra("rsBuMenId");
            text_bumen.setText(rsBuMenName);
        }
        //区域选中返回结果
        if (requestCode==4 && data!=null){
            allName=data.getStringExtra("allName");
            // Concatenating with "" turns a missing extra into the text "null" instead of passing
            // null to setText.
            text_quyu.setText(""+allName);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads the mode from the launching Intent. In edit mode it hides the follow-up section and
     * relabels the button, then, if logged in, requests the customer by id once for each list
     * extra present ("mylist" or "allList"). If both are present, two requests run and whichever
     * reply arrives last fills the form.
     */
    private void initEditRequest() {
        // Both level arrows start in the collapsed state.
        pic_dengji_china.setImageResource(R.drawable.work_xiala);
        pic_dengji_eglish.setImageResource(R.drawable.work_xiala);
        Intent intent = getIntent();
        workInforEdit = intent.getStringExtra("WorkInforEdit");
        if (!TextUtils.isEmpty(workInforEdit)){
            text_title.setText("编辑客户");
            linear_log.setVisibility(View.GONE);
            text_edit.setText("提交");
            // The id is read only in edit mode, so in add mode it stays null and setCommit takes
            // the add branch.
            id = intent.getStringExtra("id");//get客户ID
            String mylist_Id = intent.getStringExtra("mylist");
            String allList_Id = intent.getStringExtra("allList");
            // Without a cached token no customer data is loaded, and the edit form stays empty
            // apart from its title, hidden section and button label.
            if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
                if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(mylist_Id)){
                    Dialog showLoading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkFragMyListId(WorkFragAddKeHuActivity.this, mylist_Id,id,showLoading);
                }

                if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(allList_Id)){
                    Dialog showLoading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setWorkFragMyListId(WorkFragAddKeHuActivity.this, allList_Id,id,showLoading);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so EventBus stops holding and calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
