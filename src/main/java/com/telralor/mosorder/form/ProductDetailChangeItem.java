/*
 * Product-detail row showing an image, a strip of icon images and a title, with images loaded by
 * name through ImageHelper. The two full constructors run the same image, icon and title steps;
 * the five-argument one also sets the arrow's visibility, while the four-argument one leaves the
 * arrow as the layout defines it.
 */
package com.telralor.mosorder.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;

import java.util.List;

public class ProductDetailChangeItem extends FormView.ItemView {
    RelativeLayout layout = getView().findViewById(R.id.detail_layout);
    ImageView imageView = getView().findViewById(R.id.imageView);
    LinearLayout iconsLayout = getView().findViewById(R.id.icons);
    TextView titleText = getView().findViewById(R.id.title_textView);
    ImageView arrowButton = getView().findViewById(R.id.arrow_button);

    public ProductDetailChangeItem(Context context) {
        super(context);
    }

    public ProductDetailChangeItem(Context context, String imgName, List<String> iconsName, String title){
        this(context);
        // An empty or null imgName skips loading, leaving the image view as the layout defines it.
        if (!TextUtils.isEmpty(imgName))
            ImageHelper.loadCacheImage(context, imageView, imgName);

        // iconsName must be non-null. An empty list hides the strip; otherwise old children are
        // removed and each non-empty name adds one icon, so ["a", "", "b"] yields two icons and a
        // list of only empty names leaves a visible but empty strip.
        if (iconsName.isEmpty()) {
            iconsLayout.setVisibility(View.GONE);
        } else {
            iconsLayout.setVisibility(View.VISIBLE);
            iconsLayout.removeAllViews();
            for (int i = 0 ; i < iconsName.size() ; i++){
                if (!TextUtils.isEmpty(iconsName.get(i))) {
                    ImageView iconView = Utility.iconImageView(context);
                    ImageHelper.loadCacheImage(context, iconView, iconsName.get(i));
                    iconsLayout.addView(iconView);
                }
            }
        }

        titleText.setText(title);
    }

    public ProductDetailChangeItem(Context context, String imgName, List<String> iconsName, String title, boolean isShowArrow){
        this(context);
        if (!TextUtils.isEmpty(imgName))
            ImageHelper.loadCacheImage(context, imageView, imgName);

        if (iconsName.isEmpty()) {
            iconsLayout.setVisibility(View.GONE);
        } else {
            iconsLayout.setVisibility(View.VISIBLE);
            iconsLayout.removeAllViews();
            for (int i = 0 ; i < iconsName.size() ; i++){
                if (!TextUtils.isEmpty(iconsName.get(i))) {
                    ImageView iconView = Utility.iconImageView(context);
                    ImageHelper.loadCacheImage(context, iconView, iconsName.get(i));
                    iconsLayout.addView(iconView);
                }
            }
        }

        titleText.setText(title);
        // INVISIBLE hides the arrow but, unlike GONE, keeps its space in the layout.
        if (isShowArrow){
            arrowButton.setVisibility(View.VISIBLE);
        } else {
            arrowButton.setVisibility(View.INVISIBLE);
        }
    }

    public RelativeLayout getLayout(){
        return layout;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_change_item;
    }
}
