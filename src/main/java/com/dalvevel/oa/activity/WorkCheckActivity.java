/*
 * Check-in screen that shows the user's team, week, date, time and a log list, lets the user check
 * in at the current position or open a field check-in screen, and links to settings and
 * subordinate screens. onStart requests the check-in data, which comes back as a MyCheckInEvent,
 * and starts the shared location service. The service's listener keeps the latest place
 * description and a "longitude,latitude" string in fields. A check-in sends that position along
 * with the time from the loaded data, and a CheckInEvent with a positive status closes the
 * check-in panel and reloads the list. myCheckInData stays null until the first MyCheckInEvent,
 * and several clicks refuse to act until then.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.WorkCheckMyAdapter;
import com.dalvevel.oa.event.CheckInEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyCheckInEvent;
import com.dalvevel.oa.model.MyCheckInData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.LocationApplication;
import com.dalvevel.oa.utils.LocationService;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkCheckActivity extends Activity implements View.OnClickListener {

    private static final String TOKEN = "TOKEN";
    private ImageView pic_back_work;
    private TextView text_title_work;
    private ImageView pic_xiala_work;
    private ImageView pic_add_kehu;
    private ListView listview_work_check;
    private RelativeLayout pic_qiandao_work_check;
    private LinearLayout lienar_xiala_work;
    private TextView text_teamname;
    private TextView text_week;
    private TextView text_teamtiem;
    private TextView text_time;
    /**
     * Replaced by each MyCheckInEvent. Whether it is present, and its time and level, decide
     * whether check-in, field check-in and settings may proceed.
     */
    private MyCheckInData myCheckInData;
    /**
     * Cache key for the team id. Both the list request and the check-in request read a value under
     * it.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    private WorkCheckMyAdapter myAdapter;
    /**
     * Panel with the office, field and close options. setQianDao shows it; the close button,
     * opening the field or subordinate screen, and a successful check-in hide it.
     */
    private RelativeLayout relative_qiandao_all;
    private RelativeLayout relative_shangban;
    private RelativeLayout relative_waiqin;
    private RelativeLayout pic_qiandao_finish;
    private PopupMenu pop;
    private View rootViewB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_check);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered before onStart sends any request, so both event handlers are subscribed when
        // responses are posted.
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_xiala_work = (ImageView) findViewById(R.id.pic_xiala_work);
        listview_work_check = (ListView) findViewById(R.id.listview_work_check);
        pic_qiandao_work_check = (RelativeLayout) findViewById(R.id.pic_qiandao_work_check);
        lienar_xiala_work = (LinearLayout) findViewById(R.id.lienar_xiala_work);
        pic_add_kehu = (ImageView) findViewById(R.id.pic_add_kehu_work_title);

        text_teamname = (TextView) findViewById(R.id.text_teamname_work_check);
        text_week = (TextView) findViewById(R.id.text_week_work_check);
        text_teamtiem = (TextView) findViewById(R.id.text_teamtiem_work_check);
        text_time = (TextView) findViewById(R.id.text_time_work_check);

        relative_qiandao_all = (RelativeLayout) findViewById(R.id.relative_qiandao_all_work_check);
        relative_shangban = (RelativeLayout) findViewById(R.id.pic_shangban_qiandao_work_check);
        relative_waiqin = (RelativeLayout) findViewById(R.id.pic_waiqin_qiandao_work_check);
        pic_qiandao_finish = (RelativeLayout) findViewById(R.id.pic_qiandao_finish_work_check);

        // 关于签到
        relative_shangban.setOnClickListener(this);
        relative_waiqin.setOnClickListener(this);
        pic_qiandao_finish.setOnClickListener(this);
        // 我的数据
        pic_xiala_work.setVisibility(View.VISIBLE);
        text_title_work.setText("我的签到");
        pic_back_work.setOnClickListener(this);
        pic_xiala_work.setOnClickListener(this);
        pic_qiandao_work_check.setOnClickListener(this);
        lienar_xiala_work.setOnClickListener(this);

        listview_work_check.setCacheColorHint(0);
        listview_work_check.setDividerHeight(0);
        pic_add_kehu.setVisibility(View.VISIBLE);
        pic_add_kehu.setOnClickListener(this);
        // The add image serves as the settings entry: its drawable is swapped, and its clicks go
        // to the level check in onClick.
        pic_add_kehu.setImageResource(R.drawable.work_check_set);
    }

    @Subscribe
    public void onEventMainThread(CheckInEvent event) {
        ModelData object = (ModelData) event.getObject();
        System.out.println("获取我的内勤add考勤get通知内容是：" + object.status);
        // Only a positive status closes the panel and refetches, so the new entry appears in the
        // log list. On failure the panel stays open and nothing is shown.
        if (object.status > 0) {
            relative_qiandao_all.setVisibility(View.GONE);
            setMyCheckIn();
        }
    }

    @Subscribe
    public void onEventMainThread(MyCheckInEvent event) {
        // Stored before the log check. A response with a null log still updates the header texts,
        // but the list keeps its previous adapter.
        myCheckInData = (MyCheckInData) event.getObject();
        System.out.println("获取我的考勤list内容get通知是：" + myCheckInData.status);
        text_teamname.setText(myCheckInData.myteam_name);
        text_week.setText((myCheckInData.week));
        text_teamtiem.setText(myCheckInData.date);
        text_time.setText(myCheckInData.time);
        if (myCheckInData.log != null) {
            myAdapter = new WorkCheckMyAdapter(WorkCheckActivity.this,
                    myCheckInData.log);
            listview_work_check.setAdapter(myAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.pic_back_work:

                finish();
                break;

            case R.id.pic_add_kehu_work_title:
                if (myCheckInData == null) {
                    Toast.makeText(WorkCheckActivity.this, "拼命加载数据中",
                            Toast.LENGTH_SHORT).show();
                } else if (myCheckInData.level == 1) {
                    intent = new Intent(WorkCheckActivity.this,
                            WorkCheckSetActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(WorkCheckActivity.this, "设置考勤地点权限不足!",
                            Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.pic_qiandao_work_check:
                // 签到
                setQianDao();
                break;

            case R.id.pic_xiala_work:
            case R.id.lienar_xiala_work:
                // The arrow and its row both lead here. Without a cached token the user goes to
                // MyLoginActivity instead, and the panel stays as it was.
                if (!TextUtils.isEmpty(CacheUtils.getString(
                        WorkCheckActivity.this, TOKEN, null))) {
                    startActivity(new Intent(this,
                            WorkCheckXiaShuActivity.class));
                    relative_qiandao_all.setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(this, MyLoginActivity.class));

                }
                break;

            case R.id.pic_shangban_qiandao_work_check:
                // 请求内勤
                setNeiQin();
                break;

            case R.id.pic_waiqin_qiandao_work_check:
                // 进入外勤
                if (myCheckInData == null) {
                    Toast.makeText(WorkCheckActivity.this, "拼命加载数据中",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                intent = new Intent(WorkCheckActivity.this,
                        WorkCheckWaiQinActivity.class);
                intent.putExtra("Tiem", myCheckInData.time);
                startActivity(intent);
                relative_qiandao_all.setVisibility(View.GONE);
                break;

            case R.id.pic_qiandao_finish_work_check:
                relative_qiandao_all.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 请求内勤
     */
    private void setNeiQin() {
        // Needs three things: a token (without one nothing happens at all), loaded data with a
        // non-empty time, and at least one location fix from mListener. If the data or the
        // position is missing, a toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCheckActivity.this,
                TOKEN, null))) {
            if (myCheckInData != null && !TextUtils.isEmpty(myCheckInData.time)
                    && myNewLocation != null) {

                Dialog dialog = DialogUIUtils.showLoading(
                        WorkCheckActivity.this, "加载中...", true, true, false, true)
                        .show();

                // Sends the loaded time, a fixed "1", the latest place description, an empty
                // string, the cached team id, the "longitude,latitude" string and the dialog.
                UrlRequestUtils.setCheckIn(WorkCheckActivity.this,
                        myCheckInData.time, "1", myNewAddress, "",
                        CacheUtils.getString(this, WORKTEAMID, null),
                        myNewLocation, dialog);

            } else {
                Toast.makeText(WorkCheckActivity.this, "拼命加载数据中",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setQianDao() {
        relative_qiandao_all.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the data refreshes after returning from the settings, field or
        // subordinate screens. Location is restarted here and stopped again in onStop.
        setMyCheckIn();
        initBaiDuMap();
    }

    @Override
    protected void onStop() {
        // locationService is assigned in initBaiDuMap, which runs in onStart, and onStart always
        // comes before onStop.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    private void setMyCheckIn() {
        // Both a token and a team id must be cached. If either is missing, no dialog or request is
        // made and the header keeps its layout defaults.
        if (!TextUtils.isEmpty(CacheUtils.getString(WorkCheckActivity.this,
                TOKEN, null))
                && !TextUtils.isEmpty(CacheUtils.getString(
                WorkCheckActivity.this, WORKTEAMID, null))) {

            Dialog dialog = DialogUIUtils.showLoading(WorkCheckActivity.this,
                    "加载中...", true, true, false, true).show();

            UrlRequestUtils.setMyCheckIn(WorkCheckActivity.this,
                    CacheUtils.getString(this, WORKTEAMID, null), dialog);

        }
    }

    private LocationService locationService;
    private String myNewAddress;
    private String myNewLocation;

    private void initBaiDuMap() {
        // 定位SDK的核心类
        locationService = ((LocationApplication) getApplication()).locationService;
        // 注册监听
        locationService.registerListener(mListener);
        // "from" defaults to 0 when absent. 0 applies the default client options, 1 applies
        // getOption(), and any other value leaves whatever option the shared service already had.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService
                    .getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        // Fixes arrive later through mListener. Until the first one, myNewLocation is null and
        // setNeiQin will not check in.
        locationService.start();// 定位SDK
    }

    /**
     * 百度地图监听
     */
    private boolean isCheck = true;
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and server errors are skipped entirely, so the previous address and
            // coordinates stay in place.
            if (null != location
                    && location.getLocType() != BDLocation.TypeServerError) {
                // The buffer only builds diagnostic text for logMsg. Check-in uses just the two
                // fields set below.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                myNewAddress = location.getLocationDescribe();
                // Longitude comes first: a fix at latitude 39.9 and longitude 116.4 gives
                // "116.4,39.9". Each accepted fix overwrites it, so check-in uses the newest one.
                myNewLocation = location.getLongitude() + ","
                        + location.getLatitude();
                System.out.println("内勤adress=" + myNewAddress + "（x,y）="
                        + myNewLocation);
                if (location.getPoiList() != null
                        && !location.getPoiList().isEmpty()) {
                    // Names of nearby points of interest are added with semicolons between them,
                    // for the log only.
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                logMsg(sb.toString());
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching this finished screen's views. The location
        // listener is removed and the service stopped as well.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
    }

    /**
     * 百度地图回调用
     *
     * @param msg
     */
    public void logMsg(String msg) {

        // Location diagnostics go only to standard output.
        System.out.println(msg);
    }
}
