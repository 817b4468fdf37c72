/*
 * Binds the activity's seven annotated view fields to views from its inflated layout and clears
 * them again. inject looks each id up with findRequiredView, then casts the view to the field's
 * declared type; reset sets every field back to null. The fields are assigned directly, so they
 * must stay non-private in the activity.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class CameraDeviceSettingActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.CameraDeviceSettingActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted field names appear only in the error raised when a lookup or cast fails; with
   * ButterKnife.inject(this) the source is the activity itself.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.device_name, "field 'tvdeviceName'");
    target.tvdeviceName = finder.castView(view, R.id.device_name, "field 'tvdeviceName'");
    view = finder.findRequiredView(source, R.id.device_info_layout, "field 'deviceInfoLayout'");
    target.deviceInfoLayout = finder.castView(view, R.id.device_info_layout, "field 'deviceInfoLayout'");
    view = finder.findRequiredView(source, R.id.ez_device_serial, "field 'ezDeviceSerial'");
    target.ezDeviceSerial = finder.castView(view, R.id.ez_device_serial, "field 'ezDeviceSerial'");
    view = finder.findRequiredView(source, R.id.encrypt_button, "field 'encryptButton'");
    target.encryptButton = finder.castView(view, R.id.encrypt_button, "field 'encryptButton'");
    view = finder.findRequiredView(source, R.id.device_delete, "field 'deviceDelete'");
    target.deviceDelete = finder.castView(view, R.id.device_delete, "field 'deviceDelete'");
    view = finder.findRequiredView(source, R.id.ez_device_serial_layout, "field 'ezDeviceSerialLayout'");
    target.ezDeviceSerialLayout = finder.castView(view, R.id.ez_device_serial_layout, "field 'ezDeviceSerialLayout'");
    view = finder.findRequiredView(source, R.id.encrypt_parent_layout, "field 'encryptParentLayout'");
    target.encryptParentLayout = finder.castView(view, R.id.encrypt_parent_layout, "field 'encryptParentLayout'");
  }

  /**
   * Sets each of the seven fields that inject fills back to null; listeners already set on those
   * views are not removed.
   */
  @Override public void reset(T target) {
    target.tvdeviceName = null;
    target.deviceInfoLayout = null;
    target.ezDeviceSerial = null;
    target.encryptButton = null;
    target.deviceDelete = null;
    target.ezDeviceSerialLayout = null;
    target.encryptParentLayout = null;
  }
}
