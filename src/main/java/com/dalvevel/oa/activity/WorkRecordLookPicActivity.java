/*
 * Shows a set of images in a swipeable LoopViewPager with a circle indicator, choosing the images
 * from the launching Intent's extras. onStart reads the Pact, Payment and Type strings and, for
 * each non-empty one, pulls the matching serialized data object. initLuBo then sets an adapter for
 * each of them in turn. When several are set, each later setAdapter call replaces the earlier one,
 * so Type wins over Payment, which wins over Pact. Tapping back finishes the activity.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.dalvevel.oa.R;
import com.dalvevel.oa.adapter.LunBoHomeAdapter;
import com.dalvevel.oa.adapter.LunBoHomeBiYeAdapter;
import com.dalvevel.oa.adapter.LunBoHomeOtherAdapter;
import com.dalvevel.oa.adapter.LunBoPactAdapter;
import com.dalvevel.oa.adapter.LunBoPaymentAdapter;
import com.dalvevel.oa.model.SpFaQiData;
import com.dalvevel.oa.model.WorkPactManagerData;
import com.dalvevel.oa.model.WorkRecordManagerData;
import com.dalvevel.oa.utils.TitleUtils;

import java.util.List;

public class WorkRecordLookPicActivity extends Activity implements View.OnClickListener{
    private ImageView pic_back_work;
    private TextView text_title_work;
    private LoopViewPager mLooperViewPager;
    private WorkRecordManagerData workRecordManagerData;
    private SpFaQiData spFaQiData;
    private WorkPactManagerData pactList;
    /**
     * Only whether these strings are empty is checked; their content is never read.
     */
    private String pact,payment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_record_look_pic);
        TitleUtils.setActionbarStatus(this);
        initView();
    }
    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        text_title_work.setText("相册资料");
        pic_back_work.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, so any click finishes the activity.
        finish();
    }

    @Override
    protected void onStart() {
        // Extras are read here rather than in onCreate, so the data is read again and the adapter
        // rebuilt each time the screen becomes visible.
        super.onStart();
        Intent intent=getIntent();
        String types="";
        pact=intent.getStringExtra("Pact");
        types=intent.getStringExtra("Type");
        payment=intent.getStringExtra("Payment");
        // Payment requires a PaymentList extra, and initLuBo reads its first applyList entry.
        if (!TextUtils.isEmpty(payment)){
            spFaQiData = (SpFaQiData) intent
                    .getSerializableExtra("PaymentList");
        }
        // Pact requires a PactList extra; initLuBo reads the images of its first res entry.
        if (!TextUtils.isEmpty(pact)){
            pactList = (WorkPactManagerData) intent
                    .getSerializableExtra("PactList");
        }
        if (!TextUtils.isEmpty(types)){
            // A non-empty Type requires a PicList extra with at least one res entry, since every
            // branch reads res.get(0).
            workRecordManagerData = (WorkRecordManagerData) intent
                    .getSerializableExtra("PicList");
            List<WorkRecordManagerData.Img> listSfz;
            List<WorkRecordManagerData.GraduateImg> listByz;
            List<WorkRecordManagerData.OtherImg> listOther;
            switch (types){
                case "SfZ":
                    listSfz=workRecordManagerData.res.get(0).img;
                    break;
                case "BYZ":
                    listByz = workRecordManagerData.res.get(0).graduate_img;
                    break;
                case "OTHER":
                    listOther = workRecordManagerData.res.get(0).other_img;
                    break;
                default:
                    break;
            }
        }
        initLuBo(pact,types);


    }
    /**
     * 初始化轮播图
     */
    private void initLuBo(String pact,String types) {
        mLooperViewPager = (LoopViewPager)findViewById(R.id.lunbo_viewpager_home);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator_home);
        // Each adapter gets the img list of the first entry only.
        if (!TextUtils.isEmpty(pact)){
            mLooperViewPager.setAdapter(new LunBoPactAdapter(this,pactList.res.get(0).img));
        }
        if (!TextUtils.isEmpty(payment)){
            mLooperViewPager.setAdapter(new LunBoPaymentAdapter(this,spFaQiData.applyList.get(0).img));
        }
        if (!TextUtils.isEmpty(types)){
            // "SfZ", "BYZ" and "OTHER" pick the img, graduate_img and other_img lists. Any other
            // Type leaves whatever adapter was set above, or none.
            switch (types){
                case "SfZ":
                    mLooperViewPager.setAdapter(new LunBoHomeAdapter(this,workRecordManagerData.res.get(0).img));
                    break;
                case "BYZ":
                    mLooperViewPager.setAdapter(new LunBoHomeBiYeAdapter(this,workRecordManagerData.res.get(0).graduate_img));
                    break;
                case "OTHER":
                    mLooperViewPager.setAdapter(new LunBoHomeOtherAdapter(this,workRecordManagerData.res.get(0).other_img));
                    break;
            }

        }

        //设置不自动轮播图片
        mLooperViewPager.setLooperPic(false);
        //设置触摸监听器
        mLooperViewPager.setOnDispatchTouchEventListener(mDispatchOnTouchListener);
        // The indicator is bound after the final adapter is set, so it counts the pages of that
        // adapter.
        indicator.setViewPager(mLooperViewPager);
    }
    /**
     * On touch down, up and cancel, automatic looping is set off. Other actions leave it as it is.
     */
    private LoopViewPager.OnDispatchTouchEventListener mDispatchOnTouchListener = new LoopViewPager.OnDispatchTouchEventListener() {
        @Override
        public void onDispatchKeyEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                mLooperViewPager.setLooperPic(false);//停止无限循环
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                mLooperViewPager.setLooperPic(false);
            }
        }
    };
}
