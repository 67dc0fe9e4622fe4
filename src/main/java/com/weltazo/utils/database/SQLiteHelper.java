/*
 * Manages the app's SQLite file at schema version 2 and creates the report table from a shared SQL
 * constant.
 */
package com.weltazo.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltazo.constant.Constant;

/**
 * 数据库操控类
 */
@SuppressWarnings("ALL")
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes Android call onUpgrade on existing installs the next time the
     * database opens.
     */
    private static final int VERSION = 2; // 数据库版本定义

    public SQLiteHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public SQLiteHelper( Context context, String name, int version) {
        this(context, name, null, version);
    }

    public SQLiteHelper( Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // factory may be null, which selects the default cursor factory.
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(Constant.report_data_table_sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade drops batchperservedata and recreates it, so every stored report row is lost
        // on a version change. BatchPerserveDataAP uses the same table name.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS batchperservedata");
        onCreate(sqLiteDatabase);
    }
}
