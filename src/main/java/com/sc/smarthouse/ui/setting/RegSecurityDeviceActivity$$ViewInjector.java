/*
 * Binds the views of RegSecurityDeviceActivity's layout to the activity's fields and sends taps on
 * the remove and save buttons to its onClick. inject looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target. reset sets the same eighteen
 * fields back to null so the target stops holding the views. inject has to run after the layout is
 * in place, because every lookup is required and fails when its view is absent.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

/**
 * T may be the activity or any subclass, so one binder serves both. The fields are assigned
 * directly, so they need package access rather than private.
 */
public class RegSecurityDeviceActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.RegSecurityDeviceActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for each lookup. Each description string is used in the
   * failure message, naming the field, and the method where one exists, that needed the missing
   * id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {    View view;
    view = finder.findRequiredView(source, R.id.tvRemove, "field 'tvRemove' and method 'onClick'");
    target.tvRemove = finder.castView(view, R.id.tvRemove, "field 'tvRemove'");
    // The listener goes on the looked-up view itself. A tap on tvRemove therefore reaches
    // target.onClick, which tells the two buttons apart by view id. DebouncingOnClickListener
    // drops a click that follows too closely on one it has just passed on, which guards against
    // double saves or deletes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // The save button shares the same onClick handler as the remove button.
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // From here on, views only get fields and no listeners. Their spinner, radio and switch events
    // are wired by the activity itself.
    view = finder.findRequiredView(source, R.id.et_SecurityName, "field 'etSecurityName'");
    target.etSecurityName = finder.castView(view, R.id.et_SecurityName, "field 'etSecurityName'");
    view = finder.findRequiredView(source, R.id.checkbox_one, "field 'checkboxOne'");
    target.checkboxOne = finder.castView(view, R.id.checkbox_one, "field 'checkboxOne'");
    view = finder.findRequiredView(source, R.id.checkbox_two, "field 'checkboxTwo'");
    target.checkboxTwo = finder.castView(view, R.id.checkbox_two, "field 'checkboxTwo'");
    view = finder.findRequiredView(source, R.id.checkBox_three, "field 'checkBoxThree'");
    target.checkBoxThree = finder.castView(view, R.id.checkBox_three, "field 'checkBoxThree'");
    view = finder.findRequiredView(source, R.id.checkbox_four, "field 'checkboxFour'");
    target.checkboxFour = finder.castView(view, R.id.checkbox_four, "field 'checkboxFour'");
    view = finder.findRequiredView(source, R.id.tvRoomName, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.tvRoomName, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.ivAddRoom, "field 'ivAddRoom'");
    target.ivAddRoom = finder.castView(view, R.id.ivAddRoom, "field 'ivAddRoom'");
    view = finder.findRequiredView(source, R.id.security_swIsEnabled, "field 'securitySwIsEnabled'");
    target.securitySwIsEnabled = finder.castView(view, R.id.security_swIsEnabled, "field 'securitySwIsEnabled'");
    view = finder.findRequiredView(source, R.id.rbHas, "field 'rbHas'");
    target.rbHas = finder.castView(view, R.id.rbHas, "field 'rbHas'");
    view = finder.findRequiredView(source, R.id.rbNone, "field 'rbNone'");
    target.rbNone = finder.castView(view, R.id.rbNone, "field 'rbNone'");
    view = finder.findRequiredView(source, R.id.reg_security_device, "field 'regSecurityDevice'");
    target.regSecurityDevice = finder.castView(view, R.id.reg_security_device, "field 'regSecurityDevice'");
    view = finder.findRequiredView(source, R.id.tvDeviceCode, "field 'tvDeviceCode'");
    target.tvDeviceCode = finder.castView(view, R.id.tvDeviceCode, "field 'tvDeviceCode'");
    view = finder.findRequiredView(source, R.id.llayout_wireless_reg, "field 'llayoutWirelessReg'");
    target.llayoutWirelessReg = finder.castView(view, R.id.llayout_wireless_reg, "field 'llayoutWirelessReg'");
    view = finder.findRequiredView(source, R.id.security_InputTye, "field 'securityInputTye'");
    target.securityInputTye = finder.castView(view, R.id.security_InputTye, "field 'securityInputTye'");
    view = finder.findRequiredView(source, R.id.llayout_wired_reg, "field 'llayoutWiredReg'");
    target.llayoutWiredReg = finder.castView(view, R.id.llayout_wired_reg, "field 'llayoutWiredReg'");
    // The field is named SpinnerChoseRoom while the id is spinner_choose_room. Both names must
    // stay in step with the activity and the layout.
    view = finder.findRequiredView(source, R.id.spinner_choose_room, "field 'SpinnerChoseRoom'");
    target.SpinnerChoseRoom = finder.castView(view, R.id.spinner_choose_room, "field 'SpinnerChoseRoom'");
  }

  /**
   * Clears exactly the fields that inject set, so the target no longer holds views from a layout
   * that has been torn down.
   */
  @Override public void reset(T target) {
    target.tvRemove = null;
    target.tvSave = null;
    target.etSecurityName = null;
    target.checkboxOne = null;
    target.checkboxTwo = null;
    target.checkBoxThree = null;
    target.checkboxFour = null;
    target.tvRoomName = null;
    target.ivAddRoom = null;
    target.securitySwIsEnabled = null;
    target.rbHas = null;
    target.rbNone = null;
    target.regSecurityDevice = null;
    target.tvDeviceCode = null;
    target.llayoutWirelessReg = null;
    target.securityInputTye = null;
    target.llayoutWiredReg = null;
    target.SpinnerChoseRoom = null;
  }
}
