/*
 * Adds, edits or removes one area in AreaListActivity.mItems and refreshes
 * AreaListActivity.mAdapter, so that list must be filled before this screen opens. The intent's
 * EditStatus and Position extras choose between adding and editing. The chosen image's resource id
 * lives in the ImageView tag, and doSave needs that tag to be set.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.MyArea;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.utils.ToastUtils;

public class EditAreaActivity extends AppCompatActivity {

    // 1 = adding a new area, other values = editing an existing one
    private int mEditStatus = 1;
    /**
     * Null while adding until doSave creates it. When editing, it is the very object held in
     * mItems, so edits change the list entry directly.
     */
    private MyArea mArea;
    @InjectView(R.id.ivAreaImage)
    ImageView ivAreaImage;
    @InjectView(R.id.etAreaName)
    EditText etAreaName;

    /**
     * The image picker dialog built by showChoiceImageBox.
     */
    MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_area);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        Intent it = getIntent();

        // Missing extras default to adding and to no position.
        mEditStatus = it.getIntExtra("EditStatus", 1);

        int position = it.getIntExtra("Position", -1);

        // Adding, or a missing position, hides tvRemove, since there is no area to remove.
        if (mEditStatus == 1 || position == -1) {

            TextView tvRemove = (TextView) findViewById(R.id.tvRemove);
            tvRemove.setVisibility(View.GONE);

        } else {
            mArea = AreaListActivity.mItems.get(position);
            etAreaName.setText(mArea.AreaName);
            ivAreaImage.setImageResource(mArea.ImageId);
            // The tag is set as well, so doSave's image check passes without a new pick.
            ivAreaImage.setTag(mArea.ImageId);
        }
    }


    @OnClick({R.id.tvSave, R.id.tvRemove, R.id.ivAreaImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                if (doSave()) {
                    finish();
                }
                break;
            case R.id.tvRemove:
                // While adding, mArea is null, so remove does nothing and the screen stays open.
                if (mArea != null) {

                    // Devices of the removed area get room id 0 before the area leaves the list.
                    for (RFDeviceNodeInfo node : mArea.Nodes) {
                        node.setRoomId(0);
                    }
                    AreaListActivity.mItems.remove(mArea);
                    AreaListActivity.mAdapter.notifyDataSetChanged();

                    finish();
                }
                break;
            case R.id.ivAreaImage:
                showChoiceImageBox();
                break;
        }
    }


    /**
     * Returns true only when the area was added or updated. A missing name or image shows a toast
     * and returns false, which keeps the screen open.
     */
    private boolean doSave() {
        boolean flag = false;
        if (TextUtils.isEmpty(etAreaName.getText())) {
            ToastUtils.showShort(getString(R.string.area_edit_please_areaName));
        } else if (ivAreaImage.getTag() == null) {
            ToastUtils.showShort(getString(R.string.area_edit_please_areaImg));
        } else {

            if (mEditStatus == 1) {

                mArea = new MyArea();
                // The tag is an Integer set by initView or by the picker, so the cast holds.
                mArea.ImageId = (Integer) ivAreaImage.getTag();
                mArea.AreaName = etAreaName.getText().toString();
                // The id is computed from the ids already in mItems, before this area is added to
                // the list.
                mArea.AreaId = getNextAreaId();

                AreaListActivity.mItems.add(mArea);
            } else {

                mArea.ImageId = (Integer) ivAreaImage.getTag();
                mArea.AreaName = etAreaName.getText().toString();

            }
            // Both branches change mItems, so the list adapter is told to redraw.
            AreaListActivity.mAdapter.notifyDataSetChanged();
            flag = true;
        }
        return flag;
    }

    /**
     * Returns the smallest id from 1 upward not used in mItems. With ids 1, 2 and 4, it finds 1
     * and 2 taken, sees 3 is free and returns 3; an empty list gives 1. If 1 to 254 are all taken,
     * the loop ends at 255, which is returned without a check.
     */
    private int getNextAreaId() {
        int newAreaId = 1;
        while (newAreaId < 255) {
            boolean flag = false;
            if (AreaListActivity.mItems.size() != 0) {
                for (MyArea areaInfo : AreaListActivity.mItems) {
                    if (areaInfo.AreaId == newAreaId) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    newAreaId++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return newAreaId;
    }


    public void showChoiceImageBox() {
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                // Each item's tag is its mipmap resource id. It is parsed to set the image and
                // stored as the view's tag for doSave.
                ivAreaImage.setImageResource(Integer.parseInt(item.getTag().toString()));
                ivAreaImage.setTag(item.getTag());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The four choices differ only in text, icon and tag.
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .content(getString(R.string.area_edit_area_weishengjian))
                .icon(R.mipmap.area_weishengjian)
                .backgroundColor(Color.WHITE)
                .tag(R.mipmap.area_weishengjian)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .content(getString(R.string.area_edit_area_woshi))
                .icon(R.mipmap.area_woshi)
                .tag(R.mipmap.area_woshi)
                .backgroundColor(Color.WHITE)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .content(getString(R.string.area_edit_area_canting))
                .icon(R.mipmap.area_canting)
                .tag(R.mipmap.area_canting)
                .backgroundColor(Color.WHITE)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .content(getString(R.string.area_edit_area_keting))
                .icon(R.mipmap.area_keting)
                .tag(R.mipmap.area_keting)
                .backgroundColor(Color.WHITE)
                .build());

        // Selection is handled by the adapter's callback above, which also closes the dialog.
        dialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.area_edit_dialog))
                .adapter(adapter, null)
                .show();
    }

}
