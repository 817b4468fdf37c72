/*
 * Binds the rename screen's views after its layout is set. Each of the four ids is looked up as a
 * required view and cast to the matching field type of the target, so a missing id or a wrong
 * widget type fails while injecting. reset nulls the same four fields.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class CameraModifyDeviceNameActivity$$ViewInjector<T extends CameraModifyDeviceNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.name_del, "field 'mNameDelButton'");
    target.mNameDelButton = finder.castView(view, R.id.name_del, "field 'mNameDelButton'");
    view = finder.findRequiredView(source, R.id.btn_id_save_name, "field 'mSaveButton'");
    target.mSaveButton = finder.castView(view, R.id.btn_id_save_name, "field 'mSaveButton'");
    view = finder.findRequiredView(source, R.id.input_hint, "field 'mInputHintView'");
    target.mInputHintView = finder.castView(view, R.id.input_hint, "field 'mInputHintView'");
  }

  /**
   * Only the field references are cleared; listeners that the activity set on these views are left
   * in place.
   */
  @Override public void reset(T target) {
    target.mNameText = null;
    target.mNameDelButton = null;
    target.mSaveButton = null;
    target.mInputHintView = null;
  }
}
