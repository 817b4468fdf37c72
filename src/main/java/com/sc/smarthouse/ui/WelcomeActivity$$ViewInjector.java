/*
 * Binds the skip label of WelcomeActivity into its tvSkip field and routes taps on that label to
 * the activity's onClick. The listener is ButterKnife's debouncing listener, so rapid repeated
 * taps collapse into one call. reset clears the field so the activity no longer refers to the
 * view.
 */
package com.sc.smarthouse.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class WelcomeActivity$$ViewInjector<T extends com.sc.smarthouse.ui.WelcomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no tvSkip view, so the
    // layout must contain it before inject is called.
    view = finder.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = finder.castView(view, R.id.tvSkip, "field 'tvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvSkip = null;
  }
}
