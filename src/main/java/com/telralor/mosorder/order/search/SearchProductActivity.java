/*
 * Shows a keyword search over the category list stored in the local database. The screen has a tab
 * strip over a pager with one search page per category, the cart total passed by the caller, and a
 * button that opens the shopping cart. Pressing search on the keyboard pushes the trimmed keyword
 * into every live search page. The caller passes the tab to start on and, through onBackPressed,
 * gets back the tab shown last, both under CURRENT_ITEM.
 */
package com.telralor.mosorder.order.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbCategoryRecords;
import com.telralor.mosorder.model.mos.OrderingCategoryInfo;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;

import java.util.List;

/**
 * Searches the loaded menu by a keyword in product titles: one tab per category, each listing the
 * matching products. Back answers the shown tab to the product list.
 */
public class SearchProductActivity extends BaseActivity {
    /**
     * Extra key used in both directions: for the tab to open with and for the tab answered back.
     */
    public static final String CURRENT_ITEM = "currentItem";
    private static final String SHOPPING_CART_TOTAL_PRICE = "shoppingCartTotalPrice";

    private EditText keywordEditText;
    private ViewPager viewPager;
    private List<OrderingCategoryInfo> categoryInfoList;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.searchproduct_title);
        keywordEditText = findViewById(R.id.keyword);
        viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        TextView totalPrice = findViewById(R.id.total_price);

        String shoppingCartTotalPrice = getIntent().getStringExtra(SHOPPING_CART_TOTAL_PRICE);
        // A missing or empty total is shown as "0".
        totalPrice.setText(getString(R.string.shopping_cart_price,
                shoppingCartTotalPrice == null || shoppingCartTotalPrice.isEmpty() ? "0" : shoppingCartTotalPrice));
        findViewById(R.id.shopping_cart).setOnClickListener(v -> ShoppingCartActivity.launch(this));

        categoryInfoList = new DbCategoryRecords(this).getData();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return categoryInfoList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page reads the keyword when it is created, so a page built after a search
                // starts with the current text.
                return SearchProductFragment.newInstance(categoryInfoList.get(position).getId(),
                        keywordEditText.getText().toString().trim(), categoryInfoList.get(position).getSubCategoryInfoList());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryInfoList.get(position).getTitle();
            }
        });
        // Every category's page is kept alive, so all of them are in the fragment manager when
        // search() runs and each one gets the keyword. The max keeps the limit at 1 when the
        // database holds no categories.
        viewPager.setOffscreenPageLimit(Math.max(categoryInfoList.size(), 1));
        tabLayout.setupWithViewPager(viewPager);
        // Set after the tabs are linked, so the strip highlights the tab passed in. A missing
        // extra opens the first tab.
        viewPager.setCurrentItem(getIntent().getIntExtra(CURRENT_ITEM, 0));

        keywordEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search. Other actions return false and keep
            // their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    /**
     * Every category page lists its products whose title holds the keyword.
     */
    private void search() {
        String keyword = keywordEditText.getText().toString().trim();
        // Fragments of other types in the manager are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchProductFragment) {
                ((SearchProductFragment) fragment).initView(keyword);
            }
        }
    }

    // Returns the currently shown tab to the caller
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always answers RESULT_OK, so leaving with the back button is how the caller learns which
        // tab was shown.
        intent.putExtra(CURRENT_ITEM, viewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Request code 24; the product list selects the answered tab.
     */
    public static void launchForResult(Activity activity, int currentItem, String shoppingCartTotalPrice) {
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra(CURRENT_ITEM, currentItem);
        intent.putExtra(SHOPPING_CART_TOTAL_PRICE, shoppingCartTotalPrice);
        activity.startActivityForResult(intent, 24);
    }
}
