/*
 * Lazily builds one process-wide database stack in static fields: an open helper for the
 * CuteHome.db3 file, a DaoMaster on its writable database, and a DaoSession from that master.
 * getInstance creates the stack with double-checked locking on the class. The static getters fall
 * back to getInstance when the helper is missing, so any of them can be the first call.
 */
package com.sc.smarthouse.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sc.smarthouse.dao.gen.DaoMaster;
import com.sc.smarthouse.dao.gen.DaoSession;

/**
 * 数据库辅助类
 */
public class SQLiteHelper {
    private static final String DB_NAME = "CuteHome.db3";
    private static SQLiteHelper mSQLiteHelper;
    private static SQLiteOpenHelper mSQLiteOpenHelper;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private Context mContext;

    /**
     * mSQLiteOpenHelper must be assigned before getDaoMaster runs. getDaoMaster reaches
     * getWritableDatabase, which would otherwise call getInstance while mSQLiteHelper is still
     * null and begin constructing a second instance recursively.
     */
    private SQLiteHelper(Context context){
        mContext = context;
        mSQLiteOpenHelper = new SQLiteOpenHelper(context, DB_NAME, null);
        getDaoMaster(context);
        getDaoSession(context);

    }

    public static SQLiteHelper getInstance(Context context){
        if (mSQLiteHelper == null) {
            synchronized (SQLiteHelper.class) {
                if (mSQLiteHelper == null) {
                    mSQLiteHelper = new SQLiteHelper(context);
                }
            }
        }
        return mSQLiteHelper;
    }

    public static SQLiteDatabase getReadableDatabase(Context context){
        if (mSQLiteOpenHelper == null) {
            getInstance(context);
        }
        return mSQLiteOpenHelper.getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDatabase(Context context){
        if (mSQLiteOpenHelper == null) {
            getInstance(context);
        }
        return mSQLiteOpenHelper.getWritableDatabase();
    }

    public static DaoMaster getDaoMaster(Context context) {
        if (mDaoMaster == null) {
            synchronized (SQLiteHelper.class) {
                if (mDaoMaster == null) {
                    mDaoMaster = new DaoMaster(getWritableDatabase(context));
                }
            }
        }
        return mDaoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            synchronized (SQLiteHelper.class) {
                if (mDaoSession == null) {
                    mDaoSession = getDaoMaster(context).newSession();
                }
            }
        }
        return mDaoSession;
    }
}
