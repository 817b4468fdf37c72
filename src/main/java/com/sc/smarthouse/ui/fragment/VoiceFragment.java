/*
 * Shows and edits the current gateway's voice scene: a name, a swipe-deletable list of scene
 * devices, and an auto-rolling image banner with radio-button page indicators. On each resume,
 * initView loads the gateway's scenes from the database once, then rebinds the listeners, the
 * banner and the list adapter. The device list lives in the static voiceDevices so another
 * activity can append to it. Saving first builds the script into a type-1 TblScene in doSaveScrip,
 * then doSave sends all scenes to the gateway and rewrites the local type-1 rows. Banner rolling
 * runs through VoiceAdImageHandler messages, which onPause cancels and imageHandler restarts.
 */
package com.sc.smarthouse.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.ISceneDevice;
import com.sc.smarthouse.bean.SceneDeviceFactory;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.dao.entity.TblScene;
import com.sc.smarthouse.dao.gen.TblSceneDao;
import com.sc.smarthouse.ui.fragment.adapter.HomeAdImagePagerAdapter;
import com.sc.smarthouse.ui.setting.SceneSubDeviceNodeActivity;
import com.sc.smarthouse.ui.setting.adapter.SceneConfigurationListItemAdapter;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends Fragment {

    @InjectView(R.id.et_voice_code)
    EditText etVoiceCode;
    @InjectView(R.id.iv_voice_configuration)
    ImageView ivVoiceConfiguration;
    @InjectView(R.id.lv_voice_configuration)
    SwipeMenuListView lvVoiceConfiguration;
    @InjectView(R.id.btn_save)
    Button btnSave;
    @InjectView(R.id.vpAdImagePager)
    ViewPager vpAdImagePager;
    @InjectView(R.id.rgAdImagePager)
    RadioGroup rgAdImagePager;
    /**
     * Resource array of banner image ids, recycled and obtained again on each imageHandler call.
     * Its length bounds the handler's page index.
     */
    TypedArray handleImages;
    /**
     * Holds the fragment only weakly, so queued messages do not keep it reachable; the handler
     * still reads the outer fragment's fields directly.
     */
    VoiceAdImageHandler sceneAdImageHandler = new VoiceAdImageHandler(new WeakReference<>(this));
    SceneConfigurationListItemAdapter mListItemAdapter;
    /**
     * Static, so SceneSubDeviceNodeActivity can add to it; each fragment instance reads it from the
     * database once. The adapter shows this same list, so edits to it appear after
     * notifyDataSetChanged.
     */
    public static List<ISceneDevice> voiceDevices;
    /**
     * Stored scenes whose type is not 0 for this gateway. It stays null until the first initView,
     * which uses that to load only once, and doSaveScrip edits only its first element.
     */
    List<TblScene> mVoiceList;
    /**
     * Type-0 scenes, kept so that doSave resends them with the voice scene and getNextScencId
     * avoids their ids.
     */
    List<TblScene> mOtherList;
    /**
     * Scene last created or updated by doSaveScrip.
     */
    TblScene mTblScene;

    HomeAdImagePagerAdapter homeAdImagePagerAdapter;

    public VoiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice, container, false);

        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected view fields stay null until the next onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rolling restarts from imageHandler on the next resume.
        sceneAdImageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the listeners, banner and adapter on every resume, including the return from
        // SceneSubDeviceNodeActivity.
        initView();

        // Refreshes the list so that devices added to voiceDevices elsewhere show up.
        mListItemAdapter.notifyDataSetChanged();

    }

    private void initView() {

        // Loads once per fragment; later resumes keep the in-memory lists rather than rereading
        // the database.
        if (mVoiceList == null) {
            // voiceDevices starts empty, and initData replaces it if a voice scene is stored.
            voiceDevices = new ArrayList<>();
            mVoiceList = new ArrayList<>();
            mOtherList = new ArrayList<>();
            initData();
        }
        listener();

        imageHandler();

        // A new adapter over the shared list is set on each resume, replacing the previous one.
        mListItemAdapter = new SceneConfigurationListItemAdapter(getActivity(), voiceDevices);
        lvVoiceConfiguration.setAdapter(mListItemAdapter);
    }

    /**
     * Checks the name and folds voiceDevices into a script on the voice scene held in mVoiceList.
     * It returns false only when the name is empty; then a toast is shown and nothing changes. The
     * do/while(false) lets that check break out to the single return.
     */
    private boolean doSaveScrip() {
        boolean result = false;
        do {
            if (TextUtils.isEmpty(etVoiceCode.getText())) {
                ToastUtils.showShort("请输人场景名称!");
                break;
            }
            // Each device adds its script line plus a newline, and the whole ends with END:
            // devices A and B give A\nB\nEND, and an empty list gives just END.
            String scrip = "";
            for (ISceneDevice sd : voiceDevices) {
                scrip += sd.getDeviceSceneScript();
                scrip += "\n";
            }
            scrip += "END";

            // With no stored voice scene, a new one is created with type 1, this gateway's id and
            // the lowest free scene id. Otherwise the first stored one gets the new name and
            // script, and any others keep what was loaded.
            if (mVoiceList.size() == 0) {
                mTblScene = new TblScene();
                mTblScene.setSceneName(etVoiceCode.getText().toString());
                mTblScene.setGatewayId(MainApplication.mGWLoginInfo.getGatewayId());
                mTblScene.setSceneType(1);
                mTblScene.setSceneId(getNextScencId());
                mTblScene.setScript(scrip);
                mVoiceList.add(mTblScene);
            } else {
                mTblScene = mVoiceList.get(0);
                mTblScene.setSceneName(etVoiceCode.getText().toString());
                mTblScene.setScript(scrip);
            }
            result = true;
        } while (false);

        return result;
    }

    private void imageHandler() {
        // Called on every resume, so drop indicators and listeners from earlier calls
        rgAdImagePager.removeAllViews();
        vpAdImagePager.clearOnPageChangeListeners();
        List<ImageView> imageViews = new ArrayList<>();
        if (handleImages != null) {
            // Releases the array from the previous call before a fresh one is obtained.
            handleImages.recycle();
        }
        handleImages = getResources().obtainTypedArray(R.array.home_adimage_handler);
        // Creates one full-size image page and one disabled indicator button per array entry, so
        // pages and indicators share indexes.
        for (int i = 0; i < handleImages.length(); i++) {

            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(handleImages.getResourceId(i, 0));
            imageViews.add(imageView);
            RadioButton rb = new RadioButton(getContext());
            rb.setChecked(false);
            rb.setEnabled(false);
            rb.setButtonDrawable(R.drawable.radiobutton_home);
            rb.setPadding(5,0,5,0);
            rgAdImagePager.addView(rb);

        }
        // Set the default home page
        RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(0);
        rb.setChecked(true);

        homeAdImagePagerAdapter = new HomeAdImagePagerAdapter(imageViews);
        vpAdImagePager.setAdapter(homeAdImagePagerAdapter);
        vpAdImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the handler the new index, so the next roll advances from the page the
                // user reached, and marks the matching indicator.
                sceneAdImageHandler.sendMessage(Message.obtain(sceneAdImageHandler,
                        VoiceAdImageHandler.MSG_PAGE_CHANGED, position, 0));
                ((RadioButton)rgAdImagePager.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A drag sends a message whose handling cancels the pending roll, which pauses
                    // the banner. Returning to idle schedules the next roll after MSG_DELAY.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        sceneAdImageHandler.sendEmptyMessage(VoiceAdImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        sceneAdImageHandler.sendEmptyMessageDelayed(VoiceAdImageHandler.MSG_UPDATE_IMAGE,
                                VoiceAdImageHandler.MSG_DELAY);
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts rolling: the first automatic page change comes MSG_DELAY (3000 ms) after setup.
        sceneAdImageHandler.sendEmptyMessageDelayed(VoiceAdImageHandler.MSG_UPDATE_IMAGE,
                VoiceAdImageHandler.MSG_DELAY);
    }

    /**
     * Writes the edited voice scene with the other scenes to the gateway and the server, then
     * replaces this gateway's type-1 rows in one transaction. Returns 0 on success and 1 on failure.
     */
    private int doSave() {
        int result = 0;

        Gateway mGateway = MainApplication.mGateway;

        try {
            List<SceneInfo> sceneList = new ArrayList<>();
            // Voice scenes go first. Ids and types are narrowed to byte for SceneInfo, so values
            // above 127 wrap; for example, 200 becomes -56.
            for (TblScene tblScene : mVoiceList) {
                SceneInfo scene = new SceneInfo();
                scene.setSceneId((byte) tblScene.getSceneId());
                scene.setScript(tblScene.getScript());
                scene.setSceneName(tblScene.getSceneName());
                scene.setSceneType((byte) tblScene.getSceneType());
                sceneList.add(scene);
            }
            // Other scenes follow, and only they carry an icon id.
            for (TblScene tblScene : mOtherList) {
                SceneInfo scene = new SceneInfo();
                scene.setSceneId((byte) tblScene.getSceneId());
                scene.setScript(tblScene.getScript());
                scene.setSceneName(tblScene.getSceneName());
                scene.setSceneType((byte) tblScene.getSceneType());
                scene.setIconId((byte)tblScene.getIconId());
                sceneList.add(scene);
            }
            // Any exception from this call returns 1 before the database is touched, so local rows
            // stay as they were.
            MainApplication.mClientManager.saveScene(mGateway, sceneList);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = 1;
            return result;
        }

        // Delete and reinsert share one transaction. If any step throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the changes back.
        MainApplication.mDaoSession.getDatabase().beginTransaction();
        try {
            TblSceneDao tblSceneDao = MainApplication.mDaoSession.getTblSceneDao();
            // Removes every stored type-1 scene of this gateway, then writes the in-memory voice
            // scenes back. Rows of other types are left alone.
            List<TblScene> tblSceneList = tblSceneDao.queryBuilder()
                    .where(TblSceneDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId()))
                    .where(TblSceneDao.Properties.SceneType.eq((byte) 1)).list();
            for (TblScene tblScene : tblSceneList) {
                tblSceneDao.delete(tblScene);
            }
            for (TblScene tblScene : mVoiceList) {
                tblSceneDao.insertOrReplace(tblScene);
            }
            MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = 1;
        } finally {
            MainApplication.mDaoSession.getDatabase().endTransaction();
        }

        return result;
    }

    /**
     * Runs on every resume; each setOnClickListener call replaces the listener from the previous
     * call instead of adding another.
     */
    public void listener() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's swipe menu holds a single delete item, 70 dp wide, which dp2px
                // converts to pixels.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(70));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        lvVoiceConfiguration.setMenuCreator(creator);
        lvVoiceConfiguration.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete. It removes the device from the shared
                // list and refreshes the adapter; the change is stored only when Save is pressed.
                switch (index) {
                    case 0:
                        voiceDevices.remove(position);
                        mListItemAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        ivVoiceConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the device picker in voice mode; devices it adds appear on return through
                // onResume.
                Intent intent = new Intent(getActivity(), SceneSubDeviceNodeActivity.class);
                intent.putExtra("EditType", "voice");
                startActivity(intent);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving runs only when doSaveScrip accepted the name, and doSave's result of 0 or
                // 1 picks the success or the failure alert.
                if (!doSaveScrip()) return;
                if (doSave() == 0) {
                    AlertUtils.alertSuccessMsg(getActivity(), "保存成功");
                } else {
                    AlertUtils.alertErrorMsg(getActivity(), "保存失败");
                }
            }
        });
    }

    /**
     * Handler on the looper of the thread that creates the fragment. MSG_UPDATE_IMAGE advances one
     * page and reschedules itself; the other messages pause, resume or resync that cycle.
     */
    class VoiceAdImageHandler extends Handler {
        /**
         * Request to update
         */
        protected static final int MSG_UPDATE_IMAGE  = 1;
        /**
         * Request not to update image
         */
        protected static final int MSG_KEEP_SILENT   = 2;
        /**
         * Request to continue rolling
         */
        protected static final int MSG_BREAK_SILENT  = 3;
        /**
         * Record the current page number
         */
        protected static final int MSG_PAGE_CHANGED  = 4;
        /**
         * Roll time interval
         */
        protected static final long MSG_DELAY = 3000;
        private WeakReference<VoiceFragment> weakReference;
        /**
         * Index of the page shown last; MSG_UPDATE_IMAGE advances it and MSG_PAGE_CHANGED
         * overwrites it.
         */
        private int currentItem = 0;

        protected VoiceAdImageHandler(WeakReference<VoiceFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VoiceFragment voiceFragment = weakReference.get();
            if (voiceFragment == null) {
                // Or null pointer error
                return;
            }
            // Every message first cancels a pending roll, so only the cases that schedule a new
            // one (UPDATE_IMAGE, BREAK_SILENT) keep the banner moving, and KEEP_SILENT pauses it.
            if (voiceFragment.sceneAdImageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                voiceFragment.sceneAdImageHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    // With three images, index 2 advances to 3, which exceeds 2, so it wraps to 0.
                    if (currentItem > handleImages.length() - 1) {
                        // Wrap around to the first page
                        currentItem = 0;
                    }
                    // After ButterKnife.reset the pager is null; only the index then moves, and
                    // the cycle is still rescheduled.
                    if(voiceFragment.vpAdImagePager != null){
                        voiceFragment.vpAdImagePager.setCurrentItem(currentItem);
                        RadioButton rb = (RadioButton)rgAdImagePager.getChildAt(currentItem);
                        rb.setChecked(true);
                    }
                    voiceFragment.sceneAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //Temporary Removal of Messages
                    break;
                case MSG_BREAK_SILENT:
                    voiceFragment.sceneAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //Record the current page number
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Splits the gateway's stored scenes: type 0 goes to mOtherList and any other type to
     * mVoiceList, whose devices and name fill the list and the text field. With several voice
     * scenes, each overwrites the previous one, so the last one read is shown. Exceptions are
     * printed and keep whatever was loaded up to that point.
     */
    private void initData() {
        Gateway mGateway = MainApplication.mGateway;

        try {
            TblSceneDao tblSceneDao = MainApplication.mDaoSession.getTblSceneDao();
            List<TblScene> tblSceneList = tblSceneDao.queryBuilder()
                    .where(TblSceneDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId())).list();
            if (tblSceneList != null) {
                for (TblScene tblScene : tblSceneList) {
                    if (tblScene.getSceneType() == 0) {
                        tblScene.setIconId(tblScene.getIconId());
                        mOtherList.add(tblScene);
                    } else {
                        mVoiceList.add(tblScene); // May be several
                        voiceDevices = SceneDeviceFactory.getSceneDeviceList(tblScene.getScript());
                        etVoiceCode.setText(tblScene.getSceneName());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the lowest id from 1 to 254 that no scene in either list uses, or 255 when all are
     * taken. With ids 1, 2 and 4 in use, it returns 3.
     */
    private int getNextScencId() {
        int result = 255;
        for (int index = 1; index < 0xff; index++) {
            boolean bUsed = false;
            for (TblScene tblScene : mOtherList) {
                if (index == tblScene.getSceneId()) {
                    bUsed = true;
                    break;
                }
            }
            if (bUsed) {
                continue;
            }
            for (TblScene tblScene : mVoiceList) {
                if (index == tblScene.getSceneId()) {
                    bUsed = true;
                    break;
                }
            }
            if (!bUsed) {
                result = index;
                break;
            }
        }
        return result;
    }

    /**
     * Converts dp to pixels for this display, truncating the result: 70 dp at density 2.0 gives
     * 140.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
