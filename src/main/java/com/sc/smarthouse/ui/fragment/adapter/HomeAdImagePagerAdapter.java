package com.sc.smarthouse.ui.fragment.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * 顶部广告图片分页适配器. Each page is one of the given banner images.
 */
public class HomeAdImagePagerAdapter extends HomeScenePagerAdapter {

    public HomeAdImagePagerAdapter(List<ImageView> imageViews) {
        super(imageViews);
    }
}
