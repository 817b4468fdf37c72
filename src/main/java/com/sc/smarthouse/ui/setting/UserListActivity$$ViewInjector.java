/*
 * Binds the user list screen's three views from its layout and sends clicks on the add and save
 * views to the activity's onClick. inject looks up each view by id, casts it into the matching
 * field and, for the two buttons, installs a debouncing click listener; reset sets the same three
 * fields back to null.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class UserListActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.UserListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain lvUsers, ivAdd and ivSave.
    view = finder.findRequiredView(source, R.id.lvUsers, "field 'mUsersView'");
    target.mUsersView = finder.castView(view, R.id.lvUsers, "field 'mUsersView'");
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'mAddView' and method 'onClick'");
    target.mAddView = finder.castView(view, R.id.ivAdd, "field 'mAddView'");
    // Both buttons share one handler; onClick tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivSave, "field 'mSaveView' and method 'onClick'");
    target.mSaveView = finder.castView(view, R.id.ivSave, "field 'mSaveView'");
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
   * Only the field references are cleared here; listeners already set on the views stay attached.
   */
  @Override public void reset(T target) {
    target.mUsersView = null;
    target.mAddView = null;
    target.mSaveView = null;
  }
}
