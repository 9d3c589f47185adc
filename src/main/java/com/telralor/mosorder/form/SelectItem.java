/*
 * A selectable option row with a title, a choice image, an optional figure and an optional payment
 * type id. Callers switch it between selected, cleared and disabled looks and listen for taps on
 * the whole row; VoucherInvoiceItem tells rows apart by getTitle.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class SelectItem extends FormView.ItemView {
    private LinearLayout layout;
    private TextView mTitle;
    /**
     * mImg shows the choice state; itemFigure is the optional picture shown when a resource is
     * given.
     */
    private ImageView mImg, itemFigure;
    private Context context;
    private String paymentTypeId;

    public SelectItem(Context context) {
        super(context);
        this.context = context;
        layout = getView().findViewById(R.id.layout);
        mTitle = getView().findViewById(R.id.title_text);
        mImg = getView().findViewById(R.id.view_img);
        itemFigure = getView().findViewById(R.id.imageView_selectItem_figure);

    }

    public SelectItem(Context context, String title) {
        this(context);

        mTitle.setText(title);
        // Padding is zeroed after the text is set, overriding any padding the layout gives the
        // title.
        mTitle.setPadding(0, 0, 0, 0);
    }

    public SelectItem(Context context, String title, int resId, String paymentTypeId) {
        this(context);
        this.paymentTypeId = paymentTypeId;
        mTitle.setText(title);
        mTitle.setPadding(0, 0, 0, 0);

        // A resId of 0 leaves the figure as the layout defines it.
        if (resId != 0) {
            itemFigure.setVisibility(View.VISIBLE);
            itemFigure.setImageResource(resId);
        }
    }

    /**
     * The selected look is dark text with the checked image.
     */
    public void setSelect() {
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
        mImg.setImageResource(R.mipmap.btn_listcore_choose_n_h);
    }

    /**
     * This is the unchecked look of an enabled row; it differs from setNotSelect only in text
     * colour.
     */
    public void clearSelect() {
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
        mImg.setImageResource(R.mipmap.btn_listcore_choose_n_n);
    }

    /**
     * Greyed text marks the row as unavailable, as VoucherInvoiceItem does for a logged-out
     * member.
     */
    public void setNotSelect() {
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
        mImg.setImageResource(R.mipmap.btn_listcore_choose_n_n);
    }


    /**
     * Each call replaces the row's listener; a null listener makes taps do nothing.
     */
    public void setOnPickerClickListener(OnClickListener listener) {
        layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    /**
     * Reads back the text on screen, so it reflects whatever setText last put there.
     */
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Null unless the four-argument constructor was used.
     */
    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public interface OnClickListener {
        void onClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_item;
    }

}
