/*
 * Feeds a RecyclerView with VoucherMasterData rows for choosing vouchers. Each holder inflates the
 * list item layout, binds its views and puts one GiftVoucherView inside its FormView. onBindData
 * fills that view with the image, the name, the end date, the chosen and remaining amounts, and a
 * tag icon picked by voucher type. Taps on a row's root layout go to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.formnew.GiftVoucherView;
import com.telralor.mosorder.model.backend.VoucherMasterData;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.widget.RecyclerViewBaseAdapter;
import com.wishmobile.wmaformview.FormView;
import com.wishmobile.wmaformview.adapter.FormViewAdapter;

public class VoucherChooseAdapter extends RecyclerViewBaseAdapter<VoucherMasterData> {


    public interface OnItemClickListener {

        void onItemClick(VoucherMasterData item);
    }

    /**
     * Null until setOnItemClickListener is called; until then, row taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public VoucherChooseAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_my_voucher_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final VoucherMasterData item, int position) {

        ListViewHolder listViewHolder = (ListViewHolder) holder;

        VoucherMaster master = item.getVoucherMaster();

        int chosenAmount = item.getChosenAmount();

        listViewHolder.voucherView.setImageView(master.getPreviewImageURL());
        listViewHolder.voucherView.setTitleText(master.getProductName());
        listViewHolder.voucherView.setDurationText(mContext.getString(R.string.g_voucher_productduration, master.getUseEndFormattedDate()));
        // Fills the usage string with the chosen and remaining counts. For example, chosenAmount 2
        // and a remaining quantity of 5 pass "2" and "5".
        listViewHolder.voucherView.showAmountPickerView(mContext.getString(R.string.voucherchoose_usageamount, String.valueOf(chosenAmount), String.valueOf(master.getRemainQuantity())));
        // Any amount above zero marks the picker as chosen; zero leaves it unmarked.
        listViewHolder.voucherView.isAmountPickerChosen(chosenAmount > 0);
        // "GVGift" gets the present tag, "GVProd" gets the buy tag, and any other id gets the
        // ticket tag. A null type id makes this String switch throw NullPointerException.
        switch (master.getVoucherTypeID()) {
            case "GVGift":
                listViewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_present_n);
                break;
            case "GVProd":
                listViewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_buy_n);
                break;
            default:
                listViewHolder.voucherView.setTagView(R.mipmap.img_myticket_tag_ticket_n);
                break;
        }


        // The listener field is read at click time, so a listener set after binding still gets
        // taps. The item passed is the one captured when this row was bound.
        listViewHolder.rootLayout.setOnClickListener(v -> {

            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });

    }

    /**
     * An inner, non-static class, so the holder can reach the adapter's mContext.
     */
    @SuppressWarnings("WeakerAccess")
    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;
        @BindView(R.id.form_view)
        FormView formView;

        GiftVoucherView voucherView;

        public ListViewHolder(View itemView) {
            super(itemView);

            // Binding has to come first, because formView is used just below.
            ButterKnife.bind(this, itemView);
            FormViewAdapter adapter = new FormViewAdapter();

            // One voucher view per holder; onBindData refills it for every item bound to this
            // holder.
            voucherView = new GiftVoucherView
                    .Builder(mContext)
                    .build();
            adapter.add(voucherView);
            formView.setAdapter(adapter);

        }
    }
}
