/*
 * Displays one customer's basic details. onStart reads an id and two list keys from the arguments
 * and sends one request per non-empty key. Each WorkFragMyListIdEvent response fills the fields
 * from the first customer and installs a contact list adapter. The fragment also builds three
 * popup menus that write a Chinese grade, an English grade or a status label into their text
 * views. Each menu is toggled by a boolean flag that its dismiss listener resets, and
 * mCustomPopWindow holds whichever popup was opened last.
 */
package com.dalvevel.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkAddLookCantactAdapter;
import com.dalvevel.oa.event.WorkFragMyListIdEvent;
import com.dalvevel.oa.model.WorkFragMyListData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 宾客信息之基本信息
*
* */
public class WorkFragInfoJiBen extends Fragment implements View.OnClickListener{

    private EditText edit_name1,edit_address,edit_chuanzhen,edit_emai,edit_name3,edit_phone3,edit_zhiwei3,edit_beizhu;
    private TextView text_name2,text_bumen,text_quyu,text_hangye,text_zhuangtai,text_dengji_china,text_dengji_eglish;
    private ListView listview_cantact;
    private LinearLayout linear_dengji_china,linear_dengji_eglish;
    private CheckBox checkbox_zhuangtai;
    private Context context;
    /**
     * Each flag is true while its popup is closed, so the next toggle call opens it; opening sets
     * it false and that popup's dismiss listener sets it back to true.
     */
    private boolean isZhuangTai = true;
    private boolean isChina = true;
    private boolean isEglish = true;
    /**
     * Shared by all three popups, it refers only to the one opened most recently; every item
     * listener dismisses through this field.
     */
    private CustomPopWindow mCustomPopWindow;
    private ImageView pic_dengji_china,pic_dengji_eglish;
    /**
     * Filled from the arguments on each onStart; mylist and allList are used only as request keys
     * and as tests for emptiness.
     */
    private String id,mylist,allList;

    private static final String TOKEN = "TOKEN";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_info_jiben,null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        // Registered before the views are looked up, but events only reach the handler after
        // onCreateView returns, so the views it writes already exist.
        EventBus.getDefault().register(this);
        checkbox_zhuangtai = (CheckBox) view.findViewById(R.id.checkbox_zhuangtai);
        linear_dengji_china = (LinearLayout) view.findViewById(R.id.linear_dengji_china);
        text_dengji_china = (TextView) view.findViewById(R.id.text_dengji_china);
        pic_dengji_china = (ImageView) view.findViewById(R.id.pic_dengji_china);
        linear_dengji_eglish = (LinearLayout) view.findViewById(R.id.linear_dengji_eglish);
        text_dengji_eglish = (TextView) view.findViewById(R.id.text_dengji_eglish);
        pic_dengji_eglish = (ImageView) view.findViewById(R.id.pic_dengji_eglish);
        text_zhuangtai = (TextView) view.findViewById(R.id.text_zhuangtai_frag_work_info_jiben);
        edit_name1 = (EditText) view.findViewById(R.id.edit_name1_frag_work_info_jiben);
        text_name2 = (TextView) view.findViewById(R.id.text_name2_frag_work_info_jiben);
        edit_address = (EditText) view.findViewById(R.id.edit_address_frag_work_info_jiben);
        edit_chuanzhen = (EditText) view.findViewById(R.id.edit_chuanzhen_frag_work_info_jiben);
        edit_emai = (EditText) view.findViewById(R.id.edit_emai_frag_work_info_jiben);
        edit_name3 = (EditText) view.findViewById(R.id.edit_name3_frag_work_info_jiben);
        edit_phone3 = (EditText) view.findViewById(R.id.edit_phone3_frag_work_info_jiben);
        edit_zhiwei3 = (EditText) view.findViewById(R.id.edit_zhiwei3_frag_work_info_jiben);
        edit_beizhu = (EditText) view.findViewById(R.id.edit_beizhu_context_cantact_add_kehu);
        listview_cantact = (ListView) view.findViewById(R.id.listview_cantact);
        text_bumen= (TextView) view.findViewById(R.id.text_bumen_work_qing_jiag);
        text_quyu = (TextView) view.findViewById(R.id.text_quyu_work_qing_jiag);
        text_hangye = (TextView) view.findViewById(R.id.text_hangye_frag_work_info_jiben);

        checkbox_zhuangtai.setOnClickListener(this);
        linear_dengji_china.setOnClickListener(this);
        linear_dengji_eglish.setOnClickListener(this);

        //去掉拖动背景色
        listview_cantact.setCacheColorHint(0);
        //去被listview条目间的黑线
        listview_cantact.setDividerHeight(0);


    }
    //联系人(基本)
    @Subscribe
    public void onEvenMainThread(WorkFragMyListIdEvent workFragMyListIdEvent){

        // A positive status requires customerList to hold at least one entry, since every value is
        // read from get(0); the values overwrite anything typed into the edit fields.
        WorkFragMyListData workFragMyListData = (WorkFragMyListData) workFragMyListIdEvent.getObject();
        System.out.println("获取客户信息(基本)get内容是："+workFragMyListData.status);
        if (workFragMyListData.status>0){
            text_dengji_china.setText(workFragMyListData.customerList.get(0).levelCh);
            text_dengji_eglish.setText(workFragMyListData.customerList.get(0).levelEn);
            text_zhuangtai.setText(workFragMyListData.customerList.get(0).status);
            edit_name1.setText(workFragMyListData.customerList.get(0).name);
            text_name2.setText(workFragMyListData.customerList.get(0).counterman);
            edit_address.setText(workFragMyListData.customerList.get(0).adddress);
            edit_chuanzhen.setText(workFragMyListData.customerList.get(0).fax);
            edit_emai.setText(workFragMyListData.customerList.get(0).email);
            //没有联系人时不填首个联系人
            if (workFragMyListData.customerList.get(0).contacts!=null && !workFragMyListData.customerList.get(0).contacts.isEmpty()){
                // The first contact fills the three contact fields; when the list is null or
                // empty, those fields keep their previous text.
                edit_name3.setText(workFragMyListData.customerList.get(0).contacts.get(0).name);
                edit_phone3.setText(workFragMyListData.customerList.get(0).contacts.get(0).mobile);
                edit_zhiwei3.setText(workFragMyListData.customerList.get(0).contacts.get(0).job);
            }
            edit_beizhu.setText(workFragMyListData.customerList.get(0).remark);
            text_bumen.setText(workFragMyListData.customerList.get(0).groupName);
            text_quyu.setText(workFragMyListData.customerList.get(0).zone);
            text_hangye.setText(workFragMyListData.customerList.get(0).profession);

            // Only null is excluded here, so an empty contact list still installs an adapter with
            // no rows; the list includes the first contact already shown above.
            if (workFragMyListData.customerList.get(0).contacts!=null){

                //添加联系人查看
                WorkAddLookCantactAdapter adapter = new WorkAddLookCantactAdapter(context,workFragMyListData.customerList.get(0).contacts);
                listview_cantact.setAdapter(adapter);


            }

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            //已签约合同
            case R.id.checkbox_zhuangtai:
                break;

        }

    }

    /**
     * Toggles the English grade dropdown. When closed, it sets pic_dengji_eglish to work_shouqi,
     * wires the items before building the popup from pop_menu_eglish, and shows it under
     * linear_dengji_eglish with offsets 0 and 20. When the flag is already false, only the icon
     * and flag are reset.
     */
    private void setEglish() {

        if (isEglish){

            pic_dengji_eglish.setImageResource(R.drawable.work_shouqi);
            isEglish = false;
            //pop打开
            //将布局视图变为popwendow的view
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menu_eglish, null);
            //处理popwendow 显示内容()
            handleLogicEglish(contentView);
            //创建并显示popwindow()
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        // Runs whenever this popup is dismissed, item tap included, restoring
                        // work_xiala and the flag so the next setEglish call opens a fresh popup.
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            pic_dengji_eglish.setImageResource(R.drawable.work_xiala);
                            isEglish = true;
                        }
                    })
                    .create()
                    .showAsDropDown(linear_dengji_eglish,0,20);
        }else {

            pic_dengji_eglish.setImageResource(R.drawable.work_xiala);

            isEglish = true;
        }

    }
    //控制条目点击事件
    private void handleLogicEglish(View contentView) {

        // Each item dismisses the shared popup, which resets the arrow and isEglish, then writes
        // its grade label.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomPopWindow!=null){
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()){


                    case R.id.menu1_english:
                        // Each of the three menu ids writes one fixed grade label; a tap on any
                        // other id only dismisses. The label stays until the next server response
                        // overwrites it.
                        text_dengji_eglish.setText("A级");
                        break;
                    case R.id.menu2_english:
                        text_dengji_eglish.setText("B级");
                        break;

                    case R.id.menu3_english:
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
     * Same toggle as setEglish for the Chinese grade menu, built from pop_menu_china and anchored
     * on linear_dengji_china.
     */
    private void setDengJiChina() {

        if (isChina){
            pic_dengji_china.setImageResource(R.drawable.work_shouqi);
            isChina = false;
            //pop打开
            //将布局视图变为popwendow的view
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menu_china, null);
            //处理popwendow 显示内容()
            handleLogic(contentView);
            //创建并显示popwindow()
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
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
                    .showAsDropDown(linear_dengji_china,0,20);
        }else {
            // isChina is false only after the open branch has assigned mCustomPopWindow, so the
            // field is non-null when this line runs.
            mCustomPopWindow.dissmiss();
            pic_dengji_china.setImageResource(R.drawable.work_xiala);

            isChina = true;
        }
    }
    //控制条目点击事件
    private void handleLogic(View contentView) {

        // Picking an item dismisses the popup, which restores the arrow and sets isChina back to
        // true, so the next setDengJiChina call opens the menu again.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomPopWindow!=null){
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()){


                    case R.id.menu1:
                        // The three ids map to three fixed labels written into text_dengji_china,
                        // after the popup has been dismissed.
                        text_dengji_china.setText("重要客户");
                        break;
                    case R.id.menu2:
                        text_dengji_china.setText("次要客户");
                        break;

                    case R.id.menu3:
                        text_dengji_china.setText("潜在客户");
                        break;

                }
            }
        };

        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);


    }
    //状态筛选
    private void setZhuangTai(View view) {

        // Status menu toggle anchored on checkbox_zhuangtai; unlike the grade menus it changes no
        // icon, and its closing branch only resets the flag.
        if (isZhuangTai){
            System.out.println("状态筛选展开了");
            isZhuangTai = false;
            //pop打开
            //将布局视图变为popwendow的view
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menu_zhuangtai, null);
            //处理popwendow 显示内容()
            handleLogiczhuangtai(contentView);
            //创建并显示popwindow()
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(contentView)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                            // Resetting the flag lets the next setZhuangTai call open a new popup.
                            isZhuangTai = true;
                        }
                    })
                    .create()
                    .showAsDropDown(checkbox_zhuangtai,0,20);
        }else {
            System.out.println("状态筛选收缩了");
            isZhuangTai = true;
        }
    }
    private void handleLogiczhuangtai(View contentView) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomPopWindow!=null){
                    mCustomPopWindow.dissmiss();
                }
                // Four menu ids map to four status labels; the chosen label replaces
                // text_zhuangtai, which each server response also fills.
                switch (v.getId()){


                    case R.id.menu1_zhuangtai:
                        text_zhuangtai.setText("待沟通");
                        break;
                    case R.id.menu2_zhuangtai:
                        text_zhuangtai.setText("正在沟通");
                        break;

                    case R.id.menu3_zhuangtai:
                        text_zhuangtai.setText("已签约合同");
                        break;
                    case R.id.menu4_zhuangtai:

                        text_zhuangtai.setText("合作失败");
                        break;
                }
            }
        };

        contentView.findViewById(R.id.menu1_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3_zhuangtai).setOnClickListener(listener);
        contentView.findViewById(R.id.menu4_zhuangtai).setOnClickListener(listener);

    }


    //宾客基本信息
    @Override
    public void onStart() {
        super.onStart();
        // Arguments are reread on every start, so getArguments() must be non-null here, as it must
        // be for the id it supplies.
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        mylist = bundle.getString("mylist");
        allList = bundle.getString("allList");

        // Both icons are reset to work_xiala on every start, while isChina and isEglish keep their
        // current values.
        pic_dengji_china.setImageResource(R.drawable.work_xiala);
        pic_dengji_eglish.setImageResource(R.drawable.work_xiala);




        // Without a cached token nothing is requested and no message is shown, so the fields keep
        // their previous values.
        if (!TextUtils.isEmpty(CacheUtils.getString(context,TOKEN,null))){

            // Each non-empty list key sends its own request with the same id. With id "12", mylist
            // empty and allList set, only the allList request runs. If both keys are set, two
            // requests and two loading dialogs run, and whichever response is handled last fills
            // the fields.
            if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(mylist)){
                //加载中显示
                final Dialog dialog = DialogUIUtils.showLoading(context,"加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkFragMyListId(context,mylist,id,dialog);
            }

            if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(allList)){
                //加载中显示
                final Dialog dialog = DialogUIUtils.showLoading(context,"加载中...", true, true, false, true).show();
                UrlRequestUtils.setWorkFragMyListId(context,allList,id,dialog);
            }


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
