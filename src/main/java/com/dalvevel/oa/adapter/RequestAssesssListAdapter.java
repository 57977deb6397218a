/*
 * Shows assessors in a ListView with a tick icon on each row, and keeps the ticked ones in myMap
 * keyed by assess_id. Each bind rebuilds the icon from myMap and replaces the icon's click
 * listener, so recycled rows show and toggle the right person. getMyMap hands the map itself to
 * the caller once picking is done.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.model.RequestAssesssListData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

///考核人员选择
public class RequestAssesssListAdapter extends BaseAdapter {
    private Context context;
    private List<RequestAssesssListData.Res> res;
    private Map<String, CantactBean> myMap;

    public RequestAssesssListAdapter(Context context, List<RequestAssesssListData.Res> res) {
        this.context = context;
        this.res = res;
        // A HashMap keeps no insertion order, so the caller cannot recover the order in which the
        // assessors were ticked.
        myMap = new HashMap<String, CantactBean>();
    }

    @Override
    public int getCount() {
        return res.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an object, not the assessor record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder ihordler;
        if (convertView == null) {
            // Reuses the contact child-row layout. Only its name view and check view are filled
            // here.
            convertView = View.inflate(context, R.layout.frag_cantact_childer, null);
            ihordler = new ViewHolder(convertView);
            convertView.setTag(ihordler);
        } else {
            ihordler = (ViewHolder) convertView.getTag();
        }
        //填充数据
        ihordler.text_name.setText(res.get(position).name);
        ihordler.pic_check_ren.setImageResource(myMap.containsKey(res.get(position).assess_id) ? R.drawable.cantact_create_dagou : R.drawable.cantact_create_moren);
        ihordler.pic_check_ren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap stores a CantactBean built from the name, assess_id and uid, in
                // that argument order. A second tap removes the entry. Rows that share an
                // assess_id share a single tick.
                if (!myMap.containsKey(res.get(position).assess_id)) {
                    ihordler.pic_check_ren.setImageResource(R.drawable.cantact_create_dagou);
                    myMap.put(res.get(position).assess_id, new CantactBean(res.get(position).name, res.get(position).assess_id, res.get(position).uid));
                } else {
                    ihordler.pic_check_ren.setImageResource(R.drawable.cantact_create_moren);
                    myMap.remove(res.get(position).assess_id);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView text_name;
        private ImageView pic_check_ren;

        public ViewHolder(View convertView) {
            text_name = (TextView) convertView.findViewById(R.id.text_name_cantact_adpter);
            pic_check_ren = (ImageView) convertView.findViewById(R.id.pic_check_ren_cantact_adpter);
        }
    }

    public Map<String, CantactBean> getMyMap() {
        return myMap;
    }
}
