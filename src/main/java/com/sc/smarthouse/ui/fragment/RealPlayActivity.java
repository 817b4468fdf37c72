/*
 * Shows live camera video on a SurfaceView and lets the user switch between portrait and landscape
 * layouts. The surface callbacks keep mRealPlaySh and the player's surface in step. Player
 * messages arriving on mHandler drive a percentage on the loading overlay until a success code
 * hides it. The fullscreen button, the back view and the back key each request an orientation and
 * keep stretch_flag matching it, and onConfigurationChanged then resizes the surface and swaps the
 * toolbars. initData must run before initView, because initView reads mCameraId and hands mHandler
 * to the player.
 */
package com.sc.smarthouse.ui.fragment;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.smarthouse.R;
import com.sc.smarthouse.widget.LoadingTextView;
import com.sc.smarthouse.widget.ToolbarView;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CheckTextButton;

import java.util.Random;

public class RealPlayActivity extends AppCompatActivity implements SurfaceHolder.Callback, Handler.Callback
{
	private EZPlayer mEZPlayer = null;
	private EZOpenSDK mEZOpenSDK = EZOpenSDK.getInstance();
	private SurfaceView mRealPlaySv = null;
	private SurfaceHolder mRealPlaySh = null;
	private Handler mHandler = null;
	private EZCameraInfo mCameraInfo = null;
	private ImageView mRealPlayPlayIv;
	private ImageView mBackView;
	private RelativeLayout mRealPlayLoadingRl;
	private LoadingTextView mRealPlayPlayLoading;
	private TextView mRealPlayTipTv;
	private LinearLayout mRealPlayPlayPrivacyLy;
	private LocalInfo mLocalInfo = null;
	private String mCameraId = null;


	/**
	 * True while portrait is the target: the next tap on the fullscreen button requests landscape
	 * and clears it, and every path back to portrait sets it again.
	 */
	private boolean stretch_flag = true;
	private RelativeLayout sv_toolbar;


	private RelativeLayout realplay_control_rl;
	private CheckTextButton fullscreen_button;
	private ToolbarView realplay_toolbar;

	/**
	 * Updated on each configuration change, but onOrientationChanged reads the live configuration
	 * instead of this field.
	 */
	private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
	/** 强制旋转的转向 */
	private int mForceOrientation = 0;
	/**视频窗口Layout*/
	private Rect mRealPlayRect = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_real_play);
		initData();
		initView();
		linstener();

	}

	private void initData()
	{
		mHandler = new Handler(this);
		mLocalInfo = LocalInfo.getInstance();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
		// Stores 25 dp converted to pixels and rounded up as the navigation bar height; a density
		// of 1.5 gives 37.5, stored as 38.
		mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));

		Intent intent = getIntent();
		if (intent != null)
		{
			// Stays null when the extra is absent, and initView then skips starting a player.
			mCameraId = intent.getStringExtra("com.videogo.EXTRA_CAMERA_INFO");
			if(mCameraId != null)
			{
			}
		}
	}

	private void initView()
	{
		// Keeps the display awake while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		fullscreen_button = (CheckTextButton) findViewById(R.id.fullscreen_button);
		mBackView = (ImageView) findViewById(R.id.iv_svBack);
		realplay_control_rl = (RelativeLayout) findViewById( R.id.realplay_control_rl );
		mRealPlayPlayLoading = (LoadingTextView) findViewById(R.id.realplay_loading);
		mRealPlayLoadingRl = (RelativeLayout) findViewById(R.id.realplay_loading_rl);
		realplay_toolbar = (ToolbarView) findViewById(R.id.realplay_toolbar);
		sv_toolbar = (RelativeLayout) findViewById(R.id.sv_toolbar);


		mRealPlaySv = (SurfaceView) findViewById(R.id.realplay_sv);
		// Registers before any surface exists so that surfaceCreated can supply the holder;
		// mRealPlaySh stays null until then.
		mRealPlaySv.getHolder().addCallback(this);
		if (mCameraId != null && mEZPlayer != null)
		{
			mEZPlayer.setHandler(mHandler);
			mEZPlayer.setSurfaceHold(mRealPlaySh);
			mEZPlayer.startRealPlay();
			updateLoadingProgress(0);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Gives a newly created surface to an existing player, and caches the holder for the
		// setSurfaceHold call in initView.
		if (mEZPlayer != null)
		{
			 mEZPlayer.setSurfaceHold(holder);
		}
		mRealPlaySh = holder;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Detaches the player before the surface goes away and drops the cached holder, so a
		// released surface is never passed on.
		if (mEZPlayer != null)
		{
			mEZPlayer.setSurfaceHold(null);
		}
		mRealPlaySh = null;
	}

	/**
	 * Maps player message codes to loading steps: 100, 125, 126 and 127 show 20, 40, 60 and 80
	 * percent, 102 goes to handlePlaySuccess, and 103 goes to handlePlayFail with both arguments;
	 * any other code is ignored. Returning false lets the Handler run its own handleMessage as
	 * well.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message msg)
	{
		// 播放器回调的消息码
		switch (msg.what)
		{
			case 102:
				handlePlaySuccess(msg);
				break;
			case 103:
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
			default:
				break;
		}
		return false;
	}

	private void handlePlayFail(int errorCode, int retryCount)
	{
		Log.v("Video","Error..................");
	}

	private void handlePlaySuccess(Message msg)
	{
		setLoadingSuccess();
		Log.v("Video","OK..................");
	}

	/**
	 * Shows the step at once and tags the view with it. After 500 ms, if no newer step has
	 * replaced the tag, the text is raised by a random 0 to 19. The sum is computed before string
	 * concatenation, so 40 plus 7 shows 47%, and 80 can reach at most 99%.
	 */
	private void updateLoadingProgress(final int progress)
	{
		mRealPlayPlayLoading.setTag(progress);
		mRealPlayPlayLoading.setText(progress + "%");
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (null == mRealPlayPlayLoading)
				{
					return;
				}
				Integer oldProgress = (Integer) mRealPlayPlayLoading.getTag();
				if (null != oldProgress && oldProgress == progress)
				{
					Random r = new Random();
					mRealPlayPlayLoading.setText(progress + r.nextInt(20) + "%");
				}
			}
		}, 500);
	}
	/**
	 * 视频加载成功
	 */
	private void setLoadingSuccess()
	{
		mRealPlayLoadingRl.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs when the activity handles a configuration change itself instead of being recreated; the
	 * layout is rebuilt before the superclass call.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		mOrientation = newConfig.orientation;
		onOrientationChanged();
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Must run after initView, since it dereferences fullscreen_button and mBackView.
	 */
	public void linstener(){
		fullscreen_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stretch_flag) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					stretch_flag = false;
					Toast.makeText(RealPlayActivity.this.getApplicationContext(), "切换成横屏", Toast.LENGTH_SHORT).show();
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					stretch_flag = true;
					Toast.makeText(RealPlayActivity.this.getApplicationContext(), "切换成竖屏", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Acts only in landscape, where it returns to portrait; in portrait the tap does nothing.
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					stretch_flag = true;
				}
			}
		});
	}

	/**
	 * Landscape hides the control area and main toolbar, shows the overlay toolbar and goes full
	 * screen; portrait does the reverse.
	 */
	private void onOrientationChanged() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			realplay_control_rl.setVisibility( View.GONE );
			realplay_toolbar.setVisibility( View.GONE );
			sv_toolbar.setVisibility( View.VISIBLE );
			fullScreen(true);
		}else {
			fullScreen(false);
			realplay_control_rl.setVisibility( View.VISIBLE );
			realplay_toolbar.setVisibility( View.VISIBLE );
			sv_toolbar.setVisibility( View.GONE );
		}
	}

	/**
	 * The surface view's parent must be a RelativeLayout or the cast fails. Landscape stretches
	 * the surface to the whole display and hides the status bar. Portrait uses full width by 30
	 * percent of the height, so a 1080 by 1920 display gives a 1080 by 576 surface, and restores
	 * the window flags.
	 */
	private void fullScreen(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
			params.width = width;
			params.height = height;
			mRealPlaySv.setLayoutParams(params);
			//计算loading控件位置
			ViewGroup.LayoutParams loadParams = mRealPlayLoadingRl.getLayoutParams();
			// Only width and height carry over into the new vertically centred FrameLayout params;
			// any margins are dropped.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(loadParams);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			mRealPlayLoadingRl.setLayoutParams(layoutParams);
		}
		else{
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
			params.width = width;
			params.height = (int)(height * 0.3);
			mRealPlaySv.setLayoutParams(params);
			realplay_control_rl.setVisibility( View.VISIBLE );

			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	/**
	 * Captures the visible window frame once; later calls keep the first rectangle.
	 */
	public void initRealPlayPageLy() {
		if (mRealPlayRect == null) {
			mRealPlayRect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(mRealPlayRect);
		}
	}
	/**
	 * Consumes only the first back press in landscape, switching to portrait and resetting
	 * stretch_flag; every other key, including back in portrait, gets default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)
				&& getResources().getConfiguration().orientation ==
				Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Toast.makeText(RealPlayActivity.this.getApplicationContext(), "切换成竖屏", Toast.LENGTH_SHORT).show();
			stretch_flag = true;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
