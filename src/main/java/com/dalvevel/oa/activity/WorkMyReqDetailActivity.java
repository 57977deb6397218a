/*
 * Shows a request detail screen with a fixed title and a back icon that finishes the activity; it
 * reads no intent extras and loads no data.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkMyReqDetailActivity extends Activity implements View.OnClickListener{

    private TextView text_title_work;
    private ImageView pic_back_work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_work_my_req_detail);
        TitleUtils.setActionbarStatus(this);
        initview();
    }

    private void initview() {
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);

        text_title_work.setText("请求详情");
        pic_back_work.setOnClickListener(this);
    }

    /**
     * Only the back icon has this listener, so the switch handles a single id and finish returns
     * to the request list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pic_back_work:
                finish();
                break;
        }
    }
}
