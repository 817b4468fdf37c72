/*
 * Binds the monitor settings screen's fields to the views of its layout and sends clicks on the
 * save view to the activity's OnClick, for ButterKnife to call when MonitorActivity injects
 * itself. Every lookup uses findRequiredView, so a layout missing any of these ids makes injection
 * throw, with the quoted description in the message. reset clears all nine field references so the
 * activity no longer holds the views.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class MonitorActivity$$ViewInjector<T extends MonitorActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The save view is bound twice, to the tvSave field and to the click handler, so a single
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'OnClick'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap triggers one save.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The remaining lookups only fill fields; none of these views gets a listener here.
    view = finder.findRequiredView(source, R.id.et_appKey, "field 'etAppKey'");
    target.etAppKey = finder.castView(view, R.id.et_appKey, "field 'etAppKey'");
    view = finder.findRequiredView(source, R.id.et_appSecret, "field 'etAppSecret'");
    target.etAppSecret = finder.castView(view, R.id.et_appSecret, "field 'etAppSecret'");
    view = finder.findRequiredView(source, R.id.tvAdd, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tvAdd, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.et_deviceCode, "field 'et_deviceCode'");
    target.et_deviceCode = finder.castView(view, R.id.et_deviceCode, "field 'et_deviceCode'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.wifi_account, "field 'wifiAccount'");
    target.wifiAccount = finder.castView(view, R.id.wifi_account, "field 'wifiAccount'");
    view = finder.findRequiredView(source, R.id.wifi_password, "field 'wifiPassword'");
    target.wifiPassword = finder.castView(view, R.id.wifi_password, "field 'wifiPassword'");
    view = finder.findRequiredView(source, R.id.activity_monitor, "field 'activityMonitor'");
    target.activityMonitor = finder.castView(view, R.id.activity_monitor, "field 'activityMonitor'");
  }

  /**
   * Nulls the same fields that inject filled; the save view's click listener stays attached.
   */
  @Override public void reset(T target) {
    target.tvSave = null;
    target.etAppKey = null;
    target.etAppSecret = null;
    target.tvAdd = null;
    target.et_deviceCode = null;
    target.etCode = null;
    target.wifiAccount = null;
    target.wifiPassword = null;
    target.activityMonitor = null;
  }
}
