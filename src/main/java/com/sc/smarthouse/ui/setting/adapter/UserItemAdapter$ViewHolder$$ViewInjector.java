/*
 * Binds the four views of one user-list row into a UserItemAdapter.ViewHolder through
 * ButterKnife's Finder, and later clears those fields again.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class UserItemAdapter$ViewHolder$$ViewInjector<T extends UserItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up in source as a required view, so a missing view fails here instead of
    // leaving a null field. castView then casts it to the field type, and the quoted field name
    // appears in any error it reports.
    view = (View) finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = (TextView) finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = (View) finder.findRequiredView(source, R.id.tvIsAdmin, "field 'tvIsAdmin'");
    target.tvIsAdmin = (TextView) finder.castView(view, R.id.tvIsAdmin, "field 'tvIsAdmin'");
    view = (View) finder.findRequiredView(source, R.id.tvIsRemote, "field 'tvIsRemote'");
    target.tvIsRemote = (TextView) finder.castView(view, R.id.tvIsRemote, "field 'tvIsRemote'");
    view = (View) finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'");
    target.ivRightArrow = (ImageView) finder.castView(view, R.id.ivRightArrow, "field 'ivRightArrow'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.tvAccount = null;
    target.tvIsAdmin = null;
    target.tvIsRemote = null;
    target.ivRightArrow = null;
  }
}
