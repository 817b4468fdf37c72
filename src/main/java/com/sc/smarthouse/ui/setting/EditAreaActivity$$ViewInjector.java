/*
 * Wires EditAreaActivity's image and name fields, plus its save, remove and image clicks, to
 * onClick when ButterKnife injects the activity; reset clears only the two fields.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.smarthouse.R;

public class EditAreaActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.EditAreaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivAreaImage is looked up once and serves both as the field and as the click source that
    // opens the image picker.
    view = finder.findRequiredView(source, R.id.ivAreaImage, "field 'ivAreaImage' and method 'onClick'");
    target.ivAreaImage = (ImageView) finder.castView(view, R.id.ivAreaImage, "field 'ivAreaImage'");
    // Debouncing drops a second tap made before the first has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etAreaName, "field 'etAreaName'");
    target.etAreaName = (EditText) finder.castView(view, R.id.etAreaName, "field 'etAreaName'");
    // tvSave and tvRemove are click sources only and are not stored on the activity.
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRemove, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.ivAreaImage = null;
    target.etAreaName = null;
  }
}
