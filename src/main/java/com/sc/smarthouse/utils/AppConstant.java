/*
 * Shared constants: result codes, operation states, the database file name, the server and
 * upgrade-note addresses, and where a downloaded APK is saved.
 */
package com.sc.smarthouse.utils;

import android.os.Environment;

import java.io.File;

/**
 * 常量类
 */
public class AppConstant {

    /**
     * Result codes 0, 1 and 2 for success, error and internal error.
     */
    public static final int SUCCESS = 0;

    public static final int ERROR = 1;

    public static final int INNER_ERROR = 2;

    /**
     * ADD and LEARN both equal 1, and EDIT and CONTROL both equal 2, so a status value alone does
     * not say which operation is meant.
     */
    public static final int ADD_STATUS = 1;

    public static final int LEARN_STATUS = 1;

    public final static int EDIT_STATUS = 2;

    public final static int CONTROL_STATUS = 2;

    public final static int DEL_STATUS = 3;
    //数据库名称
    public static final String DB_NAME = "CuteHome.db3";

    //服务器地址
    public static final String SERVER_URL = System.getProperty("smarthouse.server.url", "http://203.0.113.10:8888");

    //升级说明文件地址
    public final static String APK_UPGRADE_NOTE = SERVER_URL + "/updateapk.txt";

    public final static String APK_NAME = "SmartHouse.apk";

    /**
     * Read once when the class loads.
     */
    public static final File ROOT_PATH = Environment.getExternalStorageDirectory();

    /**
     * Concatenation uses the File's path string. For example, a root of /sdcard gives
     * /sdcard/Download/SmartHouse.apk.
     */
    public static final String APK_SAVE_PATH = ROOT_PATH + "/Download/" + APK_NAME;


}
