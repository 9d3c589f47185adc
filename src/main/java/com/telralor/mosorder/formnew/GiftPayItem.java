/*
 * Shows one pick row for choosing an online payment type inside a nested FormView. The caller
 * supplies the options with setPayList. Tapping the row opens a wheel picker listing each type's
 * name, and the chosen name is written into the row's content text. getPayType later maps that
 * displayed name back to a type ID by matching names, so the text on screen is the only record of
 * the choice.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.giftvoucher.OnlinePayType;

import java.util.List;

public class GiftPayItem extends FormView.ItemView {

  @BindView(R.id.form_view)
  FormView formView;

  private Context context;

  /**
   * Read both when the picker opens and in getPayType, so set it before either runs.
   */
  private List<OnlinePayType> payList;

  private TextItem payItem;

  private FormView.Adapter adapter;

  public GiftPayItem(Context context) {
    super(context);
    this.context = context;
    ButterKnife.bind(this, getView());

    adapter = new FormView.Adapter();
    payItem = new TextItem(context, context.getString(R.string.giftcheckout_pay));
    // The row tap builds a new picker each time, so changes to payList show up on the next tap.
    payItem.setOnPickClickListener(() -> setPayPicker());
    adapter.add(payItem);

    formView.setAdapter(adapter);
  }

  public void setPayList(List<OnlinePayType> payList) {
    this.payList = payList;
  }

  private void setPayPicker() {
    List<String> items = Stream.of(payList).map(payType -> payType.getPayTypeName()).toList();
    // options1 indexes items, which was mapped from payList in the same order, so
    // payList.get(options1) is the chosen type; once a value is shown, the next arrow is hidden.
    OptionsPickerView pvOptions = new OptionsPickerBuilder(
        context, (options1, option2, options3, v) -> {
      //返回的分别是三个级别的选中位置
      payItem.getContentText().setText(payList.get(options1).getPayTypeName());
      payItem.setNoNext();
    })
        .setTitleText(context.getString(R.string.giftcheckout_select_pay))
        .setSubmitText(context.getString(R.string.g_ok))
        .setCancelText(context.getString(R.string.g_cancel))
        .setSubmitColor(context.getResources().getColor(R.color.dark_gray))
        .setCancelColor(context.getResources().getColor(R.color.light_gray))
        .setTitleSize(context.getResources().getDimensionPixelSize(R.dimen.pickertextsize))
        .setSubCalSize(context.getResources().getDimensionPixelSize(R.dimen.pickertextsize))
        .setContentTextSize(context.getResources().getDimensionPixelSize(R.dimen.pickertextsize))
        .build();
    pvOptions.setPicker(items);
    pvOptions.show();
  }

  public String getPayType() {
    // The first type whose name equals the displayed text wins, so duplicate names resolve to the
    // earliest one; with no match, for example before anything is picked, a fresh OnlinePayType
    // supplies the returned ID.
    OnlinePayType onlinePayType = Stream.of(payList)
        .filter(x -> TextUtils.equals(x.getPayTypeName(), payItem.getContentText().getText().toString()))
        .findFirst().orElse(new OnlinePayType());
    return onlinePayType.getPayTypeID();
  }

  public String getPayTypeName() {
    return payItem.getContentText().getText().toString();
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_gift_pay_item;
  }


}
