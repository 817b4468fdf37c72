/*
 * Room screen built from three parts. The first is an ad image carousel advanced by a Handler
 * every 3 seconds. The second is a paged grid of rooms, four per page, with indicator dots. The
 * third is a grid of device nodes for the selected room. onResume rebuilds all three through
 * initArea and registers the fragment with SmartHouseAlarmReceiver. Node state changes then arrive
 * in refresh, which updates icons in the grid and in an open curtain dialog. Tapping a node opens
 * a camera view, toggles a switch, shows a curtain control dialog, or opens the remote-control
 * screen, depending on the node's type.
 */
package com.sc.smarthouse.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.IRFDeviceNodeStateListener;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.SmartHouseAlarmReceiver;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCCurtainNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCSwitchNode;
import com.sc.smarthouse.ui.fragment.adapter.AreaAreaGridViewAdapter;
import com.sc.smarthouse.ui.fragment.adapter.AreaAreaPagerAdapter;
import com.sc.smarthouse.ui.fragment.adapter.AreaDeviceNodeAdapter;
import com.sc.smarthouse.ui.fragment.adapter.HomeAdImagePagerAdapter;
import com.sc.smarthouse.ui.setting.AirConditioningRemoteControlActivity;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.widget.LineGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间
 */
public class AreaFragment extends Fragment implements IRFDeviceNodeStateListener {

    /**
     * Ad image resource ids read from a typed array. The array is re-obtained on every
     * imageHandler call after recycling the old one, and recycled again in onDestroy.
     * AreaAdImageHandler uses its length to wrap the carousel.
     */
    TypedArray handleImages;

    HomeAdImagePagerAdapter homeAdImagePagerAdapter;

    /**
     * These injected views are set by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.lgvSubDeviceNode)
    LineGridView mSubDeviceNodeView;

    @InjectView(R.id.vpAreaPager)
    ViewPager mPagerView;

    @InjectView(R.id.rgAreaPager)
    RadioGroup mRadioGroupView;

    @InjectView(R.id.tvAreaName)
    TextView mAreaNameView;

    @InjectView(R.id.vpAdImagePager)
    ViewPager vpAdImagePager;

    @InjectView(R.id.rgAdImagePager)
    RadioGroup rgAdImagePager;

    /**
     * Node shown in the most recently opened curtain dialog. refresh compares its id with incoming
     * updates to decide whether to change the dialog icon.
     */
    private RFDeviceNodeInfo curDialogNode;

    /**
     * Carousel driver. All of its pending messages are removed in onDestroy.
     */
    AreaAdImageHandler sceneAdImageHandler = new AreaAdImageHandler(new WeakReference<AreaFragment>(this));

    /**
     * mAdapter is built from mNodes, and onItemClick indexes mNodes by grid position. Both are
     * therefore always replaced together when a room is chosen.
     */
    AreaDeviceNodeAdapter mAdapter;
    List<DeviceNodeInfo> mNodes;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        // Binding must happen here, after inflation, because initArea in onResume relies on the
        // injected views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the room pages, dots, carousel and node grid are rebuilt each
        // time the fragment becomes visible again.
        initArea();
        // Registration is undone only in onDestroy, not in onPause.
        SmartHouseAlarmReceiver.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmartHouseAlarmReceiver.removeListener(this);
        // Passing null removes every pending carousel message, so none is handled after the
        // fragment is destroyed.
        sceneAdImageHandler.removeCallbacksAndMessages(null);
        if (handleImages != null) {
            handleImages.recycle();
        }
    }

    private void initArea() {
        imageHandler(); //添加顶部滑动图片
        // Rooms belong to the gateway the user is logged in to, as held in
        // MainApplication.mGWLoginInfo.
        List<RoomInfo> datas = PubFunction.getRoomInfoList(MainApplication.mGWLoginInfo.getGatewayId());  //获取房间信息
        // Four rooms per page, rounded up: 9 rooms give ceil(2.25) = 3 pages, 4 rooms give 1 page,
        // and 0 rooms give 0 pages.
        int pageCount = (int) Math.ceil(datas.size() * 1.0 / 4); //除4向上取整。
        List<View> viewpagerList = new ArrayList<>();
        // Clears the dots from the previous resume so they do not pile up across rebuilds.
        mRadioGroupView.removeAllViews();
        for (int index = 0; index < pageCount; index++) {
            //获取子项模型
            GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.item_viewpager, mPagerView, false);
            grid.setNumColumns(4);
            // Each page's adapter receives the whole room list plus its page index and page size
            // 4. OnAreaClickListener maps a tapped cell back to the list with the same index and
            // size.
            grid.setAdapter(new AreaAreaGridViewAdapter(getContext(), datas, index, 4));
            viewpagerList.add(grid);
            grid.setOnItemClickListener(new OnAreaClickListener(index, 4, datas));
            //动态得到显示点对象
            RadioButton rb = new RadioButton(getContext());
            rb.setChecked(false);
            // Dots are disabled so that only page changes check them, never user taps.
            rb.setEnabled(false);
            rb.setButtonDrawable(R.drawable.radiobutton_home);
            rb.setPadding(15, 0, 15, 0);
            mRadioGroupView.addView(rb);
        }
        // Dots appear only when there is more than one page. With 0 to 4 rooms the group is
        // hidden, and getChildAt(0) is then never reached, even when there are no dots at all.
        if (datas.size() > 4) { //大于一屏
            ((RadioButton) mRadioGroupView.getChildAt(0)).setChecked(true);
            mRadioGroupView.setVisibility(View.VISIBLE);
        } else {
            mRadioGroupView.setVisibility(View.GONE);
        }

        mPagerView.setAdapter(new AreaAreaPagerAdapter(viewpagerList));
        //滑动页码
        mPagerView.clearOnPageChangeListeners();
        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Checking the dot at the selected position unchecks the previous one, because all
            // dots share one RadioGroup.
            @Override
            public void onPageSelected(int position) {

                ((RadioButton) mRadioGroupView.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 创建第一个房间下的所有状态量和控制量
        mNodes = new ArrayList<>();
        // With no rooms, the name label keeps its old text and the node grid is given an empty
        // list.
        if (datas.size() > 0) {
            mAreaNameView.setText(datas.get(0).getRoomName());
            long roomId = datas.get(0).getRoomId();
            mNodes = PubFunction.getAreaDeviceNodeList(roomId);
        }
        mAdapter = new AreaDeviceNodeAdapter(getContext(), mNodes);
        mSubDeviceNodeView.setAdapter(mAdapter);
    }

    /**
     * Builds the ad carousel: one full-size ImageView and one disabled dot per entry of the image
     * array. It then hooks page changes to AreaAdImageHandler and schedules the first automatic
     * advance.
     */
    private void imageHandler() {
        List<ImageView> imageViews = new ArrayList<>();
        // Recycles the array from an earlier resume before obtaining a fresh one.
        if (handleImages != null) {
            handleImages.recycle();
        }
        handleImages = getResources().obtainTypedArray(R.array.home_adimage_handler);
        rgAdImagePager.removeAllViews();
        for (int i = 0; i < handleImages.length(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // An entry that is not a resource yields 0.
            imageView.setImageResource(handleImages.getResourceId(i, 0));
            imageViews.add(imageView);

            RadioButton rb = new RadioButton(getContext());
            rb.setChecked(false);
            rb.setEnabled(false);
            rb.setButtonDrawable(R.drawable.radiobutton_home);
            rb.setPadding(5, 0, 5, 0);
            rgAdImagePager.addView(rb);
        }
        // Requires the array to hold at least one image; otherwise getChildAt(0) returns null.
        RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(0);
        rb.setChecked(true);

        homeAdImagePagerAdapter = new HomeAdImagePagerAdapter(imageViews);

        vpAdImagePager.setAdapter(homeAdImagePagerAdapter);
        vpAdImagePager.clearOnPageChangeListeners();
        vpAdImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Sends the new position in arg1 so the handler's currentItem follows manual
                // swipes. Handling the message also cancels any pending auto-advance.
                sceneAdImageHandler.sendMessage(Message.obtain(sceneAdImageHandler,
                        AreaAdImageHandler.MSG_PAGE_CHANGED, arg0, 0));
                ((RadioButton) rgAdImagePager.getChildAt(arg0)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // The numbers are ViewPager's scroll states: 0 is idle and 1 is dragging. When the
                // pager goes idle, the next advance is scheduled after MSG_DELAY (3000 ms).
                // Dragging sends MSG_KEEP_SILENT, which handleMessage has no case for. Every
                // message still cancels pending advances, so auto-scroll pauses while the user
                // drags.
                switch (arg0) {
                    case 0:// 当前为不滑动状态
                        sceneAdImageHandler
                                .sendEmptyMessageDelayed(
                                        AreaAdImageHandler.MSG_UPDATE_IMAGE,
                                        AreaAdImageHandler.MSG_DELAY);
                        break;
                    case 1:// 当前为拖动状态
                        sceneAdImageHandler
                                .sendEmptyMessage(AreaAdImageHandler.MSG_KEEP_SILENT);
                        break;
                    default:
                        break;
                }
            }
        });

        // Starts the carousel. Repeated resumes post more start messages, but each handled message
        // removes pending MSG_UPDATE_IMAGE messages first, so they collapse into one chain.
        sceneAdImageHandler.sendEmptyMessageDelayed(
                AreaAdImageHandler.MSG_UPDATE_IMAGE,
                AreaAdImageHandler.MSG_DELAY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected view fields are null until the next onCreateView.
        ButterKnife.reset(this);
    }

    @OnItemClick(R.id.lgvSubDeviceNode)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int lastIndex = mSubDeviceNodeView.getCount() - 1;

        // The tapped position indexes mNodes directly, which matches the adapter built from the
        // same list.
        DeviceNodeInfo devNode = mNodes.get(position);
        DeviceNodeInfo.DEVICE_NODE_TYPE devType = devNode.getNodeType();
        switch (devType) {
            case CAMERA:
                // The camera is looked up by the node's key and passed as a Serializable inside a
                // Bundle stored under the "Bundle" extra.
                CameraInfo cameraInfo = MainApplication.mGWLoginInfo.getCameraList().get(devNode.getKey());
                Intent intent = new Intent(getContext(), RealPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.videogo.EXTRA_DEVICE_INFO", cameraInfo);
                intent.putExtra("Bundle", bundle);
                startActivity(intent);
                break;

            case RF:
                // Any exception in the RF branch is printed and swallowed. This includes a missing
                // node entry, a failed cast and a failed send, and the tap then has no visible
                // effect.
                try {
                    RFDeviceNodeInfo nodeInfo = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(devNode.getKey());
                    // Resolves the live gateway node from the stored node's code and index.
                    RFNode rfNode = MainApplication.mGateway.getRFNode(nodeInfo.getNodeCode(), nodeInfo.getNodeIndex());
                    switch (rfNode.getControlType()) {
                        case SWITCH:
                            //设置开关状态
                            rfNode.setState(nodeInfo.getState());

                            ((SCSwitchNode) rfNode).invert();
                            break;
                        case CURTAIN:
                            //打开设置窗帘控制的弹窗
                            final SCCurtainNode curtainNode = (SCCurtainNode) rfNode;
                            MaterialDialog.Builder builder = AlertUtils.getMaterialDialogBuilder(getActivity());
                            builder.title(devNode.getNodeName()).iconRes(nodeInfo.getImageId())
                                    .customView(R.layout.item_home_curtain_dialog, true).autoDismiss(false);
                            // dialog and curDialogNode are set together, so refresh can rely on
                            // curDialogNode whenever dialog is non-null.
                            dialog = builder.build();
                            curDialogNode = nodeInfo;
                            View customView = dialog.getCustomView();
                            // Stored in a field so SeekBarClickListener can write the slider value
                            // into this label. Only the most recently opened dialog's label is
                            // tracked.
                            tv_curtain_name = (TextView) customView.findViewById(R.id.tv_curtain_name);
                            SeekBar seekBar_curtain = (SeekBar) customView.findViewById(R.id.seekBar_curtain);
                            Button btn_curtain_open = (Button) customView.findViewById(R.id.btn_curtain_open);
                            Button btn_curtain_close = (Button) customView.findViewById(R.id.btn_curtain_close);
                            seekBar_curtain.setOnSeekBarChangeListener(new SeekBarClickListener(curtainNode));

                            // The label always starts at 0/15, whatever position the seek bar has.
                            tv_curtain_name.setText(getActivity().getResources().getString(R.string.text_curtain) + "0/15");

                            //对窗帘控制生效
                            btn_curtain_open.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // A failed command shows a short toast and leaves the
                                        // dialog open so the user can retry.
                                        curtainNode.open();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(v.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            btn_curtain_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        curtainNode.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(v.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            dialog.show();


                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        case IR_CONTROL:
                            RFDeviceNodeInfo irNode = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(devNode.getKey());
                            Intent irIntent = new Intent(getContext(), AirConditioningRemoteControlActivity.class);
                            // Sends the node code as DeviceId, plus the fixed values 2 for
                            // EditStatus and 1 for OutStateId.
                            irIntent.putExtra("DeviceId", irNode.getNodeCode());

                            irIntent.putExtra("EditStatus", 2);

                            irIntent.putExtra("OutStateId", 1);
                            startActivity(irIntent);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Writes the seek bar progress into the curtain label as "progress/15", both while dragging
     * and on release. For example, progress 7 shows the curtain text followed by 7/15.
     */
    public class SeekBarClickListener implements SeekBar.OnSeekBarChangeListener {
        private SCCurtainNode node;

        public SeekBarClickListener(SCCurtainNode node) {
            this.node = node;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tv_curtain_name.setText(getActivity().getResources().getString(R.string.text_curtain) + seekBar.getProgress() + "/15");
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            tv_curtain_name.setText(getActivity().getResources().getString(R.string.text_curtain) + seekBar.getProgress() + "/15");
        }
    }

    /**
     * Carousel state machine. currentItem tracks the page on screen. MSG_UPDATE_IMAGE advances one
     * page and reschedules itself, MSG_PAGE_CHANGED adopts a swiped position, and MSG_BREAK_SILENT
     * restarts the timer.
     */
    class AreaAdImageHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 3000;

        private WeakReference<AreaFragment> weakReference;
        /**
         * Starts at 0, which matches the first page being checked in imageHandler.
         */
        private int currentItem = 0;

        protected AreaAdImageHandler(WeakReference<AreaFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AreaFragment areaFragment = weakReference.get();
            // When the fragment is no longer reachable, the message is ignored.
            if (areaFragment != null) {
                // 清除待执行的轮播消息
                if (areaFragment.sceneAdImageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                    areaFragment.sceneAdImageHandler.removeMessages(MSG_UPDATE_IMAGE);
                }
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        currentItem++;
                        // Wraps after the last image: with 3 images, currentItem goes from 2 to 3,
                        // and 3 > 2 resets it to 0.
                        if (currentItem > handleImages.length() - 1) { // 在最后一个页面时，跳回第一个
                            currentItem = 0;
                        }
                        // Skips the view update once ButterKnife.reset has cleared the pager, but
                        // still reschedules below.
                        if (areaFragment.vpAdImagePager != null) {
                            areaFragment.vpAdImagePager.setCurrentItem(currentItem);
                            RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(currentItem);
                            rb.setChecked(true);
                        }
                        // Reposting here is what keeps the 3-second chain going.
                        areaFragment.sceneAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case MSG_BREAK_SILENT:
                        areaFragment.sceneAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case MSG_PAGE_CHANGED:
                        // Only records the position. The idle scroll-state callback is what
                        // schedules the next advance.
                        currentItem = msg.arg1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Last curtain dialog built in onItemClick; null until the first curtain tap.
     */
    private MaterialDialog dialog;

    @Override
    public void refresh(RFDeviceNodeInfo nodeInfo) {
        if (dialog != null && curDialogNode.getNodeId().equals(nodeInfo.getNodeId())) {
            dialog.setIcon(nodeInfo.getImageId());
        }

        for (DeviceNodeInfo node : mNodes) {
            // Grid entries are matched by comparing their key with the node id, and only the first
            // match is updated before the adapter is notified.
            if (node.getKey().equals(nodeInfo.getNodeId())) {
                node.setImagId(nodeInfo.getImageId());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * On any message it removes pending MSG_SUBDEVICE_NODE messages from the fragment's mHandler
     * and does nothing else.
     */
    class IconChangedHandler extends Handler {
        protected static final int MSG_SUBDEVICE_NODE = 1;

        private WeakReference<AreaFragment> weakReference;

        protected IconChangedHandler(WeakReference<AreaFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AreaFragment homeFragment = weakReference.get();
            if (homeFragment != null) {
                if (homeFragment.mHandler.hasMessages(MSG_SUBDEVICE_NODE)) {
                    homeFragment.mHandler.removeMessages(MSG_SUBDEVICE_NODE);
                }
            }
        }
    }

    IconChangedHandler mHandler = new IconChangedHandler(new WeakReference<AreaFragment>(this));

    private TextView tv_curtain_name;

    /**
     * Maps a cell on one page of the room pager back to the full room list and loads that room's
     * device nodes into the lower grid.
     */
    private class OnAreaClickListener implements AdapterView.OnItemClickListener {

        int index;
        int pageSize;
        List<RoomInfo> datas;

        public OnAreaClickListener(int index, int pageSize, List<RoomInfo> datas) {
            this.index = index;
            this.pageSize = pageSize;
            this.datas = datas;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Index example: on the third page (index 2), with page size 4, a tap on position 1
            // selects datas.get(2 * 4 + 1) = datas.get(9).
            mAreaNameView.setText(datas.get(index * pageSize + position).getRoomName());
            long roomId = datas.get(index * pageSize + position).getRoomId();
            // mNodes and mAdapter are replaced together so that onItemClick indexes the newly
            // chosen room's nodes.
            mNodes = PubFunction.getAreaDeviceNodeList(roomId);
            mAdapter = new AreaDeviceNodeAdapter(getContext(), mNodes);
            mSubDeviceNodeView.setAdapter(mAdapter);
        }
    }

}
