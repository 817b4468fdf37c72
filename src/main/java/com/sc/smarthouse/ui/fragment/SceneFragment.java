/*
 * Builds the home scene page: an advert banner that advances every three seconds with a row of
 * position dots, and a pager of four-column scene grids where a tap runs that scene on the
 * gateway. Views are bound in onCreateView, both pagers are rebuilt on every onResume, and onPause
 * empties the handler queue to stop the rotation. SceneAdImageHandler tracks the current banner
 * page, and the page change listener reports manual swipes to it and pauses or resumes rotation by
 * scroll state.
 */
package com.sc.smarthouse.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.ui.fragment.adapter.HomeAdImagePagerAdapter;
import com.sc.smarthouse.ui.fragment.adapter.HomeSceneGridViewAdapter;
import com.sc.smarthouse.ui.fragment.adapter.HomeScenePagerAdapter;
import com.sc.smarthouse.utils.PubFunction;
import com.videogo.openapi.EZOpenSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 场景fragment
 */
public class SceneFragment extends Fragment {
    @InjectView(R.id.vpAdImagePager)
    ViewPager vpAdImagePager;
    @InjectView(R.id.rgAdImagePager)
    RadioGroup rgAdImagePager;
    @InjectView(R.id.vpScenePager)
    ViewPager vpScenePager;

    /**
     * Queued delayed messages reach the fragment only through the handler's weak reference.
     */
    SceneAdImageHandler sceneAdImageHandler = new SceneAdImageHandler(new WeakReference<SceneFragment>(this));
    /**
     * Recycled and reloaded on every imageHandler call; its length is also the banner page count
     * the handler wraps at.
     */
    TypedArray handleImages;
    HomeAdImagePagerAdapter homeAdImagePagerAdapter;
    private EZOpenSDK mEZOpenSDK = null;
    /**
     * Raw offset of the default time zone in milliseconds, excluding daylight saving, read once at
     * construction.
     */
    int Offset = Calendar.getInstance().getTimeZone().getRawOffset();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner rotation; initView() starts it again on resume.
        sceneAdImageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * With no gateway the scene list stays empty, which gives zero pages and an empty scene pager.
     */
    private void initView() {
        mEZOpenSDK =  EZOpenSDK.getInstance();
        imageHandler();
        List<SceneInfo> datas = new ArrayList<SceneInfo>();
        if (MainApplication.mGateway != null) {
            datas = PubFunction.getSceneInfoList(MainApplication.mGateway.getDeviceCode());
        }

        // Pages needed at four scenes each, rounded up in floating point: 9 scenes give ceil(2.25)
        // = 3 pages, 8 give 2, and 0 give none.
        int pageCount = (int) Math.ceil(datas.size() * 1.0 / 4);
        List<View> viewpagerList = new ArrayList<>();

        for (int j = 0; j < pageCount; j++) {
            GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.item_viewpager, vpScenePager, false);
            grid.setNumColumns(4);
            // Each grid gets the whole list with its page index and page size, and its click
            // listener gets the same values so that positions map back into datas.
            grid.setAdapter(new HomeSceneGridViewAdapter(getContext(), datas, j, 4));
            viewpagerList.add(grid);
            grid.setOnItemClickListener(new OnSceneClickListener(j, 4, datas));
        }
        vpScenePager.setAdapter(new HomeScenePagerAdapter(viewpagerList));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Rebuilds the banner pages and dots from the resource array and starts the rotation; runs on
     * every resume.
     */
    private void imageHandler() {
        List<ImageView> imageViews = new ArrayList<>();
        if (handleImages != null) {
            handleImages.recycle();
        }
        handleImages = getResources().obtainTypedArray(R.array.home_adimage_handler);
        // 每次恢复时重建指示圆点，避免重复添加
        rgAdImagePager.removeAllViews();
        for (int i = 0; i < handleImages.length(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(handleImages.getResourceId(i, 0));
            imageViews.add(imageView);

            //添加radiobutton
            RadioButton rb = new RadioButton(getContext());
            // The dots are disabled so that touching them does nothing; they only mirror the
            // current page.
            rb.setChecked(false);
            rb.setEnabled(false);
            rb.setButtonDrawable(R.drawable.radiobutton_home);
            rb.setPadding(5, 0, 5, 0);
            rgAdImagePager.addView(rb);
        }

        // Needs at least one banner entry. Dot 0 starts checked to match page 0, and RadioGroup
        // unchecks the old dot whenever another child is checked.
        RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(0);
        rb.setChecked(true);

        homeAdImagePagerAdapter = new HomeAdImagePagerAdapter(imageViews);
        vpAdImagePager.setAdapter(homeAdImagePagerAdapter);
        // Without this, each resume would stack another listener and every page change would send
        // duplicate messages.
        vpAdImagePager.clearOnPageChangeListeners();
        vpAdImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends the page in arg1 so the rotation continues from a page reached by swiping.
                sceneAdImageHandler.sendMessage(Message.obtain(sceneAdImageHandler, SceneAdImageHandler.MSG_PAGE_CHANGED, position, 0));
                RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(position);
                rb.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Idle schedules the next step. Dragging sends MSG_KEEP_SILENT, which has
                        // no case of its own but still clears the pending MSG_UPDATE_IMAGE, so the
                        // rotation pauses while the finger is down.
                        sceneAdImageHandler.sendEmptyMessageDelayed(SceneAdImageHandler.MSG_UPDATE_IMAGE, SceneAdImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        sceneAdImageHandler.sendEmptyMessage(SceneAdImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        // Starts the first step; because onPause emptied the queue, this is what restarts the
        // rotation after a resume.
        sceneAdImageHandler.sendEmptyMessageDelayed(SceneAdImageHandler.MSG_UPDATE_IMAGE, SceneAdImageHandler.MSG_DELAY);
    }

    static class SceneAdImageHandler extends Handler {
        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当最后一页时，如果currentItem不记录，则会转到第一页。
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 3000;
        private WeakReference<SceneFragment> weakReference;
        /**
         * Index of the page shown; set by MSG_PAGE_CHANGED and advanced by MSG_UPDATE_IMAGE.
         */
        private int currentItem = 0;

        protected SceneAdImageHandler(WeakReference<SceneFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SceneFragment sceneFragment = weakReference.get();
            if (sceneFragment == null) {
                // Fragment已经回收，无需再处理UI了
                return;
            }
            //检查消息队列并移除未发送的消息，防止过度操作
            if (sceneFragment.sceneAdImageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                // Every message type reaches this line, and the switch below reschedules at most
                // one step, so only one rotation chain is ever queued.
                sceneFragment.sceneAdImageHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Wraps past the last page: with three images the index runs 0, 1, 2, 0.
                    currentItem++;
                    if (currentItem > sceneFragment.handleImages.length() - 1) { //如果换页后所到了末尾
                        currentItem = 0;
                    }

                    // The pager is null after onDestroyView resets the bindings, but the index
                    // still advances and the next step is still queued.
                    if (sceneFragment.vpAdImagePager !=null){
                        sceneFragment.vpAdImagePager.setCurrentItem(currentItem);
                        RadioButton rb = (RadioButton) sceneFragment.rgAdImagePager.getChildAt(currentItem);
                        rb.setChecked(true);
                    }
                    //准备下次播放
                    sceneFragment.sceneAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_BREAK_SILENT:
                    //开始新任务
                    sceneFragment.sceneAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a tapped cell on one grid page back to the full scene list.
     */
    private class OnSceneClickListener implements AdapterView.OnItemClickListener {
        int index;
        int pageSize;
        List<SceneInfo> datas;

        public OnSceneClickListener(int index, int pageSize, List<SceneInfo> datas) {
            this.index = index;
            this.pageSize = pageSize;
            this.datas = datas;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Index is page times page size plus position, so page 1, position 2 gives item 6.
                // Any exception, such as a null gateway, is printed and the tap is ignored.
                SceneInfo sceneInfo = datas.get(index * pageSize + position);
                MainApplication.mGateway.executeScene(sceneInfo.getSceneId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
