/*
 * Connects SceneFragment's three view fields to the views in its layout. inject looks up each id
 * in the given source and casts the view to the field's type, failing if a required view is
 * missing; reset nulls the same fields.
 */
package com.sc.smarthouse.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SceneFragment$$ViewInjector<T extends SceneFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vpAdImagePager, "field 'vpAdImagePager'");
        target.vpAdImagePager = finder.castView(view, R.id.vpAdImagePager, "field 'vpAdImagePager'");
        view = finder.findRequiredView(source, R.id.rgAdImagePager, "field 'rgAdImagePager'");
        target.rgAdImagePager = finder.castView(view, R.id.rgAdImagePager, "field 'rgAdImagePager'");
        view = finder.findRequiredView(source, R.id.vpScenePager, "field 'vpScenePager'");
        target.vpScenePager = finder.castView(view, R.id.vpScenePager, "field 'vpScenePager'");
    }

    /**
     * Reached through ButterKnife.reset in onDestroyView, so the fields stop holding the old
     * views.
     */
    @Override
    public void reset(T target) {
        target.vpAdImagePager = null;
        target.rgAdImagePager = null;
        target.vpScenePager = null;
    }
}
