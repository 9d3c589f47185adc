/*
 * Checks each counter code screen reached from the first card's page: payment, store deposit,
 * receipt printing, the two cancellations and card transform. assertCode decodes the QR bitmap in
 * R.id.code with ZXing and matches it against the screen's two-digit type and the card number. It
 * also checks that the screen shows a six-digit number.
 */
package com.telralor.mosorder.moscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telralor.mosorder.R;

import org.junit.Test;

/** Job: show a card's time-limited QR code at the counter, on each of the code screens. */
public class CardCodeTest extends CardTestBase {

    @Test
    public void eachCounterScreenShowsItsOwnCodeForTheCardUntilItExpires() throws Exception {
        MosCardListActivity cards = openCards();
        View card = page(cards, 0);

        tap(card, cards.getString(R.string.payment_code));
        PaymentCodeActivity pay = next(cards, PaymentCodeActivity.class);
        assertCode(pay, "02");
        // SECONDS_VALID is 3 * 60 + 2 = 182 seconds, two past three minutes, so the countdown must
        // read 00:00 by then.
        idleFor(SECONDS_VALID);
        assertEquals("00:00", ((TextView) pay.findViewById(R.id.avaliable_time)).getText().toString());
        // Confirming the dialog closes the payment screen.
        ok();
        assertTrue(pay.isFinishing());

        tap(card, cards.getString(R.string.view_listitem_mos_card_deposit));
        choose("門市儲值");
        assertCode(next(cards, DepositCodeActivity.class), "04");
        more(card, "發票功能", "列印發票");
        assertCode(next(cards, ReceiptPrintCodeActivity.class), "01");
        more(card, "取消交易", "取消付款");
        assertCode(next(cards, CancelPaymentActivity.class), "14");
        more(card, "取消交易", "取消儲值");
        assertCode(next(cards, CancelDepositActivity.class), "13");
        more(card, "卡片轉換", null);
        assertCode(next(cards, FirstCardTransformCodeActivity.class), "24");
    }

    private static final int SECONDS_VALID = 3 * 60 + 2;

    /** The screen shows a 6-digit code under a QR code that holds the type, the card number and the time. */
    private static void assertCode(Activity screen, String type) throws Exception {
        assertTrue(((TextView) screen.findViewById(R.id.random_code)).getText().toString().matches("\\d{6}"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.code)).getDrawable()).getBitmap();
        // Pixels are copied with the stride equal to the width, since RGBLuminanceSource takes one
        // packed ARGB int per pixel.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The pattern is the type, the 16-digit CARD, then 14 more digits, so with type 02 a match
        // is 32 digits long.
        assertTrue(text, text.matches(type + CARD + "\\d{14}"));
    }
}
