/*
 * Fills coupon list rows and reuses row views handed back by the ListView. Every field of a row is
 * set again on each getView, so a reused row never keeps the state of an earlier coupon. The
 * chosen numbers come from setClick, and the adapter keeps the caller's list itself. Changes to
 * that list show after the ListView redraws its rows.
 */
package com.telralor.mosorder.membercoupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of member coupons. Type "00" (usable) marks the coupons whose numbers are in the click list
 * and greys those outside their dates; type "01" (history) shows every row greyed, without a mark.
 */
public class VoucherListAdapter extends BaseAdapter {

    private final Context context;
    private final List<VoucherListInfo> data;
    private final String type;
    /**
     * Starts empty, so no row is marked until setClick is called.
     */
    private List<String> clickList = new ArrayList<>();

    public VoucherListAdapter(Context context, List<VoucherListInfo> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    /** The voucher numbers shown as chosen. */
    public void setClick(List<String> clickList) {
        this.clickList = clickList;
    }

    @Override
    public int getCount() {
        // data must not be null; unlike StoreUseAdapter, nothing here checks for it.
        return data.size();
    }

    @Override
    public VoucherListInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old texts and images until they are set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_listitem_coupon, parent, false);
        }
        VoucherListInfo info = data.get(position);
        TextView title = convertView.findViewById(R.id.title);
        TextView number = convertView.findViewById(R.id.number);
        TextView date = convertView.findViewById(R.id.date);
        ImageView check = convertView.findViewById(R.id.check);

        title.setText(info.getTitle());
        number.setText(info.getVoucherNo());
        date.setText(context.getString(R.string.coupon_use_date, info.getUseStartDate(), info.getUseEndDate()));

        // A row is usable only when the type equals CANUSE and Utility.getCanUse accepts its
        // dates; any other row gets the greyed title and no mark.
        boolean usable = type.equals(MemberCouponActivity.CANUSE) && Utility.getCanUse(info.getUseStartDate(), info.getUseEndDate());
        title.setTextColor(ContextCompat.getColor(context, usable ? R.color.form_text : R.color.disable_edit));
        check.setVisibility(usable ? View.VISIBLE : View.GONE);
        // Set even when the mark is hidden, so a reused row never shows a stale mark.
        check.setImageResource(clickList.contains(info.getVoucherNo()) ? R.mipmap.img_info_check_h : R.mipmap.img_info_check_n);
        return convertView;
    }
}
