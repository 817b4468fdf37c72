package com.sc.smarthouse.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sc.smarthouse.dao.gen.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Opens the app database and creates every table the DAOs use. A database of an older schema
 * version is dropped and created again.
 */
public class SQLiteOpenHelper extends android.database.sqlite.SQLiteOpenHelper {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(new StandardDatabase(db), false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StandardDatabase database = new StandardDatabase(db);
        DaoMaster.dropAllTables(database, true);
        DaoMaster.createAllTables(database, false);
    }
}
