/*
 * Binds InfraredControlListActivity's swipe list field and routes clicks on the add and save views
 * to the activity's OnClick method. reset clears only lvControlList, since the click listeners are
 * not stored in fields.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.R;

public class InfraredControlListActivity$$ViewInjector<T extends InfraredControlListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_control_list, "field 'lvControlList'");
    target.lvControlList = (SwipeMenuListView) finder.castView(view, R.id.lv_control_list, "field 'lvControlList'");
    view = (View) finder.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap on
    // add does not open two editor screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.lvControlList = null;
  }
}
