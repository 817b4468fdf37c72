/*
 * Binds the scene grid cell's image and name views to the holder's fields by id, casting each to
 * its widget type, and reset sets both fields back to null.
 */
package com.sc.smarthouse.ui.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class HomeSceneGridViewAdapter$ViewHolder$$ViewInjector<T extends HomeSceneGridViewAdapter.ViewHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails and names the field in its message.
    view = (View) finder.findRequiredView(source, R.id.ivSceneImage, "field 'ivSceneImage'");
    target.ivSceneImage = (ImageView) finder.castView(view, R.id.ivSceneImage, "field 'ivSceneImage'");
    view = (View) finder.findRequiredView(source, R.id.tvSceneName, "field 'tvSceneName'");
    target.tvSceneName = (TextView) finder.castView(view, R.id.tvSceneName, "field 'tvSceneName'");
  }

  @Override public void reset(T target) {
    target.ivSceneImage = null;
    target.tvSceneName = null;
  }

}
