/*
 * Displays NpobanInfo entries as rows with a title and a selection image, and tracks a single
 * selected entry. Row taps go to the listener set by the owner, which decides whether to call
 * setSelectInfo. That setter redraws every row so the image moves to the new choice. Selection is
 * compared by getNPOBAN value rather than by object identity, so a matching entry stays marked
 * after the list is refilled.
 */
package com.telralor.mosorder.lovecode;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.LoveCodeHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.mos.NpobanInfo;
import com.telralor.mosorder.widget.RecyclerViewBaseAdapter;

public class LoveCodeAdapter extends RecyclerViewBaseAdapter<NpobanInfo> {
    /**
     * Holds at most one entry; null means nothing is chosen.
     */
    private NpobanInfo mSelectInfo;
    public OnItemClickListener itemClickListener;

    public void setSelectInfo(NpobanInfo info){
        this.mSelectInfo=info;
        // A full refresh is needed because both the old and the new selected rows change image.
        notifyDataSetChanged();
    }

    public NpobanInfo getSelectInfo(){
        return this.mSelectInfo;
    }

    public LoveCodeAdapter(Context context){
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.view_love_code_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, final NpobanInfo info, int position) {
        ListViewHolder holder = (ListViewHolder)viewHolder;
        holder.mTitle.setText(LoveCodeHelper.getTitle(info));
        // TextUtils.equals is null-safe and compares contents, so an equal code marks the row even
        // when the entry objects differ.
        if(mSelectInfo!=null && TextUtils.equals(mSelectInfo.getNPOBAN(), info.getNPOBAN())){
            holder.mImg.setImageResource(R.mipmap.btn_listcore_choose_n_h);
        }else{
            holder.mImg.setImageResource(R.mipmap.btn_listcore_choose_n_n);
        }
        // The listener is reset on every bind so a recycled row always reports the entry it
        // currently shows; taps do nothing while no listener is set.
        holder.mLayout.setOnClickListener((v) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(info);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(NpobanInfo info);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLayout;
        private TextView mTitle;
        private ImageView mImg;

        public ListViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.layout);
            mTitle = view.findViewById(R.id.title_text);
            mImg = view.findViewById(R.id.view_img);
        }
    }
}
