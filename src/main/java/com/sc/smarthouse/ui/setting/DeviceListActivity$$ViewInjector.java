/*
 * Binds DeviceListActivity's device list, add button and save button to their views, and sends
 * debounced taps on both buttons to the activity's onClick, which tells them apart by view id.
 * reset clears all three view references.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class DeviceListActivity$$ViewInjector<T extends DeviceListActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mDeviceListView'");
    target.mDeviceListView = finder.castView(view, R.id.listview, "field 'mDeviceListView'");
    // The add view is both stored in a field and wired to onClick, so a single lookup serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'mAddView' and method 'onClick'");
    target.mAddView = finder.castView(view, R.id.ivAdd, "field 'mAddView'");
    // DebouncingOnClickListener ignores repeated taps that come in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          final android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivSave, "field 'mSaveView' and method 'onClick'");
    target.mSaveView = finder.castView(view, R.id.ivSave, "field 'mSaveView'");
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
    target.mDeviceListView = null;
    target.mAddView = null;
    target.mSaveView = null;
  }
}
