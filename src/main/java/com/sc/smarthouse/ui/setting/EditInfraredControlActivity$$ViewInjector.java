/*
 * Wires the infrared-controller edit screen's views to its activity through Butter Knife. inject
 * looks up each view by id in the source, casts three of them into the target's fields, and gives
 * the image, save and remove views a debouncing listener. Each listener passes the clicked view to
 * the activity's single OnClick method, which tells the views apart by id. reset nulls the same
 * three fields, so the activity stops holding those views.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class EditInfraredControlActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.EditInfraredControlActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_control_name, "field 'etControlName'");
        target.etControlName = finder.castView(view, R.id.et_control_name, "field 'etControlName'");
        view = finder.findRequiredView(source, R.id.btn_control_setting, "field 'btnControlSetting'");
        target.btnControlSetting = finder.castView(view, R.id.btn_control_setting, "field 'btnControlSetting'");
        // One lookup serves both the field and the listener, and the description names both uses
        // for the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.iv_control_Image, "field 'ivControlImage' and method 'OnClick'");
        target.ivControlImage = finder.castView(view, R.id.iv_control_Image, "field 'ivControlImage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        // Save and remove get only a listener and no field, so reset has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.tv_Save, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_Remove, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
    }

    @Override public void reset(T target) {
        target.etControlName = null;
        target.btnControlSetting = null;
        target.ivControlImage = null;
    }
}
