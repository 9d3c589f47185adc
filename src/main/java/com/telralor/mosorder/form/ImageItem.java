/*
 * Inflates view_image_item through FormView.ItemView and puts the given drawable into its image
 * view.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * A form row showing one centred image.
 */
public class ImageItem extends FormView.ItemView {
    /**
     * This initialiser runs after the superclass constructor and before this class's constructor
     * body, which can then use the field.
     */
    ImageView imageView = getView().findViewById(R.id.image);

    public ImageItem(Context context, @DrawableRes int image) {
        super(context);
        imageView.setImageResource(image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_image_item;
    }
}
