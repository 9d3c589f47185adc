/*
 * Opens the redeem screen through a deep link on the home screen and checks redeeming a serial
 * code. An unknown code fails, a good one succeeds once and lands in my vouchers, a second use is
 * refused, and the redeemed voucher cannot be transferred. The same redeem screen is used for
 * every attempt, and the voucher list is taken after the first success.
 */
package com.telralor.mosorder.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;


import org.junit.Test;

/** Redeem a voucher by its serial code. */
public class VoucherRedeemTest extends AppTestBase {


    /**
     * Types the code into the screen's first text field and taps the confirm button. It returns
     * the same screen so attempts can be chained.
     */
    private VoucherCodeRedeemActivity redeem(VoucherCodeRedeemActivity screen, String code) {
        type(screen, 0, code);
        tap(screen, screen.getString(R.string.vouchercoderedeem_b_ok));
        return screen;
    }

    @Test
    public void aSerialCodeGivesAVoucherOnceThatOnlyItsBuyerCouldTransfer() {
        login();
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/voucher_redeem")));
        VoucherCodeRedeemActivity screen = next(home, VoucherCodeRedeemActivity.class);

        redeem(screen, "999999999999");
        assertTrue(dialogTexts().contains(screen.getString(R.string.vouchercoderedeem_a_failure_msg)));
        ok();

        redeem(screen, "520013140002");
        assertTrue(dialogTexts().contains(screen.getString(R.string.vouchercoderedeem_a_success_msg)));
        ok();
        MyVoucherActivity list = next(screen, MyVoucherActivity.class);
        assertTrue(texts(list).contains("玉米濃湯兌換券"));
        // The server's data is checked directly: the first voucher's RemainQuantity must read 2
        // after the redeem.
        assertEquals(2, server.world().gift.vouchers.get(0).get("RemainQuantity").getAsInt());

        redeem(screen, "520013140002");
        // Redeeming the same serial code again must give the error message instead of a second
        // voucher.
        assertTrue(dialogTexts().contains(screen.getString(R.string.vouchercoderedeem_a_return192)));
        ok();

        tap(list, "玉米濃湯兌換券");
        MyVoucherDetailActivity detail = next(list, MyVoucherDetailActivity.class);
        detail.findViewById(R.id.btn_transfer).performClick();
        idle();
        // Transfer is refused with the non-original purchaser message, because this member got the
        // voucher by redeeming a code rather than buying it.
        assertTrue(dialogTexts().contains(detail.getString(R.string.myvoucherdetail_a_transfer_nonoriginalpurchaser)));
    }
}
