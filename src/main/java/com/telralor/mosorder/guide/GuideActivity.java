/*
 * Shows a swipeable guide with a circle indicator, one centred text page per entry of the
 * guide_pages string array. The button reads skip on every page but the last, where it reads
 * start, and is refreshed on each page change. Pressing it records that the guide is done. When
 * launchFirst started the screen, it also opens home with this screen's intent. The guide then
 * finishes.
 */
package com.telralor.mosorder.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;

import me.relex.circleindicator.CircleIndicator;

/**
 * The app's guide: one page per feature. Leaving it marks the guide as seen; on the first run it then
 * opens home, with the link the app was started from.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Intent extra that marks a launch made by launchFirst.
     */
    private static final String FIRST = "first";

    private ViewPager pager;
    private Button startButton;
    /**
     * Page texts loaded once in onCreate; their count is the pager's page count.
     */
    private String[] pages;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.guide_title);
        pages = getResources().getStringArray(R.array.guide_pages);
        pager = findViewById(R.id.guide_pager);
        startButton = findViewById(R.id.guide_start);
        pager.setAdapter(new GuidePagerAdapter());
        ((CircleIndicator) findViewById(R.id.guide_indicator)).setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateStartButton();
            }
        });
        // Sets the label for the opening page, since no page-change event fires for it.
        updateStartButton();
        startButton.setOnClickListener(v -> finishGuide());
    }

    /** "Skip" before the last page, "start" on it. */
    private void updateStartButton() {
        // For example, with four pages, positions 0 to 2 show skip and position 3 shows start; a
        // single page shows start at once.
        startButton.setText(pager.getCurrentItem() == pages.length - 1 ? R.string.guide_start : R.string.guide_skip);
    }

    private void finishGuide() {
        Preferences.setFinishGuide(this, true);
        // Only a first-run launch opens home; otherwise finishing returns to whatever opened the
        // guide.
        if (getIntent().getBooleanExtra(FIRST, false)) {
            // The intent passed on carries the link data that launchFirst copied from the calling
            // activity.
            MainActivity.firstLaunch(this, getIntent());
        }
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(GuideActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(18);
            // setPadding takes raw pixels, so this is 48 px on each side, not dp.
            page.setPadding(48, 48, 48, 48);
            page.setText(pages[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, since the object is that view itself.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so a page matches its object by
            // identity.
            return view == object;
        }
    }

    /** First run, from the splash: the splash's link data goes along to home. */
    public static void launchFirst(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.putExtra(FIRST, true);
        // The caller's link data is copied so that finishGuide can pass it on to home.
        intent.setData(activity.getIntent().getData());
        activity.startActivity(intent);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }
}
