/*
 * Binds the camera list view and the swipe-refresh container of a CameraListFragment to views
 * found in the given source, and clears both references on reset.
 */
package com.sc.smarthouse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class CameraListFragment$$ViewInjector<T extends com.sc.smarthouse.ui.fragment.CameraListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so
    // injection stops here for a layout without lvCamera.
    view = finder.findRequiredView(source, R.id.lvCamera, "field 'lvCamera'");
    target.lvCamera = finder.castView(view, R.id.lvCamera, "field 'lvCamera'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * Nulling both fields is what CameraListFragment's post-execute null check relies on after its
   * view is gone.
   */
  @Override public void reset(T target) {
    target.lvCamera = null;
    target.swipeContainer = null;
  }
}
