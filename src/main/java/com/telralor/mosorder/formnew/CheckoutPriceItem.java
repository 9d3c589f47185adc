/*
 * Builds a price summary block: labelled amounts, a thin divider and a highlighted total row, laid
 * out in a nested FormView. The Builder gathers the pairs in insertion order plus the total's
 * title and value, and build() hands itself to the constructor, which creates one TextItem per
 * pair and installs the adapter. getErrorMsg always returns null.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.local.KeyValueBean;
import com.wishmobile.wmaformview.formitem.FormItemView;

import java.util.ArrayList;
import java.util.List;

public class CheckoutPriceItem extends FormItemView {

    @BindView(R.id.form_view)
    FormView formView;

    public CheckoutPriceItem(Builder builder) {
        super(builder.context);
        ButterKnife.bind(this, getView());
        FormView.Adapter adapter = new FormView.Adapter();
        // Rows keep the order of the addKeyValue calls; with no pairs, only the divider and the
        // total row appear.
        Stream.of(builder.getKeyValueBeanList()).forEach(keyValueBean -> adapter.add(generateTextItem(builder.context, keyValueBean.getKey(), keyValueBean.getValue())));
        adapter.add(new LineItem(builder.context, Utility.convertDpToPixel(1,builder.context), R.color.light_gray));
        // The total row is styled like the pairs but colours its value main_red; an unset title or
        // total shows as an empty string.
        adapter.add(generateTextItem(builder.context,builder.getTotalTitle(),builder.getTotal()).setContentTextColor(ContextCompat.getColor(builder.context,R.color.main_red)));
        formView.setAdapter(adapter);
    }

    /**
     * Makes a row with no next indicator and padding of 8 horizontally and 4 vertically, each
     * value passed through Utility.convertDpToPixel.
     */
    private TextItem generateTextItem(Context context, String key, String value) {
        return new TextItem(context).setTitleText(key).setContentText(value).setNoNext()
                .setPadding(Utility.convertDpToPixel(8,context),Utility.convertDpToPixel(4,context), Utility.convertDpToPixel(8,context),Utility.convertDpToPixel(4,context));
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_checkout_price_item;
    }

    public static class Builder {
        private Context context;
        /**
         * Starts empty and only grows; duplicate keys are kept as separate rows.
         */
        private List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        private String totalTitle;
        private String total;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addKeyValue(String key, String value) {
            keyValueBeanList.add(new KeyValueBean(key, value));
            return this;
        }

        public List<KeyValueBean> getKeyValueBeanList() {
            return keyValueBeanList == null ? new ArrayList<>() : keyValueBeanList;
        }

        public String getTotalTitle() {
            return totalTitle == null ? "" : totalTitle;
        }

        public Builder setTotalTitle(String totalTitle) {
            this.totalTitle = totalTitle;
            return this;
        }

        public String getTotal() {
            return total == null ? "" : total;
        }

        public Builder setTotal(String total) {
            this.total = total;
            return this;
        }

        public CheckoutPriceItem build() {
            return new CheckoutPriceItem(this);
        }
    }
}
