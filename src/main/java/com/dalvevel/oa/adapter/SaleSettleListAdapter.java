/*
 * Lists users' settlement records in a RecyclerView. Each row loads the avatar with Glide and
 * shows the user name, the opening balance and the creation time. A tap on a row goes to an
 * optional OnMyItemClickListener with the row view and its position. Despite its name, the
 * listener's single method, setOnMyItemClick, is the callback itself.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.oa.R;
import com.dalvevel.oa.model.SaleSettleListData;

import java.util.List;

///用户列表
public class SaleSettleListAdapter extends RecyclerView.Adapter<SaleSettleListAdapter.MyViewHolder> {
    private Context context;
    private List<SaleSettleListData.Res> res;
    /**
     * This field is package-private, so code in this package can also set it directly instead of
     * through setOnMyItemClickListener.
     */
    OnMyItemClickListener onMyItemClickListener;

    public SaleSettleListAdapter(Context context, List<SaleSettleListData.Res> res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the RecyclerView add the row
        // itself while the layout's root parameters still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_work_frag_targer_per_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //加载图片
        Glide.with(context).load(res.get(position).headimg).into(holder.pic_touxiang);
        //加载名字
        holder.text_name.setText(res.get(position).user_name);
        //显示期初余额
        holder.text_staute.setText("期初余额:" + res.get(position).begin_cash);
        //加载时间
        holder.text_time.setText(res.get(position).createtime);

        // The click handler is attached only when a listener is already set at bind time. position
        // is captured at that moment.
        if (onMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyItemClickListener.setOnMyItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_time;
        private TextView text_content;
        private TextView text_staute;

        /**
         * The ids belong to the inflated row layout. Any id missing from it leaves its field null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            pic_touxiang = (ImageView) itemView.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) itemView.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = (TextView) itemView.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = (TextView) itemView.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) itemView.findViewById(R.id.text_staute_work_crm_wait_adapter);
        }
    }

    public interface OnMyItemClickListener {
        void setOnMyItemClick(View holder, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
