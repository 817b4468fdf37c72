/*
 * Wires the scene edit screen's views to EditSceneActivity through Butter Knife. inject finds each
 * view by id, failing on a missing one, and casts four of them into the target's fields. It gives
 * the scene image, save, remove and add-device views a debouncing listener that passes the clicked
 * view to the activity's onClick, which switches on its id. reset nulls the four fields.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.R;

public class EditSceneActivity$$ViewInjector<T extends com.sc.smarthouse.ui.setting.EditSceneActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The scene image both fills a field and receives clicks, which open the picture picker.
        view = finder.findRequiredView(source, R.id.ivSceneImage, "field 'ivSceneImage' and method 'onClick'");
        target.ivSceneImage = finder.castView(view, R.id.ivSceneImage, "field 'ivSceneImage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.etSceneName, "field 'etSceneName'");
        target.etSceneName = finder.castView(view, R.id.etSceneName, "field 'etSceneName'");
        view = finder.findRequiredView(source, R.id.etScript, "field 'etScript'");
        target.etScript = finder.castView(view, R.id.etScript, "field 'etScript'");
        // The field is a SwipeMenuListView, so castView fails if the layout's view under this id
        // is some other class.
        view = finder.findRequiredView(source, R.id.lv_scene_configuration, "field 'lvSceneConfiguration'");
        target.lvSceneConfiguration = finder.castView(view, R.id.lv_scene_configuration, "field 'lvSceneConfiguration'");
        // Save, remove and the add-device view get listeners only, with no field, so reset leaves
        // them alone.
        view = finder.findRequiredView(source, R.id.tvSave, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvRemove, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_scene_configuration, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; the listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.ivSceneImage = null;
        target.etSceneName = null;
        target.etScript = null;
        target.lvSceneConfiguration = null;
    }
}
