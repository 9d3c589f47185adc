/*
 * Stand-in for the WMA form view kit's adapter (com.wishmobile.wmaformview), which no registry serves: the
 * app's own com.ixletia.widget.FormView.Adapter under the kit's name (add(item) keeps the items in order).
 */
package com.wishmobile.wmaformview.adapter;

import com.ixletia.widget.FormView;

public class FormViewAdapter extends FormView.Adapter {
}
