/*
 * Shows a list of vouchers, each as a GiftVoucherView placed in a FormView, with image, title, end
 * date, remaining quantity, a type tag and a status mask, and passes taps to an optional listener.
 * Each holder builds its form adapter and voucher view once, and onBindData only updates that
 * view, so recycled rows reuse it. The footer reuses the base footer with fixed text and its
 * progress bar hidden.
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

public class MyVoucherAllAdapter extends RecyclerViewBaseAdapter<VoucherMaster> {
    /**
     * May be null, in which case taps are ignored.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(VoucherMaster voucherMaster);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.form_view)
        FormView formView;

        GiftVoucherView voucherView;

        public ListViewHolder(View view) {
            super(view);
            // Binding must run before formView is used on the line that sets its adapter.
            ButterKnife.bind(this, view);

            FormViewAdapter formViewAdapter = new FormViewAdapter();
            // One voucher view per holder, created with the adapter's context and refilled on
            // every bind.
            voucherView = new GiftVoucherView.Builder(mContext).build();
            formViewAdapter.add(voucherView);

            formView.setAdapter(formViewAdapter);
        }
    }

    public MyVoucherAllAdapter(Context mContext) {
        super(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_my_voucher_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on the base adapter returning a FooterViewHolder for footer rows.
        FooterViewHolder viewHolder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        viewHolder.mFooterText.setText(R.string.myvoucher_footer);
        viewHolder.mProgressBar.setVisibility(View.GONE);
        return viewHolder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, VoucherMaster item, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        listViewHolder.voucherView.setImageView(item.getPreviewImageURL());
        listViewHolder.voucherView.setTitleText(item.getProductName());
        listViewHolder.voucherView.setDurationText(mContext.getString(R.string.g_voucher_productduration, item.getUseEndFormattedDate()));
        // The remaining quantity is shown as it comes from the voucher object.
        listViewHolder.voucherView.setAmountText(mContext.getString(R.string.myvoucher_remainamount, String.valueOf(item.getRemainQuantity())));

        String voucherTypeID = item.getVoucherTypeID();
        // Switching on a string throws NullPointerException if the type ID is null; any type other
        // than "GVProd" or "GVGift" gets the ticket tag.
        switch (voucherTypeID) {
            case "GVProd":
                listViewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_buy_n);
                break;
            case "GVGift":
                listViewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_present_n);
                break;
            default:
                listViewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_ticket_n);
        }

        String voucherStatusID = item.getStatusID();
        // "00" and unknown codes show no mask; "01", "02" and "03" cover the row with the run-out,
        // not-started and expired texts. A null status ID throws NullPointerException here.
        switch (voucherStatusID) {
            case "00":
                listViewHolder.voucherView.hideMaskView();
                break;
            case "02":
                listViewHolder.voucherView.showMaskView(mContext, mContext.getString(R.string.g_myvoucher_unstarted));
                break;
            case "03":
                listViewHolder.voucherView.showMaskView(mContext, mContext.getString(R.string.g_myvoucher_expired));
                break;
            case "01":
                listViewHolder.voucherView.showMaskView(mContext, mContext.getString(R.string.g_myvoucher_runout));
                break;
            default:
                listViewHolder.voucherView.hideMaskView();
                break;
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        listViewHolder.voucherView.setOnClickListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }
}
