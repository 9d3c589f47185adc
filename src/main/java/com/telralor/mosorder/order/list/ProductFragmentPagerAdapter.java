/*
 * Feeds a ViewPager one product-list page per category in the given list, in list order, and
 * remembers each page fragment's tag so callers can reach a live page by position. getItem builds
 * a new fragment from the category's id, title and sub categories. instantiateItem records the tag
 * of whatever fragment the base class returns. getFragment resolves that tag through the same
 * fragment manager.
 */
package com.telralor.mosorder.order.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telralor.mosorder.model.mos.OrderingCategoryInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ProductListFragment per category, titled with the category title.
 */
public class ProductFragmentPagerAdapter extends FragmentPagerAdapter {
  private List<OrderingCategoryInfo> orderingCategoryInfoList;
  private FragmentManager fragmentManager;
  /**
   * Maps each position to the tag of the fragment last instantiated there. Only instantiateItem
   * fills it, so it stays empty until the pager has built pages.
   */
  private Map<Integer, String> fragmentTags = new HashMap<>();

  public ProductFragmentPagerAdapter(FragmentManager fm, Context context, List<OrderingCategoryInfo> orderingCategoryInfoList) {
    super(fm);
    this.orderingCategoryInfoList = orderingCategoryInfoList;
    this.fragmentManager = fm;
  }

  @Override public int getCount() {
    return orderingCategoryInfoList.size();
  }

  @Override public ProductListFragment getItem(int position) {
    OrderingCategoryInfo categoryInfo = orderingCategoryInfoList.get(position);
    return ProductListFragment.newInstance(categoryInfo.getId(), categoryInfo.getTitle(), categoryInfo.getSubCategoryInfoList());
  }

  @Override public CharSequence getPageTitle(int position) {
    return orderingCategoryInfoList.get(position).getTitle();
  }

  // Remembers the tag of each created fragment so it can be looked up later
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The base class either reattaches a fragment the manager already holds for this position or
    // creates one through getItem, so the tag recorded is correct in both cases.
    Object obj = super.instantiateItem(container, position);
    if (obj instanceof Fragment) {
      fragmentTags.put(position, ((Fragment) obj).getTag());
    }
    return obj;
  }

  public Fragment getFragment(int position) {
    String tag = fragmentTags.get(position);
    // A page not yet instantiated has no tag, so null is returned and no lookup is made.
    if (tag == null)
      return null;
    return fragmentManager.findFragmentByTag(tag);
  }
}
