/*
 * Binds the edit-device screen's views to the activity's fields and sends clicks on the IR remote
 * button, the save icon and the remove icon to its single onClick handler. inject looks up each
 * view by id and fails, naming the quoted field or method, if a view is absent, while reset clears
 * the bound fields again.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class EditDeviceActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.EditDeviceActivity> implements ButterKnife.Injector<T> {
    public EditDeviceActivity$$ViewInjector() {
    }

    /**
     * findRequiredView finds the view in source and castView checks it against the field's type;
     * the quoted descriptions only appear in the error raised when a view is missing or has the
     * wrong type.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.llSubNodeItems, "field \'llSubNodeItems\'");
        target.llSubNodeItems = (LinearLayout)finder.castView(view, R.id.llSubNodeItems, "field \'llSubNodeItems\'");
        view = (View)finder.findRequiredView(source, R.id.tvDeviceCode, "field \'mDeviceCodeView\'");
        target.mDeviceCodeView = (TextView)finder.castView(view, R.id.tvDeviceCode, "field \'mDeviceCodeView\'");
        view = (View)finder.findRequiredView(source, R.id.tv_device_desc, "field \'tv_device_desc\'");
        target.tv_device_desc = (TextView)finder.castView(view, R.id.tv_device_desc, "field \'tv_device_desc\'");
        view = (View)finder.findRequiredView(source, R.id.etDeviceName, "field \'mDeviceNameView\'");
        target.mDeviceNameView = (EditText)finder.castView(view, R.id.etDeviceName, "field \'mDeviceNameView\'");
        view = (View)finder.findRequiredView(source, R.id.btn_infrared_remote_control, "field \'btn_infrared_remote_control\' and method \'onClick\'");
        target.btn_infrared_remote_control = (Button)finder.castView(view, R.id.btn_infrared_remote_control, "field \'btn_infrared_remote_control\'");
        // DebouncingOnClickListener drops further clicks until the first one has been handled, so
        // a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save and remove icons get a listener but no field; the activity reaches them only
        // through onClick or findViewById.
        view = (View)finder.findRequiredView(source, R.id.ivSave, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ivRemove, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the five bound fields are cleared here; the click listeners stay attached to their
     * views.
     */
    public void reset(T target) {
        target.llSubNodeItems = null;
        target.mDeviceCodeView = null;
        target.tv_device_desc = null;
        target.mDeviceNameView = null;
        target.btn_infrared_remote_control = null;
    }
}
