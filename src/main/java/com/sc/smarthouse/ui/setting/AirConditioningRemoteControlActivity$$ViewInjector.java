/*
 * Binds the five views that AirConditioningRemoteControlActivity declares with @InjectView and
 * releases them on reset. inject finds each view by id as a required view and casts it to the
 * field's type: one TextView, one ImageView, one RelativeLayout and two LinearLayouts. reset sets
 * the same five fields to null.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class AirConditioningRemoteControlActivity$$ViewInjector<T extends AirConditioningRemoteControlActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ivSave, "field 'ivSave'");
        // ivSave is declared as a TextView in the activity, so the cast targets TextView.
        target.ivSave = (TextView) finder.castView(view, R.id.ivSave, "field 'ivSave'");

        view = (View) finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch'");
        target.iv_switch = (ImageView) finder.castView(view, R.id.iv_switch, "field 'iv_switch'");

        view = (View) finder.findRequiredView(source, R.id.rLayout_wind, "field 'rLayout_wind'");
        target.rLayout_wind = (RelativeLayout) finder.castView(view, R.id.rLayout_wind, "field 'rLayout_wind'");

        view = (View) finder.findRequiredView(source, R.id.rLayout_temperature, "field 'rLayout_temperature'");
        // rLayout_temperature and rLayout_timing_time are LinearLayouts; only rLayout_wind is a
        // RelativeLayout, matching the field types.
        target.rLayout_temperature = (LinearLayout) finder.castView(view, R.id.rLayout_temperature, "field 'rLayout_temperature'");

        view = (View) finder.findRequiredView(source, R.id.rLayout_timing_time, "field 'rLayout_timing_time'");
        target.rLayout_timing_time = (LinearLayout) finder.castView(view, R.id.rLayout_timing_time, "field 'rLayout_timing_time'");
    }

    @Override
    public void reset(T target) {
        target.ivSave=null;
        target.iv_switch=null;
        target.rLayout_wind=null;
        target.rLayout_temperature=null;
        target.rLayout_timing_time=null;
    }
}
