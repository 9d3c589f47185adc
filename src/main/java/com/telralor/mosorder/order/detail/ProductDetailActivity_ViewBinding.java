/*
 * Connects ProductDetailActivity's fields to views of its layout and wires two click handlers: the
 * amount row opens the picker and the shopping cart button saves to the cart. Each lookup requires
 * the view to exist with the stated type, so a layout missing one of these ids fails at bind time
 * with a message naming the field. The two clicked views are kept so unbind can remove their
 * listeners. Unbind also nulls every bound field and may be called only once.
 */
package com.telralor.mosorder.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Held only so that unbind can detach their click listeners.
   */
  private View amountLayoutClickView;
  private View shoppingCartClickView;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iconsLayout =
        Utils.findRequiredViewAsType(source, R.id.icons, "field 'iconsLayout'", LinearLayout.class);
    target.subDetailFormView =
        Utils.findRequiredViewAsType(source, R.id.subDetailFormView, "field 'subDetailFormView'", FormView.class);
    target.sideDetailFormView =
        Utils.findRequiredViewAsType(source, R.id.sideDetailFormView, "field 'sideDetailFormView'", FormView.class);
    target.voucherCode =
        Utils.findRequiredViewAsType(source, R.id.voucher_code, "field 'voucherCode'", TextView.class);
    target.price =
        Utils.findRequiredViewAsType(source, R.id.single_price, "field 'price'", TextView.class);
    // Looked up once as a plain View so the same instance serves as the amountLayout field and as
    // the click source. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.amountLayout, "field 'amountLayout' and method 'showPicker'");
    target.amountLayout =
        Utils.castView(view, R.id.amountLayout, "field 'amountLayout'", LinearLayout.class);
    amountLayoutClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls showPicker
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.showPicker();
      }
    });
    target.amount =
        Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amount'", TextView.class);
    target.productUpdateTitle =
        Utils.findRequiredViewAsType(source, R.id.product_update_title, "field 'productUpdateTitle'", LinearLayout.class);
    target.subChangeFormView =
        Utils.findRequiredViewAsType(source, R.id.subChangeFormView, "field 'subChangeFormView'", FormView.class);
    target.sideChangeFormView =
        Utils.findRequiredViewAsType(source, R.id.sideChangeFormView, "field 'sideChangeFormView'", FormView.class);
    target.totalPrice =
        Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.outOfStock =
        Utils.findRequiredViewAsType(source, R.id.out_of_stock, "field 'outOfStock'", TextView.class);
    // Same pattern as the amount row: one view becomes both the shoppingCartButton field and the
    // source of the saveToShoppingCart click.
    view = Utils.findRequiredView(source, R.id.shopping_cart, "field 'shoppingCartButton' and method 'saveToShoppingCart'");
    target.shoppingCartButton =
        Utils.castView(view, R.id.shopping_cart, "field 'shoppingCartButton'", TextView.class);
    shoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.saveToShoppingCart();
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer refers to these views, then detaches both
   * listeners.
   */
  @Override public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iconsLayout = null;
    target.subDetailFormView = null;
    target.sideDetailFormView = null;
    target.voucherCode = null;
    target.price = null;
    target.amountLayout = null;
    target.amount = null;
    target.productUpdateTitle = null;
    target.subChangeFormView = null;
    target.sideChangeFormView = null;
    target.totalPrice = null;
    target.outOfStock = null;
    target.shoppingCartButton = null;

    // Detaching the listeners stops later clicks from calling into a target that has been unbound.
    amountLayoutClickView.setOnClickListener(null);
    amountLayoutClickView = null;
    shoppingCartClickView.setOnClickListener(null);
    shoppingCartClickView = null;
  }
}
