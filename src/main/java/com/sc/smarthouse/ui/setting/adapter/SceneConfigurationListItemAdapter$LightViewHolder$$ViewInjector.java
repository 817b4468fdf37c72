/*
 * Binds the name label and on/off Switch of a light row onto a LightViewHolder when
 * ButterKnife.inject runs, and clears both when reset runs.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SceneConfigurationListItemAdapter$LightViewHolder$$ViewInjector<T extends SceneConfigurationListItemAdapter.LightViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Socket rows are inflated from the same layout and bound through this holder as well.
    view = finder.findRequiredView(source, R.id.tv_light_name, "field 'tvLightName'");
    target.tvLightName = finder.castView(view, R.id.tv_light_name, "field 'tvLightName'");
    view = finder.findRequiredView(source, R.id.sw_light_switch, "field 'swLightSwitch'");
    target.swLightSwitch = finder.castView(view, R.id.sw_light_switch, "field 'swLightSwitch'");
  }

  @Override public void reset(T target) {
    target.tvLightName = null;
    target.swLightSwitch = null;
  }
}
