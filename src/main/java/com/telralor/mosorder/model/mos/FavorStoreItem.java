package com.telralor.mosorder.model.mos;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * Form row of one favourite store: the store's name, or the hint while the slot has none.
 */
public class FavorStoreItem extends FormView.ItemView {
    LinearLayout layout = getView().findViewById(R.id.detail_layout);
    TextView titleText = getView().findViewById(R.id.title_text);

    public FavorStoreItem(Context context, String title, String hint) {
        super(context);
        titleText.setText(title);
        titleText.setHint(hint);
    }

    /** The whole row answers the tap. */
    public void setItemClickListener(View.OnClickListener listener) {
        layout.setOnClickListener(listener);
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public CharSequence getTitleText() {
        return titleText.getText();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_more_detail_item;
    }
}
