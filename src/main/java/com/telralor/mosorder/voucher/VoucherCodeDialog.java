/*
 * Builds a vertical column of three rows per voucher in the list: a usage title, a QR image and
 * the plain voucher number. It wraps the column in a scroll view and shows it in the app's
 * base-theme dialog with a single OK button. Nothing is kept but the context given to newInstance.
 * An empty list gives a dialog with only its title.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.QRCodeEncoder;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.backend.VoucherMasterData;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;

import java.util.List;

/**
 * Shows the chosen vouchers for use in a store: for each, its product, the uses chosen, and its
 * voucher number as a QR code for the cashier to scan.
 */
public class VoucherCodeDialog {

    private final Context mContext;

    private VoucherCodeDialog(Context context) {
        mContext = context;
    }

    public static VoucherCodeDialog newInstance(Context context) {
        return new VoucherCodeDialog(context);
    }

    public void showCouponCode(List<VoucherMasterData> voucherList) {
        // The QR image is drawn square, barcode_width pixels on each side.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.barcode_width);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        for (VoucherMasterData data : voucherList) {
            VoucherMaster voucher = data.getVoucherMaster();
            TextView title = new TextView(mContext);
            title.setGravity(Gravity.CENTER);
            // Fills vouchercode_usage with the product name and the chosen amount as text. For
            // example, amount 2 is passed as "2".
            title.setText(mContext.getString(R.string.vouchercode_usage, voucher.getProductName(), String.valueOf(data.getChosenAmount())));
            layout.addView(title);
            ImageView code = new ImageView(mContext);
            try {
                // If encoding fails, the empty image view is still added, so every voucher keeps
                // its three rows.
                code.setImageBitmap(new QRCodeEncoder().encodeAsBitmap(voucher.getVoucherNo(), BarcodeFormat.QR_CODE, size, size));
            } catch (WriterException e) {
                // the number below still lets the cashier key it in
                e.printStackTrace();
            }
            layout.addView(code);
            TextView number = new TextView(mContext);
            number.setGravity(Gravity.CENTER);
            number.setText(voucher.getVoucherNo());
            layout.addView(number);
        }
        // Scrolling lets a long list of vouchers grow past the dialog's height.
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(layout);
        // The OK button has a null listener, so it only closes the dialog.
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.vouchercode_title)
                .setView(scrollView)
                .setPositiveButton(R.string.g_ok, null)
                .show();
    }
}
