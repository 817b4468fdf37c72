/*
 * Binds the camera search screen's views and click handlers for ButterKnife. inject looks up each
 * required view by id in the source, casts it into the matching field on the target, and wires
 * debounced click listeners on the scan text and the next-step button to target.onClick. reset
 * nulls the four view fields so the target stops holding them.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class CameraSerialNumSearchActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.CameraSerialNumSearchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so a layout missing any of these ids fails here rather than later.
        view = (View) finder.findRequiredView(source, R.id.tv_zxing, "field 'tv_zxing' and method 'onClick'");
        target.tv_zxing = (TextView) finder.castView(view, R.id.tv_zxing, "field 'tv_zxing'");
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has
        // been handled, so a quick double tap does not start two scans.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.et_deviceName, "field 'etDeviceName'");
        target.etDeviceName = (EditText) finder.castView(view, R.id.et_deviceName, "field 'etDeviceName'");
        view = (View) finder.findRequiredView(source, R.id.et_deviceCode, "field 'etDeviceCode'");
        target.etDeviceCode = (EditText) finder.castView(view, R.id.et_deviceCode, "field 'etDeviceCode'");
        view = (View) finder.findRequiredView(source, R.id.et_validCode, "field 'etValidCode'");
        target.etValidCode = (EditText) finder.castView(view, R.id.et_validCode, "field 'etValidCode'");
        // The button gets only a listener and no field, so reset has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_nextStep, "method 'onClick'");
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
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override public void reset(T target) {
        target.tv_zxing = null;
        target.etDeviceName = null;
        target.etDeviceCode = null;
        target.etValidCode = null;
    }
}
