/*
 * Wraps one image URL, received as an intent extra, in a one-entry FeatureImageList and shows it
 * through FeatureImageListFragment at index 0. launch builds the intent that onCreate reads.
 */
package com.telralor.mosorder.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telralor.mosorder.common.FeatureImageList;
import com.telralor.mosorder.model.mos.FeatureImage;

import java.util.ArrayList;

/**
 * Shows one image full screen (zoom, pan, tap to close) in a FeatureImageListFragment.
 */
public class FeatureImageListActivity extends AppCompatActivity {
    /**
     * Extra key shared by launch, which writes the URL, and onCreate, which reads it back. A
     * missing extra leaves the image's url null.
     */
    private static final String IMAGE_URL = "image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // After recreation the fragment manager brings back the fragment it already holds, so the
        // fragment is put in place only when there is no saved state.
        if (savedInstanceState == null) {
            FeatureImage image = new FeatureImage();
            image.url = getIntent().getStringExtra(IMAGE_URL);
            FeatureImageList imageList = new FeatureImageList();
            imageList.imageList = new ArrayList<>();
            imageList.imageList.add(image);
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, FeatureImageListFragment.newInstance(new Gson().toJson(imageList), 0))
                    .commit();
        }
    }

    public static void launch(Activity activity, String imageUrl) {
        Intent intent = new Intent(activity, FeatureImageListActivity.class);
        intent.putExtra(IMAGE_URL, imageUrl);
        activity.startActivity(intent);
    }
}
