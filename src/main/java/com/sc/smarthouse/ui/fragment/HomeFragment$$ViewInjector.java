/*
 * Binds the four view fields of a HomeFragment from a root view and routes item clicks on the
 * device grid to the fragment's onItemClick. inject must run before any of these fields is used,
 * and reset clears them again.
 */
package com.sc.smarthouse.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;
import com.sc.smarthouse.widget.LineGridView;

public class HomeFragment$$ViewInjector<T extends com.sc.smarthouse.ui.fragment.HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpAdImagePager, "field 'vpAdImagePager'");
    target.vpAdImagePager = finder.castView(view, R.id.vpAdImagePager, "field 'vpAdImagePager'");
    view = finder.findRequiredView(source, R.id.rgAdImagePager, "field 'rgAdImagePager'");
    target.rgAdImagePager = finder.castView(view, R.id.rgAdImagePager, "field 'rgAdImagePager'");
    view = finder.findRequiredView(source, R.id.vpScenePager, "field 'vpScenePager'");
    target.vpScenePager = finder.castView(view, R.id.vpScenePager, "field 'vpScenePager'");
    // The description names both the field and the click method, so if the id is missing,
    // findRequiredView's failure points at both.
    view = finder.findRequiredView(source, R.id.lgvSubDeviceNode, "field 'gvDeviceNode' and method 'onItemClick'");
    target.gvDeviceNode = finder.castView(view, R.id.lgvSubDeviceNode, "field 'gvDeviceNode'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes all four arguments through unchanged. Declaring target final lets the anonymous
          // listener capture it.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Only the fields are nulled. The click listener stays on the grid view itself.
   */
  @Override public void reset(T target) {
    target.vpAdImagePager = null;
    target.rgAdImagePager = null;
    target.vpScenePager = null;
    target.gvDeviceNode = null;
  }
}
