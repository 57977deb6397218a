package com.dalvevel.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;

import java.util.List;

/**
 * Picture grid over a list of image items, one cell per item, each cell the picture at the item's
 * url (the picture cell of WorkSpPaymentAdapter). The addPic adapters differ only in their item
 * class and so in how they read its url.
 */
abstract class AddPicBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;

    AddPicBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The picture address of one item.
     */
    abstract String getUrl(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is the image view itself. Glide keeps its request in that view's tag, so no
        // holder is stored there; the lookup on a recycled cell finds the view itself.
        if (convertView == null) {
            // Inflated with the grid as parent so the cell keeps its height from the layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_work_sp_payment_pic_adapter, parent, false);
        }
        ImageView img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
        // Glide replaces any earlier load on this recycled cell.
        Glide.with(context).load(getUrl(list.get(position))).into(img_pic);
        return convertView;
    }
}
