/*
 * Shows a Baidu map centred on the device position and submits a field check-in together with a
 * typed remark. onCreate initializes the map SDK before inflating the layout. initBaiDuMap then
 * starts a LocationClient whose listener redraws the location dot and overwrites myNewAddress and
 * myNewLocation on each fix. Tapping the check-in row or its text opens a remark panel over a
 * dimmed background, and confirming calls setWaiQin. setWaiQin sends tiem (read from the "Tiem"
 * extra), address, remark, cached WORKTEAMID and location through UrlRequestUtils.setCheckIn. A
 * CheckInEvent with positive status closes the screen, and the map view and location client follow
 * the activity lifecycle.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.oa.R;
import com.dalvevel.oa.event.CheckInEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.utils.BaseStripAdapter;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.StripListView;
import com.dalvevel.oa.utils.TitleUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkCheckWaiQinActivity extends Activity implements View.OnClickListener {

    private static final String TOKEN = "TOKEN";
    private static final String WORKTEAMID = "WORKTEAMID";
    static Context mContext;
    private EditText edit_waiqin_work_check;
    private ImageView pic_back_work;
    private TextView text_title_work;
    private RelativeLayout relative_waiqin;
    private LinearLayout relative_waiqin_beizhu;
    private ImageView pic_false_beizhu;
    private ImageView pic_true_beizhu;
    private EditText edit_add_waiqin;
    private LinearLayout linear_bantouming_backgound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialized before setContentView, because the layout holds the
        // MapView bmapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_work_check_wai_qin);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        relative_waiqin = (RelativeLayout) findViewById(R.id.relative_waiqin_work_check);
        edit_waiqin_work_check = (EditText) findViewById(R.id.edit_waiqin_work_check);

        relative_waiqin_beizhu = (LinearLayout) findViewById(R.id.relative_waiqin_beizhu_work_check);
        pic_false_beizhu = (ImageView) findViewById(R.id.pic_false_beizhu_work_check);
        pic_true_beizhu = (ImageView) findViewById(R.id.pic_true_beizhu_work_check);

        linear_bantouming_backgound = (LinearLayout) findViewById(R.id.linear_bantouming_backgound);
        edit_add_waiqin = (EditText) findViewById(R.id.edit_add_waiqin_work_check);

        text_title_work.setText("外勤签到");

        pic_back_work.setOnClickListener(this);

        relative_waiqin.setOnClickListener(this);
        edit_waiqin_work_check.setOnClickListener(this);
        pic_false_beizhu.setOnClickListener(this);
        pic_true_beizhu.setOnClickListener(this);
        initBaiDuMap();
    }
    /**
     * Receives location fixes, keeps the indoor floor display in step with the reported floor, and
     * records the latest address and coordinates.
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Last floor seen inside the current indoor map. The map floor is switched only when a fix
         * reports a floor different from this one.
         */
        private String lastFloor = null;

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Indoor handling runs only when the fix's building ID equals the indoor map currently
            // shown, which onBaseIndoorMapMode stores in mMapBaseIndoorMapInfo.
            String bid = location.getBuildingID();// 百度内部室内图ID
            if (bid != null && mMapBaseIndoorMapInfo != null) {
                Log.i("indoor", "bid = " + bid + " mid = " + mMapBaseIndoorMapInfo.getID());
                if (bid.equals(mMapBaseIndoorMapInfo.getID())) {
                    String floor = location.getFloor().toUpperCase();
                    Log.i("indoor", "floor = " + floor + " position = " + mFloorListAdapter.getPosition(floor));
                    Log.i("indoor", "radius = " + location.getRadius() + " type = " + location.getNetworkLocationType());
                    // The first indoor fix only records its floor. For fixes on floors F1, F1 and
                    // then F2, only the third switches the map floor and highlights F2 in the
                    // floor list.
                    boolean switchFloor = false;
                    if (lastFloor == null) {
                        lastFloor = floor;
                    } else {
                        if (!lastFloor.equals(floor)) {
                            switchFloor = true;
                            lastFloor = floor;
                        }
                    }
                    if (switchFloor) {
                        mBaiduMap.switchBaseIndoorMapFloor(floor, mMapBaseIndoorMapInfo.getID());
                        mFloorListAdapter.setSelectedPostion(mFloorListAdapter.getPosition(floor));
                        mFloorListAdapter.notifyDataSetInvalidated();
                    }
                    // Indoor location mode is started once the device is inside the shown building
                    // and the client is not yet in that mode.
                    if (!location.isIndoorLocMode()) {
                        mLocClient.startIndoorMode();
                        Log.i("indoor", "start indoormod");
                    }
                }
            }

            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Both values are overwritten on every fix and read by setWaiQin. The location string
            // is "longitude,latitude", so longitude 116.4 and latitude 39.9 give "116.4,39.9".
            myNewAddress = location.getLocationDescribe();//地址
            myNewLocation = ""+location.getLongitude()+","+location.getLatitude();
            System.out.println("外勤adress="+myNewAddress+"（x,y）="+myNewLocation);
            // Only the first fix moves the camera to zoom 18. Later fixes update the dot without
            // pulling the map back while the user pans.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
    /**
     * Reply to the check-in request. Status above zero closes the screen; any other status leaves
     * it open with no message.
     */
    @Subscribe
    public void onEventMainThread(CheckInEvent checkInEvent) {
        ModelData modelData = (ModelData) checkInEvent.getObject();
        System.out.println("获取我的外勤add考勤get通知内容是："+modelData.status);
        if (modelData.status > 0) {
            finish();
         }
    }

    @Override
    public void onClick(View v) {
        // Both the check-in row and its text open the remark panel and its dim layer. Cancel hides
        // them, and confirm hides them before submitting.
        switch (v.getId()){
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.relative_waiqin_work_check:
                System.out.println("外勤签到被点击了");
                relative_waiqin_beizhu.setVisibility(View.VISIBLE);
                linear_bantouming_backgound.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_waiqin_work_check:
                System.out.println("外勤签到被点击了");
                relative_waiqin_beizhu.setVisibility(View.VISIBLE);
                linear_bantouming_backgound.setVisibility(View.VISIBLE);
                break;
            case R.id.pic_false_beizhu_work_check:
                relative_waiqin_beizhu.setVisibility(View.GONE);
                linear_bantouming_backgound.setVisibility(View.GONE);
                break;
            case R.id.pic_true_beizhu_work_check:
                relative_waiqin_beizhu.setVisibility(View.GONE);
                linear_bantouming_backgound.setVisibility(View.GONE);
                setWaiQin();
                break;
        }
    }

    /**
     * An empty remark only shows a toast. Without a cached token nothing happens and no message is
     * shown. An empty tiem, or no fix received yet (myNewLocation still null), shows the loading
     * toast instead of sending.
     */
    private void setWaiQin() {
        String getCheckInAddInfo = edit_add_waiqin.getText().toString().trim();
        if (TextUtils.isEmpty(getCheckInAddInfo)) {
            Toast.makeText(WorkCheckWaiQinActivity.this,"请输入外勤备注信息",Toast.LENGTH_SHORT).show();
        }else {
            if (!TextUtils.isEmpty(CacheUtils.getString(WorkCheckWaiQinActivity.this, TOKEN, null))) {
                if (!TextUtils.isEmpty(tiem) && myNewLocation != null) {
                    Dialog dialog = DialogUIUtils.showLoading(WorkCheckWaiQinActivity.this, "加载中...", true, true, false, true).show();
                    UrlRequestUtils.setCheckIn(WorkCheckWaiQinActivity.this, tiem,"2", myNewAddress, "" + edit_add_waiqin.getText().toString().trim(), CacheUtils.getString(WorkCheckWaiQinActivity.this, WORKTEAMID, null), myNewLocation, dialog);
                } else {
                    Toast.makeText(WorkCheckWaiQinActivity.this, "拼命加载数据中", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Read from the intent in onStart, so it is read again each time the activity restarts.
     */
    private String tiem;
    private String myNewAddress;
    private String myNewLocation;
    @Override
    protected void onStart() {
        super.onStart();
        tiem = getIntent().getStringExtra("Tiem");
        // Location updates run only between onStart and onStop. mLocClient exists here because
        // initBaiDuMap created it during onCreate.
        mLocClient.start();
    }

    @Override
    protected void onStop() {
        mLocClient.stop();
        super.onStop();
    }

    // 定位相关 需要参数
    public MyLocationListenner myListener = new MyLocationListenner();
    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    MapView mMapView;
    BaiduMap mBaiduMap;
    //室内图  需要参数
    MapBaseIndoorMapInfo mMapBaseIndoorMapInfo = null;
    /**
     * Floor picker view, created in code; its visibility and adapter are set by the indoor map
     * listener.
     */
    StripListView stripListView;
    BaseStripAdapter mFloorListAdapter;
    // UI相关
    Button requestLocButton;
    /**
     * Cleared by the first fix so the camera is animated only once.
     */
    boolean isFirstLoc = true;// 是否首次定位
    LocationClient mLocClient;

    /**
     * Sets up the map with its location layer and indoor maps, configures and starts the location
     * client, and prepares the floor picker.
     */
    private void initBaiDuMap() {
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.getMap().setIndoorEnable(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Enables getLocationDescribe, which supplies myNewAddress.
        option.setIsNeedLocationDescribe(true);
        // Asks for a new fix every 3000 ms, so address and coordinates keep refreshing while the
        // screen is visible.
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        stripListView = new StripListView(this);
        mFloorListAdapter = new BaseStripAdapter(this);
        // Entering indoor mode with map info fills and shows the floor list and remembers the
        // info. Null info or leaving indoor mode hides the list; leaving also clears the stored
        // info, so the location listener skips its indoor branch.
        mBaiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {
            @Override
            public void onBaseIndoorMapMode(boolean b, MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
                if (b) {
                    if (mapBaseIndoorMapInfo == null) {
                        stripListView.setVisibility(View.INVISIBLE);
                        return;
                    }
                    mFloorListAdapter.setmFloorList(mapBaseIndoorMapInfo.getFloors());
                    stripListView.setVisibility(View.VISIBLE);
                    stripListView.setStripAdapter(mFloorListAdapter);
                    mMapBaseIndoorMapInfo = mapBaseIndoorMapInfo;
                    return;
                }
                mMapBaseIndoorMapInfo = null;
                stripListView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * MapView must receive the activity's pause and resume calls to stop and restart its
     * rendering.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * The location client is stopped before mMapView is set to null. Any late fix that still
     * arrives hits the listener's null check on mMapView and is dropped.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
