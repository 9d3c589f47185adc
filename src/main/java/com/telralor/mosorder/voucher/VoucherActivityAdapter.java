/*
 * Shows gift voucher entries as header rows plus promotion rows, drawn either as wide list items
 * or as cards. getItemViewType picks the row kind from each entry's own type and from the
 * adapter-wide mode set by setViewType. onCreateViewHolder turns that kind into one of three
 * holders. onBindViewHolder fills the holder from the entry's promotion, including a mask for
 * sold-out or not-started promotions. Callers load rows with addAll and receive taps through the
 * listener given to setOnItemClickListener.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromotion;
import com.telralor.mosorder.model.local.GiftVoucherData;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivityAdapter  extends RecyclerView.Adapter{

    /**
     * Rows in display order. getItemCount, getItemViewType and onBindViewHolder all index into
     * this list by adapter position.
     */
    private List<GiftVoucherData> mGiftVoucherDataList = new ArrayList<>();
    /**
     * The kind used for every non-header row: 1001 selects the list layout and any other value the
     * card layout. It starts at 0, so rows are cards until setViewType is called.
     */
    private int mViewType;
    /**
     * May be null. The row click handlers check it at click time, so a listener set after binding
     * still receives clicks.
     */
    private OnItemClickListener mItemClickListener;

    @Override
    public int getItemViewType(int position) {
        // Guards the get below against an empty list.
        if (mGiftVoucherDataList.isEmpty()) {
            return 0;
        }else {
            GiftVoucherData data = mGiftVoucherDataList.get(position);
            // 10 marks a header row
            if (data.getViewType() == 10) {
                return 10;
            } else {
                // Example: with mViewType 1001, an entry whose own type is 10 yields 10 and every
                // other entry yields 1001. With mViewType 0, the non-header entries yield 0.
                return mViewType;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater's job is to turn an XML layout file into a View object
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher_activity_header, parent, false);
        View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher_activity_list, parent, false);
        View cardview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher_activity_card, parent, false);
        // viewType comes from getItemViewType: 10 gives a header holder, 1001 a list holder, and
        // any other value, including the starting 0, a card holder.
        switch (viewType) {
            case 10:
                return new HeaderViewHolder(headerView);
            case 1001:
                return new ListViewHolder(listView);
            default:
                return new CardViewHolder(cardview);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own type decides the cast below, so the cast always matches the holder that
        // was created for that type.
        int viewType = holder.getItemViewType();
        GiftVoucherData data = mGiftVoucherDataList.get(position);

        if (viewType == 10) {
            HeaderViewHolder view = (HeaderViewHolder) holder;
            view.mHeader.setText(data.getHeader());
        } else {
            // Header entries are never asked for a promotion. Every non-header entry must carry
            // one, because its fields are read without a null check.
            GiftVoucherPromotion bean = data.getBean();
            if (viewType == 1001) {
                ListViewHolder view = (ListViewHolder) holder;
                Context context = view.mRootLayout.getContext();
                // List rows load the preview image URL, while card rows below load the main image
                // URL.
                ImageHelper.loadCommonImage(context, view.mImage, bean.getPreviewImageURL());
                view.mTitle.setText(bean.getPromotionName());
                view.mDuration.setText(view.mDuration.getContext().getString(R.string.voucheractivity_duration, bean.getSaleEndFormattedDate()));
                // The lambda captures this row's bean, and rebinding a recycled holder replaces
                // the listener. A tap therefore reports the promotion currently shown in that row.
                view.mRootLayout.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(bean);
                    }
                });


                // "00": on sale, "01": sold out, "02": not started
                switch (bean.getStatusID()) {
                    case "00":
                        // Each branch sets the visibility of both the bottom text and the mask,
                        // because a recycled holder keeps whatever the previous row left. A status
                        // other than these three changes neither.
                        view.mBottomDescription.setVisibility(View.VISIBLE);
                        view.mMaskView.setVisibility(View.GONE);
                        // The quantity is made a string before formatting; for example, 25 becomes
                        // "25" in the voucheractivity_amount pattern.
                        view.mBottomDescription.setText(context.getString(R.string.voucheractivity_amount, String.valueOf(bean.getAvailableQty())));
                        // The buy button is selected only for on-sale promotions, and both masked
                        // states clear it.
                        view.mBtnBuy.setSelected(true);
                        break;
                    case "01":
                        view.mBottomDescription.setVisibility(View.GONE);
                        view.mMaskView.setVisibility(View.VISIBLE);
                        view.mMaskImageView.setImageResource(R.mipmap.btn_ticketshop_list_soldout_n);
                        view.mMaskTextView.setText(context.getString(R.string.voucheractivity_soldout));
                        view.mMaskColorView.setBackgroundResource(R.color.card_mask);
                        view.mBtnBuy.setSelected(false);
                        break;
                    case "02":
                        view.mBottomDescription.setVisibility(View.GONE);
                        view.mMaskView.setVisibility(View.VISIBLE);
                        view.mMaskImageView.setImageResource(R.mipmap.btn_ticketshop_list_unstarted_n);
                        view.mMaskTextView.setText(context.getString(R.string.voucheractivity_unstarted));
                        view.mMaskColorView.setBackgroundResource(R.color.card_mask);
                        view.mBtnBuy.setSelected(false);
                        break;
                }
            } else {
                // Card rows mirror the list branch but show the quantity in mAmount and have no
                // bottom description.
                CardViewHolder view = (CardViewHolder) holder;
                Context context = view.mRootLayout.getContext();
                ImageHelper.loadCommonImage(context, view.mImage, bean.getImageURL());
                view.mTitle.setText(bean.getPromotionName());
                view.mDuration.setText(view.mDuration.getContext().getString(R.string.voucheractivity_duration, bean.getSaleEndFormattedDate()));
                view.mRootLayout.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(bean);
                    }
                });

                // Uses the same status codes as the list branch, with mAmount shown or hidden in
                // place of the bottom text.
                switch (bean.getStatusID()) {
                    case "00":
                        view.mAmount.setVisibility(View.VISIBLE);
                        view.mMaskView.setVisibility(View.GONE);
                        view.mAmount.setText(context.getString(R.string.voucheractivity_amount, String.valueOf(bean.getAvailableQty())));
                        view.mBtnBuy.setSelected(true);
                        break;
                    case "01":
                        view.mAmount.setVisibility(View.GONE);
                        view.mMaskView.setVisibility(View.VISIBLE);
                        view.mMaskImageView.setImageResource(R.mipmap.btn_ticketshop_list_soldout_n);
                        view.mMaskTextView.setText(context.getString(R.string.voucheractivity_soldout));
                        view.mMaskColorView.setBackgroundResource(R.color.card_mask);
                        view.mBtnBuy.setSelected(false);
                        break;
                    case "02":
                        view.mAmount.setVisibility(View.GONE);
                        view.mMaskView.setVisibility(View.VISIBLE);
                        view.mMaskImageView.setImageResource(R.mipmap.btn_ticketshop_list_unstarted_n);
                        view.mMaskTextView.setText(context.getString(R.string.voucheractivity_unstarted));
                        view.mMaskColorView.setBackgroundResource(R.color.card_mask);
                        view.mBtnBuy.setSelected(false);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count equals the list size, header rows included.
        return mGiftVoucherDataList.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        TextView mHeader;


        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            // bind fills the @BindView fields through the matching _ViewBinding class, so a layout
            // without the header id fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        CardView mRootLayout;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.btn_buy)
        TextView mBtnBuy;
        @BindView(R.id.mask_view)
        ConstraintLayout mMaskView;
        @BindView(R.id.mask_image_view)
        ImageView mMaskImageView;
        @BindView(R.id.mask_text_view)
        TextView mMaskTextView;
        @BindView(R.id.mask_color_view)
        ImageView mMaskColorView;
        @BindView(R.id.bottom_description)
        TextView mBottomDescription;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);

            // bind fills all ten fields up front, which is why onBindViewHolder uses them without
            // null checks.
            ButterKnife.bind(this, itemView);
        }
    }


    public static class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        CardView mRootLayout;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.amount)
        TextView mAmount;
        @BindView(R.id.btn_buy)
        TextView mBtnBuy;
        @BindView(R.id.mask_view)
        ConstraintLayout mMaskView;
        @BindView(R.id.mask_image_view)
        ImageView mMaskImageView;
        @BindView(R.id.mask_text_view)
        TextView mMaskTextView;
        @BindView(R.id.mask_color_view)
        ImageView mMaskColorView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public void addAll(List<GiftVoucherData> list) {
        // Appends after the existing rows rather than replacing them, then redraws the whole list.
        // Call clear first to replace the contents.
        mGiftVoucherDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        // Only empties the list. The shown rows update on the next notify, such as the one addAll
        // or setViewType sends.
        mGiftVoucherDataList.clear();
    }

    public void setViewType(int viewType) {
        // A full refresh is needed because changing the mode changes the type of every non-header
        // row, and new holders of the other kind must be created.
        mViewType = viewType;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * Receives the promotion of the tapped list or card row. Header rows get no click handler.
         */
        void onClick(GiftVoucherPromotion item);
    }

    /**
     * Replaces any earlier listener. Passing null stops clicks from being delivered without any
     * rebinding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
