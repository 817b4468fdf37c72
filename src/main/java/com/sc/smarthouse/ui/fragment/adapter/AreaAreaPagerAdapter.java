package com.sc.smarthouse.ui.fragment.adapter;

import android.view.View;

import java.util.List;

/**
 * 房间分页适配器. Each page is one of the given room grids; paging works as for the home scenes.
 */
public class AreaAreaPagerAdapter extends HomeScenePagerAdapter {

    public AreaAreaPagerAdapter(List<View> views) {
        super(views);
    }
}
