/*
 * Security screen of the logged-in gateway, with a list of cameras and their online state, a list
 * of recent alarm records and an arm/disarm switch. Each onResume runs initView, which reloads
 * both lists and starts a background task that checks every camera's online state and then wires
 * the play click. initView also sets the switch from the gateway before attaching the listener
 * that writes changes back. The fragment then receives new alarms until onPause, and add hands
 * each one to a Handler that appends it to the list. Further helpers build a two-tab pager with an
 * underline that slides under the tab titles.
 */
package com.sc.smarthouse.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.IAlarmRecordListener;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.SmartHouseAlarmReceiver;
import com.sc.smarthouse.core.api.ArmingSetting;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.net.YS.YSRequest;
import com.sc.smarthouse.dao.entity.TblAlarmRecord;
import com.sc.smarthouse.dao.gen.DaoSession;
import com.sc.smarthouse.ui.fragment.adapter.SecurityAlarmListAdapter;
import com.sc.smarthouse.ui.fragment.adapter.SecurityCameraFragmentListAdapter;
import com.sc.smarthouse.ui.setting.RealPlayActivity;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;
import com.sc.smarthouse.widget.ListViewForScrollView;
import com.videogo.util.ConnectionDetector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SecurityFragment extends Fragment implements IAlarmRecordListener {
    @InjectView(R.id.swValid)
    Switch swIsValid;    // 布撤防开关
    @InjectView(R.id.lvCamera)
    ListViewForScrollView lvCamera;
    @InjectView(R.id.lvAlarmRecord)
    ListViewForScrollView lvAlarmRecord;

    private ArmingSetting armingSetting;
    private String ErrorMessage;

    private SecurityCameraFragmentListAdapter cameraListAdapter;
    private MaterialDialog listCameraWaitDialog;
    /**
     * initView keeps this one list object across resumes, clearing and refilling it, and the
     * camera task updates the online flag of its entries in place.
     */
    private List<CameraInfo> cameraInfoList;
    private DaoSession mDaoSession;

    //告警序列
    private SecurityAlarmListAdapter alarmListAdapter;

    // 子线程发送消息—>主线程的Handler—>更新UI(子线程不能直接更新UI)
    AlermMessageHandler alermMessageHandler = new AlermMessageHandler(new WeakReference<>(this));

    /**
     * 顶部菜单
     */
    private ImageView ivBottomLine;

    private TextView tvTabNew;
    private TextView tvTabHot;
    private ViewPager mPager;// 存放Fragment的容器

    private ArrayList<Fragment> fragmentsList;
    private int currIndex = 0;// 当前页卡编号

    /**
     * Width of the underline image, its left offset inside a tab, and the x where it rests under
     * the second tab; InitWidth sets all three.
     */
    private  int bottomLineWidth;
    private int offset = 0;// 动画图片偏移量

    private int position_one;



    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_security, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        // Registered after initView, so new alarms go to the adapter just built; onPause removes
        // it, so records arrive only while the fragment is resumed.
        SmartHouseAlarmReceiver.addAlarmListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SmartHouseAlarmReceiver.removeAlarmListener(this);
    }

    /**
     * Whatever thread calls this, the record is posted as a MSG_ADD message, so the adapter is
     * only touched on the handler's thread.
     */
    @Override
    public void add(TblAlarmRecord alarmRecord) {
        alermMessageHandler.obtainMessage(AlermMessageHandler.MSG_ADD, alarmRecord).sendToTarget();
    }



    /**
     * Centres the underline in each of num equal tabs. Example: a 1080-pixel screen, num 2 and a
     * 200-pixel line give offset (540 - 200) / 2 = 170 and position_one 170 + 540 = 710, using
     * integer division.
     */
    private void InitWidth(View view) {
        ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
        bottomLineWidth = ivBottomLine.getLayoutParams().width;

        // 获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;

        offset = (screenW / num - bottomLineWidth) / 2;
        int avg = (screenW / num);
        position_one = offset +avg;
    }

    /**
     * Tab count used to split the screen width; it has to match the two pages the pager holds.
     */
    public final static int num = 2;

    private void InitTextView(View view) {

        tvTabNew = (TextView) view.findViewById(R.id.tv_tab_1);
        tvTabHot = (TextView) view.findViewById(R.id.tv_tab_2);

        tvTabNew.setOnClickListener(new MyOnClickListener(0));
        tvTabHot.setOnClickListener(new MyOnClickListener(1));
    }

    /**
     * Both child pages are created anew and held by the pager through the child fragment manager;
     * page 0 is the camera list and page 1 the alarm fragment.
     */
    private void InitViewPager(View view) {
        mPager = (ViewPager) view.findViewById(R.id.vPager);
        fragmentsList = new ArrayList<>();

        CameraListFragment cameraListFragment = new CameraListFragment();
        SecurityAlarmFragment newsFragment = new SecurityAlarmFragment();

        fragmentsList.add(cameraListFragment);
        fragmentsList.add(newsFragment);

        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));

        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);

    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;

            System.out.print(currIndex);
            // When the selected page equals currIndex, currIndex is flipped so the switch below
            // still builds an animation. Example: selecting page 0 while currIndex is 0 sets it to
            // 1, and the line slides from position_one back to offset.
            if(position == 1 && currIndex == 1){
                currIndex = 0;
            }
            if(position == 0 && currIndex == 0){
                currIndex = 1;
            }
            // Only positions 0 and 1 build an animation. The selected title gets color_00b7ff, and
            // the title being left gets black_bg.
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one,
                                offset, 0, 0);
                        tvTabHot.setTextColor(getActivity().getResources().getColor(R.color.black_bg));// 设置字体颜色
                    }
                    tvTabNew.setTextColor(getActivity().getResources().getColor(R.color.color_00b7ff));// 设置字体颜色

                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset,
                                position_one, 0, 0);
                        tvTabNew.setTextColor(getActivity().getResources().getColor(R.color.black_bg));// 设置字体颜色
                    }
                    tvTabHot.setTextColor(getActivity().getResources().getColor(R.color.color_00b7ff));// 设置字体颜色
                    break;

            }
            // Updated before the animation starts, so the next selection knows which tab the line
            // left.
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            ivBottomLine.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Serves the prebuilt fragments by index; FragmentPagerAdapter calls getItem only when the
     * manager has no fragment for that page yet.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentsList;
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            super(fm);
            this.fragmentsList = fragments;
        }
        @Override
        public int getCount() {
            return fragmentsList.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * reset sets the three bound views to null; the alarm listener was already removed in onPause.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initView() {
        // Needs MainApplication.mGWLoginInfo to be set. Every stored camera is shown offline until
        // the background task reports its real state.
        List<CameraInfo> cameraInfos = PubFunction.getCameraInfoList(MainApplication.mGWLoginInfo.getGatewayId());
        if (cameraInfoList == null)
            cameraInfoList = new ArrayList<>();
        cameraInfoList.clear();
        for (CameraInfo cameraInfo : cameraInfos) {
            cameraInfo.setOnline(false);
            cameraInfoList.add(cameraInfo);

        }

        // A new adapter is built on each resume, so a click listener from an earlier resume does
        // not carry over; listener() adds it again after the task succeeds.
        cameraListAdapter = new SecurityCameraFragmentListAdapter(getActivity(), cameraInfoList);
        lvCamera.setAdapter(cameraListAdapter);
        cameraListAdapter.notifyDataSetChanged();
        // 启动异步任务获取摄像头状态
        new GetCamersInfoListTask().execute();

        //告警记录
        List<TblAlarmRecord> list = PubFunction.getTopAlarmRecord(MainApplication.mGWLoginInfo.getGatewayId());
        // The handler appends to whichever alarm adapter this field holds when a message arrives.
        alarmListAdapter = new SecurityAlarmListAdapter(getContext(), list);
        lvAlarmRecord.setAdapter(alarmListAdapter);

        try {
            armingSetting = MainApplication.mGateway.readArming();
            if (armingSetting != null) {
                // The listener is detached first, so showing the loaded state does not write it
                // back to the gateway.
                swIsValid.setOnCheckedChangeListener(null);
                swIsValid.setChecked(armingSetting.isValid());
            }
        } catch (Exception e) {
            // A failed read leaves the switch as it was and armingSetting at its earlier value;
            // the listener below is attached either way.
            e.printStackTrace();

        }
        swIsValid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle sends a fresh setting, not the one just read.
                armingSetting = new ArmingSetting();
                if (b) {    //启动设防，需要启动所有的防区
                    armingSetting.setValid(true);
                    if (doSave() != 0) {
                        ToastUtils.showShort("设置失败" + ErrorMessage);
                        // On failure the switch is set back with its listener removed, so the
                        // revert is not saved. Example: a failed arm turns the switch off silently
                        // instead of sending a disarm. this is the same anonymous listener,
                        // attached again afterwards.
                        compoundButton.setOnCheckedChangeListener(null);
                        compoundButton.setChecked(!b);
                        compoundButton.setOnCheckedChangeListener(this);
                    }

                } else { //解除设定
                    armingSetting.setValid(false);
                    if (doSave() != 0) {
                        ToastUtils.showShort("设置失败" + ErrorMessage);
                        compoundButton.setOnCheckedChangeListener(null);
                        compoundButton.setChecked(!b);
                        compoundButton.setOnCheckedChangeListener(this);
                    }
                }
            }
        });
    }

    /**
     * Opens RealPlayActivity for the tapped camera, passing its CameraInfo serialised in a Bundle
     * under the extra name "Bundle". It is called only from the camera task after a successful
     * check.
     */
    private void listener() {
        // 在线时，监听点击弹出回放界面
        cameraListAdapter.setOnClickListener(new SecurityCameraFragmentListAdapter.OnClickListener() {
            @Override
            public void onPlayClick(BaseAdapter adapter, View convertView, int position) {
                Intent intent = new Intent(getActivity(), RealPlayActivity.class);

                CameraInfo deviceInfo = cameraListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                intent.putExtra("Bundle", bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Marks all four areas valid whatever the switch state, then writes to the gateway on the
     * calling thread. Returns 0 on success and 1 on any exception, keeping its message in
     * ErrorMessage for the toast.
     */
    private int doSave() {
        armingSetting.setArea1Valid(true);
        armingSetting.setArea2Valid(true);
        armingSetting.setArea3Valid(true);
        armingSetting.setArea4Valid(true);
        try {
            MainApplication.mGateway.setArming(armingSetting);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        }
        return 0;
    }

    /**
     * Checks each camera's online state off the main thread, then redraws the list on the main
     * thread.
     */
    private class GetCamersInfoListTask extends AsyncTask<Void, Void, List<CameraInfo>> {
        int mErrorCode = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CameraInfo> doInBackground(Void... params) {
            // Returns null without any check when the fragment has no activity, the activity is
            // finishing, or there is no network; mErrorCode records only the last case.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (!ConnectionDetector.isNetworkAvailable(activity)) {
                    // 网络不可用
                    mErrorCode = 120006;
                    return null;
                }

                try {


                    // Each check is a network request using the app's access token, and the online
                    // flag is written into the shared entries in place. An exception stops the
                    // loop and returns null, leaving the entries already checked updated.
                    for (CameraInfo cameraInfo : cameraInfoList) {
                        // 在线状态
                       boolean isOnline = YSRequest.checkDeviceOnline(MainApplication.mAccessToken, cameraInfo.getDeviceSerial());
                        cameraInfo.setOnline(isOnline);
                    }

                    return cameraInfoList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(List<CameraInfo> cameraInfos) {
            super.onPostExecute(cameraInfos);
            // On a null result the list is not redrawn and no play click is wired.
            if (cameraInfos != null) {
                cameraListAdapter.notifyDataSetChanged();
                // 在线时，监听点击弹出回放界面
                listener();
            }
        }
    }

    class AlermMessageHandler extends Handler {
        protected final static int MSG_ADD = 1;    //定义接收消息A
        private WeakReference<SecurityFragment> weakReference;

        protected AlermMessageHandler(WeakReference<SecurityFragment> wk) {
            this.weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            //这里对消息进行集中处理
            super.handleMessage(msg);
            // If the fragment is no longer reachable, the message is ignored; otherwise a MSG_ADD
            // record from obj is appended and the list redrawn.
            SecurityFragment homeFragment = weakReference.get();
            if (homeFragment != null) {
                if (msg.what == MSG_ADD) {
                    TblAlarmRecord alarmMessage = (TblAlarmRecord) msg.obj;
                    alarmListAdapter.addItem(alarmMessage);
                    alarmListAdapter.notifyDataSetChanged();
                }

            }
        }
    }

}
