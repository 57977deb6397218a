/*
 * Region picker that walks down a region tree one level per tap. Each onStart requests the top
 * level, with level "0" and an empty area_id, through UrlRequestUtils.setAddCantactQuYu if a token
 * is cached. Each AddCantactQuYuEvent with a non-null list replaces the stored data and the
 * adapter, and onItemClick reads the stored list by position. An item with select equal to 1
 * requests its children; any other item returns its allName with result code 4 and finishes.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkAddCantactQuYuAdapter;
import com.dalvevel.oa.event.AddCantactQuYuEvent;
import com.dalvevel.oa.model.WorkAddCantactQuYuData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkAddCantactQuYuActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TOKEN="TOKEN";
    private ImageView pic_back_work;
    private TextView frag_work_title;
    private ListView listview;
    /**
     * Latest region response; onItemClick indexes its res list by the tapped position, so it must
     * match what the adapter shows.
     */
    private WorkAddCantactQuYuData workAddCantactQuYuData;
    private WorkAddCantactQuYuAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cantact_quyu);
        //透明化任务栏和导航栏
        TitleUtils.setActionbarStatus(this);
        //添加联系人区域
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work= (ImageView) findViewById(R.id.pic_back_work);
        frag_work_title= (TextView) findViewById(R.id.text_title_work);
        listview= (ListView) findViewById(R.id.listview);
        pic_back_work.setOnClickListener(this);
        frag_work_title.setText("选择区域");
        listview.setCacheColorHint(0);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(this);
    }

    /**
     * 消息订阅者获取区域list数据
     * @param addCantactQuYuEvent
     */
    @Subscribe
    public void onEventMainThread(AddCantactQuYuEvent addCantactQuYuEvent){
        WorkAddCantactQuYuData data= (WorkAddCantactQuYuData) addCantactQuYuEvent.getObject();
        System.out.println("获取区域list-get通知内容是:"+data.msg);
        // A response with a null list leaves the previous list and adapter in place.
        if (data.res!=null){
            workAddCantactQuYuData=data;
            // A fresh adapter is built for each response instead of updating the old one.
            myAdapter=new WorkAddCantactQuYuAdapter(this,workAddCantactQuYuData.res);
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_back_work:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //每次打开时候获取区域列表
        initQuYu("0","");
    }

    /**
     * 获取区域列表数据
     * @param level
     * @param area_id
     */
    private void initQuYu(String level, String area_id) {
        // Without a cached token no request is sent and the list stays as it was.
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtils.setAddCantactQuYu(this,level,area_id,dialog);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断点击不同，请求不同父级区域，先判断是否是最后一级区域
        if (!TextUtils.isEmpty(workAddCantactQuYuData.res.get(position).level)
                &&!TextUtils.isEmpty(workAddCantactQuYuData.res.get(position).area_id)){
            // A select value of 1 marks an item with child regions; its own level and area_id
            // become the parameters of the next request.
            if (workAddCantactQuYuData.res.get(position).select==1) {
                initQuYu(workAddCantactQuYuData.res.get(position).level,workAddCantactQuYuData.res.get(position).area_id);
            }else {
                //点击了最后一级区域，获取这一项的区域名字并设置到添加联系人界面显示
                System.out.println("allName="+workAddCantactQuYuData.res.get(position).allName);
                Intent intent = new Intent();
                // String concatenation turns a null allName into the text "null".
                intent.putExtra("allName",workAddCantactQuYuData.res.get(position).allName+"");
                // Result code 4 is used instead of RESULT_OK, so the launching screen has to check
                // for 4.
                setResult(4,intent);
                finish();
            }
        }

    }
}
