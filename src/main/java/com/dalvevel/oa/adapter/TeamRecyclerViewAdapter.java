/*
 * Shows team names in a RecyclerView, one TeamHead per row. A tap on a row goes to an optional
 * OnItemClickListener with the row view and its position, so the caller can open the matching
 * team.
 */
package com.dalvevel.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.oa.R;
import com.dalvevel.oa.model.CantactTeamListData;

import java.util.List;

public class TeamRecyclerViewAdapter extends RecyclerView.Adapter<TeamRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener myOnItemClickListener;
    private List<CantactTeamListData.TeamHead> teamHead;

    public TeamRecyclerViewAdapter(Context context, List<CantactTeamListData.TeamHead> teamHead) {
        this.context = context;
        this.teamHead = teamHead;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent creates the row without a parent, so the root layout
        // parameters from the layout XML are not applied.
        View view = View.inflate(context, R.layout.activity_recycler_team_view_adapter, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The name view is looked up here rather than in the holder's constructor. A holder built
        // anywhere else keeps this field null.
        viewHolder.text_iteam_name = (TextView) view.findViewById(R.id.text_iteam_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text_iteam_name.setText(teamHead.get(position).teamName);
        // The click handler is attached only if a listener was set before this bind. The position
        // passed to it is the value captured at bind time.
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return teamHead.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_iteam_name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }
}
