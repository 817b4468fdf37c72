/*
 * Binds the eight views of TVRemoteControlActivity, the save view and seven key buttons, to its
 * fields by id. Each lookup uses findRequiredView, and castView reports a view whose type does not
 * match its field. No click listeners are set here, because the activity registers itself in
 * listener().
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class TVRemoteControlActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.TVRemoteControlActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivSave, "field 'ivSave'");
    target.ivSave = finder.castView(view, R.id.ivSave, "field 'ivSave'");
    view = finder.findRequiredView(source, R.id.btn_tv_switch, "field 'btnTvSwitch'");
    target.btnTvSwitch = finder.castView(view, R.id.btn_tv_switch, "field 'btnTvSwitch'");
    view = finder.findRequiredView(source, R.id.btn_tv_mute, "field 'btnTvMute'");
    target.btnTvMute = finder.castView(view, R.id.btn_tv_mute, "field 'btnTvMute'");
    view = finder.findRequiredView(source, R.id.btn_tv_av, "field 'btnTvAv'");
    target.btnTvAv = finder.castView(view, R.id.btn_tv_av, "field 'btnTvAv'");
    view = finder.findRequiredView(source, R.id.ibtn_volume_down, "field 'ibtnVolumeDown'");
    target.ibtnVolumeDown = finder.castView(view, R.id.ibtn_volume_down, "field 'ibtnVolumeDown'");
    view = finder.findRequiredView(source, R.id.ibtn_volume_plus, "field 'ibtnVolumePlus'");
    target.ibtnVolumePlus = finder.castView(view, R.id.ibtn_volume_plus, "field 'ibtnVolumePlus'");
    view = finder.findRequiredView(source, R.id.ibtn_channel_down, "field 'ibtnChannelDown'");
    target.ibtnChannelDown = finder.castView(view, R.id.ibtn_channel_down, "field 'ibtnChannelDown'");
    view = finder.findRequiredView(source, R.id.ibtn_channel_plus, "field 'ibtnChannelPlus'");
    target.ibtnChannelPlus = finder.castView(view, R.id.ibtn_channel_plus, "field 'ibtnChannelPlus'");
  }

  /**
   * All eight fields are cleared, so the activity keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.ivSave = null;
    target.btnTvSwitch = null;
    target.btnTvMute = null;
    target.btnTvAv = null;
    target.ibtnVolumeDown = null;
    target.ibtnVolumePlus = null;
    target.ibtnChannelDown = null;
    target.ibtnChannelPlus = null;
  }
}
