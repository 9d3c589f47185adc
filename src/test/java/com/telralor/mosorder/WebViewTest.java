/*
 * Exercises the two in-app web screens through their WebViewClient and WebChromeClient, which
 * Robolectric exposes but never drives. Links are tested by calling shouldOverrideUrlLoading, and
 * uploads by calling onShowFileChooser with a callback that stores the chosen URIs. The upload
 * test answers the camera permission both ways. When it is granted, the chooser carries a camera
 * intent whose output goes to a file in the app's pictures directory. When it is denied, the
 * chooser only offers picking, and the picked content URI is passed on. chooser finds the latest
 * chooser start among those recorded.
 */
package com.telralor.mosorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.news.NewsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Jobs: view an in-app web page; upload a photo through a web form. */
public class WebViewTest extends AppTestBase {

    @Test
    public void theOnlineStoreOpensInTheAppAndHandsOtherLinksToTheirApps() {
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.onlinestore));
        WebViewActivity store = next(home, WebViewActivity.class);

        assertEquals(home.getString(R.string.onlinestore), store.getTitle());
        WebView page = store.findViewById(R.id.webview);
        assertEquals("https://www.example.com/shop", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the same site returns false, so the web view loads it itself and no screen
        // starts.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://www.example.com/shop/item/1"));
        assertNull(shadowOf(store).getNextStartedActivity());
        // A tel: link is taken over and handed on as an ACTION_VIEW intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:0225010001"));
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0225010001", dial.getDataString());
    }

    @Test
    public void aPhotoTakenOrPickedGoesToTheWebForm() {
        login();
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.news_detail));
        NewsActivity news = next(home, NewsActivity.class);
        shadowOf(news).clickMenuItem(R.id.msg_activity);
        WebView2Activity form = next(news, WebView2Activity.class);
        WebView page = form.findViewById(R.id.webview);
        assertEquals("https://www.example.com/campaign", shadowOf(page).getLastLoadedUrl());

        // the form asks for a file: the app asks for the camera, the user allows and takes a photo
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A one-slot array lets the lambda store the URIs, since a captured local must be
        // effectively final.
        Uri[][] chosen = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After granting, the permission result is delivered to the screen by calling
        // onRequestPermissionsResult directly.
        form.onRequestPermissionsResult(WebView2Activity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult chooser = chooser(form);
        Parcelable[] cameras = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Uri output = ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(form.getPackageName() + ".fileprovider", output.getAuthority());
        // RESULT_OK with no data is how the camera's return looks here, and the screen answers the
        // form with the file it set as EXTRA_OUTPUT.
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(1, chosen[0].length);
        // Dropping the last path segment leaves the file's directory, which must be the app's
        // external pictures directory.
        assertEquals(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath(), chosen[0][0].getPath().replaceAll("/[^/]*$", ""));

        // without the camera, the chooser offers the gallery only, and the picked image is sent
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        form.onRequestPermissionsResult(WebView2Activity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        chooser = chooser(form);
        // No initial intents: with the camera denied, only the picking side of the chooser
        // remains.
        assertNull(chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0][0]);
    }

    /** The file chooser the screen started for a result last. */
    private static ShadowActivity.IntentForResult chooser(Activity from) {
        ShadowActivity.IntentForResult found = null;
        // Draining the started-for-result list keeps only the latest chooser, so the second call
        // doesn't see the first chooser again.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(next.intent.getAction())) found = next;
        }
        if (found == null) throw new AssertionError("no file chooser started");
        return found;
    }
}
