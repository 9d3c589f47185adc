/*
 * Supplies news rows to an UltimateRecyclerView, one row per entry in a list held by reference, so
 * items the caller adds to that list appear after a notify. A push-history panel can sit above the
 * first row. That panel appears only once addPushList has stored a non-null list, and then only in
 * row 0. A row whose title is null or empty hides its content. Any other row shows its title and
 * image and, when tapped, passes its news id to the registered OnItemClickListener. The header and
 * footer hooks return null or do nothing.
 */
package com.telralor.mosorder.news;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.member.MemberPushHistoryActivity;
import com.telralor.mosorder.model.backend.NewsInfo;
import com.telralor.mosorder.model.mos.PushHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends
        UltimateViewAdapter {
    Context context;
    private List<NewsInfo> data;
    /**
     * Null means row 0 shows no push panel. addPushList replaces the list wholesale and never
     * appends to it.
     */
    private List<PushHistoryInfo> pushData=null;
    OnItemClickListener onItemClickListener;

    public NewsListAdapter(Context context, List<NewsInfo> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only stores the list. The panel is redrawn the next time row 0 is bound, which is why the
     * fragment calls notifyDataSetChanged right after this.
     */
    public void addPushList(List<PushHistoryInfo> pushData) {
        this.pushData = new ArrayList<>();
        this.pushData = pushData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_news_info, parent, false);
        // The latest parent context replaces the one given to the constructor. The push panel
        // inflates from it and casts it to Activity to open the history screen.
        context = parent.getContext();
        return new ViewHolder(v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener =onItemClickListener;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are recycled, so every non-panel bind must set the container GONE. Otherwise a
        // holder reused from row 0 would carry the panel into another position.
        if (position == 0&&pushData!=null) {
            viewHolder.view.setVisibility(View.VISIBLE);
            addPushHistiryView(pushData,viewHolder.view);
        } else
            viewHolder.view.setVisibility(View.GONE);

        // TextUtils.isEmpty is true for both null and "". Such an entry keeps its row, so the
        // panel in row 0 can still show, but the news part is hidden.
        if(!TextUtils.isEmpty(data.get(position).title)) {
            viewHolder.title.setText(data.get(position).title);
            ImageHelper.loadImage(context, viewHolder.imageView, data.get(position).getImageUrl());
            // A new listener is created on each bind so that it captures this position's id. A
            // recycled holder therefore never reports the id of its previous row.
            viewHolder.item.setOnClickListener(new OnItemClick(data.get(position).id));
            viewHolder.item.setVisibility(View.VISIBLE);
        }else{
            viewHolder.item.setVisibility(View.GONE);
        }
    }


    /**
     * Fills up to three slots from the first three entries and shows viewMore when there are more
     * than three. For example, five entries fill view1 to view3 and show viewMore. Every visible
     * slot opens the push history screen. list.get(0) is read unconditionally, so the list must be
     * non-empty, and the fragment only passes lists with size > 0.
     */
    private void addPushHistiryView(List<PushHistoryInfo> list, LinearLayout view) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_push_history, null);
        v.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        ((TextView)v.findViewById(R.id.txt1)).setText(list.get(0).getBody());
        v.findViewById(R.id.view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberPushHistoryActivity.launch((Activity)context);
            }
        });
        if(list.size()>1){
            v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
            ((TextView)v.findViewById(R.id.txt2)).setText(list.get(1).getBody());
            v.findViewById(R.id.view2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberPushHistoryActivity.launch((Activity)context);
                }
            });
        }if(list.size()>2){
            v.findViewById(R.id.view3).setVisibility(View.VISIBLE);
            ((TextView)v.findViewById(R.id.txt3)).setText(list.get(2).getBody());
            v.findViewById(R.id.view3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberPushHistoryActivity.launch((Activity)context);
                }
            });
        }
        if(list.size()>3){
            v.findViewById(R.id.viewMore).setVisibility(View.VISIBLE);
            v.findViewById(R.id.viewMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberPushHistoryActivity.launch((Activity)context);
                }
            });
        }
        // imgNew appears as soon as any entry reports isAppPushStatus false. The loop stops at the
        // first such entry because one is enough.
        for(int i=0;i<list.size();i++) {
            if (!list.get(i).isAppPushStatus()) {
                v.findViewById(R.id.imgNew).setVisibility(View.VISIBLE);
                break;
            }
        }
        // Clearing the container first means binding row 0 again replaces the panel instead of
        // stacking a second copy under the first.
        view.removeAllViews();
        view.addView(v,0);
    }

    @Override
    public int getAdapterItemCount() {
        //custom return count of items (without header and footer views)
        return data.size();
    }

    /**
     * Each position becomes its own header id.
     */
    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {

    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }


    /**
     * ButterKnife.bind fills the four annotated fields from itemView in the constructor. view is
     * the container for the push panel, and item holds the news content.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.view)
        LinearLayout view;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The id is fixed when the listener is created at bind time. A click is dropped when no
     * OnItemClickListener has been set.
     */
    class OnItemClick implements View.OnClickListener{
        int id;
        public OnItemClick(int id) {
            this.id =id;
        }

        @Override
        public void onClick(View view) {
            if(onItemClickListener!=null){
                onItemClickListener.onClick(id);
            }
        }
    }

    /**
     * Receives the id of the news entry whose row was tapped.
     */
    public interface OnItemClickListener{
        public void onClick(int id);
    }
}
