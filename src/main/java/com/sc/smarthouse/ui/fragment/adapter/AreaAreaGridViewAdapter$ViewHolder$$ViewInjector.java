/*
 * Binds the area grid cell's image and name views to the holder's fields by id, casting each to
 * its widget type, and reset sets both fields back to null.
 */
package com.sc.smarthouse.ui.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class AreaAreaGridViewAdapter$ViewHolder$$ViewInjector<T extends AreaAreaGridViewAdapter.ViewHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails and names the field in its message.
    view = (View) finder.findRequiredView(source, R.id.ivAreaImage, "field 'mAreaImage'");
    target.mAreaImage = (ImageView) finder.castView(view, R.id.ivAreaImage, "field 'mAreaImage'");
    view = (View) finder.findRequiredView(source, R.id.tvAreaName, "field 'mAreaName'");
    target.mAreaName = (TextView) finder.castView(view, R.id.tvAreaName, "field 'mAreaName'");
  }

  @Override public void reset(T target) {
    target.mAreaImage = null;
    target.mAreaName = null;
  }

}
