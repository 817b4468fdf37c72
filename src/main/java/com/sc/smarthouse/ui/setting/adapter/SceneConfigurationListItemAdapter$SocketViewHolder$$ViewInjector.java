/*
 * Binds the light row ids onto a SocketViewHolder, casting the toggle view to the CheckBox type
 * that holder declares, and clears both fields when reset runs.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SceneConfigurationListItemAdapter$SocketViewHolder$$ViewInjector<T extends SceneConfigurationListItemAdapter.SocketViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // These are the same ids the light injector binds.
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
