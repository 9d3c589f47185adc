package com.telralor.mosorder.common;

import com.telralor.mosorder.model.mos.FeatureImage;

import java.util.List;

/**
 * The images FeatureImageListFragment pages through, passed to it as Gson JSON.
 */
public class FeatureImageList {
    public List<FeatureImage> imageList;
}
