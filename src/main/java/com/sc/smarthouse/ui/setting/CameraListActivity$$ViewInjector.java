/*
 * Binds the camera list activity's views after its layout is set. The list and the swipe-refresh
 * container are looked up by id and cast into the target's fields, taps on the add button are
 * routed to the target's onClick, and reset clears the two fields.
 */
package com.sc.smarthouse.ui.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;
import com.sc.smarthouse.widget.ListViewForScrollView;

public class CameraListActivity$$ViewInjector<T extends CameraListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvCamera, "field 'lvCamera'");
    target.lvCamera = finder.castView(view, R.id.lvCamera, "field 'lvCamera'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    // The add button gets no field; its lookup only attaches a debounced listener that passes the
    // clicked view on to the target.
    view = finder.findRequiredView(source, R.id.tvAdd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.lvCamera = null;
    target.swipeContainer = null;
  }
}
