/*
 * A voucher row with a main image, a strip of small icons, a title and a delete view that is
 * exposed to the caller. Glide loads the images asynchronously from the given URLs.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

import java.util.List;

public class VoucherItem extends FormView.ItemView {
    /**
     * Looked up in initializers, after the base constructor has set up the view.
     */
    private ImageView imageView = getView().findViewById(R.id.imageView);
    private LinearLayout icons = getView().findViewById(R.id.icons);
    private TextView title = getView().findViewById(R.id.title);
    private ImageView delete = getView().findViewById(R.id.delete);

    public VoucherItem(Context context) {
        super(context);
    }

    public VoucherItem(Context context, String imageViewUrl, List<String> iconUrls, String titleText) {
        this(context);

        // An empty or null URL leaves the image as the layout defines it.
        if (!TextUtils.isEmpty(imageViewUrl)) {
            Glide.with(context).load(imageViewUrl).into(this.imageView);

        }

        // iconUrls must not be null. Example: ["a", "", "b"] adds two icon views in list order and
        // skips the empty entry.
        for (int i = 0; i < iconUrls.size(); i++) {
            if (TextUtils.isEmpty(iconUrls.get(i))) {
                continue;
            }

            ImageView iconImageView = new ImageView(context);
            Glide.with(context).load(iconUrls.get(i)).into(iconImageView);
            this.icons.addView(iconImageView);
        }

        this.title.setText(titleText);
    }

    /**
     * The caller attaches the delete behaviour; this class sets none.
     */
    public ImageView getDelete() {
        return delete;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_voucher_item;
    }

}
