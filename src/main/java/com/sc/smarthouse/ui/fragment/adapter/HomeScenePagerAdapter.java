/*
 * Pages a ViewPager through a fixed list of prepared views. instantiateItem adds the view at the
 * position to the container and returns that view as the page key, isViewFromObject matches keys
 * by identity, and destroyItem removes the same view again.
 */
package com.sc.smarthouse.ui.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页情景分页适配器. Each page is one of the given views (a grid of scenes), shown as it is.
 */
public class HomeScenePagerAdapter extends PagerAdapter {

    private List<? extends View> mViews;

    public HomeScenePagerAdapter(List<? extends View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list still holds the view, so a page removed here can be added again when the pager
        // comes back to it.
        container.removeView((View) object);
    }
}
