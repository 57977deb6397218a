/*
 * Lists Baidu map POI results in a RecyclerView and lets the user pick one location. Each
 * PoiInfo's isPano flag serves as the selection marker. onBindViewHolder shows pic_check only
 * where the flag is set. A tap on relative_myItem either clears the flag or moves it to the tapped
 * item, then redraws every row. The picked item's address and its "longitude,latitude" string are
 * kept for getMyName and getMyAddress. An optional OnMyItemClickListener also hears taps on the
 * whole item view.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvevel.oa.R;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private List<PoiInfo> mItems;
    private LayoutInflater mInflater;
    public OnMyItemClickListener onMyItemClickListener;
    private boolean isCheck = true;
    //定义一个地址
    private String myName = "";
    /**
     * Both values start empty. They keep the last picked values even after a second tap clears the
     * pick, because the unselect branch leaves them as they are.
     */
    private String myAddress = "";
    private Context mContext;

    public MyAdapter(Context context, List<PoiInfo> dataSet) {
        mItems = dataSet;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_location, parent, false);  //创建ItemView并返回
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_location.setText(mItems.get(position).name);   //绑定数据
        holder.tv_detail_location.setText(mItems.get(position).address);
        // Both branches set the visibility, because a recycled holder may still show the previous
        // item's check.
        if (mItems.get(position).isPano) {
            holder.pic_check.setVisibility(View.VISIBLE);
        } else {
            holder.pic_check.setVisibility(View.GONE);
        }
        //给选中的item添加选择
        if (onMyItemClickListener != null) {
            // The whole-item listener is attached only if one was set before this bind. Rows bound
            // earlier get no handler.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check image is handed over so the listener can change it directly.
                    // position is the value captured at bind time.
                    onMyItemClickListener.OnMyItemClick(position, v, holder.pic_check);
                }
            });
        }
        holder.relative_myItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换选中状态
                if (mItems.get(position).isPano) {
                    // Tapping the item that is already selected unselects it, which leaves no item
                    // selected.
                    mItems.get(position).isPano = false;
                } else {
                    // Otherwise the loop leaves the tapped item as the only one flagged, so at
                    // most one item is selected at a time. For example, with three items and a tap
                    // on index 1, the flags become false, true, false.
                    for (int i = 0; i < mItems.size(); i++) {
                        if (i == position) {
                            mItems.get(position).isPano = true;
                        } else {
                            mItems.get(i).isPano = false;
                        }
                    }
                    myName = mItems.get(position).address;
                    // Longitude comes first. For example, longitude 116.4 and latitude 39.9 give
                    // "116.4,39.9". The tapped item's location must be non-null.
                    myAddress = mItems.get(position).location.longitude + "," + mItems.get(position).location.latitude;
                    Log.e("1Log选择地址=" + myName, "位置=" + myAddress);
                }
                // A full rebind is needed because the tap may have cleared the check on some other
                // row.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {        //内部类，用于绑定列表项布局
        private TextView tv_location;
        private TextView tv_detail_location;
        private RelativeLayout relative_myItem;
        private ImageView pic_check;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_detail_location = (TextView) itemView.findViewById(R.id.tv_detail_location);
            pic_check = (ImageView) itemView.findViewById(R.id.pic_check);
            relative_myItem = (RelativeLayout) itemView.findViewById(R.id.relative_myItem);
        }
    }

    public interface OnMyItemClickListener {
        void OnMyItemClick(int position, View holder, ImageView imageView);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public String getMyName() {
        return myName;
    }

    public String getMyAddress() {
        return myAddress;
    }
}
