/*
 * Stand-in for the WMA form view kit's item base (com.wishmobile.wmaformview), which no registry serves: the
 * app's own com.ixletia.widget.FormView.ItemView under the kit's name, plus the kit's error message of an item.
 */
package com.wishmobile.wmaformview.formitem;

import android.content.Context;
import android.view.View;

import com.ixletia.widget.FormView;

public abstract class FormItemView extends FormView.ItemView {

    public FormItemView(Context context) {
        super(context);
    }

    /** For the kit's own items, which build their rows in code. */
    protected FormItemView(View view) {
        super(view);
    }

    /** What is wrong with the item's input, or null. */
    public abstract String getErrorMsg();
}
