/*
 * Lists address strings as single-choice rows, each with a radio button. The chosen index lives in
 * the public mSelectedPosition, which CommonAddressActivity reads. A click on a row or on its
 * radio button records that row's position, redraws all rows so that only that radio button is
 * checked, then notifies the listener set through setOnItemClickListener. The header and footer
 * hooks return null or 0, so this adapter creates no header or footer holders.
 */
package com.telralor.mosorder.order.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressAdapter extends UltimateViewAdapter {
    /**
     * Marks that no row is chosen. It equals RecyclerView.NO_POSITION (-1), so a click on a holder
     * whose position is not yet known still reads as no selection.
     */
    public static final int NOT_SELECTED = -1;
    private List<String> mAddressList = new ArrayList<>();
    public int mSelectedPosition = NOT_SELECTED;
    private View.OnClickListener onItemClickListener;

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_common_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return mAddressList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvAddress.setText(mAddressList.get(position));

        // Checks only the selected row. Rebinding a recycled holder also unchecks a radio button
        // left checked from an earlier row.
        viewHolder.rbAddress.setChecked(position == mSelectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    public void addAll(List<String> addressInfo) {
        // Appends rather than replaces, so a second call repeats the addresses.
        // notifyDataSetChanged then redraws every row.
        mAddressList.addAll(addressInfo);
        notifyDataSetChanged();
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.rb_address)
        RadioButton rbAddress;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            View.OnClickListener listener = v -> {
                // getAdapterPosition gives the row this holder shows at click time, so the index
                // stays right after the holder is recycled for another address.
                mSelectedPosition = getAdapterPosition();
                // A full refresh rebinds the row that was checked before, which unchecks its radio
                // button.
                notifyDataSetChanged();

                if (onItemClickListener != null) {
                    // Passes the row view rather than the clicked view, so the listener gets the
                    // same view whether the row or the radio button was tapped.
                    onItemClickListener.onClick(view);
                }
            };

            view.setOnClickListener(listener);
            // The radio button gets the same listener because it takes its own clicks. Without it,
            // a tap on the radio button would not reach the row's listener and mSelectedPosition
            // would not change.
            rbAddress.setOnClickListener(listener);
        }
    }
}
