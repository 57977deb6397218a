/*
 * Shows the message tab: inflates frag_mess and sets its title to 消息; it keeps no data, subscribes
 * to nothing and sends no requests.
 */
package com.dalvevel.oa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.oa.R;

public class MessFragment extends Fragment {
    private Context context;
    private TextView fragment_mess_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater does not apply the layout parameters on the
        // XML root; the fragment manager attaches the view afterwards.
        View view = inflater.inflate(R.layout.frag_mess, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        fragment_mess_title = (TextView) view.findViewById(R.id.text_fragment_main_title);
        fragment_mess_title.setText("消息");

    }


}
