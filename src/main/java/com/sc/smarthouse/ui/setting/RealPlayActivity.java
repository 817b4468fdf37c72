/*
 * Shows a live camera stream in a SurfaceView. onCreate reads the CameraInfo passed in the intent,
 * creates an EZPlayer for its device serial and camera number, binds it to the surface holder and
 * starts real play. The player posts status messages to the shared Handler; these step a
 * percentage loading label forward and hide the loading panel on success. A button, a back icon
 * and the back key change the requested orientation, and onConfigurationChanged then sizes the
 * video to the full display in landscape or to 30% of the display height in portrait, swapping
 * which toolbars are visible.
 */
package com.sc.smarthouse.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.widget.LoadingTextView;
import com.sc.smarthouse.widget.ToolbarView;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CheckTextButton;

import java.util.Random;

/**
 * 视频监控
 */
public class RealPlayActivity extends AppCompatActivity implements SurfaceHolder.Callback, Handler.Callback {


    ///////////////////////////////////播放参数////////////////////////////////
    private EZPlayer mEZPlayer = null;
    /**
     * Player factory; initView sets the access token through MainApplication.mEZOpenSDK before
     * this instance creates the player.
     */
    private EZOpenSDK mEZOpenSDK = EZOpenSDK.getInstance();
    // 播放视频view
    private SurfaceView mRealPlaySv = null;
    /**
     * Holder given to the player; surfaceCreated replaces it and surfaceDestroyed clears it, so
     * the player follows the current surface.
     */
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Created in initData from the main thread; it receives the player's status messages in
     * handleMessage and also runs the delayed loading-label updates.
     */
    private Handler mHandler = null;
    //////////////////////////////////////////////////////////////////////////


    ///////////////////////////////////////视频参数///////////////////////////////////
    // 传过来的一个相机信息数据，然后可以拿到相机id
    private CameraInfo mCameraInfo = null;
    // 本地配置信息（屏幕宽高等）
    private LocalInfo mLocalInfo = null;
    /**
     * Toolbar over the video, visible only in landscape; onOrientationChanged hides it in
     * portrait.
     */
    private RelativeLayout sv_toolbar;


    ///////////////////////////////////////////布局相关///////////////////////////////////
    // 转屏控制按钮
    private CheckTextButton fullscreen_button;
    // 相机画面控制区域
    private RelativeLayout realplay_control_rl;
    // 控制区工具栏
    private ToolbarView realplay_toolbar;

    /**
     * Percentage label; its tag holds the latest progress value so a delayed update can tell when
     * it is stale.
     */
    private LoadingTextView mRealPlayPlayLoading;
    private ImageView mBackView;
    /**
     * Panel around the loading label, hidden once playback succeeds.
     */
    private RelativeLayout mRealPlayLoadingRl;
    private ImageView mRealPlayPlayIv;
    private LinearLayout mRealPlayPlayPrivacyLy;
    private TextView mRealPlayTipTv;

    // 屏幕状态 true 竖屏  false 横屏
    private boolean stretch_flag = true;
    // 当前屏幕方向（使用Configuration.ORIENTATION_LANDSCAPE或Configuration.ORIENTATION_PORTRAIT）
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    // 强制指定屏幕方向
    private int mForceOrientation = 0;
    // 窗口的可视区域
    private Rect mRealPlayRect = null;

    /**
     * initData must run before initView, since it creates mHandler and reads mCameraInfo, both
     * needed to create the player and show progress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);
        // 初始化数据
        initData();
        // 初始化视图
        initView();

        // Listeners are attached only after initView has looked up the buttons.
        linstener();
    }

    private void initData() {
        // Handler(this) routes every message to this activity's handleMessage.
        mHandler = new Handler(this);
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 屏幕宽高
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        // 虚拟键高度
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * this.getResources().getDisplayMetrics().density));
        // 保存相机数据
        Intent intent = getIntent();
        if (intent != null) {
            // Camera info comes inside a nested bundle stored under the key "Bundle"; when the
            // intent is null, mCameraInfo stays null and no player is created.
            Bundle b = intent.getBundleExtra("Bundle");
            this.mCameraInfo = (CameraInfo) b.getSerializable("com.videogo.EXTRA_DEVICE_INFO");
        }
    }


    private void initView() {
        // 保持屏幕常亮
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 初始化控件
        fullscreen_button = (CheckTextButton) findViewById(R.id.fullscreen_button);
        mBackView = (ImageView) findViewById(R.id.iv_svBack);
        realplay_control_rl = (RelativeLayout) findViewById(R.id.realplay_control_rl);
        mRealPlayPlayLoading = (LoadingTextView) findViewById(R.id.realplay_loading);
        mRealPlayLoadingRl = (RelativeLayout) findViewById(R.id.realplay_loading_rl);
        realplay_toolbar = (ToolbarView) findViewById(R.id.realplay_toolbar);
        sv_toolbar = (RelativeLayout) findViewById(R.id.sv_toolbar);


        // 设置凭证  Access Token
        MainApplication.mEZOpenSDK.setAccessToken(MainApplication.mAccessToken);
        //创建界面（直播、回放）
        mRealPlaySv = (SurfaceView) findViewById(R.id.realplay_sv);
        // Registering this activity as callback lets surfaceCreated and surfaceDestroyed rebind or
        // detach the player.
        mRealPlaySh = this.mRealPlaySv.getHolder();
        this.mRealPlaySh.addCallback(this);
        mRealPlaySv.getHolder().addCallback(this);
        // 创建播放器
        if (mCameraInfo != null) {
            this.mEZPlayer = this.mEZOpenSDK.createPlayer(
                    mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
            if (this.mEZPlayer == null) {
                return;
            }
            // The handler is set before startRealPlay so that the first status messages already
            // reach handleMessage.
            this.mEZPlayer.setHandler(this.mHandler);
            this.mEZPlayer.setSurfaceHold(this.mRealPlaySh);
            mEZPlayer.startRealPlay();
        }
        // 初始化相机加载进度
        updateLoadingProgress(0);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // Rebinds the player to each newly created surface.
            this.mEZPlayer.setSurfaceHold(holder);
        }
        this.mRealPlaySh = holder;
    }

    /**
     * Size changes need no action here; fullScreen resizes the SurfaceView through its layout
     * params.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //断开surfaceHold
        if (this.mEZPlayer != null) {
            // Detaches the player so it no longer holds the destroyed surface.
            this.mEZPlayer.setSurfaceHold(null);
        }
        this.mRealPlaySh = null;
    }


    @SuppressLint("NewApi")
    @Override
    public boolean handleMessage(Message msg) {
        // Code 102 hides the loading panel, 103 is only logged, and 100, 125, 126 and 127 set the
        // label to 20, 40, 60 and 80 percent; any other code is ignored.
        switch (msg.what) {
            case 102:
                // 加载成功
                handlePlaySuccess(msg);
                break;
            case 103:
                // 加载失败
                handlePlayFail(msg.arg1, msg.arg2);
                break;
            case 100:

                updateLoadingProgress(20);

                break;
            case 125:

                updateLoadingProgress(40);

                break;
            case 126:

                updateLoadingProgress(60);

                break;
            case 127:

                updateLoadingProgress(80);

                break;


        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    private void handlePlayFail(int what, int arg2) {

        // Failure is only logged; the loading panel stays visible with its last percentage.
        Log.v("Video", "Error..................");

    }


    private void handlePlaySuccess(Message msg) {


        // 这个是萤石的播放加载状态界面，当播放成功后，加载界面也就可以隐藏掉了,
        setLoadingSuccess();


        Log.v("Video", "OK..................");

    }


    //////////////////////////////////////////////////////////////////
    // 更新实时播放加载界面的加载进度
    private void updateLoadingProgress(final int progress) {
        // Example: updateLoadingProgress(40) tags 40 and shows "40%"; 500 ms later, if the tag is
        // still 40, it shows 40 plus 0 to 19, such as "53%". If progress 60 arrived meanwhile, the
        // tag is 60, the stale runnable leaves the text alone, and the numbers are added before
        // "%" is appended.
        mRealPlayPlayLoading.setTag(Integer.valueOf(progress));
        mRealPlayPlayLoading.setText(progress + "%");
        mHandler.postDelayed(new Runnable() {
            @Override
           public void run() {
                    // Guards the view reference before reading its tag.
                    if (mRealPlayPlayLoading != null) {
                        Integer tag = (Integer) mRealPlayPlayLoading.getTag();
                        if (tag != null && tag == progress) {
                            Random r = new Random();
                            mRealPlayPlayLoading.setText(progress + r.nextInt(20) + "%");
                        }
                    }
            }
        }, 500);

    }

    private void setLoadingSuccess() {
        // INVISIBLE hides the panel but keeps its space in the layout.
        mRealPlayLoadingRl.setVisibility(View.INVISIBLE);
    }
    // 屏幕方向改变时调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // onOrientationChanged reads the orientation from the resources rather than from
        // mOrientation.
        mOrientation = newConfig.orientation;
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);


    }


    //////////////////////////////////////////////////////////////////////////////////

    // 下面是布局转屏的监听控制
    public void linstener() {


        fullscreen_button.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View v) {
                // stretch_flag records the last requested orientation; the back icon and back key
                // set it to true when they force portrait.
                if (stretch_flag) {
                    // 当前竖屏，所以切换成横屏
                    // 按钮切换状态！水平方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    stretch_flag = false;
                    Toast.makeText(getApplicationContext(), "切换成横屏", Toast.LENGTH_SHORT).show();

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // 当前横屏，所以切换成竖屏
                    // 按钮切换状态！竖直方向
                    stretch_flag = true;
                    Toast.makeText(getApplicationContext(), "切换成竖屏", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only in landscape, where it requests portrait; in portrait a tap does
                // nothing.
                int ori = RealPlayActivity.this.getResources().getConfiguration().orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    stretch_flag = true;
                }
            }
        });
    }

    private void onOrientationChanged() {
        int ori = this.getResources().getConfiguration().orientation;
        // Landscape hides the control area and main toolbar, shows sv_toolbar and fills the
        // display; in portrait fullScreen(false) runs before the toolbars are restored.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            realplay_control_rl.setVisibility(View.GONE);
            realplay_toolbar.setVisibility(View.GONE);
            sv_toolbar.setVisibility(View.VISIBLE);
            fullScreen(true);
        } else {
            fullScreen(false);
            realplay_control_rl.setVisibility(View.VISIBLE);
            realplay_toolbar.setVisibility(View.VISIBLE);
            sv_toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置播放全屏和窗口模式
     *
     * @param bFull true 全屏，false 窗口
     */
    private void fullScreen(boolean bFull) {
        if (bFull) {

            //隐藏状态栏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen's decorations.
            attrs.flags |=  WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            // 允许窗口超出屏幕边界
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 横屏

            // 设置占满窗口的播放器视图窗口
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;

            // The cast requires the SurfaceView's parent to be a RelativeLayout; example: a
            // 1920x1080 landscape display gives a 1920x1080 surface.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
            llp.width = w;
            llp.height = h;

            mRealPlaySv.setLayoutParams(llp);
            FrameLayout.LayoutParams layoutParams = null;
            // 设置加载
            layoutParams = new FrameLayout.LayoutParams(mRealPlayLoadingRl.getLayoutParams());
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mRealPlayLoadingRl.setLayoutParams(layoutParams);
            ////////////////////////////////////////////////////////////////////////


        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            // 设置视频播放的高度
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
            llp.width = w;
            // Example: a 1080x1920 portrait display gives a surface 1080 wide and 576 high, since
            // 1920 times 0.3 is 576.
            llp.height = (int) (h * 0.3);

            mRealPlaySv.setLayoutParams(llp);

            realplay_control_rl.setVisibility(View.VISIBLE);
            // 竖屏
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            // Clears only the fullscreen bit, leaving the window's other flags as they were.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(params);
            this.getWindow()
                    .clearFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    /**
     * Computes the visible display frame once; later calls keep the first rectangle.
     */
    public void initRealPlayPageLy() {
        if (mRealPlayRect == null) {
            mRealPlayRect = new Rect();
            // getWindowVisibleDisplayFrame Tells us how much of the
            // window has been overwritten with other windows. Ex: keyboard That
            // is to say, the visible display part
            getWindow().getDecorView().getWindowVisibleDisplayFrame(mRealPlayRect);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEZPlayer != null) {
            // Stops the stream when the activity is destroyed.
            mEZPlayer.stopRealPlay();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The first back press in landscape only returns to portrait and consumes the event;
        // otherwise back stops the stream and the key passes to default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
                && RealPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // 横屏时返回键先切回竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Toast.makeText(getApplicationContext(), "切换成竖屏", Toast.LENGTH_SHORT).show();
            stretch_flag = true;
            return true;
        }else {
            if (keyCode == KeyEvent.KEYCODE_BACK && mEZPlayer != null) {
                mEZPlayer.stopRealPlay();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

}
