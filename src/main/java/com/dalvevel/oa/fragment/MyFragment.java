/*
 * Shows the account screen: a header with a blurred copy of a fixed background image, and either a
 * login prompt or the cached user name lines and avatar. Login state is decided only by whether
 * the CacheUtils value under TOKEN is non-empty, checked in onStart and whenever a LoginEvent or
 * ZhuCheEvent arrives, and setCacheLogin then fills the logged-in panel from the other cached
 * keys. The view is built in onCreateView by initView, then setView, then setModel, and initView
 * also registers with the EventBus, which onDestroy undoes. Row clicks open the settings, profile,
 * login or phone screens, with settings and avatar falling back to login when no token is cached.
 */
package com.dalvevel.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liji.circleimageview.CircleImageView;
import com.dalvevel.oa.R;
import com.dalvevel.oa.activity.LoginSetPhoneActivity;
import com.dalvevel.oa.activity.MyLoginActivity;
import com.dalvevel.oa.activity.MyPersonInforActivity;
import com.dalvevel.oa.activity.MySetActivity;
import com.dalvevel.oa.event.LoginEvent;
import com.dalvevel.oa.event.ZhuCheEvent;
import com.dalvevel.oa.model.LoginData;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.FastBlur;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作用：我的页面
 */

public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * Keys read from CacheUtils storage; a non-empty TOKEN value is this class's only test for
     * being logged in.
     */
    private static final String LOGIN_NAME = "LOGIN_NAME";
    private static final String LOGIN_NAME_TOW = "LOGIN_NAME_TOW";
    private static final String LOGIN_NAME_Three = "LOGIN_NAME_Three";
    private static final String LOGIN_TOUXIANG = "LOGIN_TOUXIANG";
    private static final String TOKEN = "TOKEN";
    private static final String TOKEN_RY = "TOKEN_RY";
    /**
     * Set in onCreate from getContext() and used by every cache read, Glide load, Toast and Intent
     * here.
     */
    private Context context;
    private TextView fragment_mess_title, text_name1, text_name2, text_name3;
    private ImageView text_add_cantact, old_image, blur_image, pic_person_infor;
    private RelativeLayout relative_set_frag_my, relative_touxiang,live1_order,relative_service,relative_share;
    private LinearLayout linear_login, linear_login_after;
    private CircleImageView pic_touxiang;
    /**
     * Payload of the last LoginEvent; only its msg is used, for a log line.
     */
    private LoginData loginData;
    private Bitmap mBitmap;
    /**
     * Blurred, downscaled copy of the background, rebuilt on each setModel call and shown at its
     * start if already present.
     */
    private Bitmap overlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not resolved against container.
        View view = inflater.inflate(R.layout.frag_my, null);
        // Order matters: setView and setModel use blur_image and old_image, which initView looks
        // up.
        initView(view);
        setView();
        setModel();
        return view;
    }

    private void initView(View view) {
        // Lets the two @Subscribe handlers receive LoginEvent and ZhuCheEvent; paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        fragment_mess_title = (TextView) view.findViewById(R.id.text_fragment_main_title);
        text_add_cantact = (ImageView) view.findViewById(R.id.text_add_cantact);
        relative_set_frag_my = (RelativeLayout) view.findViewById(R.id.relative_set_frag_my);
        linear_login = (LinearLayout) view.findViewById(R.id.linear_login_frag_my);
        linear_login_after = (LinearLayout) view.findViewById(R.id.linear_login_after_frag_my);
        text_name1 = (TextView) view.findViewById(R.id.text_name1_frag_my);
        text_name2 = (TextView) view.findViewById(R.id.text_name2_frag_my);
        text_name3 = (TextView) view.findViewById(R.id.text_name3_frag_my);
        relative_touxiang = (RelativeLayout) view.findViewById(R.id.relative_touxiang_frag_my);
        pic_touxiang = (CircleImageView) view.findViewById(R.id.pic_touxiang_frag_my);
        relative_service = (RelativeLayout) view.findViewById(R.id.relative_service);
        live1_order = (RelativeLayout) view.findViewById(R.id.live1_order_body_my);
        relative_share = (RelativeLayout) view.findViewById(R.id.relative_share_frag_my);

        old_image = (ImageView) view.findViewById(R.id.old_image);
        // This drawable is the blur source: setModel casts it to BitmapDrawable and reads its
        // bitmap.
        old_image.setImageResource(R.drawable.my_fragment_bg);
        blur_image = (ImageView) view.findViewById(R.id.blur_image);
        pic_person_infor = (ImageView) view.findViewById(R.id.pic_person_infor_frag_my);

        text_add_cantact.setVisibility(View.GONE);
        fragment_mess_title.setText("我的");
        //跳转设置页面
        relative_set_frag_my.setOnClickListener(this);
        // All seven clickable views share onClick, which dispatches on the view id.
        pic_person_infor.setOnClickListener(this);
        linear_login.setOnClickListener(this);
        relative_touxiang.setOnClickListener(this);
        live1_order.setOnClickListener(this);
        relative_service.setOnClickListener(this);
        relative_share.setOnClickListener(this);

    }

    //注册事件获得信息
    @Subscribe
    public void OnEventMainThread(ZhuCheEvent mZhuCheEvent) {
        // Prints the event's message, then refreshes the logged-in panel only when a token is
        // cached; with no token the view is left as it is, and the payload is not kept.
        LoginData mLoginData = (LoginData) mZhuCheEvent.getObject();
        System.out.println("登录页面get2通知内容是：" + mLoginData.msg);
        String cacheIp = CacheUtils.getString(context, TOKEN, null);
        if (!TextUtils.isEmpty(cacheIp)) {
            setCacheLogin();
        }
    }

    //注册事件获得信息
    @Subscribe
    public void OnEventMainThread(LoginEvent mLoginEvent) {
        // Unlike the ZhuCheEvent handler, the payload is kept in loginData before the same token
        // check.
        loginData = (LoginData) mLoginEvent.getObject();
        System.out.println("登录页面get2通知内容是：" + loginData.msg);
        String cacheIp = CacheUtils.getString(context, TOKEN, null);
        if (!TextUtils.isEmpty(cacheIp)) {
            setCacheLogin();
        }
    }

    //登录成功后设置头像和昵称
    private void setCacheLogin() {
        // A missing key gives null, and TextView.setText(null) shows empty text rather than
        // failing.
        String cacheName = CacheUtils.getString(context, LOGIN_NAME, null);
        String cacheTouxiang = CacheUtils.getString(context, LOGIN_TOUXIANG, null);
        linear_login.setVisibility(View.GONE);
        linear_login_after.setVisibility(View.VISIBLE);
        text_name1.setText(cacheName);
        // Glide loads the cached avatar source asynchronously into the circular view.
        Glide.with(context).load(cacheTouxiang).into(pic_touxiang);
        text_name2.setText(CacheUtils.getString(context, LOGIN_NAME_TOW, null));
        text_name3.setText(CacheUtils.getString(context, LOGIN_NAME_Three, null));

        //读取融云ToKen
        initToken();

    }

    //读取融云ToKen，只输出是否存在
    private void initToken() {
        // Logs only "***" or an empty string, so the token value itself never reaches the log.
        String cacheToken = CacheUtils.getString(context, TOKEN_RY, null);
        System.out.println("融云token="+(TextUtils.isEmpty(cacheToken) ? "" : "***"));
    }

    private void setView() {
        ViewGroup.LayoutParams layoutParams = blur_image.getLayoutParams();
        // Fixed 600 raw pixels tall (not dp) and full width for the blurred header.
        layoutParams.height = 600;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        blur_image.setLayoutParams(layoutParams);
    }

    private void setModel() {
        //界面模糊设置
        if (overlay != null) {
            blur_image.setImageBitmap(overlay);
        }
        old_image.buildDrawingCache();
        mBitmap = old_image.getDrawingCache();
        // The bitmap actually used is the one taken straight from the drawable set in initView.
        mBitmap = ((BitmapDrawable) old_image.getDrawable()).getBitmap();
        // One-sixth size: a 1200x900 source gives a 200x150 overlay; the int cast truncates, so a
        // source under 6 pixels on a side gives 0 there and createBitmap throws.
        overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / 6f), (int) (mBitmap.getHeight() / 6f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas by 1/6 makes the full-size source drawn at 0,0 exactly fill the small
        // overlay.
        canvas.scale(1 / 6f, 1 / 6f);
        Paint paint = new Paint();
        // Filtering smooths the downscale instead of sampling single pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        // Blurring the small bitmap with radius 6 covers about 36 pixels of the original once
        // stretched back over the header.
        overlay = FastBlur.doBlur(overlay, (int) 6, true);
        blur_image.setImageBitmap(overlay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_set_frag_my:
                // Settings open only with a cached token; otherwise the login screen opens
                // instead.
                String cacheToKen = CacheUtils.getString(context, TOKEN, null);
                if (!TextUtils.isEmpty(cacheToKen)){
                    Intent intentset = new Intent(context, MySetActivity.class);
                    startActivity(intentset);
                }else{
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.linear_login_frag_my:
                Intent intent = new Intent(context, MyLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.pic_person_infor_frag_my:
                Intent intentps = new Intent(context, MyPersonInforActivity.class);
                startActivity(intentps);
                break;
            case R.id.relative_touxiang_frag_my:
                // Same token check as the settings row, leading to the profile screen or to login.
                String cacheToKen1 = CacheUtils.getString(context, TOKEN, null);
                if (!TextUtils.isEmpty(cacheToKen1)){
                    Intent intentset1 = new Intent(context, MyPersonInforActivity.class);
                    startActivity(intentset1);
                }else{
                    startActivity(new Intent(context, MyLoginActivity.class));
                }
                break;
            case R.id.live1_order_body_my:
                Intent goMore = new Intent(context,LoginSetPhoneActivity.class);
                // Launched through context.startActivity rather than the fragment's own
                // startActivity.
                context.startActivity(goMore);
                break;
            // This row has a listener but no action.
            case R.id.relative_service:
                break;
            case R.id.relative_share_frag_my:
                // Share only shows a short toast.
                Toast.makeText(context,"敬请期待！",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed fragment, matching the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so coming back from login or settings refreshes the
        // panel from the cache.
        String cacheName = CacheUtils.getString(context, TOKEN, null);
        if (!TextUtils.isEmpty(cacheName)) {
            setCacheLogin();
        } else {
            // Logged-out state: show the prompt, hide the names and reset the avatar so an earlier
            // user's picture does not stay.
            linear_login.setVisibility(View.VISIBLE);
            linear_login_after.setVisibility(View.GONE);
            pic_touxiang.setImageResource(R.drawable.my_null_touxiang);
        }
    }
}
