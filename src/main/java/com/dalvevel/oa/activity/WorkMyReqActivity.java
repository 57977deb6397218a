/*
 * Lists the user's requests in a ListView backed by WorkMyReqAdapter and opens
 * WorkMyReqDetailActivity when a row is tapped. The back icon finishes the activity.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkMyReqAdapter;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkMyReqActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView text_title_work;
    private ImageView pic_back_work;
    private ListView listview_work_my_req;
    private WorkMyReqAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_my_req);
        TitleUtils.setActionbarStatus(this);
        initview();
    }

    private void initview() {
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        listview_work_my_req = (ListView) findViewById(R.id.listview_work_my_req);

        text_title_work.setText("我的请求");
        pic_back_work.setOnClickListener(this);

        // Zero divider height and a transparent cache colour hint, so rows draw without separators
        // and no solid colour is painted behind them while scrolling.
        listview_work_my_req.setDividerHeight(0);
        listview_work_my_req.setCacheColorHint(0);
        myAdapter = new WorkMyReqAdapter(this);
        listview_work_my_req.setAdapter(myAdapter);
        listview_work_my_req.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pic_back_work:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("被点击条目是："+position);
        Intent intent = new Intent(this, WorkMyReqDetailActivity.class);
        startActivity(intent);
    }
}
