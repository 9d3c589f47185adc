/*
 * Shows VoucherMaster items as voucher cards in a RecyclerView, building on
 * RecyclerViewBaseAdapter, which owns the data list, empty state and footer. Each row holder
 * creates one GiftVoucherView hosted inside a FormView. onBindData then fills that card from the
 * voucher, picks a tag image by voucher type and a mask by status, and sends taps to the listener
 * given to setOnItemClickListener. The footer reuses the base footer holder with fixed text and
 * its spinner hidden.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.formnew.GiftVoucherView;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.widget.RecyclerViewBaseAdapter;
import com.wishmobile.wmaformview.FormView;
import com.wishmobile.wmaformview.adapter.FormViewAdapter;

public class MyVoucherExpireSoonAdapter extends RecyclerViewBaseAdapter<VoucherMaster> {

    public interface OnItemClickListener {
        void onItemClick(VoucherMaster voucherMaster);
    }

    /**
     * Read when a card is tapped rather than captured at bind time, so a listener set or replaced
     * after rows are bound still gets clicks; while it is null, taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public MyVoucherExpireSoonAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(mContext).inflate(R.layout.view_my_voucher_list_item, parent, false);
        return new ListViewHolder(listItem);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on the base class returning a FooterViewHolder here; this list's footer
        // shows fixed text and never a progress bar.
        FooterViewHolder viewHolder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        viewHolder.mFooterText.setText(R.string.myvoucher_footer);
        viewHolder.mProgressBar.setVisibility(View.GONE);
        return viewHolder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, VoucherMaster voucherMaster, int position) {
        final ListViewHolder viewHolder = (ListViewHolder) holder;
        viewHolder.voucherView.setImageView(voucherMaster.getPreviewImageURL());
        viewHolder.voucherView.setTitleText(voucherMaster.getProductName());
        viewHolder.voucherView.setDurationText(mContext.getString(R.string.g_voucher_productduration, voucherMaster.getUseEndFormattedDate()));
        viewHolder.voucherView.setAmountText(mContext.getString(R.string.myvoucher_remainamount, String.valueOf(voucherMaster.getRemainQuantity())));
        // Type IDs "GVProd" and "GVGift" get their own tag images; every other value falls back to
        // the ticket tag.
        switch (voucherMaster.getVoucherTypeID()) {
            case "GVProd":
                viewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_buy_n);
                break;
            case "GVGift":
                viewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_present_n);
                break;
            default:
                viewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_ticket_n);
                break;
        }
        // "00" and any unlisted status leave the card unmasked; "01", "02" and "03" overlay a mask
        // with the run-out, not-started or expired text. Every branch sets the mask state
        // explicitly because a recycled holder may still show the previous item's mask.
        switch (voucherMaster.getStatusID()) {
            case "00":
                viewHolder.voucherView.hideMaskView();
                break;
            case "01":
                viewHolder.voucherView.showMaskView(mContext, mContext.getString(R.string.g_myvoucher_runout));
                break;
            case "02":
                viewHolder.voucherView.showMaskView(mContext, mContext.getString(R.string.g_myvoucher_unstarted));
                break;
            case "03":
                viewHolder.voucherView.showMaskView(mContext, mContext.getString(R.string.g_myvoucher_expired));
                break;
            default:
                viewHolder.voucherView.hideMaskView();
                break;
        }
        // Set again on every bind so a recycled card opens the voucher it now shows, not one it
        // showed earlier.
        viewHolder.voucherView.setOnClickListener(() -> {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(voucherMaster);
            }
        });
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.form_view)
        FormView formView;
        GiftVoucherView voucherView;

        /**
         * Builds the card once per holder; ButterKnife must fill formView before setAdapter is
         * called on it, and mContext comes from the enclosing adapter.
         */
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            FormViewAdapter formViewAdapter = new FormViewAdapter();

            GiftVoucherView.Builder builder = new GiftVoucherView.Builder(mContext);
            voucherView = builder.build();
            formViewAdapter.add(voucherView);
            formView.setAdapter(formViewAdapter);
        }
    }

}
