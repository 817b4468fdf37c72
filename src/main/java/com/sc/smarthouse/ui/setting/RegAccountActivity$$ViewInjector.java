/*
 * Binds the registration screen's views into RegAccountActivity fields. inject looks up each view
 * by id through the finder, casts it to the field's type, and attaches a debounced click handler
 * to the save image that calls the activity's onClick. reset sets the same fields back to null.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class RegAccountActivity$$ViewInjector<T extends RegAccountActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs once from ButterKnife.inject in onCreate, after setContentView, so every id must already
   * exist in the inflated layout. The description strings are used only in the error raised when a
   * view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etGatewayId, "field 'mGatewayIdView'");
    target.mGatewayIdView = finder.castView(view, R.id.etGatewayId, "field 'mGatewayIdView'");
    view = finder.findRequiredView(source, R.id.etAccount, "field 'mAccountView'");
    target.mAccountView = finder.castView(view, R.id.etAccount, "field 'mAccountView'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.etPassword, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.etPassword2, "field 'mPassword2View'");
    target.mPassword2View = finder.castView(view, R.id.etPassword2, "field 'mPassword2View'");
    view = finder.findRequiredView(source, R.id.etConnectPassword, "field 'mConnectPasswordView'");
    target.mConnectPasswordView = finder.castView(view, R.id.etConnectPassword, "field 'mConnectPasswordView'");
    view = finder.findRequiredView(source, R.id.etConnectPassword2, "field 'mConnectPassword2View'");
    target.mConnectPassword2View = finder.castView(view, R.id.etConnectPassword2, "field 'mConnectPassword2View'");
    view = finder.findRequiredView(source, R.id.etAdminAccount, "field 'mAdminAccountView'");
    target.mAdminAccountView = finder.castView(view, R.id.etAdminAccount, "field 'mAdminAccountView'");
    view = finder.findRequiredView(source, R.id.etAdminPassword, "field 'mAdminPasswordView'");
    target.mAdminPasswordView = finder.castView(view, R.id.etAdminPassword, "field 'mAdminPasswordView'");
    view = finder.findRequiredView(source, R.id.etAdminPassword2, "field 'mAdminPassword2View'");
    target.mAdminPassword2View = finder.castView(view, R.id.etAdminPassword2, "field 'mAdminPassword2View'");
    // The etPhone view is stored in mNameView, and doSave reads that field as the gateway name.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.etPhone, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'mEmailView'");
    target.mEmailView = finder.castView(view, R.id.etEmail, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.ivSave, "method 'onClick'");
    // The debouncing listener folds rapid repeated taps into one doClick, which forwards the
    // tapped view so onClick can switch on its id.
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
   * Only the injected fields are cleared, and the click listener stays attached to the view.
   */
  @Override public void reset(T target) {
    target.mGatewayIdView = null;
    target.mAccountView = null;
    target.mPasswordView = null;
    target.mPassword2View = null;
    target.mConnectPasswordView = null;
    target.mConnectPassword2View = null;
    target.mAdminAccountView = null;
    target.mAdminPasswordView = null;
    target.mAdminPassword2View = null;
    target.mNameView = null;
    target.mEmailView = null;
  }
}
