/*
 * Connects a ChoiceShortcutActivity to its views: stores the toolbar and its title text view in
 * the target, and sends clicks on the save icon to the target's onClick. reset clears only the two
 * fields, leaving the click listener on the ivSave view.
 */
package com.sc.smarthouse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class ChoiceShortcutActivity$$ViewInjector<T extends com.sc.smarthouse.ui.fragment.ChoiceShortcutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_name, "field 'tv_toolbar_name'");
    target.tv_toolbar_name = finder.castView(view, R.id.tv_toolbar_name, "field 'tv_toolbar_name'");
    view = finder.findRequiredView(source, R.id.ivSave, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on save doesn't run
    // onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.tv_toolbar_name = null;
  }
}
