/*
 * Binds the arming switch and the camera and alarm record lists of the security layout to a
 * SecurityFragment's fields, and sets the same three fields to null on reset. The view with id
 * swValid fills the field swIsValid. Each lookup names its field in the error raised when the view
 * is missing or has the wrong type.
 */
package com.sc.smarthouse.ui.fragment;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;
import com.sc.smarthouse.widget.ListViewForScrollView;

public class SecurityFragment$$ViewInjector<T extends com.sc.smarthouse.ui.fragment.SecurityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swValid, "field 'swIsValid'");
    target.swIsValid = (Switch) finder.castView(view, R.id.swValid, "field 'swIsValid'");
    view = finder.findRequiredView(source, R.id.lvCamera, "field 'lvCamera'");
    target.lvCamera = (ListViewForScrollView) finder.castView(view, R.id.lvCamera, "field 'lvCamera'");
    view = finder.findRequiredView(source, R.id.lvAlarmRecord, "field 'lvAlarmRecord'");
    target.lvAlarmRecord = (ListViewForScrollView) finder.castView(view, R.id.lvAlarmRecord, "field 'lvAlarmRecord'");
  }

  @Override public void reset(T target) {
    target.swIsValid = null;
    target.lvCamera = null;
    target.lvAlarmRecord = null;
  }
}
