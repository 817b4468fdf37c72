/*
 * Binds the delay row's name label, seek bar and value label onto a DelayViewHolder when
 * ButterKnife.inject runs, and clears all three when reset runs.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SceneConfigurationListItemAdapter$DelayViewHolder$$ViewInjector<T extends SceneConfigurationListItemAdapter.DelayViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id must exist in the inflated delay layout, or findRequiredView fails and names the
    // field.
    view = finder.findRequiredView(source, R.id.tv_delay_name, "field 'tvDelayName'");
    target.tvDelayName = finder.castView(view, R.id.tv_delay_name, "field 'tvDelayName'");
    view = finder.findRequiredView(source, R.id.seekbar_def, "field 'seekbarDef'");
    target.seekbarDef = finder.castView(view, R.id.seekbar_def, "field 'seekbarDef'");
    // mTvDef is the label the adapter rewrites with the formatted delay on every bind and every
    // seek bar move.
    view = finder.findRequiredView(source, R.id.tv_def, "field 'mTvDef'");
    target.mTvDef = finder.castView(view, R.id.tv_def, "field 'mTvDef'");
  }

  @Override public void reset(T target) {
    target.tvDelayName = null;
    target.seekbarDef = null;
    target.mTvDef = null;
  }
}
