/*
 * Shows images from SpFaQiData.Img entries in a RecyclerView, loading each entry's url with Glide.
 * onCreateViewHolder inflates a row and finds its ImageView once. onBindViewHolder loads the image
 * and, if a listener has been set, wires taps on the row to it with the bound position.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.SpFaQiData;

import java.util.List;

public class WorkSpPaymentAdapter extends RecyclerView.Adapter<WorkSpPaymentAdapter.MyViewHoder> {

    private Context context;
    private List<SpFaQiData.Img> img;
    /**
     * Read only at bind time, so set it through setOnMyItemClickListener before rows are bound;
     * rows already bound get no click handler until they are bound again.
     */
    public OnMyItemClickListener onMyItemClickListener;

    public WorkSpPaymentAdapter(Context context, List<SpFaQiData.Img> img) {
        this.context = context;
        this.img = img;
    }

    @Override
    public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_sp_payment_pic_adapter, parent, false);
        return new MyViewHoder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHoder holder, final int position) {
        Glide.with(context)
                .load(img.get(position).url)
                .into(holder.img_pic);

        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMyItemClickListener.onMyItemClick(holder.itemView, position);
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is the item count.
        return img.size();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public class MyViewHoder extends RecyclerView.ViewHolder {
        private ImageView img_pic;

        public MyViewHoder(View itemView) {
            super(itemView);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
        }
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(View v, int position);
    }
}
