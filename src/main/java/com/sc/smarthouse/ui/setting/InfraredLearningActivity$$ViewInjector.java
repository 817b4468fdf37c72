/*
 * Binds the activity's list view field and sends clicks on the save view to its onClick, for
 * ButterKnife to run when the activity injects itself; reset clears the list reference.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class InfraredLearningActivity$$ViewInjector<T extends InfraredLearningActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, if the inflated layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.lv_infrared_learning, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_infrared_learning, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onClick'");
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
    target.listView = null;
  }
}
