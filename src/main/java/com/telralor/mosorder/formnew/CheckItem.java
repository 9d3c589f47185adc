/*
 * A form row with a label, a check box and a tappable right-hand area that reports taps to an
 * optional listener. The constructor binds the layout's views before setting the label, and the
 * fluent setters each return this so calls can be chained.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class CheckItem extends FormView.ItemView {

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.right_layout)
    RelativeLayout rightLayout;
    @BindView(R.id.txvText)
    TextView txvText;
    @BindView(R.id.check_box)
    CheckBox checkBox;

    public CheckItem(@NonNull Context context, String text) {
        super(context);
        this.context = context;
        // Binding fills the @BindView fields through CheckItem_ViewBinding; they stay null until
        // this runs, so it must come before setText.
        ButterKnife.bind(this, getView());

        txvText.setText(text);
    }

    public boolean isCheck()
    {
        return checkBox.isChecked();
    }

    public void setCheckStatus(boolean flag)
    {
        checkBox.setChecked(flag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_check_item_new;
    }

    private Context context;

    public CheckItem setPadding(int left, int top, int right, int bottom) {
        rootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    public CheckItem showNextIcon() {
        // Places the icon on the right of the label; the zeros clear any left, top or bottom
        // compound drawable.
        txvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.img_record_darkmoredetail_n, 0);
        return this;
    }

    public CheckItem setOnItemClickListener(OnItemClickListener listener) {
        // Only taps on rightLayout fire; a null listener still replaces any earlier click handler,
        // and taps then do nothing.
        rightLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick();
            }
        });
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

}
