/*
 * A ViewPager adapter with one page per chosen coupon. Each page's view is also its key:
 * instantiateItem inflates the page, fills it in, draws the voucher number as a square QR code,
 * adds the page to the container and returns it. isViewFromObject matches by identity, and
 * destroyItem removes that same view. Pages are rebuilt, and their codes encoded again, whenever
 * the pager creates them.
 */
package com.telralor.mosorder.membercoupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.QRCodeEncoder;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListInfo;

import java.util.List;

/**
 * One page per coupon chosen for use in a store: its title, its number as a QR code for the
 * counter to scan, the number and the dates it can be used.
 */
public class StoreUseAdapter extends PagerAdapter {

    private final Context context;
    private final List<VoucherListInfo> list;

    public StoreUseAdapter(Context context, List<VoucherListInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_coupon_store_item, container, false);
        VoucherListInfo info = list.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.number)).setText(info.getVoucherNo());
        ((TextView) view.findViewById(R.id.date)).setText(context.getString(R.string.coupon_use_date,
                info.getUseStartDate(), info.getUseEndDate()));
        // The same size is used for width and height, so the QR bitmap is square.
        int size = context.getResources().getDimensionPixelSize(R.dimen.barcode_width);
        try {
            ((ImageView) view.findViewById(R.id.code)).setImageBitmap(new QRCodeEncoder()
                    .encodeAsBitmap(info.getVoucherNo(), BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            // If encoding fails, the page is still shown, but without its code image.
            e.printStackTrace();
        }
        // The adapter must add the page itself; the pager does not do it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
