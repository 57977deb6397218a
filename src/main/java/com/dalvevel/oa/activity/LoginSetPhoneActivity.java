/*
 * Shows an "about us" screen with a back arrow and two rows, each of which dials a fixed phone
 * number. A single onClick handles all three views by id. The back arrow finishes the activity,
 * and each row starts an ACTION_CALL intent with its own tel: URI.
 */
package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

public class LoginSetPhoneActivity extends Activity implements View.OnClickListener {

    private ImageView pic_back_my_title;
    private TextView text_title_my_title;
    private RelativeLayout relative_phone1, relative_phone2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_phone);
        TitleUtils.setActionbarStatus(this);

        initView();
    }

    private void initView() {
        pic_back_my_title = findViewById(R.id.pic_back_my_title);
        text_title_my_title = findViewById(R.id.text_title_my_title);
        relative_phone1 =  findViewById(R.id.relative_phone1);
        relative_phone2 = findViewById(R.id.relative_phone2);

        // The title is set in code, so any title text in the shared title layout is replaced.
        text_title_my_title.setText("关于我们");

        pic_back_my_title.setOnClickListener(this);
        relative_phone1.setOnClickListener(this);
        relative_phone2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Declared once and assigned in each call branch. The back branch never uses it.
        Intent intent;
        switch (view.getId()) {
            case R.id.pic_back_my_title:
                finish();
                break;

            case  R.id.relative_phone1:
                //用intent启动拨打电话
                intent=new Intent();
                // ACTION_CALL places the call without opening the dialer. Android requires the
                // CALL_PHONE permission for this, and startActivity throws a SecurityException
                // without it.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:000-00000001"));
                startActivity(intent);
                break;
            case  R.id.relative_phone2:
                //用intent启动拨打电话
                intent=new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:000-00000002"));
                startActivity(intent);
                break;
        }
    }
}
