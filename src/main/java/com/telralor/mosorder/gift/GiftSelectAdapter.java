/*
 * Shows a fixed header at position 0, then one row per gift card with its balance and card number.
 * Rows whose status is "06" are masked and ignore taps. Taps on other rows pass the card to the
 * listener set by the activity.
 */
package com.telralor.mosorder.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.GiftCardMaster;

import java.util.ArrayList;
import java.util.List;

public class GiftSelectAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    /**
     * The type numbers are only compared with each other; getItemViewType returns TYPE_HEADER for
     * position 0 and TYPE_NORMAL for every other position.
     */
    public static final int TYPE_NORMAL = 2;

    private Context mContext;
    private List<GiftCardMaster> mDataList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onClick(GiftCardMaster data);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view)View view;
        @BindView(R.id.view_money)TextView view_money;
        @BindView(R.id.view_no)TextView view_no;
        @BindView(R.id.view_mask) RelativeLayout viewMask;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public GiftSelectAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView;
        // Any type other than TYPE_HEADER gets an item row, so the cast in onBindViewHolder holds
        // for every non-header position.
        if (type == TYPE_HEADER) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.view_select_giftcard_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.view_select_giftcard_item, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER)
            return;

        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // 第 0 列為標題，資料從第 1 列開始
        GiftCardMaster giftCardMaster = mDataList.get(position - 1);
        holder.view_money.setText(mContext.getString(R.string.g_money, giftCardMaster.getEV()));
        holder.view_no.setText(giftCardMaster.getCAN());

        // 狀態 "06" 的卡片以遮罩顯示且不可點選
        if (TextUtils.equals(giftCardMaster.getStatus(), "06")) {
            holder.viewMask.setVisibility(View.VISIBLE);
            // The empty listener replaces any listener left by an earlier bind, because holders
            // are reused and a recycled row must not keep firing its old card.
            holder.view.setOnClickListener(view -> { });
        } else {
            holder.viewMask.setVisibility(View.GONE);
            holder.view.setOnClickListener(view -> {
                // Without a listener set, taps on unmasked rows do nothing.
                if (mClickListener != null)
                    mClickListener.onClick(giftCardMaster);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 counts the header, so an empty list still shows the header alone.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        else
            return TYPE_NORMAL;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends without removing old entries; the activity calls clear first so a reload does not
     * duplicate cards.
     */
    public void addAll(List<GiftCardMaster> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

}
