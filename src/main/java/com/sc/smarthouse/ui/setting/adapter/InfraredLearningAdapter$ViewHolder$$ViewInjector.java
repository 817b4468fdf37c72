/*
 * Binds the three views of one infrared learning row to a holder. inject looks up each required
 * view by its id in the source and casts it into the matching holder field. reset sets the same
 * fields back to null so the holder no longer keeps the views.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class InfraredLearningAdapter$ViewHolder$$ViewInjector<T extends InfraredLearningAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the target field, so the error raised when the id is
    // missing from the layout says which field failed.
    view = finder.findRequiredView(source, R.id.tv_learning_name, "field 'tvLearningName'");
    target.tvLearningName = finder.castView(view, R.id.tv_learning_name, "field 'tvLearningName'");
    view = finder.findRequiredView(source, R.id.tv_learning_infrared, "field 'tvLearningInfrared'");
    target.tvLearningInfrared = finder.castView(view, R.id.tv_learning_infrared, "field 'tvLearningInfrared'");
    view = finder.findRequiredView(source, R.id.btn_learning, "field 'btn_learning'");
    target.btn_learning = finder.castView(view, R.id.btn_learning, "field 'btn_learning'");
  }

  public void reset(T target) {
    target.tvLearningName = null;
    target.tvLearningInfrared = null;
    target.btn_learning = null;
  }
}
