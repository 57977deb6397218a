/*
 * Shows the device's current location as one pickable row and hands the picked place back to the
 * caller. onCreate builds the views and gives poiList to MyAdapter, and only then starts the Baidu
 * location client. Its listener replaces poiList's content with one PoiInfo and tells the adapter
 * to redraw. The client asks for a fix every 3 seconds until the first usable one arrives, then
 * stops itself, and onDestroy stops it in any case. The confirm button reads the selection back
 * from the adapter and finishes with RESULT_OK, while the back image finishes with no result set.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.MyAdapter;
import com.dalvevel.oa.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 外勤签到地点选择: 列出当前定位的地点, 选中一个后点确定, 把它的地址(myName)和
 * "经度,纬度"(myAddress)返回给考勤设置
 */
public class WorkCheckWaiQinSetActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back_work;
    private TextView text_title_work;
    private TextView text_sure;
    private RecyclerView recyclerview;
    /**
     * Shared by reference with myAdapter. The location listener clears and refills this same list,
     * so it must never be replaced by a new list object, or the adapter would keep showing the old
     * one.
     */
    private List<PoiInfo> poiList = new ArrayList<>();
    private MyAdapter myAdapter;
    private LocationClient mLocClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_check_wai_qin_set);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        text_sure = (TextView) findViewById(R.id.text_sure_work_check_wai_qin_set);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview_work_check_wai_qin_set);

        text_title_work.setText("外勤地点");
        pic_back_work.setOnClickListener(this);
        text_sure.setOnClickListener(this);

        myAdapter = new MyAdapter(this, poiList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(myAdapter);
        // Comes after myAdapter is assigned, since the location listener calls it.
        initLocation();
    }

    /**
     * 定位一次, 当前位置作为列表的一项
     */
    private void initLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null or server-error result is skipped without stopping the client, so with
                // the 3000 ms scan span it tries again 3 seconds later.
                if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                    return;
                }
                // Stopping on the first usable fix keeps the list at one entry instead of
                // refreshing it every 3 seconds.
                mLocClient.stop();
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.name = location.getLocationDescribe();
                poiInfo.address = location.getAddrStr();
                // LatLng takes latitude first, while the log line below prints longitude first.
                poiInfo.location = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("外勤地点=" + poiInfo.address + "（x,y）=" + location.getLongitude() + "," + location.getLatitude());
                poiList.clear();
                poiList.add(poiInfo);
                myAdapter.notifyDataSetChanged();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.text_sure_work_check_wai_qin_set:
                // 选中的地点由适配器记下
                if (TextUtils.isEmpty(myAdapter.getMyName())) {
                    Toast.makeText(this, "请选择地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only reached with a non-empty name. The result is set before finish so that the
                // caller receives it.
                Intent data = new Intent();
                data.putExtra("myName", myAdapter.getMyName());
                data.putExtra("myAddress", myAdapter.getMyAddress());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Also ends the repeated requests when no usable fix ever arrived.
        mLocClient.stop();
        super.onDestroy();
    }
}
