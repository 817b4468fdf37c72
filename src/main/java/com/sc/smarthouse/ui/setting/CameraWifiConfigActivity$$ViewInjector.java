/*
 * Binds CameraWifiConfigActivity's SSID label and password box to their views and sends debounced
 * taps on the next button to the activity's onClick. reset then drops both view references.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class CameraWifiConfigActivity$$ViewInjector<T extends CameraWifiConfigActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSSID, "field 'tvSSId'");
    target.tvSSId = finder.castView(view, R.id.tvSSID, "field 'tvSSId'");
    view = finder.findRequiredView(source, R.id.edtPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.edtPassword, "field 'etPassword'");
    // Only a listener is attached to the next button. No field keeps the button itself, so reset
    // has nothing of it to clear.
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
    target.tvSSId = null;
    target.etPassword = null;
  }
}
