/*
 * Full-screen image pager with zoom. newInstance stores a JSON image list and a start position in
 * the arguments, and onCreate parses them. onCreateView builds a ViewPager whose ImageAdapter
 * creates one ImageView per image, tagged "img" plus its index, so getImageView can find the
 * current page's view. A touch listener on the pager feeds events to a gesture detector and a
 * scale detector: double tap toggles between 1x and maxScale, pinch scales within
 * minScale..maxScale, dragging pans a zoomed image within half its size, and a single tap closes
 * the activity. The close button is hidden while zoomed.
 */
package com.telralor.mosorder.widget;

import android.app.Fragment;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.FeatureImageList;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.mos.FeatureImage;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class FeatureImageListFragment extends Fragment
        implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener {
    private static final String FEATURE_IMAGES = "imageList";
    private static final String POSITION = "position";

    @BindView(R.id.btn_close)
    View btn_close;
    @BindView(R.id.photo_container)
    View photo_container;
    @BindView(R.id.photo_indicator)
    CircleIndicator photo_indicator;
    @BindView(R.id.photo_pager)
    ViewPager photoPager;
    /**
     * Null when no JSON was passed, in which case the adapter reports zero pages.
     */
    List<FeatureImage> imageList;
    /**
     * Start page; stays 0 when the list is missing or empty, because onCreate returns before
     * reading it.
     */
    private int position;
    private ImageAdapter imageAdapter;

    private GestureDetector mDetector;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Double tap toggles to exactly this scale, and pinch scaling is clamped to it.
     */
    private float maxScale = 2.0f;
    private float minScale = 1.0f;
    /**
     * True while the pager is between pages; the touch listener then skips both detectors, so
     * paging is not mixed with zoom or pan.
     */
    private boolean isViewPagerScrolling = false;

    public static FeatureImageListFragment newInstance(
            String imageListJson, int firstDisplayImagePosition) {
        FeatureImageListFragment fragment = new FeatureImageListFragment();
        Bundle args = new Bundle();
        args.putString(FEATURE_IMAGES, imageListJson);
        args.putInt(POSITION, firstDisplayImagePosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        String imageListJson = args.getString(FEATURE_IMAGES);
        if (imageListJson == null) {
            return;
        }

        // Gson maps the JSON to FeatureImageList, whose imageList field becomes the pager's data.
        FeatureImageList imageObjectList =
                new Gson().fromJson(imageListJson, FeatureImageList.class);
        imageList = imageObjectList.imageList;

        // An empty list returns early and leaves position at its default 0.
        if (imageList.isEmpty()) {
            return;
        }

        position = args.getInt(POSITION,0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feature_image_list, container, false);
        ButterKnife.bind(this, view);

        imageAdapter = new ImageAdapter();
        // Keeps up to three pages on each side of the current one attached to the pager.
        photoPager.setOffscreenPageLimit(3);
        photoPager.setAdapter(imageAdapter);
        photo_indicator.setViewPager(photoPager);
        // Indicator dots are hidden when there are zero or one images.
        photo_indicator.setVisibility(imageAdapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
        // Must come after setAdapter; before that the pager has no pages to select.
        photoPager.setCurrentItem(position);

        mDetector = new GestureDetector(getActivity(), this);
        mDetector.setOnDoubleTapListener(this);
        mScaleDetector = new ScaleGestureDetector(getActivity(), this);
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A nonzero offset means the pager sits between two pages.
                isViewPagerScrolling = positionOffset != 0;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        photoPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView imageView = getImageView();
                if (!isViewPagerScrolling) {
                    // The scale detector runs first and its result is saved, and the
                    // non-short-circuit | makes sure mDetector also sees every event.
                    boolean scaleResult = mScaleDetector.onTouchEvent(event);
                    if (mDetector.onTouchEvent(event) | scaleResult) {
                        if (imageView != null && 1.0f != imageView.getScaleX()) {//判斷有做縮放動作後才攔截滑動ViewPager行事件
                            return true;
                        }
                    }
                }
                // Returning false lets the ViewPager handle the event, so swiping between pages
                // still works at 1x and during a page scroll.
                return false;
            }
        });
        return view;
    }

    @OnClick(R.id.btn_close)
    void close() {
        // Skips finish when the fragment has no activity or the activity is already closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Double-tap toggle: clears any pan, then animates over 250 ms to 1x if the image is exactly
     * at maxScale, otherwise to maxScale. For example, a pinch to 1.5 followed by a double tap
     * goes to 2.0, not back to 1.
     */
    private void scaleImage() {
        ImageView imageView = getImageView();
        imageView.setTranslationX(0f);
        imageView.setTranslationY(0f);
        if (imageView.getScaleX() == maxScale) {
            imageView.animate().scaleX(1f).scaleY(1f).setDuration(250);
            btn_close.setVisibility(View.VISIBLE);
        } else {
            imageView.animate().scaleX(maxScale).scaleY(maxScale).setDuration(250);
            btn_close.setVisibility(View.GONE);
        }
    }

    /**
     * Multiplies the current scale by the pinch factor and clamps the result; at 1.8, a factor of
     * 1.25 gives 2.25, which is clamped to 2.0.
     */
    private void scaleImage(float scaleFactor) {
        ImageView imageView = getImageView();

        float scale = getLegalValue(imageView.getScaleX() * scaleFactor, maxScale, minScale);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);

        // At minScale the pan animates back to centre and the close button shows again.
        if (scale == minScale) {
            imageView.animate().translationX(0);
            imageView.animate().translationY(0);
            btn_close.setVisibility(View.VISIBLE);
        } else {
            btn_close.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the current page's ImageView by the tag set in instantiateItem; returns null if no
     * view in the pager has that tag.
     */
    private ImageView getImageView() {
        int pos = photoPager.getCurrentItem();
        ImageView imageView =
                (ImageView) photoPager.findViewWithTag(imageAdapter.getViewKey(pos));
        return imageView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ImageView imageView = getImageView();

        // Panning applies only when zoomed; at 1x the image stays put and the pager gets the
        // swipe.
        if (imageView.getScaleX() != 1) {
            // distanceX and distanceY are the old position minus the new one, so they are
            // subtracted to move the image with the finger.
            float absoluteTranslationX = imageView.getTranslationX() - distanceX;
            float absoluteTranslationY = imageView.getTranslationY() - distanceY;
            // Pan is limited to half the view's unscaled size each way; a 1000 px wide view can
            // shift from -500 to 500.
            int widthLimit = imageView.getWidth() / 2;
            int heightLimit = imageView.getHeight() / 2;
            float legalTranslationX = getLegalValue(absoluteTranslationX, widthLimit, -widthLimit);
            float legalTranslationY = getLegalValue(absoluteTranslationY, heightLimit, -heightLimit);
            imageView.setTranslationX(legalTranslationX);
            imageView.setTranslationY(legalTranslationY);
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Fires only after the double-tap timeout passes with no second tap, so a double tap never
     * closes the screen.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        close();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        scaleImage();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleImage(detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Clamps value into [min, max]; (2.5, 2, 1) gives 2 and (0.8, 2, 1) gives 1.
     */
    private static float getLegalValue(float value, float max, float min) {
        if (value > max) {
            value = max;
        }
        return value < min ? min : value;
    }

    class ImageAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setAdjustViewBounds(true);

            // Loads the image from the URL of the list entry at this index.
            ImageHelper.loadImage(container.getContext(), view, imageList.get(position).url);
            // getImageView searches for this tag to reach the page's view.
            view.setTag(getViewKey(position));

            return view;
        }

        public String getViewKey(int position) {
            return "img" + position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so the page's view and its object are the
            // same instance.
            return view.equals(object);
        }
    }
}
