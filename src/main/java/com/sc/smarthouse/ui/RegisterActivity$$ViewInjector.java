/*
 * Binds RegisterActivity's four input fields and its password-visibility image, and connects
 * password text changes and two clicks to the activity's handlers. reset clears the five fields
 * but leaves the listeners in place.
 */
package com.sc.smarthouse.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class RegisterActivity$$ViewInjector<T extends com.sc.smarthouse.ui.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = (EditText) finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_Password, "field 'etPassword' and method 'onTextChanged'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_Password, "field 'etPassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_Email, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view, R.id.et_Email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_Phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_Phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ivDeleteInput, "field 'mDeleteInputView' and method 'onClick'");
    target.mDeleteInputView = (ImageView) finder.castView(view, R.id.ivDeleteInput, "field 'mDeleteInputView'");
    // The debouncing listener drops repeated clicks until it re-enables itself after the current
    // one. It then forwards the view to onClick, which tells the two clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // tvSave has only a click binding and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.etAccount = null;
    target.etPassword = null;
    target.etEmail = null;
    target.etPhone = null;
    target.mDeleteInputView = null;
  }
}
