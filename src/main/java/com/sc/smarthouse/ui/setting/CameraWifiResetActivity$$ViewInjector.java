/*
 * Sends debounced taps on CameraWifiResetActivity's next button to its onClick. No view is stored
 * in a field, so reset has nothing to clear.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class CameraWifiResetActivity$$ViewInjector<T extends CameraWifiResetActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails while binding if the layout has no btnNext.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          final android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(final T target) {
  }
}
