/*
 * Binds the radio button and node-name text of a node choice row onto a
 * ChoiceNodeItemAdapter.ViewHolder by looking up and casting each view; reset sets both back to
 * null.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class ChoiceNodeItemAdapter$ViewHolder$$ViewInjector<T extends ChoiceNodeItemAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup throws if the id is missing from the row layout, so both fields are set once
    // inject returns.
    View choiceView = (View)finder.findRequiredView(source, R.id.rbChoice, "field 'rbChoice'");
    target.rbChoice = ((RadioButton)finder.castView(choiceView, R.id.rbChoice, "field 'rbChoice'"));
    View nodeNameView = (View)finder.findRequiredView(source, R.id.tvNodeName, "field 'tvNodeName'");
    target.tvNodeName = ((TextView)finder.castView(nodeNameView, R.id.tvNodeName, "field 'tvNodeName'"));
  }

  @Override
  public void reset(T target)
  {
    target.rbChoice = null;
    target.tvNodeName = null;
  }
}
