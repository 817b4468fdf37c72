/*
 * Binds the six annotated view fields of VoiceFragment to views found by id in the inflated
 * layout, and clears them again on reset. ButterKnife.inject in the fragment's onCreateView drives
 * inject, and ButterKnife.reset in onDestroyView drives reset, so the fields are non-null only
 * between those two calls.
 */
package com.sc.smarthouse.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.R;

public class VoiceFragment$$ViewInjector<T extends VoiceFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up as a required view and then cast to the field's declared type. The
   * quoted description names the field in the error raised when the id is absent or the type does
   * not match.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_voice_code, "field 'etVoiceCode'");
    target.etVoiceCode = finder.castView(view, R.id.et_voice_code, "field 'etVoiceCode'");
    view = finder.findRequiredView(source, R.id.iv_voice_configuration, "field 'ivVoiceConfiguration'");
    target.ivVoiceConfiguration = finder.castView(view, R.id.iv_voice_configuration, "field 'ivVoiceConfiguration'");
    view = finder.findRequiredView(source, R.id.lv_voice_configuration, "field 'lvVoiceConfiguration'");
    target.lvVoiceConfiguration = finder.castView(view, R.id.lv_voice_configuration, "field 'lvVoiceConfiguration'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.vpAdImagePager, "field 'vpAdImagePager'");
    target.vpAdImagePager = finder.castView(view, R.id.vpAdImagePager, "field 'vpAdImagePager'");
    view = finder.findRequiredView(source, R.id.rgAdImagePager, "field 'rgAdImagePager'");
    target.rgAdImagePager = finder.castView(view, R.id.rgAdImagePager, "field 'rgAdImagePager'");
  }

  /**
   * Nulls the same six fields, so the fragment holds no views after its view hierarchy is
   * destroyed.
   */
  @Override public void reset(T target) {
    target.etVoiceCode = null;
    target.ivVoiceConfiguration = null;
    target.lvVoiceConfiguration = null;
    target.btnSave = null;
    target.vpAdImagePager = null;
    target.rgAdImagePager = null;
  }
}
