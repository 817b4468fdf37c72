/*
 * Binds the toolbar, title text and device grid of a SceneSubDeviceNodeActivity to its fields, and
 * routes save-icon clicks to its onClick; inject fills the fields from the source, and reset sets
 * them back to null.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class SceneSubDeviceNodeActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.SceneSubDeviceNodeActivity> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the source, so every view looked up here must
    // exist in the layout; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_name, "field 'tvToolbarName'");
    target.tvToolbarName = finder.castView(view, R.id.tv_toolbar_name, "field 'tvToolbarName'");
    view = finder.findRequiredView(source, R.id.gvDeviceNode, "field 'gvDeviceNode'");
    target.gvDeviceNode = finder.castView(view, R.id.gvDeviceNode, "field 'gvDeviceNode'");
    // The save icon is not stored in a field, so reset has nothing to clear for it;
    // DebouncingOnClickListener ignores taps that follow too closely on a previous one.
    view = finder.findRequiredView(source, R.id.ivSave, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.tvToolbarName = null;
    target.gvDeviceNode = null;
  }
}
