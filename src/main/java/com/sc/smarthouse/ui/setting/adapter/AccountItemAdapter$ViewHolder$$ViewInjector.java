/*
 * Binds the four child views of an account row onto an AccountItemAdapter.ViewHolder. inject looks
 * up each view by id in the source view and casts it into the matching holder field, and reset
 * sets those fields back to null.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class AccountItemAdapter$ViewHolder$$ViewInjector<T extends AccountItemAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView throws instead of returning null when the id is absent, so a row layout
    // missing any of these views cannot leave a half-filled holder.
    View imageView = (View)finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = ((ImageView)finder.castView(imageView, R.id.ivImage, "field 'ivImage'"));
    View titleView = (View)finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = ((TextView)finder.castView(titleView, R.id.tvTitle, "field 'tvTitle'"));
    View subTitleView = (View)finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = ((TextView)finder.castView(subTitleView, R.id.tvSubTitle, "field 'tvSubTitle'"));
    View rightArrowView = (View)finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'");
    target.ivRightArrow = ((ImageView)finder.castView(rightArrowView, R.id.ivRightArrow, "field 'ivRightArrow'"));
  }

  @Override
  public void reset(T target)
  {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivRightArrow = null;
  }
}
