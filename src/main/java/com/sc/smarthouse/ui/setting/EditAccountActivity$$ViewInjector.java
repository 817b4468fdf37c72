/*
 * Connects EditAccountActivity's two view fields and three click targets when ButterKnife injects
 * the activity, and clears the fields on reset. inject must run after the layout is set, because
 * every lookup needs its id in the view tree.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

/**
 * Binds both views by id and sends the two button clicks and tvDetermine to EditAccountActivity.onClick.
 * findRequiredView throws when an id is missing from the layout.
 */
public class EditAccountActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.EditAccountActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the view root that is searched. The local view is reused for each lookup, and
   * castView fails when the found view is not of the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_gatewayName, "field 'etGatewayName'");
    target.etGatewayName = (EditText) finder.castView(view, R.id.et_gatewayName, "field 'etGatewayName'");
    view = finder.findRequiredView(source, R.id.tv_gatewayId, "field 'tvGatewayId'");
    target.tvGatewayId = (TextView) finder.castView(view, R.id.tv_gatewayId, "field 'tvGatewayId'");
    view = finder.findRequiredView(source, R.id.btn_delGateway, "method 'onClick'");
    // Each listener is a DebouncingOnClickListener, so a second tap that arrives before the first
    // has been handled is dropped instead of starting a second task.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_replaceGateway, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDetermine, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.etGatewayName = null;
    target.tvGatewayId = null;
  }
}
