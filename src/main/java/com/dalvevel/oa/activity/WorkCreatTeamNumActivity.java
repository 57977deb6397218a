package com.dalvevel.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.utils.TitleUtils;

/**
 * Head-count picker. It returns the chosen range as the "number" extra with result code 1 and
 * closes after any click.
 */
public class WorkCreatTeamNumActivity extends Activity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private RelativeLayout relative_one1, relative_one2, relative_one3, relative_one4, relative_one5,
            relative_one6, relative_one7, relative_one8, relative_one9;
    /**
     * A single intent is reused. The screen finishes after the first click, so it carries at most
     * one choice.
     */
    private Intent data = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_create_team_num);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back_work = (ImageView) findViewById(R.id.pic_back_work);
        text_title_work = (TextView) findViewById(R.id.text_title_work);
        relative_one1 = (RelativeLayout) findViewById(R.id.relative_one1_createteam_num);
        relative_one2 = (RelativeLayout) findViewById(R.id.relative_one2_createteam_num);
        relative_one3 = (RelativeLayout) findViewById(R.id.relative_one3_createteam_num);
        relative_one4 = (RelativeLayout) findViewById(R.id.relative_one4_createteam_num);
        relative_one5 = (RelativeLayout) findViewById(R.id.relative_one5_createteam_num);
        relative_one6 = (RelativeLayout) findViewById(R.id.relative_one6_createteam_num);
        relative_one7 = (RelativeLayout) findViewById(R.id.relative_one7_createteam_num);
        relative_one8 = (RelativeLayout) findViewById(R.id.relative_one8_createteam_num);
        relative_one9 = (RelativeLayout) findViewById(R.id.relative_one9_createteam_num);
        pic_back_work.setOnClickListener(this);
        relative_one1.setOnClickListener(this);
        relative_one2.setOnClickListener(this);
        relative_one3.setOnClickListener(this);
        relative_one4.setOnClickListener(this);
        relative_one5.setOnClickListener(this);
        relative_one6.setOnClickListener(this);
        relative_one7.setOnClickListener(this);
        relative_one8.setOnClickListener(this);
        relative_one9.setOnClickListener(this);

        text_title_work.setText("人员规模");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
            case R.id.relative_one1_createteam_num:
                data.putExtra("number", "1-10");
                break;
            case R.id.relative_one2_createteam_num:
                data.putExtra("number", "11-20");
                break;
            case R.id.relative_one3_createteam_num:
                data.putExtra("number", "21-50");
                break;
            case R.id.relative_one4_createteam_num:
                data.putExtra("number", "51-100");
                break;
            case R.id.relative_one5_createteam_num:
                data.putExtra("number", "101-200");
                break;
            case R.id.relative_one6_createteam_num:
                data.putExtra("number", "201-500");
                break;
            case R.id.relative_one7_createteam_num:
                data.putExtra("number", "501-1000");
                break;
            case R.id.relative_one8_createteam_num:
                data.putExtra("number", "1001-2000");
                break;
            case R.id.relative_one9_createteam_num:
                // The top bucket is the bare "2000", with no upper bound, unlike the "low-high"
                // labels above.
                data.putExtra("number", "2000");
                break;
        }
        // Reached for every click, the back arrow included. For the back arrow the intent holds no
        // "number", so the caller finds it empty and keeps its earlier choice.
        setResult(1, data);
        finish();
    }
}
