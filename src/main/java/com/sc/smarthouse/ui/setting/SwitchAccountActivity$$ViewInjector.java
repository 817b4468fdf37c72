/*
 * Binds SwitchAccountActivity's account list to its field and sends taps on the confirm and
 * register views to the activity's one onClick, which tells them apart by view id. Every lookup
 * goes through findRequiredView, so a layout that lacks any of the three ids fails here rather
 * than later. reset clears only the list field.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class SwitchAccountActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.SwitchAccountActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvAccount, "field 'mAccountListView'");
    target.mAccountListView = finder.castView(view, R.id.lvAccount, "field 'mAccountListView'");
    view = finder.findRequiredView(source, R.id.tvDetermine, "method 'onClick'");
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a quick double tap on confirm reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivRegister, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the list field is nulled here; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mAccountListView = null;
  }
}
