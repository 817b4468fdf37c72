/*
 * Binds the ten view fields of GatewaySettingsActivity to views in its inflated layout. inject
 * looks up each id, casts the view to the field's declared type and assigns it. reset sets the
 * same ten fields back to null. The activity's onCreate triggers inject through
 * ButterKnife.inject(this), right after setContentView, so every id below must exist in
 * activity_gateway_settings.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

/**
 * The type bound lets one injector serve GatewaySettingsActivity or a subclass. The fields it
 * assigns are package-private in the activity, which is why this class sits in the same package.
 */
public class GatewaySettingsActivity$$ViewInjector<T extends GatewaySettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout. A
    // row removed from the XML therefore breaks the screen at injection time, not at first use.
    view = (View) finder.findRequiredView(source, R.id.llayout_userSetting, "field 'llayoutUserSetting'");
    // castView reports a type mismatch with the same description. If llayout_userSetting became a
    // LinearLayout in XML, for example, the failure surfaces here instead of as a
    // ClassCastException later.
    target.llayoutUserSetting = (RelativeLayout) finder.castView(view, R.id.llayout_userSetting, "field 'llayoutUserSetting'");
    view = (View) finder.findRequiredView(source, R.id.llayout_deviceSetting, "field 'llayoutDeviceSetting'");
    target.llayoutDeviceSetting = (RelativeLayout) finder.castView(view, R.id.llayout_deviceSetting, "field 'llayoutDeviceSetting'");
    view = (View) finder.findRequiredView(source, R.id.llayout_areaSetting, "field 'llayoutAreaSetting'");
    target.llayoutAreaSetting = (RelativeLayout) finder.castView(view, R.id.llayout_areaSetting, "field 'llayoutAreaSetting'");
    view = (View) finder.findRequiredView(source, R.id.llayout_sceneSetting, "field 'llayoutSceneSetting'");
    target.llayoutSceneSetting = (RelativeLayout) finder.castView(view, R.id.llayout_sceneSetting, "field 'llayoutSceneSetting'");
    view = (View) finder.findRequiredView(source, R.id.llayout_securitySetting, "field 'llayoutSecuritySetting'");
    target.llayoutSecuritySetting = (RelativeLayout) finder.castView(view, R.id.llayout_securitySetting, "field 'llayoutSecuritySetting'");
    view = (View) finder.findRequiredView(source, R.id.llayout_monitorSetting, "field 'llayoutMonitorSetting'");
    target.llayoutMonitorSetting = (RelativeLayout) finder.castView(view, R.id.llayout_monitorSetting, "field 'llayoutMonitorSetting'");
    view = (View) finder.findRequiredView(source, R.id.llayout_UnbundledGatewaySetting, "field 'llayoutUnbundledGateway'");
    target.llayoutUnbundledGateway = (RelativeLayout) finder.castView(view, R.id.llayout_UnbundledGatewaySetting, "field 'llayoutUnbundledGateway'");
    view = (View) finder.findRequiredView(source, R.id.tvDetermine, "field 'tvDetermine'");
    target.tvDetermine = (TextView) finder.castView(view, R.id.tvDetermine, "field 'tvDetermine'");
    // The root container is bound like the rows, so its id must also stay in the layout.
    view = (View) finder.findRequiredView(source, R.id.activity_gateway_settings, "field 'activityGatewaySettings'");
    target.activityGatewaySettings = (LinearLayout) finder.castView(view, R.id.activity_gateway_settings, "field 'activityGatewaySettings'");
    view = (View) finder.findRequiredView(source, R.id.llayout_gatewaySetting, "field 'llayoutGatewaySetting'");
    target.llayoutGatewaySetting = (RelativeLayout) finder.castView(view, R.id.llayout_gatewaySetting, "field 'llayoutGatewaySetting'");
  }

  /**
   * These are the same ten fields that inject assigns. Any new binding has to be added to both
   * methods so the activity does not keep holding views after reset.
   */
  @Override public void reset(T target) {
    target.llayoutUserSetting = null;
    target.llayoutDeviceSetting = null;
    target.llayoutAreaSetting = null;
    target.llayoutSceneSetting = null;
    target.llayoutSecuritySetting = null;
    target.llayoutMonitorSetting = null;
    target.llayoutUnbundledGateway = null;
    target.tvDetermine = null;
    target.activityGatewaySettings = null;
    target.llayoutGatewaySetting = null;
  }
}
