/*
 * Groups existing form rows into one block, with a thin light-gray line between consecutive rows.
 * The Builder collects rows in order and build() passes it to the constructor, which moves each
 * row's view out of any previous parent and then adds row and separator entries to a nested
 * FormView adapter.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.IntStream;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.global.Utility;
import com.wishmobile.wmaformview.formitem.FormItemView;

import java.util.ArrayList;
import java.util.List;

public class FormDividerItem extends FormItemView {

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.form_view)
    FormView formView;

    public FormDividerItem(Builder builder) {
        super(builder.context);

        ButterKnife.bind(this, getView());
        FormView.Adapter adapter = new FormView.Adapter();

        IntStream.range(0, builder.getItemViewList().size()).forEach(index -> {
            View v = builder.itemViewList.get(index).getView();
            // Android will not add a view that still has a parent, so the row is detached first; a
            // row already shown elsewhere is moved out of that place.
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            adapter.add(builder.itemViewList.get(index));
            // Separators go only between rows: three rows give row, line, row, line, row, and an
            // empty builder yields an empty form.
            if (index < builder.itemViewList.size() - 1) {
                adapter.add(new LineItem(builder.context, Utility.convertDpToPixel(1,builder.context), R.color.light_gray));
            }
        });
        formView.setAdapter(adapter);
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_form_divider_item;
    }

    public static class Builder {
        private Context context;
        private List<FormView.ItemView> itemViewList = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItemView(FormView.ItemView itemView) {
            itemViewList.add(itemView);
            return this;
        }

        public List<FormView.ItemView> getItemViewList() {
            return itemViewList == null ? new ArrayList<>() : itemViewList;
        }

        public FormDividerItem build() {
            return new FormDividerItem(this);
        }
    }
}
