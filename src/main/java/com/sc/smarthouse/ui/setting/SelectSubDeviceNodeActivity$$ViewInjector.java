/*
 * Connects the save icon of a SelectSubDeviceNodeActivity to its onClick through a debouncing
 * listener; no fields are bound, so reset has nothing to clear.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class SelectSubDeviceNodeActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.SelectSubDeviceNodeActivity> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The save icon must be present in the layout, because findRequiredView fails when the id is
    // missing.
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
  }
}
