/*
 * Fund-flow screen that places one of three fragments (all, purchase, sales) in frame_body
 * according to the selected tab. The fragments are created once as fields and reused on every
 * switch, and the all fragment is committed before the tabs exist so the body is never empty. Tab
 * selections replace the body content through a new transaction each time.
 */
package com.dalvevel.oa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.fragment.WorkFragMoneyAll;
import com.dalvevel.oa.fragment.WorkFragMoneyBuy;
import com.dalvevel.oa.fragment.WorkFragMoneySale;
import com.dalvevel.oa.utils.TitleUtils;

public class WorkSaleMoneyActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView pic_back_work;
    private TextView text_title_work;
    private TabLayout tab_title;
    /**
     * Created together with the activity and kept for its lifetime, so switching tabs reuses these
     * instances instead of creating new ones.
     */
    private WorkFragMoneyAll workFragMoneyAll = new WorkFragMoneyAll();
    private WorkFragMoneyBuy workFragMoneyBuy = new WorkFragMoneyBuy();
    private WorkFragMoneySale workFragMoneySale = new WorkFragMoneySale();
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Reassigned for every switch because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private FrameLayout frame_body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sale_money);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        pic_back_work = findViewById(R.id.pic_back_work);
        text_title_work = findViewById(R.id.text_title_work);
        tab_title = findViewById(R.id.tab_title);
        frame_body = findViewById(R.id.frame_body);
        text_title_work.setText("资金流水");
        pic_back_work.setOnClickListener(this);
        initData();
    }

    //初始化fragment框架，以及tab标题
    private void initData() {
        // Puts the all fragment in place by hand because TabLayout auto-selects the first added
        // tab before the listener below is attached, so no callback fires for it.
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_body, workFragMoneyAll);
        transaction.commit();
        // The tab order here must match the positions 0, 1 and 2 in onTabSelected.
        String[] data = {"全部", "进货", "销售"};
        for (int i = 0; i < data.length; i++) {
            tab_title.addTab(tab_title.newTab().setText(data[i]));
        }
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                transaction = fragmentManager.beginTransaction();
                // A position outside 0 to 2 leaves the transaction empty, and committing it
                // changes nothing.
                switch (tab.getPosition()) {
                    case 0:
                        transaction.replace(R.id.frame_body, workFragMoneyAll);
                        break;
                    case 1:
                        transaction.replace(R.id.frame_body, workFragMoneyBuy);
                        break;
                    case 2:
                        transaction.replace(R.id.frame_body, workFragMoneySale);
                        break;
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_back_work:
                finish();
                break;
        }
    }
}
