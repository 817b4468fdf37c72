/*
 * Creates or edits a scene, made up of a name, a picture and a script built from a list of scene
 * devices. initView picks the mode from the intent; when editing, it loads the scene and parses
 * its script into the static sceneDevices list, and in both modes it binds that list to the
 * adapter. listener adds swipe-to-delete on the list, the add-device view opens
 * SceneSubDeviceNodeActivity, and onResume refreshes the list on return. Saving rebuilds the
 * script from sceneDevices, writes the scene into SceneListActivity's static mSceneList and
 * refreshes that screen's adapter; remove deletes the scene there by id.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.ISceneDevice;
import com.sc.smarthouse.bean.SceneDeviceFactory;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.ui.setting.adapter.SceneConfigurationListItemAdapter;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditSceneActivity extends AppCompatActivity {
    @InjectView(R.id.ivSceneImage)
    ImageView ivSceneImage;
    @InjectView(R.id.etSceneName)
    EditText etSceneName;
    @InjectView(R.id.etScript)
    EditText etScript;
    @InjectView(R.id.lv_scene_configuration)
    SwipeMenuListView lvSceneConfiguration; //创建侧滑删除对象 属于swipemenulistview包下的
    /**
     * 1 means create; any other value means edit the scene passed in the intent.
     */
    private int mEditStatus = 1;//操作状态属性位标记  创建还是修改
    private SceneInfo mSceneInfo;
    MaterialDialog dialog;
    public static List<ISceneDevice> sceneDevices;  //场景配置列表  智能设备实体类 动态添加
    private SceneConfigurationListItemAdapter mListItemAdapter;//场景设备集   适配器设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_scene);
        ButterKnife.inject(this);

        initView();//初始化

        listener();//添加监听器

    }

    @OnClick({R.id.tvSave, R.id.tvRemove, R.id.ivSceneImage, R.id.iv_scene_configuration})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                if (doSave())
                    finish();
                break;
            case R.id.tvRemove:
                // In create mode the remove view is hidden, so this acts on the scene loaded from
                // the intent.
                if (mSceneInfo != null) {
                    SceneListActivity.removeScene(mSceneInfo.getSceneId()); //根据编号删除场景
                    SceneListActivity.mAdapter.notifyDataSetChanged();//data数据变化更新适配器
                    finish();
                }
                break;
            case R.id.ivSceneImage:
                showChoiceImageBox(); //选择场景图片
                break;
            case R.id.iv_scene_configuration: //场景设备添加 背景图
                // onResume refreshes the list when this screen comes back, so changes made to the
                // shared sceneDevices list meanwhile appear.
                Intent intent =new Intent(this,SceneSubDeviceNodeActivity.class);
                intent.putExtra("EditType","scene");//点击背景图 传递标志
                startActivity(intent);
                break;
        }
    }

    /**
     * 保存操作
     */
    private boolean doSave() {
        if (TextUtils.isEmpty(etSceneName.getText())) {
            ToastUtils.showShort("请输人场景名称!");
            return false;
        } else if (ivSceneImage.getTag() == null) {
            ToastUtils.showShort("请选择场景图片!");
            return false;
        } else {

            // Each device's script is followed by a newline, and the whole ends with END: two
            // devices giving A and B produce A, newline, B, newline, END, and an empty list gives
            // just END.
            String scrip = "";
            for (ISceneDevice sd : sceneDevices) {
                scrip += sd.getDeviceSceneScript();
                scrip += "\n";
            }
            scrip += "END";

            mSceneInfo.setSceneName(etSceneName.getText().toString()); //设置场景名称
            // The picture's drawable id is turned into a scene image type and cut to a byte.
            mSceneInfo.setIconId((byte) PubFunction.getSceneImageType((Integer) ivSceneImage.getTag()));  //设置场景图片ID
            mSceneInfo.setSceneType((byte) 0);//设置场景类型
            mSceneInfo.setScript(scrip);
            // Edit mode copies the name, icon and script onto the entry with the same scene id but
            // not the scene type set above; if no id matches, nothing changes but the save still
            // succeeds.
            if (mEditStatus != 1) {  //判断是否为   创建还是编辑操作
                for (SceneInfo scee : SceneListActivity.mSceneList) {
                    if (scee.getSceneId() == mSceneInfo.getSceneId()) {
                        scee.setSceneName(mSceneInfo.getSceneName());
                        scee.setIconId(mSceneInfo.getIconId());
                        scee.setScript(mSceneInfo.getScript());
                        break;
                    }
                }
            } else {
                // getNewSceneId returns -1 when no id is free, and then the save is refused and
                // the screen stays open.
                byte sceneId = SceneInfo.getNewSceneId(SceneListActivity.mSceneList);//获取新的场景编号
                if (sceneId == -1) {
                    ToastUtils.showShort("超出支持的最大场景数量!");
                    return false;
                }

                mSceneInfo.setSceneId(sceneId); //设置场景编号
                SceneListActivity.mSceneList.add(mSceneInfo);//添加场景
            }
            // Both modes refresh the list screen's adapter so it shows the saved scene.
            SceneListActivity.mAdapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * 初始化 数据接收 intent
     */
    private void initView() {

        sceneDevices = new ArrayList<>();
        Intent intent = getIntent();
        mEditStatus = intent.getIntExtra("EditStatus", 1);  //接收 编辑状态
        if (mEditStatus != 1) {
            mSceneInfo = (SceneInfo) intent.getSerializableExtra("Scene");  //接收场景对象
            etSceneName.setText(mSceneInfo.getSceneName());
            ivSceneImage.setImageResource(PubFunction.getSceneImgae(mSceneInfo.getIconId()));
            // The tag holds the drawable id, the same kind of value the picker stores, which
            // doSave converts back to an image type.
            ivSceneImage.setTag(PubFunction.getSceneImgae(mSceneInfo.getIconId()));

            // Parses the stored script back into device entries, replacing the empty list made
            // above.
            sceneDevices = SceneDeviceFactory.getSceneDeviceList(mSceneInfo.getScript());

        } else {
            mSceneInfo = new SceneInfo();
            TextView tvRemove = (TextView) findViewById(R.id.tvRemove); //删除
            tvRemove.setVisibility(View.GONE);
        }

        // The adapter is built on whichever list sceneDevices holds at this moment, so it must
        // come after the script is parsed.
        mListItemAdapter = new SceneConfigurationListItemAdapter(this, sceneDevices);
        lvSceneConfiguration.setAdapter(mListItemAdapter);
    }

    public void listener() {

        // Every row gets one swipe item, a red delete button 70 dp wide.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu

                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lvSceneConfiguration.setMenuCreator(creator);
        lvSceneConfiguration.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the only menu item; it removes the device at the swiped row
                        // and redraws, so that device drops out of the script on the next save.
                        sceneDevices.remove(position);
                        mListItemAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    public void showChoiceImageBox() {
        final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                // Item tags are drawable ids, so the tag's text parses back to the resource to
                // show, and the tag is kept for doSave.
                ivSceneImage.setImageResource(Integer.parseInt(item.getTag().toString()));
                ivSceneImage.setTag(item.getTag());

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Offers four scene pictures, and each item's tag is its drawable id.
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .icon(R.mipmap.scenc_lijia)
                .backgroundColor(0xFFFFFFFF)
                .tag(R.mipmap.scenc_lijia)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .icon(R.mipmap.scenc_xiuxi)
                .tag(R.mipmap.scenc_xiuxi)
                .backgroundColor(0xFFFFFFFF)
                .build());

        adapter.add(new MaterialSimpleListItem.Builder(this)
                .icon(R.mipmap.scene_chengqi)
                .tag(R.mipmap.scene_chengqi)
                .backgroundColor(0xFFFFFFFF)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .icon(R.mipmap.scene_huijia)
                .tag(R.mipmap.scene_huijia)
                .backgroundColor(0xFFFFFFFF)
                .build());

        dialog = new MaterialDialog.Builder(EditSceneActivity.this).title("选择场景图片").adapter(adapter, null).show();
    }

    @Override
    protected void onResume() {

        // Refreshes on every return to this screen, so changes made to the shared sceneDevices
        // list while the screen was hidden are shown.
        mListItemAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result, so 70 dp at density
     * 2.0 gives 140 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
