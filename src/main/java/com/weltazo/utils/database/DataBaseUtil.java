/*
 * A lazily created singleton that opens the database file through SQLiteHelper and wraps it in a
 * BatchPerserveDataAP. init must run before getBatchPerserve, which returns null until then.
 * Calling init again opens a new helper and replaces both the connection and the table accessor.
 */
package com.weltazo.utils.database;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.weltazo.utils.database.table.BatchPerserveDataAP;

public class DataBaseUtil {

    private static DataBaseUtil dataBaseUtil = null;
    private Activity mActivity;
    private SQLiteDatabase db;
    private BatchPerserveDataAP batchPerserve;

    public static DataBaseUtil getInstance(){
        if (dataBaseUtil == null ){
            dataBaseUtil = new DataBaseUtil();
        }
        return dataBaseUtil;
    }

    public DataBaseUtil(){

    }

    private void initAp(){
        batchPerserve = new BatchPerserveDataAP(db);
    }

    private void opDataBase(){
        SQLiteHelper sqLiteHelper = new SQLiteHelper(mActivity, "ValneMex.db");
        // getWritableDatabase creates or upgrades the schema on first open, through
        // SQLiteHelper.onCreate or onUpgrade.
        db = sqLiteHelper.getWritableDatabase();
    }

    public synchronized BatchPerserveDataAP getBatchPerserve() {
        return batchPerserve;
    }

    public void init(Activity activity){
        this.mActivity = activity;
        opDataBase();
        // Must follow opDataBase, because the accessor captures db as it is at this moment.
        initAp();
    }

}
