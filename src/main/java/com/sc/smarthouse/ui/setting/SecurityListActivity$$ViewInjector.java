/*
 * Binds the icon and title views of a SecurityListActivity to its fields and sends clicks on the
 * save text to its onClick; reset sets the two bound fields back to null.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class SecurityListActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.SecurityListActivity> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // Only a listener is attached to tvSave and the view itself is not stored; the debouncing
    // listener drops taps that come too close together.
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.imgIcon = null;
    target.tvTitle = null;
  }
}
