/*
 * A single text box for a gift message, capped at 150 characters and read back as a plain string.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class GiftBlessItem extends FormView.ItemView{
    private Context context;

    @BindView(R.id.edit_text)
    EditText editText;

    public GiftBlessItem(@NonNull Context context) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, getView());

        // setFilters replaces any filters the layout declared, so this length cap is the only one
        // left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
    }

    public String getBlessingText(){
        // Returns the current text, which is empty when nothing was typed.
        return editText.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_giftbless_item;
    }
}
