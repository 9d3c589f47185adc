/*
 * Shows a three-page ViewPager under tabs. onCreate builds a FragmentPagerAdapter whose page
 * titles come from the same string array that fixes the page count, and
 * tabLayout.setupWithViewPager labels one tab per page from those titles. The first page gets its
 * news category id from ConfigHelper. The options menu entry appears only when SettingHelper gives
 * a non-empty message URL, and selecting it opens that URL in WebView2Activity.
 */
package com.telralor.mosorder.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.ConfigHelper;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.WebView2Activity;

/**
 * News in three tabs: the general news list (with the member's push messages on top), card news and
 * the fans page. The menu opens the message-channel campaign page, a web form that may ask for a photo.
 */
public class NewsActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected int getContentView() {
        return R.layout.activity_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.news_detail);
        // The array length sets getCount, so a title added without a matching case in getItem
        // would show FansPageFragment on that page.
        final String[] titles = {getString(R.string.news_detail), getString(R.string.card_news_list), getString(R.string.fans_page)};
        // The default behaviour calls setUserVisibleHint, which CardNewsListFragment loads on.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return NewsListFragment.newInstance(ConfigHelper.getNewsCategoryId(NewsActivity.this));
                    case 1:
                        return CardNewsListFragment.newInstance();
                    default:
                        // Every position past 1 falls here, which makes position 2 the fans page.
                        return FansPageFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Creates one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        // isEmpty is called directly, so getMsgUrl must not return null; an empty string hides the
        // entry, so a blank URL is never opened.
        menu.findItem(R.id.msg_activity).setVisible(!SettingHelper.getMsgUrl(this).isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.msg_activity) {
            // The URL is read again here rather than kept from menu creation.
            WebView2Activity.launch(this, SettingHelper.getMsgUrl(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, NewsActivity.class));
    }
}
