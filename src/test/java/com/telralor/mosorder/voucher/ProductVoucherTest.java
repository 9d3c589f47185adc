/*
 * Drives the order-setting screen into the voucher screen and checks that product voucher codes,
 * typed or scanned as a QR code, add their products to the order. typeCode and tapPicker are the
 * helpers. The test first seeds delivery preferences, then works through an unknown code, a good
 * code, the same code again, a scanned code and a deletion. It checks the voucher list stored in
 * Preferences after the scan and after the delete. Each step depends on the ones before it: the
 * duplicate check only works because the typed code was already added.
 */
package com.telralor.mosorder.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.ixletia.app.zxing.camera.FrameSource;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.QRCodeEncoder;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.order.voucher.VoucherActivity;
import com.telralor.mosorder.order.voucher.VoucherScannerActivity;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Add product vouchers to an order by typing or scanning their codes. */
public class ProductVoucherTest extends AppTestBase {


    /**
     * Chooses the typing method, then fills the first EditText of the dialog that opens and
     * confirms it. The code therefore goes into whichever text field comes first in that dialog's
     * views.
     */
    private static void typeCode(VoucherActivity screen, String code) {
        tap(screen, screen.getString(R.string.voucher_method_text));
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(code);
        ok();
    }

    /** Taps the value field in the form row titled label. */
    private static void tapPicker(Activity activity, String label) {
        // Goes through every TextView whose text equals label. For each one, it climbs the title's
        // ancestors one level at a time and clicks the first other TextView with a click listener
        // found under that ancestor. The nearest clickable field wins: a value field inside the
        // same row is found before anything elsewhere in the form.
        for (TextView title : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (!label.contentEquals(title.getText())) continue;
            for (View row = (View) title.getParent(); row instanceof ViewGroup; row = (View) row.getParent()) {
                for (TextView field : views(row, TextView.class)) {
                    if (field != title && field.hasOnClickListeners()) {
                        field.performClick();
                        idle();
                        return;
                    }
                }
            }
        }
        // Reached when no title matches label, or when no ancestor of a matching title holds
        // another clickable TextView.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void typedAndScannedCodesAddTheirProductsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The delivery type and store go into Preferences before OrderSettingActivity starts, so
        // the screen opens with them already set.
        Preferences.saveDeliverType(context, "1");
        Preferences.saveDeliverStoreId(context, "S001");
        OrderSettingActivity setting = start(OrderSettingActivity.class);
        tapPicker(setting, setting.getString(R.string.voucher));
        VoucherActivity screen = next(setting, VoucherActivity.class);

        // An unknown code must raise the failure dialog and add nothing. The dialog is dismissed
        // before the next code is typed.
        typeCode(screen, "PV20269999");
        assertTrue(dialogTexts().contains("兌換券無效或已使用"));
        ok();
        typeCode(screen, "PV20260002");
        assertTrue(texts(screen).contains("經典牛肉堡"));
        // Typing the code that was just added must be refused as a duplicate, so its product is
        // listed once.
        typeCode(screen, "PV20260002");
        assertTrue(dialogTexts().contains(screen.getString(R.string.e_voucher_code_duplicate)));
        ok();

        // With camera permission granted, tapping scan starts the scanner for a result.
        // Robolectric only records that start, so the test captures it here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(screen, screen.getString(R.string.voucher_method_scan));
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        // The scanner is started by hand from the captured intent. Its result code and intent are
        // later handed back to the voucher screen through receiveResult.
        VoucherScannerActivity scanner = start(VoucherScannerActivity.class, scan.intent);
        // A 400 by 400 QR image of the code is given to the scanner's frame source, and the
        // assertion requires that the frame is accepted.
        assertTrue(FrameSource.feed(new QRCodeEncoder().encodeAsBitmap("PV20260003", BarcodeFormat.QR_CODE, 400, 400)));
        idle();
        assertTrue(dialogTexts().contains(scanner.getString(R.string.voucher_method_scan_success, "PV20260003")));
        ok();
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
        assertTrue(texts(screen).contains("冰紅茶"));
        // Two vouchers are stored at this point, the typed one and the scanned one; the unknown
        // and duplicate codes were not kept.
        assertEquals(2, Preferences.getVoucherList(context).size());

        // Clicks the first delete icon in the voucher list and confirms the dialog that follows.
        // The typed code was the first entry, so the scanned code must be the only one left.
        views(screen.findViewById(R.id.voucher_list), ImageView.class).stream().filter(v -> v.getId() == R.id.delete).findFirst().get().performClick();
        idle();
        ok();
        assertEquals("PV20260003", Preferences.getVoucherList(context).get(0).getVoucherCode());
        // Confirming finishes the voucher screen.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
    }
}
