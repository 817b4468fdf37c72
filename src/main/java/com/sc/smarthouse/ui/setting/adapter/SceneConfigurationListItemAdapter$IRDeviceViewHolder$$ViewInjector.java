/*
 * Binds the spinner and name label of an IR row onto an IRDeviceViewHolder when ButterKnife.inject
 * runs, and clears both when reset runs.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SceneConfigurationListItemAdapter$IRDeviceViewHolder$$ViewInjector<T extends SceneConfigurationListItemAdapter.IRDeviceViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The ids must exist in item_scene_socket, the layout the adapter inflates for IR rows, or
    // findRequiredView fails and names the field.
    view = finder.findRequiredView(source, R.id.spinner_socken_temperature, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner_socken_temperature, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.name_socken_temperature, "field 'tvIRDeviceName'");
    target.tvIRDeviceName = finder.castView(view, R.id.name_socken_temperature, "field 'tvIRDeviceName'");
  }

  @Override public void reset(T target) {
    target.spinner = null;
    target.tvIRDeviceName = null;
  }
}
