/*
 * Binds the curtain row's name label and level seek bar onto a CurtainViewHolder when
 * ButterKnife.inject runs, and clears both when reset runs.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SceneConfigurationListItemAdapter$CurtainViewHolder$$ViewInjector<T extends SceneConfigurationListItemAdapter.CurtainViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the view tree lacks this id,
    // so a successful inject leaves no field null.
    view = finder.findRequiredView(source, R.id.tv_curtain_name, "field 'tvCurtainName'");
    target.tvCurtainName = finder.castView(view, R.id.tv_curtain_name, "field 'tvCurtainName'");
    view = finder.findRequiredView(source, R.id.seekBar_curtain, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekBar_curtain, "field 'seekbar'");
  }

  @Override public void reset(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tvCurtainName = null;
    target.seekbar = null;
  }
}
