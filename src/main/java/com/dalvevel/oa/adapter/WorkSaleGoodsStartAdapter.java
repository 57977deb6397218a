/*
 * Editable list of warehouse goods. Each row shows a name and three EditTexts for quantity, unit
 * price and total. Every edit is written straight back into the shown item's good_info fields, so
 * res itself becomes the form's state. Each row's holder owns three TextWatchers that use
 * currentPosition to choose the item to update, and getView sets currentPosition before it fills
 * the fields. While filling, each watcher is removed, the text is set and the watcher is added
 * again, so only typing by the user reaches the model.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.WareHouerListData;

import java.util.List;

/**
 * 添加商品适配
 */
public class WorkSaleGoodsStartAdapter extends BaseAdapter {
    private List<WareHouerListData.Res> res;
    private Context contex;

    public WorkSaleGoodsStartAdapter(Context contex, List<WareHouerListData.Res> res) {
        this.contex = contex;
        this.res = res;
    }

    @Override
    public int getCount() {
        return res.size();
    }

    @Override
    public WareHouerListData.Res getItem(int position) {
        return res.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(contex).inflate(R.layout.activity_work_sale_goods_satrt_adapter, parent, false);
            holder = new MyViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // recycled rows must write back to the item they currently show
        holder.currentPosition = position;

        holder.text_name.setText(res.get(position).name);
        // Without the remove, setText would fire the watcher and store the text again. Removing it
        // keeps programmatic fills out of the model and the logs.
        holder.edit_number.removeTextChangedListener(holder.textWatcherNumber);
        // Requires good_info to be non-null for every item, or binding the row throws.
        holder.edit_number.setText(getItem(position).good_info.good_num);
        holder.edit_number.addTextChangedListener(holder.textWatcherNumber);


        holder.edit_price1.removeTextChangedListener(holder.textWatcherPrice1);
        holder.edit_price1.setText(getItem(position).good_info.good_price);
        holder.edit_price1.addTextChangedListener(holder.textWatcherPrice1);


        holder.edit_price2.removeTextChangedListener(holder.textWatcherPrice2);
        // The total is taken as stored, not worked out from quantity and price. Each of the three
        // fields is edited on its own.
        holder.edit_price2.setText(getItem(position).good_info.good_total);
        holder.edit_price2.addTextChangedListener(holder.textWatcherPrice2);


        return convertView;
    }

    public class MyViewHolder {
        private TextView text_name;
        private EditText edit_number, edit_price1, edit_price2;
        private TextWatcher textWatcherNumber, textWatcherPrice1, textWatcherPrice2;
        /**
         * Index into res that the watchers write to. It changes whenever getView rebinds this
         * holder.
         */
        private int currentPosition;

        public MyViewHolder(View convertView, final int position) {
            // Used only until the first getView call for this row updates it.
            currentPosition = position;
            text_name = (TextView) convertView.findViewById(R.id.text_name);
            edit_number = (EditText) convertView.findViewById(R.id.edit_number);
            edit_price1 = (EditText) convertView.findViewById(R.id.edit_price1);
            edit_price2 = (EditText) convertView.findViewById(R.id.edit_price2);


            textWatcherNumber = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    System.out.println("数量position=" + currentPosition + ",内容=" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the raw text with no parsing, so clearing the field stores "" and a
                    // non-numeric entry is kept as typed.
                    getItem(currentPosition).good_info.good_num = s.toString();
                }
            };

            textWatcherPrice1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    System.out.println("成本价position=" + currentPosition + ",内容=" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same write-back as the quantity watcher, into good_price of the item at
                    // currentPosition.
                    getItem(currentPosition).good_info.good_price = s.toString();
                }
            };

            textWatcherPrice2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    System.out.println("总金额position=" + currentPosition + ",内容=" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same write-back again, into good_total.
                    getItem(currentPosition).good_info.good_total = s.toString();
                }
            };
        }
    }
}
