/*
 * Binds the views of the security alarm layout to the matching fields of a SecurityAlarmFragment,
 * and clears them again. inject looks up each view by resource id through the finder in a fixed
 * order, then casts it to the field's widget type. The quoted text names the field in the error
 * the finder raises when a view is missing or has another type. reset sets the same ten fields
 * back to null, so the fragment must not use them after it runs.
 */
package com.sc.smarthouse.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.R;

/**
 * The bound on T lets one injector fill the fragment or any subclass, since every field is
 * assigned directly on target.
 */
public class SecurityAlarmFragment$$ViewInjector<T extends com.sc.smarthouse.ui.fragment.SecurityAlarmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIcon1, "field 'imgIcon1'");
    target.imgIcon1 = (ImageView) finder.castView(view, R.id.imgIcon1, "field 'imgIcon1'");
    // The id and the field name differ here: the view with id swValid fills the field swIsValid,
    // and the error text uses the field name.
    view = finder.findRequiredView(source, R.id.swValid, "field 'swIsValid'");
    target.swIsValid = (Switch) finder.castView(view, R.id.swValid, "field 'swIsValid'");
    view = finder.findRequiredView(source, R.id.sw_area1Valid, "field 'swArea1Valid'");
    target.swArea1Valid = (CheckBox) finder.castView(view, R.id.sw_area1Valid, "field 'swArea1Valid'");
    view = finder.findRequiredView(source, R.id.sw_area2Valid, "field 'swArea2Valid'");
    target.swArea2Valid = (CheckBox) finder.castView(view, R.id.sw_area2Valid, "field 'swArea2Valid'");
    view = finder.findRequiredView(source, R.id.sw_area3Valid, "field 'swArea3Valid'");
    target.swArea3Valid = (CheckBox) finder.castView(view, R.id.sw_area3Valid, "field 'swArea3Valid'");
    view = finder.findRequiredView(source, R.id.sw_area4Valid, "field 'swArea4Valid'");
    target.swArea4Valid = (CheckBox) finder.castView(view, R.id.sw_area4Valid, "field 'swArea4Valid'");
    view = finder.findRequiredView(source, R.id.lvAlarmRecord, "field 'lvAlarmRecord'");
    target.lvAlarmRecord = (SwipeMenuListView) finder.castView(view, R.id.lvAlarmRecord, "field 'lvAlarmRecord'");
    // In the same way, the view with id layout_arming_setting fills the field llayout.
    view = finder.findRequiredView(source, R.id.layout_arming_setting, "field 'llayout'");
    target.llayout = (LinearLayout) finder.castView(view, R.id.layout_arming_setting, "field 'llayout'");
    view = finder.findRequiredView(source, R.id.btn_security_alarm_save, "field 'btnSecurityAlarmSave'");
    target.btnSecurityAlarmSave = (Button) finder.castView(view, R.id.btn_security_alarm_save, "field 'btnSecurityAlarmSave'");
    view = finder.findRequiredView(source, R.id.tbExpand, "field 'tbExpand'");
    target.tbExpand = (ToggleButton) finder.castView(view, R.id.tbExpand, "field 'tbExpand'");
  }

  @Override public void reset(T target) {
    target.imgIcon1 = null;
    target.swIsValid = null;
    target.swArea1Valid = null;
    target.swArea2Valid = null;
    target.swArea3Valid = null;
    target.swArea4Valid = null;
    target.lvAlarmRecord = null;
    target.llayout = null;
    target.btnSecurityAlarmSave = null;
    target.tbExpand = null;
  }
}
