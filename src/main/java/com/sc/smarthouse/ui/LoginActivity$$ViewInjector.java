/*
 * Connects the login screen's layout to LoginActivity. inject finds each view by id in source,
 * casts it into the matching field of target, and attaches listeners that call back into target.
 * Each password text change goes to target's onTextChanged. Clicks on four views all go to the
 * single onClick, which tells them apart by id. reset nulls the five bound fields but leaves the
 * listeners attached.
 */
package com.sc.smarthouse.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description when the id is missing, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.etUserId, "field 'mUserIdView'");
    target.mUserIdView = finder.castView(view, R.id.etUserId, "field 'mUserIdView'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mPasswordView' and method 'onTextChanged'");
    target.mPasswordView = finder.castView(view, R.id.etPassword, "field 'mPasswordView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.ivDeleteInput, "field 'mDeleteInputView' and method 'onClick'");
    target.mDeleteInputView = finder.castView(view, R.id.ivDeleteInput, "field 'mDeleteInputView'");
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // finished with the previous one, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chkRememberPwd, "field 'mRememberPwdView'");
    target.mRememberPwdView = finder.castView(view, R.id.chkRememberPwd, "field 'mRememberPwdView'");
    view = finder.findRequiredView(source, R.id.realplay_Register, "field 'realplay_Register' and method 'onClick'");
    target.realplay_Register = finder.castView(view, R.id.realplay_Register, "field 'realplay_Register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register and login buttons get listeners but no fields, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mUserIdView = null;
    target.mPasswordView = null;
    target.mDeleteInputView = null;
    target.mRememberPwdView = null;
    target.realplay_Register = null;
  }
}
