/*
 * Shows push-history entries as rows with a begin-end time range, the body text, a star for
 * favorites and a selection icon. Selection state is not kept in the adapter but in the static
 * clickList and notDeleteList of MemberPushHistoryEditActivity, which that screen shares. Binding
 * reads clickList to draw each icon, and a row click adds or removes the entry's history number
 * there. An entry that is a favorite is also added to or removed from notDeleteList. Header and
 * footer factories return null, so the list has no header or footer rows.
 */
package com.telralor.mosorder.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.mos.PushHistoryInfo;

import java.util.List;

public class MemberPushHistoryEditAdapter extends UltimateViewAdapter {
    /**
     * Read by getAdapterItemCount and onBindViewHolder, which index it by adapter position.
     */
    private List<PushHistoryInfo> data;
    Context context;

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtBody)
        TextView txtBody;
        @BindView(R.id.view)
        RelativeLayout view;
        @BindView(R.id.imgClick)
        ImageView imgClick;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Leaves data unset. getAdapterItemCount and onBindViewHolder both read data.
     */
    public MemberPushHistoryEditAdapter(Context context) {
        this.context = context;
    }

    public MemberPushHistoryEditAdapter(Context context, List<PushHistoryInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_push_history_edit, parent, false);

        // Replaces the context passed to the constructor with the context of the parent
        // RecyclerView.
        context = parent.getContext();
        MemberPushHistoryEditAdapter.ViewHolder vh = new MemberPushHistoryEditAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        final MemberPushHistoryEditAdapter.ViewHolder viewHolder = (MemberPushHistoryEditAdapter.ViewHolder) holder;
        // Joins the two display dates with a dash, so begin "A" and end "B" show as "A-B".
        viewHolder.txtTime.setText(
                data.get(position).getBDate_UI() + "-" +
                data.get(position).getEDate_UI());

        viewHolder.txtBody.setText(data.get(position).getBody());

        // Every bind sets the icon from clickList, because a recycled holder would otherwise keep
        // the previous row's icon.
        viewHolder.imgClick.setImageResource(MemberPushHistoryEditActivity.clickList.contains(data.get(position).getHistoryNO())
                ? R.mipmap.btn_history_choose_h : R.mipmap.btn_history_choose_n);
        // Sets the gap between the star drawable and the time text. setCompoundDrawablePadding
        // takes pixels, so this is 5 px.
        viewHolder.txtTime.setCompoundDrawablePadding(5);

        // The star is set in both branches, so a recycled holder never keeps the previous row's
        // star.
        if (data.get(position).isTopFavor()) {
            viewHolder.txtTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_mail_star_h, 0, 0, 0);
        } else {
            viewHolder.txtTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_mail_star_n, 0, 0, 0);
        }

        // Toggle the item's selection; selected favorites are also tracked as not deletable
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A history number in clickList means the row is selected, so a click on a
                // selected row clears it and a click on an unselected row sets it.
                if (MemberPushHistoryEditActivity.clickList.contains(data.get(position).getHistoryNO())) {
                    MemberPushHistoryEditActivity.clickList.remove(data.get(position).getHistoryNO());

                    // Removing a number that is not present leaves the list unchanged, so
                    // unselected non-favorites pass through safely.
                    MemberPushHistoryEditActivity.notDeleteList.remove(data.get(position).getHistoryNO());

                    // The icon is changed directly on this holder rather than through a notify
                    // call, so only this row is redrawn.
                    viewHolder.imgClick.setImageResource(R.mipmap.btn_history_choose_n);
                } else {
                    MemberPushHistoryEditActivity.clickList.add(data.get(position).getHistoryNO());

                    // Only favorites go into notDeleteList, so it stays a subset of clickList.
                    if (data.get(position).isTopFavor()) {
                        MemberPushHistoryEditActivity.notDeleteList.add(data.get(position).getHistoryNO());
                    }

                    viewHolder.imgClick.setImageResource(R.mipmap.btn_history_choose_h);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        // Each position gets its own header id, equal to the position.
        return position;
    }
}
