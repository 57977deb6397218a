/*
 * Shows goods in a ListView with an editable quantity on each row, and writes every edit back into
 * the matching ShopBean's good_num. Each holder owns one TextWatcher that reads the holder's
 * itemPosition when an edit happens. So getView first points itemPosition at the current row, then
 * detaches the watcher, sets the stored quantity and reattaches the watcher. Only the user's
 * typing, not the adapter's own setText, reaches good_num.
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
import com.dalvevel.oa.model.ShopBean;

import java.util.ArrayList;

public class StockGetShopAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShopBean> arryShop;

    public StockGetShopAdapter(Context context, ArrayList<ShopBean> arryShop) {
        this.context = context;
        this.arryShop = arryShop;
    }

    @Override
    public int getCount() {
        return arryShop.size();
    }

    @Override
    public ShopBean getItem(int position) {
        return arryShop.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder vHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_work_sale_stock_get_shop, parent, false);
            // The position passed here only seeds itemPosition for this row's first bind. Later
            // binds overwrite it.
            vHolder = new MyViewHolder(convertView, position);
            convertView.setTag(vHolder);
        } else {
            vHolder = (MyViewHolder) convertView.getTag();
        }
        // 复用的视图需要指向当前的位置
        vHolder.itemPosition = position;
        vHolder.text_name.setText(arryShop.get(position).getGood_name());
        // Detaching stops the setText below from firing afterTextChanged. Without this, every
        // rebind would write the displayed value back into the item.
        vHolder.edit_number.removeTextChangedListener(vHolder.textWatcherNumber);
        vHolder.edit_number.setText(getItem(position).getGood_num());
        vHolder.edit_number.addTextChangedListener(vHolder.textWatcherNumber);

        return convertView;
    }

    public class MyViewHolder {
        private TextView text_name;
        private EditText edit_number;
        private TextWatcher textWatcherNumber;
        private int itemPosition;

        public MyViewHolder(View convertView, final int position) {
            // The watcher reads itemPosition at edit time, not this constructor argument. A
            // recycled row therefore edits the item it currently shows.
            itemPosition = position;
            text_name = (TextView) convertView.findViewById(R.id.text_name);
            edit_number = (EditText) convertView.findViewById(R.id.edit_number);
            textWatcherNumber = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Logs every keystroke with its position to standard output. Nothing is stored
                    // here.
                    System.out.println("输入的位置是position=" + itemPosition + "，内容是=" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the raw text without parsing it. Clearing the field stores an empty
                    // string.
                    getItem(itemPosition).good_num = s.toString();
                }
            };
        }
    }

}
