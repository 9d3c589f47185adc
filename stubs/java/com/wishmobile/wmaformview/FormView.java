/*
 * Stand-in for the WMA form view kit's FormView (com.wishmobile.wmaformview), which no registry serves.
 * The kit's form view is the same thing as the app's own com.ixletia.widget.FormView (a vertical list of item
 * views filled from an adapter), so this is that view under the kit's name.
 */
package com.wishmobile.wmaformview;

import android.content.Context;
import android.util.AttributeSet;

public class FormView extends com.ixletia.widget.FormView {

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
