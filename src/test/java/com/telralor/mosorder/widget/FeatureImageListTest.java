/*
 * Opens a product image full screen from the favourite products and checks its gestures. A product
 * is marked favourite from its detail screen, favourites are opened from the list's menu, and the
 * magnifier is tapped. The test then checks the one-page pager, the hidden indicator and the image
 * address. It drives double and single taps with hand-made touch events, letting time pass between
 * gestures.
 */
package com.telralor.mosorder.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.CatalogueCacheTest;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.order.favorite.FavoriteProductActivity;
import com.telralor.mosorder.order.list.ProductListActivity;

import org.junit.Test;

/** Job: view a product's image full screen, from the favourite products. */
public class FeatureImageListTest extends AppTestBase {

    @Test
    public void aFavouriteProductsImageOpensFullScreenAndCloses() {
        // Reuses another test class's helpers to reach the product list for an order at noon
        // tomorrow.
        ProductListActivity list = CatalogueCacheTest.openList(CatalogueCacheTest.orderAtNoonTomorrow());
        tap(list, "經典牛肉堡");
        ProductDetailActivity detail = next(list, ProductDetailActivity.class);
        // The detail's favourite item marks the product. The list's favourite item then starts the
        // favourites screen, which is started here from the recorded intent.
        shadowOf(detail).clickMenuItem(R.id.favorite);
        shadowOf(list).clickMenuItem(R.id.favorite);
        FavoriteProductActivity favourites = start(FavoriteProductActivity.class, shadowOf(list).getNextStartedActivity());
        favourites.findViewById(R.id.magnifier).performClick();
        FeatureImageListActivity image = next(favourites, FeatureImageListActivity.class);

        ViewPager pages = image.findViewById(R.id.photo_pager);
        // With one image there is one page, and the page indicator is hidden.
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(View.GONE, image.findViewById(R.id.photo_indicator).getVisibility());
        FeatureImageListFragment shown = (FeatureImageListFragment) image.getFragmentManager().findFragmentById(android.R.id.content);
        // The fragment's first image must be the product's LargeImageUrl in the server's
        // catalogue.
        assertEquals(server.world().mos.product("2001").get("LargeImageUrl").getAsString(), shown.imageList.get(0).url);
        assertTrue(loaded((ImageView) pages.findViewWithTag("img0")));
        // a double tap zooms in (the close button goes while zoomed), another zooms out; a single tap closes
        View close = image.findViewById(R.id.btn_close);
        tapImage(pages, 0);
        tapImage(pages, 100);
        assertEquals(View.GONE, close.getVisibility());
        // Time is moved on between gestures so the next taps begin a new gesture instead of
        // joining the last one.
        idleFor(1);
        tapImage(pages, 0);
        tapImage(pages, 100);
        assertEquals(View.VISIBLE, close.getVisibility());
        idleFor(1);
        tapImage(pages, 0);
        idleFor(1);
        assertTrue(image.isFinishing());
    }

    private static void tapImage(View pager, int after) {
        // Each press lasts 30 ms at point (100, 100). With after set to 100, the second press
        // starts 100 ms after the first, inside Android's standard 300 ms double-tap window.
        long time = SystemClock.uptimeMillis() + after;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Whether the image arrives (it is decoded off the main thread) within two seconds. */
    private static boolean loaded(ImageView view) {
        // Polls at most 20 times, sleeping 100 ms and running the main looper each time, so it
        // waits 2 seconds at most. It stops early once a drawable is set.
        for (int i = 0; i < 20 && view.getDrawable() == null; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return view.getDrawable() != null;
    }
}
