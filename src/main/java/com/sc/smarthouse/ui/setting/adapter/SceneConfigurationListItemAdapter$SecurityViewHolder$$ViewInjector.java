/*
 * Binds the security row's label and Switch onto a SecurityViewHolder when ButterKnife.inject
 * runs, and clears both when reset runs.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SceneConfigurationListItemAdapter$SecurityViewHolder$$ViewInjector<T extends SceneConfigurationListItemAdapter.SecurityViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both ids must exist in item_scene_security, or findRequiredView fails and names the field.
    view = finder.findRequiredView(source, R.id.tv_security_name, "field 'tvSecurityName'");
    target.tvSecurityName = finder.castView(view, R.id.tv_security_name, "field 'tvSecurityName'");
    view = finder.findRequiredView(source, R.id.sw_security_switch, "field 'swSecuritySwitch'");
    target.swSecuritySwitch = finder.castView(view, R.id.sw_security_switch, "field 'swSecuritySwitch'");
  }

  @Override public void reset(T target) {
    target.tvSecurityName = null;
    target.swSecuritySwitch = null;
  }
}
