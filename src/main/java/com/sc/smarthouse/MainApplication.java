/*
 * Sets up shared static state once per process: the database session, the client manager, saved
 * account data, an empty GWLoginInfo and the EZOpenSDK. Other classes read these static fields
 * directly, so the fields set here are only valid after onCreate has run.
 */
package com.sc.smarthouse;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.sc.smarthouse.core.api.ClientManager;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.dao.gen.DaoSession;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.SQLiteHelper;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.videogo.constant.Config;
import com.videogo.openapi.EZOpenSDK;

/**
 * Application
 */
public class MainApplication extends Application {
    /**
     * Set in onCreate; getAppContext dereferences it, so calling that method earlier throws
     * NullPointerException.
     */
    private static MainApplication mInstance;

    //当前网关
    public static Gateway mGateway;
    //数据库会话
    public static DaoSession mDaoSession;
    public static ClientManager mClientManager;

    //用户登录账号
    public static String mAccount;
    //当前网关编号
    public static String mLastGatewayId;
    //当前网关连接密码
    public static String mConnectPassword;
    //用户ID
    public static String mUserId;
    //登录网关后RF设备和单个网关底下的全部控制信息
    public static GWLoginInfo mGWLoginInfo;
    //版本号
    public static String mVersionName;
    public static int mVersionCode;
    //萤石云平台accessToken
    public static String mAccessToken;
    //萤石云平台AccessToken到期时间
    public static long mExpireTime = 0;
    //萤石云接口
    public static EZOpenSDK mEZOpenSDK;

    @Override
    public void onCreate() {
        super.onCreate();
        ZXingLibrary.initDisplayOpinion(this);
        mInstance = this;

        // The DAO session and ClientManager.init come first, and getInstance is only read after
        // init.
        MainApplication.mDaoSession = SQLiteHelper.getDaoSession(getApplicationContext());
        ClientManager.init(getAppContext());
        MainApplication.mClientManager = ClientManager.getInstance();

        //从文件取得用户登录账号
        PubFunction.readAccountFromSP(MainApplication.getAppContext());
        // These run before the token check below, which reads mAccessToken and mExpireTime.
        PubFunction.readYSFromSP(MainApplication.getAppContext());
        // A new, empty holder; its gateway fields and device maps stay empty until its setters
        // fill them.
        MainApplication.mGWLoginInfo = new GWLoginInfo();

        //初始化萤石云SDK
        Config.LOGGING = false;
        EZOpenSDK.initLib(this, "YOUR_EZVIZ_APP_KEY", "");
        MainApplication.mEZOpenSDK = EZOpenSDK.getInstance();
        // mExpireTime is compared with System.currentTimeMillis, so it is in epoch milliseconds.
        // Left at 0 it always counts as expired, so an empty or stale token is fetched on a
        // background thread instead of being set.
        if (TextUtils.isEmpty(mAccessToken) || System.currentTimeMillis() > mExpireTime) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread; a failure is only printed, and this path then
                        // gives the SDK no token.
                        PubFunction.loadSystemAccessToken();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Only a non-empty token whose expiry is still ahead is passed straight to the SDK.
            MainApplication.mEZOpenSDK.setAccessToken(MainApplication.mAccessToken);
        }

        // Replaces the default handler for every thread; uncaught exceptions are printed and then
        // passed on to the previous default handler.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    /**
     * 获取Context
     */
    public static Context getAppContext() {
        return mInstance.getBaseContext();
    }
}
