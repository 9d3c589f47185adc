/*
 * Walks a logged-in member from a voucher link through the shop and a voucher's detail to its
 * checkout. There each invoice choice's input is checked on the checkout tap: a bad carrier, then
 * a company tax ID that fails, keep the member on the screen with an error dialog. An accepted tax
 * ID with its check box ticked goes on to the card payment page. What the checkout sent is then
 * read back from the shared checkout data holder.
 */
package com.telralor.mosorder.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.creditcard.VoucherCreditCardWebActivity;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.voucher.VoucherActivityActivity;
import com.telralor.mosorder.voucher.VoucherActivityDetailActivity;
import com.telralor.mosorder.voucher.VoucherCheckoutActivity;
import com.telralor.mosorder.voucher.VoucherCheckoutDataHolder;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The invoice row of a voucher checkout (form/VoucherInvoiceItem): each choice's own input is checked, then sent. */
@Config(qualifiers = "w360dp-h2400dp")
public class InvoiceChoiceTest extends AppTestBase {

    @Test
    public void aWrongCarrierOrTaxIdBlocksTheCheckoutAndARightTaxIdIsSent() {
        login();
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/voucher")));
        VoucherActivityActivity shop = next(home, VoucherActivityActivity.class);
        tap(shop, "經典漢堡套餐券");
        VoucherActivityDetailActivity detail = next(shop, VoucherActivityDetailActivity.class);
        detail.findViewById(R.id.btn_checkout).performClick();
        VoucherCheckoutActivity checkout = next(detail, VoucherCheckoutActivity.class);
        // The privacy box is found by the text beside it inside its parent, and it is ticked
        // before any checkout is tried.
        for (CheckBox box : views(checkout.getWindow().getDecorView(), CheckBox.class)) {
            if (texts((View) box.getParent()).contains(checkout.getString(R.string.vouchercheckout_privacy))) box.performClick();
        }

        // the member's own mobile carrier is chosen first
        field(checkout, R.string.g_p_carrier).setText("/abc123");
        tap(checkout, checkout.getString(R.string.vouchercheckout_title));
        assertTrue(dialogTexts().contains("請正確填寫手機條碼載具"));
        ok();

        // Choosing the company invoice brings up the tax ID field that field() looks for next by
        // its hint.
        tap(checkout, checkout.getString(R.string.invoice_company));
        field(checkout, R.string.g_p_taxid).setText("12345678");
        tap(checkout, checkout.getString(R.string.vouchercheckout_title));
        assertTrue(dialogTexts().contains("請正確填寫統一編號\n" + checkout.getString(R.string.vouchercheckout_e_taxidcheck)));
        ok();

        field(checkout, R.string.g_p_taxid).setText("04595257");
        tap(checkout, checkout.getString(R.string.vouchercheckout_taxidcheck));
        tap(checkout, checkout.getString(R.string.vouchercheckout_title));
        next(checkout, VoucherCreditCardWebActivity.class);
        // With the company choice, the holder records method "4", the tax ID typed and the email.
        assertEquals("4", VoucherCheckoutDataHolder.getInstance().getInvoiceMethodId());
        assertEquals("04595257", VoucherCheckoutDataHolder.getInstance().getTaxNumber());
        assertEquals("demo@example.com", VoucherCheckoutDataHolder.getInstance().getEmail());
    }

    /** The text field showing hint. */
    private static EditText field(VoucherCheckoutActivity checkout, int hint) {
        for (EditText field : views(checkout.getWindow().getDecorView(), EditText.class)) {
            // Only a shown field with exactly this hint counts; contentEquals is used because
            // getHint returns a CharSequence.
            if (field.isShown() && checkout.getString(hint).contentEquals(field.getHint())) return field;
        }
        throw new AssertionError("no field " + checkout.getString(hint));
    }
}
