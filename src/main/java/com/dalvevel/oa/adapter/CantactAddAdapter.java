package com.dalvevel.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.oa.R;

import java.util.ArrayList;

/**
 * Phone book contacts, read from three lists of the same length: name, number and photo. A contact
 * without a photo has null there and shows the default head.
 */
public class CantactAddAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> mContactsName;
    private ArrayList<String> mContactsNumber;
    private ArrayList<Bitmap> mContactsPhonto;

    public CantactAddAdapter(Context context, ArrayList<String> mContactsName, ArrayList<String> mContactsNumber, ArrayList<Bitmap> mContactsPhonto) {
        this.context = context;
        this.mContactsName = mContactsName;
        this.mContactsNumber = mContactsNumber;
        this.mContactsPhonto = mContactsPhonto;
    }

    @Override
    public int getCount() {
        return mContactsName.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactsName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, so the lookups run only on inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_cantact_childer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the picture, so a recycled row never keeps another contact's photo.
        if (mContactsPhonto.get(position) != null) {
            holder.pic_touxiang.setImageBitmap(mContactsPhonto.get(position));
        } else {
            holder.pic_touxiang.setImageResource(R.drawable.my_null_touxiang);
        }
        holder.text_name.setText(mContactsName.get(position));
        holder.text_phone.setText(mContactsNumber.get(position));
        return convertView;
    }

    private class ViewHolder {
        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_phone;

        public ViewHolder(View view) {
            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_cantact_adpter);
            text_name = (TextView) view.findViewById(R.id.text_name_cantact_adpter);
            text_phone = (TextView) view.findViewById(R.id.text_zhuangtai_cantact_adpter);
        }
    }
}
