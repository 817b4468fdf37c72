/*
 * Builds the home screen from three parts: an advertising image pager that advances on its own and
 * has a radio-button indicator, a paged grid of scenes that run on the gateway when tapped, and a
 * grid of shortcut devices. Tapping a device toggles a switch, opens a curtain dialog, starts
 * camera playback or opens a remote-control screen. Views are bound in onCreateView, filled by
 * initView on every onResume and released in onDestroyView. onResume also registers the fragment
 * as a device-state listener, and its refresh callback updates device icons and the open curtain
 * dialog. HomeAdImageHandler drives the pager with delayed messages it posts to itself; user drags
 * pause it and page selections resync it.
 */
package com.sc.smarthouse.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCCurtainNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCSwitchNode;
import com.sc.smarthouse.ui.fragment.adapter.HomeAdImagePagerAdapter;
import com.sc.smarthouse.ui.fragment.adapter.HomeDeviceNodeAdapter;
import com.sc.smarthouse.ui.fragment.adapter.HomeSceneGridViewAdapter;
import com.sc.smarthouse.ui.fragment.adapter.HomeScenePagerAdapter;
import com.sc.smarthouse.ui.setting.AirConditioningRemoteControlActivity;
import com.sc.smarthouse.ui.setting.TVRemoteControlActivity;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.widget.LineGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页视图.
 *
 */
public class HomeFragment extends Fragment implements IRFDeviceNodeStateListener {

    /**
     * These are package-private so the generated injector can assign them; they are null before
     * onCreateView and after onDestroyView.
     */
    @InjectView(R.id.vpAdImagePager)
    ViewPager vpAdImagePager;
    @InjectView(R.id.rgAdImagePager)
    RadioGroup rgAdImagePager;

    @InjectView(R.id.vpScenePager)
    ViewPager vpScenePager;
    @InjectView(R.id.lgvSubDeviceNode)
    LineGridView gvDeviceNode;

    /**
     * Holds the pager image resource ids. It is recycled before being read again in imageHandler
     * and once more in onDestroy.
     */
    TypedArray handleImages;
    HomeAdImagePagerAdapter homeAdImagePagerAdapter;
    HomeDeviceNodeAdapter homeDeviceNodeAdapter;
    /**
     * Shortcut devices shown in the device grid. onItemClick indexes this list by grid position
     * for every cell except the last.
     */
    List<DeviceNodeInfo> mNodes = new ArrayList<>();

    /**
     * The handlers hold the fragment only through weak references and are bound to the thread that
     * creates the fragment.
     */
    HomeAdImageHandler homeAdImageHandler = new HomeAdImageHandler(new WeakReference<HomeFragment>(this));
    IconChangedHandler iconChangedHandler = new IconChangedHandler(new WeakReference<HomeFragment>(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // 实例化要显示的布局.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the pagers and device grid are rebuilt whenever the fragment
        // comes back, picking up changed scenes and shortcuts.
        initView();
        // Removed again in onDestroy.
        SmartHouseAlarmReceiver.addListener(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // A null token removes every pending carousel message, which ends the self-reposting tick
        // loop.
        homeAdImageHandler.removeCallbacksAndMessages(null);
        SmartHouseAlarmReceiver.removeListener(this);
        if (handleImages != null) {
            handleImages.recycle();
        }
    }

    private void initView(){
        imageHandler();

        Gateway gateway =  MainApplication.mGateway;
        if(gateway != null) {

            List<SceneInfo> datas = PubFunction.getSceneInfoList(gateway.getDeviceCode());


            // Four scenes per page, rounded up: 9 scenes gives ceil(2.25) = 3 pages. With 0 scenes
            // no pages are built and the scene pager is empty.
            int pageCount = (int)Math.ceil(datas.size() * 1.0 /4);

            List<View> viewpagerList = new ArrayList<>();

            for(int index =0; index < pageCount;index++){
                // The adapter and the click listener both get the full list, the page index and
                // the page size 4, so each maps cell position p on page i to datas[i*4+p].
                GridView grid = (GridView) LayoutInflater.from(this.getContext()).inflate(
                        R.layout.item_viewpager, vpScenePager, false);
                grid.setNumColumns(4);
                grid.setAdapter(new HomeSceneGridViewAdapter(this.getContext(),datas,index,4));
                viewpagerList.add(grid);

                grid.setOnItemClickListener(new OnSceneClickListener(index,4,datas));
            }

            vpScenePager.setAdapter(new HomeScenePagerAdapter(viewpagerList));

            // Replaces both the list and the adapter rather than updating the old ones, so
            // onItemClick and refresh always see the list that is on screen.
            mNodes = getHomeDeviceNodeList(gateway.getDeviceCode());

            homeDeviceNodeAdapter = new HomeDeviceNodeAdapter(this.getContext(),mNodes);

            gvDeviceNode.setAdapter(homeDeviceNodeAdapter);

            homeDeviceNodeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Keeps only the nodes whose key is in the gateway's shortcut keys. It scans RF nodes, then IR
     * controllers, then cameras, so the result is grouped by source in each source's own order,
     * not in the order of the keys. An empty key list yields an empty result.
     */
    private List<DeviceNodeInfo> getHomeDeviceNodeList(String gatewayCode) {

        List<String> keys = PubFunction.getShortcutDeviceKeys(gatewayCode);

        List<DeviceNodeInfo> nodeInfoList = new ArrayList<>();

        List<DeviceNodeInfo> tmpNodeList = PubFunction.getRFDeviceNodeList();

        for(DeviceNodeInfo curNode : tmpNodeList){
            if(keys.contains(curNode.getKey())){
                nodeInfoList.add(curNode);
            }
        }

        tmpNodeList = PubFunction.getIRControllerNodeList();
        for(DeviceNodeInfo curNode : tmpNodeList){
            if(keys.contains(curNode.getKey())){
                nodeInfoList.add(curNode);
            }
        }

        tmpNodeList = PubFunction.getCameraNodeList();
        for(DeviceNodeInfo curNode : tmpNodeList){
            if(keys.contains(curNode.getKey())){
                nodeInfoList.add(curNode);
            }
        }

        return nodeInfoList;
    }

    /**
     * Rebuilds the carousel with one ImageView and one disabled RadioButton per entry of
     * home_adimage_handler. The radio buttons are indicators only, so they are disabled and
     * checked only by code.
     */
    private void imageHandler() {

        List<ImageView> imageViews = new ArrayList<ImageView>();
        if (handleImages != null) {
            handleImages.recycle();
        }
        handleImages  = getResources().obtainTypedArray(R.array.home_adimage_handler);
        // Removes old indicators first; otherwise each resume would append another set.
        rgAdImagePager.removeAllViews();
        for (int i = 0; i <handleImages.length(); i++) {
            ImageView imageView = new ImageView(this.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Falls back to 0 for an entry that is not a resource.
            imageView.setImageResource(handleImages.getResourceId(i, 0));
            imageViews.add(imageView);

            RadioButton rb = (RadioButton) new RadioButton(this.getContext());
            rb.setChecked(false);
            rb.setEnabled(false);
            rb.setButtonDrawable(R.drawable.radiobutton_home);
            rb.setPadding(5, 0, 5, 0);
            rgAdImagePager.addView(rb);

        }
        // Checks the first indicator to match the pager's starting page 0.
        RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(0);
        rb.setChecked(true);
        homeAdImagePagerAdapter = new HomeAdImagePagerAdapter(imageViews);
        vpAdImagePager.setAdapter(homeAdImagePagerAdapter);
        // Clears the listener from an earlier call so repeated resumes do not stack listeners that
        // each send handler messages.
        vpAdImagePager.clearOnPageChangeListeners();
        vpAdImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the handler which page the user reached, so the next tick continues from
                // there. For example, after a swipe to page 2 the next tick shows page 3.
                homeAdImageHandler.sendMessage(Message.obtain(homeAdImageHandler, HomeAdImageHandler.MSG_PAGE_CHANGED,position, 0));
                RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(position);
                rb.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // 0 and 1 are ViewPager's idle and dragging states. Idle schedules the next
                    // tick after MSG_DELAY. Dragging sends KEEP_SILENT, whose handling drops
                    // pending ticks and so pauses the carousel. Settling (2) is ignored.
                    case 0:// viewPager 没有在滚动状态
                        homeAdImageHandler.sendEmptyMessageDelayed(HomeAdImageHandler.MSG_UPDATE_IMAGE,HomeAdImageHandler.MSG_DELAY);
                        break;
                    case 1:// viewPager 处理的是拖动
                        homeAdImageHandler.sendEmptyMessage(HomeAdImageHandler.MSG_KEEP_SILENT);
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts the tick loop once the pager is set up.
        homeAdImageHandler.sendEmptyMessageDelayed(HomeAdImageHandler.MSG_UPDATE_IMAGE,HomeAdImageHandler.MSG_DELAY);
    }

    /**
     * Handles the carousel messages. currentItem is the page the handler believes is shown. Each
     * handled message first drops any queued MSG_UPDATE_IMAGE, and only UPDATE_IMAGE and
     * BREAK_SILENT queue a new one, so handling a message never leaves more than one tick pending.
     */
    class HomeAdImageHandler extends Handler {

        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        /**
         * Milliseconds between automatic page advances.
         */
        protected static final long MSG_DELAY = 3000;



        private int currentItem = 0;

        private WeakReference<HomeFragment> weakReference;

        protected HomeAdImageHandler(WeakReference<HomeFragment> fragmentRef){
            weakReference = fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment homeFragment = weakReference.get();
            if (homeFragment != null) {
                // Cancelling here before the switch is what makes KEEP_SILENT a pause: the pending
                // tick is removed and nothing new is posted.
                if (homeFragment.homeAdImageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                    homeFragment.homeAdImageHandler.removeMessages(MSG_UPDATE_IMAGE);
                }
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        // Wraps around after the last image: with 3 images, 2 becomes 3, which
                        // exceeds 2, so it resets to 0.
                        currentItem++;
                        if (currentItem > handleImages.length()- 1)
                            currentItem = 0;
                        // After the view is reset the pager is null; the tick is skipped but still
                        // reposted below.
                        if (homeFragment.vpAdImagePager != null) {
                            homeFragment.vpAdImagePager.setCurrentItem(currentItem);
                            RadioButton rb = (RadioButton) rgAdImagePager.getChildAt(currentItem);
                            rb.setChecked(true);
                        }
                        // Reposting keeps the loop alive until onDestroy removes all messages.
                        homeFragment.homeAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case MSG_KEEP_SILENT:
                        // 只要不发送消息就暂停了
                        break;
                    // Restarts the tick loop after a pause.
                    case MSG_BREAK_SILENT:
                        homeFragment.homeAdImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case MSG_PAGE_CHANGED:
                        // arg1 carries the position sent from onPageSelected.
                        currentItem = msg.arg1;
                        break;
                    default:
                        break;
                }
            }

        }

    }

    @OnItemClick(R.id.lgvSubDeviceNode)
    public void onItemClick(AdapterView<?> parent, View view,int position, long id){
        // The last grid cell opens ChoiceShortcutActivity. With 5 cells, position 4 opens it and
        // positions 0–3 index mNodes.
        int len = gvDeviceNode.getCount()-1;
        if(position == len){
            Intent intent = new Intent(this.getContext(),ChoiceShortcutActivity.class);
            startActivity(intent);
        }
        else{
            DeviceNodeInfo devNode = mNodes.get(position);
            DeviceNodeInfo.DEVICE_NODE_TYPE devType = devNode.getNodeType();
            switch (devType){
                case CAMERA:
                    // Looks up the camera in the login info's camera map by the shortcut key and
                    // passes it inside a Bundle stored under the extra name "Bundle".
                    CameraInfo monitor = MainApplication.mGWLoginInfo.getCameraList().get(devNode.getKey());
                    Intent intent = new Intent(this.getContext(), com.sc.smarthouse.ui.setting.RealPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.videogo.EXTRA_DEVICE_INFO", monitor);
                    intent.putExtra("Bundle",bundle);
                    startActivity(intent);
                   break;
                case RF:
                    // RF taps look up the stored node info by key, then the live RFNode on the
                    // gateway by node code and index. Any exception from the lookups or commands
                    // is only printed, so a failed tap shows nothing.
                    try {

                        RFDeviceNodeInfo  nodeInfo = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(devNode.getKey());
                        RFNode rfNode = MainApplication.mGateway.getRFNode(nodeInfo.getNodeCode(),nodeInfo.getNodeIndex());
                        switch (rfNode.getControlType()){
                            case SWITCH:

                                // Copies the last known state into the live node so invert toggles
                                // from that state.
                                rfNode.setState(nodeInfo.getState());

                                ((SCSwitchNode)rfNode).invert();

                                break;
                            case CURTAIN:

                                // Shows a dialog with a seek bar and open and close buttons for
                                // this curtain. autoDismiss(false) keeps it open when its buttons
                                // are pressed.
                                final SCCurtainNode  curtainNode = (SCCurtainNode)rfNode;

                                MaterialDialog.Builder builder = AlertUtils.getMaterialDialogBuilder(getActivity());
                                builder.title(devNode.getNodeName())
                                        .iconRes(nodeInfo.getImageId())
                                        .customView(R.layout.item_home_curtain_dialog, true)
                                        .autoDismiss(false);

                                dialog = builder.build();
                                // dialog and curDialogNode are kept as fields so refresh can
                                // update the icon of the dialog belonging to this node.
                                curDialogNode = nodeInfo;
                                View customView = dialog.getCustomView();
                                 tv_curtain_name = (TextView) customView .findViewById(R.id.tv_curtain_name);
                                SeekBar seekBar_curtain = (SeekBar) customView .findViewById(R.id.seekBar_curtain);

                                Button btn_curtain_open = (Button) customView .findViewById(R.id.btn_curtain_open);

                                Button btn_curtain_close = (Button) customView .findViewById(R.id.btn_curtain_close);

                                seekBar_curtain.setOnSeekBarChangeListener(new SeekBarClickListener(curtainNode));

                                // The label starts at 0 out of a fixed 15. SeekBarClickListener
                                // updates only this label; seek bar moves send nothing to the
                                // node.
                                tv_curtain_name.setText(getActivity().getResources().getString(R.string.text_curtain) + 0 + "/" + 15);


                                btn_curtain_open.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Exceptions from open and close are only printed.
                                            curtainNode.open();
                                        }
                                        catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                btn_curtain_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            curtainNode.close();
                                        }
                                        catch (Exception ex){
                                            ex.printStackTrace();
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
                            default:
                                break;
                        }

                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                // IR taps look up the controller by key, then the RF node hosting it by the
                // controller's device id. Template 1 opens the air-conditioner remote and template
                // 2 the TV remote, both with the same extras; any other template does nothing.
                case IR_CONTROLLER:

                    IRControllerInfo irControllerInfo = MainApplication.mGWLoginInfo.getIrControllerList()
                            .get(devNode.getKey());

                    RFDeviceNodeInfo  irNode = MainApplication.mGWLoginInfo.getRfDeviceNodeList()
                            .get(irControllerInfo.getDeviceId());

                    switch (irControllerInfo.getTemplateId()){
                        case 1:
                            Intent irIntent =  new Intent(getActivity(), AirConditioningRemoteControlActivity.class);
                            irIntent.putExtra("RFDeviceNodeInfo",irNode);
                            irIntent.putExtra("EditStatus",2);
                            irIntent.putExtra("mControlId",irControllerInfo.getControllerId());
                            irIntent.putExtra("OutStateId", 1);
                            startActivity(irIntent);
                            break;
                        case 2:
                            Intent irIntentTV =  new Intent(getActivity(), TVRemoteControlActivity.class);
                            irIntentTV.putExtra("RFDeviceNodeInfo",irNode);
                            irIntentTV.putExtra("EditStatus",2);
                            irIntentTV.putExtra("mControlId",irControllerInfo.getControllerId());
                            irIntentTV.putExtra("OutStateId", 1);
                            startActivity(irIntentTV);
                            break;
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On any message it only removes pending MSG_SUBDEVICE_NODE messages from its own queue.
     */
    class IconChangedHandler extends Handler {

        protected static final int MSG_SUBDEVICE_NODE = 1;
        private WeakReference<HomeFragment> weakReference;

        protected IconChangedHandler(WeakReference<HomeFragment> fragmentRef){
            weakReference = fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment homeFragment = weakReference.get();
            if (homeFragment != null) {
                if (homeFragment.iconChangedHandler.hasMessages(MSG_SUBDEVICE_NODE)) {
                    homeFragment.iconChangedHandler.removeMessages(MSG_SUBDEVICE_NODE);
                }
            }

        }
    }

    /**
     * Turns a cell on one scene page into an index into the full list: page 1, position 2 with
     * page size 4 gives datas[6].
     */
    private class OnSceneClickListener implements AdapterView.OnItemClickListener{

        int index;
        int pageSize;
        List<SceneInfo> datas;

        public OnSceneClickListener(int index ,int pageSize,List<SceneInfo> datas){
            this.index = index;
            this.pageSize = pageSize;
            this.datas = datas;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            SceneInfo scene = datas.get(index * pageSize + position);

            Gateway gateway = MainApplication.mGateway;

            try {
                // A failure is printed and shown as a toast with the exception text.
                gateway.executeScene(scene.getSceneId());
            }
            catch (Exception ex){
                ex.printStackTrace();
                Toast.makeText(parent.getContext(), ex.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * State for the curtain dialog opened last. It is set in onItemClick and read by refresh and
     * SeekBarClickListener.
     */
    private MaterialDialog dialog;
    private TextView tv_curtain_name;
    private RFDeviceNodeInfo curDialogNode;

    public class SeekBarClickListener implements SeekBar.OnSeekBarChangeListener {
        private SCCurtainNode node;

        public SeekBarClickListener(SCCurtainNode node){
            this.node = node;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Shows progress out of a fixed 15: progress 7 gives the text_curtain string followed
            // by "7/15".
            tv_curtain_name.setText(getActivity().getResources().getString(R.string.text_curtain)+seekBar.getProgress()+"/"+15);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tv_curtain_name.setText(getActivity().getResources().getString(R.string.text_curtain)+seekBar.getProgress()+"/"+15);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the device grid from mNodes when the fragment is shown again; the null check
        // covers a hide or show before initView has ever run.
        if(!hidden && homeDeviceNodeAdapter != null)
            homeDeviceNodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh(final RFDeviceNodeInfo nodeInfo) {

        // curDialogNode is assigned together with dialog, so a non-null dialog means it is set.
        // The icon changes only when the update is for the node whose dialog was opened.
        if(dialog != null && curDialogNode.getNodeId().equals(nodeInfo.getNodeId())) {
            dialog.setIcon(nodeInfo.getImageId());
        }

        for(DeviceNodeInfo node :mNodes){
            // Shortcut keys are compared with RF node ids. Only the first match is updated before
            // the grid is redrawn.
            if(node.getKey().equals(nodeInfo.getNodeId())){
                node.setImagId(nodeInfo.getImageId());
                homeDeviceNodeAdapter.notifyDataSetChanged();
                break;
            }
        }

    }
}
