package com.ixletia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A form: the views of the adapter's items, one after another. Vertical unless the layout sets
 * android:orientation (a row of cells is horizontal).
 */
public class FormView extends LinearLayout {

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    /** Replaces what the form shows with the adapter's items, in the order they were added. */
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (ItemView item : adapter.items) {
            addView(item.getView());
        }
    }

    public static class Adapter {
        private final List<ItemView> items = new ArrayList<>();

        public void add(ItemView item) {
            items.add(item);
        }
    }

    /**
     * One row of a form. Its view is inflated from getLayoutId() in the constructor, so a subclass
     * can look its children up as soon as super() returns.
     */
    public abstract static class ItemView {
        private final View view;

        public ItemView(Context context) {
            // Inflated against a row of the form so that the layout's own size and margins stay.
            view = LayoutInflater.from(context).inflate(getLayoutId(), new LinearLayout(context), false);
        }

        /** For rows built in code rather than from a layout. */
        protected ItemView(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        public abstract int getLayoutId();
    }
}
