package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;

import java.util.List;

/**
 * Picture pager over a list of image items, one page per item, each page the picture at the item's
 * url (in the picture cell of WorkSpPaymentAdapter). The LunBo adapters differ only in their item
 * class and so in how they read its url.
 */
abstract class LunBoBaseAdapter<T> extends PagerAdapter {

    private Context context;
    private List<T> list;

    LunBoBaseAdapter(Context context, List<T> list) {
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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.activity_work_sp_payment_pic_adapter, null);
        ImageView img_pic = (ImageView) view.findViewById(R.id.img_pic);
        // A page shows the whole picture, where the small cell crops it.
        img_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(getUrl(list.get(position))).into(img_pic);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
