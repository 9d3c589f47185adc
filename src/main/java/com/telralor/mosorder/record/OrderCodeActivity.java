/*
 * Shows an order number as a QR code image. launch puts the number in the intent, and onCreate
 * calls getData to read it back before initView draws the code. initView also keeps the screen on
 * and sets the window to full brightness while the code is shown.
 */
package com.telralor.mosorder.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.QRCodeEncoder;

public class OrderCodeActivity extends BaseActivity {
  private static final String TAG = "OrderCodeActivity";
  /**
   * Intent extra key that both launch and getData use.
   */
  private static final String ORDER_NUMBER = "ORDER_NUMBER";
  private String mOrderNumber;

  @BindView(R.id.card_title)
  TextView mCardTitle;
  @BindView(R.id.code)
  ImageView mQRCode;
  @BindView(R.id.note)
  TextView mNote;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getData();
    initView();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_order_code;
  }

  private void getData() {
    if (getIntent() == null) finish();
    // If the extra is missing, mOrderNumber stays null, so initView skips encoding and the image
    // stays empty.
    mOrderNumber = getIntent().getStringExtra(ORDER_NUMBER);
  }

  private void initView() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // 1.0F sets this window to full brightness while the activity is shown, whatever the system
    // brightness setting is.
    lp.screenBrightness = 1.0F;
    getWindow().setAttributes(lp);

    setTitle(R.string.orderbarcode_title);

    if (!TextUtils.isEmpty(mOrderNumber)) {
      QRCodeEncoder qrCodeEncoder = new QRCodeEncoder();
      try {
        // Encodes a square bitmap that is barcode_width pixels on each side.
        Bitmap bitmap = qrCodeEncoder.encodeAsBitmap(mOrderNumber, BarcodeFormat.QR_CODE,
            getResources().getDimensionPixelSize(R.dimen.barcode_width),
            getResources().getDimensionPixelSize(R.dimen.barcode_width));
        mQRCode.setImageBitmap(bitmap);
      } catch (WriterException e) {
        e.printStackTrace();
      }
    }
  }

  public static void launch(Context context, String orderNumber) {
    Intent intent = new Intent(context, OrderCodeActivity.class);
    intent.putExtra(ORDER_NUMBER, orderNumber);
    context.startActivity(intent);
  }
}
