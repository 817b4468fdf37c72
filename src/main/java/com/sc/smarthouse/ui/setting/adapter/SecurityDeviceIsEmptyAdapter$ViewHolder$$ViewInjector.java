/*
 * Binds the image and name views of a device cell to a holder. inject looks each required view up
 * by id in the source and casts it into its field, and reset sets both fields back to null.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class SecurityDeviceIsEmptyAdapter$ViewHolder$$ViewInjector<T extends SecurityDeviceIsEmptyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivDevNodeImage, "field 'ivDevNodeImage'");
    target.ivDevNodeImage = finder.castView(view, R.id.ivDevNodeImage, "field 'ivDevNodeImage'");
    view = finder.findRequiredView(source, R.id.tvDevNodeName, "field 'tvDevNodeName'");
    target.tvDevNodeName = finder.castView(view, R.id.tvDevNodeName, "field 'tvDevNodeName'");
  }

  public void reset(T target) {
    target.ivDevNodeImage = null;
    target.tvDevNodeName = null;
  }
}
