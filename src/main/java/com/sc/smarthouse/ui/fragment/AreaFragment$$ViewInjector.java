/*
 * Binds the views of AreaFragment's layout into its fields: the device-node grid, the room pager,
 * its indicator group, the room name label, the ad image pager and its indicator group. It
 * forwards item taps on the device-node grid to the fragment's onItemClick. The fragment calls
 * inject after inflating its layout and reset in onDestroyView.
 */
package com.sc.smarthouse.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;
import com.sc.smarthouse.widget.LineGridView;

public class AreaFragment$$ViewInjector<T extends com.sc.smarthouse.ui.fragment.AreaFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its description text if the id is missing, so every
    // one of these ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.lgvSubDeviceNode, "field 'mSubDeviceNodeView' and method 'onItemClick'");
    target.mSubDeviceNodeView = finder.castView(view, R.id.lgvSubDeviceNode, "field 'mSubDeviceNodeView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Passes all four arguments through unchanged, so the fragment receives the tapped
        // position exactly as the grid reports it.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.vpAreaPager, "field 'mPagerView'");
    target.mPagerView = finder.castView(view, R.id.vpAreaPager, "field 'mPagerView'");
    view = finder.findRequiredView(source, R.id.rgAreaPager, "field 'mRadioGroupView'");
    target.mRadioGroupView = finder.castView(view, R.id.rgAreaPager, "field 'mRadioGroupView'");
    view = finder.findRequiredView(source, R.id.tvAreaName, "field 'mAreaNameView'");
    target.mAreaNameView = finder.castView(view, R.id.tvAreaName, "field 'mAreaNameView'");
    view = finder.findRequiredView(source, R.id.vpAdImagePager, "field 'vpAdImagePager'");
    target.vpAdImagePager = finder.castView(view, R.id.vpAdImagePager, "field 'vpAdImagePager'");
    view = finder.findRequiredView(source, R.id.rgAdImagePager, "field 'rgAdImagePager'");
    target.rgAdImagePager = finder.castView(view, R.id.rgAdImagePager, "field 'rgAdImagePager'");
  }

  /**
   * Nulls every bound view so the fragment drops its references once its view is destroyed. The
   * fragment's carousel handler checks vpAdImagePager for null for this reason.
   */
  @Override public void reset(T target) {
    target.mSubDeviceNodeView = null;
    target.mPagerView = null;
    target.mRadioGroupView = null;
    target.mAreaNameView = null;
    target.vpAdImagePager = null;
    target.rgAdImagePager = null;
  }
}
