/*
 * Pages through a list of NewsInfo ads, creating one image page for each entry. Each page shows a
 * progress bar until ImageHelper reports that the image load succeeded or failed. The pager
 * identifies each page by the inflated view that instantiateItem returns. itemClick opens an ad's
 * redirect URL with a browsable ACTION_VIEW intent, and only when redirectEnable allows it.
 */
package com.telralor.mosorder.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.backend.NewsInfo;

import java.util.List;

public class HomeADAdapter extends PagerAdapter {
    private Activity activity;
    private List<NewsInfo> adObjectList;

    public HomeADAdapter(Activity activity, List<NewsInfo> adObjectList) {
        this.activity = activity;
        // The list is kept by reference, so setData also grows the caller's list.
        this.adObjectList = adObjectList;
    }

    @Override
    public int getCount() {
        return adObjectList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added explicitly below, so the same view can serve as
        // the page key.
        View view = LayoutInflater.from(activity).inflate(R.layout.home_ad, container, false);
        final ProgressBar spinner = view.findViewById(R.id.loading);
        final ImageView imageView = view.findViewById(R.id.imageView);
        // Both callbacks hide the bar, so it disappears whether or not the image loads.
        spinner.setVisibility(View.VISIBLE);

        ImageHelper.loadImage(activity, imageView, adObjectList.get(position).getImageUrl(), new ImageHelper.ImageLoadListener() {
            @Override
            public void onSuccess() {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                spinner.setVisibility(View.GONE);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setData(List<NewsInfo> list) {
        // Appends rather than replaces; getCount reflects the new size when the pager next reads
        // it.
        adObjectList.addAll(list);
    }

    public void itemClick(int position) {
        NewsInfo info = adObjectList.get(position);
        if (info.redirectEnable()) {
            Intent intent= new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            Uri uri=Uri.parse(info.redirect_url);
            intent.setData(uri);
            try{
                activity.startActivity(intent);
            }catch(ActivityNotFoundException e){
                Log.i("Schema","startActivity :" + e);
            }
        }
    }
}
