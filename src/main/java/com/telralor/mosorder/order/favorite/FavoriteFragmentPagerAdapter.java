/*
 * Supplies a ViewPager with one FavoriteProductFragment per ordering category. Each fragment is
 * built from the category's id and sub-categories and the product rows DbProductRecords holds for
 * that id. Page titles come from the category titles. The pager framework creates the fragments
 * and assigns their tags, so instantiateItem records each position's tag and getFragment can later
 * find the live fragment through the FragmentManager.
 */
package com.telralor.mosorder.order.favorite;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telralor.mosorder.db.DbProductRecords;
import com.telralor.mosorder.model.mos.OrderingCategoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteFragmentPagerAdapter extends FragmentPagerAdapter {
  private Context context;
  private List<OrderingCategoryInfo> orderingCategoryInfoList = new ArrayList<>();
  private static final String TAG = "FavoriteFragAdp.";

  private DbProductRecords dbProductRecords;
  private FragmentManager fragmentManager;
  /**
   * Maps a position to its fragment tag. It is filled as pages are instantiated, so a position not
   * yet created has no entry.
   */
  private Map<Integer, String> fragmentTags;


  public FavoriteFragmentPagerAdapter(FragmentManager fm, Context context,
                                      List<OrderingCategoryInfo> orderingCategoryInfoList, DbProductRecords dbProductRecords) {
    super(fm);
    this.context = context;
    this.orderingCategoryInfoList = orderingCategoryInfoList;
    this.dbProductRecords = dbProductRecords;
    this.fragmentManager = fm;
    fragmentTags = new HashMap<>();
  }

  @Override public int getCount() {
    return orderingCategoryInfoList.size();
  }

  /**
   * Called when no fragment exists yet for a position. It reads the category at that index and
   * loads that category's products from the database.
   */
  @Override public FavoriteProductFragment getItem(int position) {
    return FavoriteProductFragment.newInstance(orderingCategoryInfoList.get(position).getId(),
        orderingCategoryInfoList.get(position).getSubCategoryInfoList(),
        dbProductRecords.getData(orderingCategoryInfoList.get(position).getId()));
  }

  @Override public CharSequence getPageTitle(int position) {
    // An empty list gives an empty title. Otherwise position must be within the list.
    return (!orderingCategoryInfoList.isEmpty()) ? orderingCategoryInfoList.get(position).getTitle() : "";
  }

  // Remembers the tag of each created fragment so it can be looked up later
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object obj = super.instantiateItem(container, position);
    if (obj instanceof Fragment) {
      Fragment f = (Fragment) obj;
      String tag = f.getTag();
      fragmentTags.put(position, tag);
    }
    return obj;
  }

  /**
   * Returns null for a position never instantiated. Otherwise it returns whatever the manager
   * holds under the recorded tag, which can itself be null.
   */
  public Fragment getFragment(int position) {
    String tag = fragmentTags.get(position);
    if (tag == null)
      return null;
    return fragmentManager.findFragmentByTag(tag);
  }
}
