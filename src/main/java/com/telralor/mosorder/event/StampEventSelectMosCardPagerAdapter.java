/*
 * Keeps the card list passed to its constructor and builds a fresh page view whenever the
 * ViewPager asks for a position. Each page is added to the container and returned as its own key;
 * destroyItem removes it. The click listener is read only when a page is tapped, so it can be set
 * after pages exist.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.local.StampEventMosCardData;

import java.util.List;

/**
 * One page per member card: its face, name, number, balance and gold. Tapping a page reports that card.
 */
public class StampEventSelectMosCardPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The caller's list is used as given; getCount reads its size on each call.
     */
    private List<StampEventMosCardData> mCardDataList;
    /**
     * Null until setSelectMosCardClickListener is called; taps before that do nothing.
     */
    private OnSelectMosCardClickListener mClickListener;

    public StampEventSelectMosCardPagerAdapter(Context context, List<StampEventMosCardData> cardDataList) {
        mContext = context;
        mCardDataList = cardDataList;
    }

    public void setSelectMosCardClickListener(OnSelectMosCardClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getCount() {
        return mCardDataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The lambda below captures this entry, so a tap reports the card of this page's position.
        StampEventMosCardData data = mCardDataList.get(position);
        // Inflated without attaching, because instantiateItem must add the view to the container
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_moscard, container, false);
        // The card face comes from the artwork URL of the entry.
        ImageHelper.loadImage(mContext, (ImageView) view.findViewById(R.id.image), data.getArtWorkUrl());
        ((TextView) view.findViewById(R.id.title)).setText(data.getCardTypeName());
        ((TextView) view.findViewById(R.id.number)).setText(data.getCardNumber());
        ((TextView) view.findViewById(R.id.card_amount)).setText(mContext.getString(R.string.g_money, data.getBalance()));
        ((TextView) view.findViewById(R.id.gold_points_bonus))
                .setText(mContext.getString(R.string.discountselectmoscard_gold, data.getGold()));
        // The listener is read at tap time, not at build time.
        view.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClick(data);
            }
        });
        container.addView(view);
        // The view doubles as the page key that isViewFromObject compares.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Keys are the page views themselves, so identity is the match.
        return view == object;
    }

    public interface OnSelectMosCardClickListener {
        void onClick(StampEventMosCardData data);
    }
}
