/*
 * Reads and writes report rows in the batchperservedata table through a SQLiteDatabase supplied by
 * its caller. getAReportData serves rows one at a time from an in-memory cache and refills it from
 * getAllData whenever it runs empty. As each row is handed out, its report_count is raised in the
 * database. Rows stay in the table until deleteById removes them.
 */
package com.weltazo.utils.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.weltazo.model.beantool.ReportDataModel;

import java.util.ArrayList;

public class BatchPerserveDataAP {

    private SQLiteDatabase db;
    /**
     * Cache of rows not yet handed out. It can still hold rows already deleted from the table
     * until the next refill.
     */
    private ArrayList<ReportDataModel> datas;
    private String tableName;

    public BatchPerserveDataAP(SQLiteDatabase db) {
        this.db = db;
        this.tableName = "batchperservedata";
    }

    public long addData(ReportDataModel model){
        long insert = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("data",model.getData());
            cv.put("report_count",model.getReportCount());
            // Status is stored as 1 for true and -1 for false. getAllData treats only 1 as true.
            cv.put("report_statu",model.isReportStatu() ? 1 : -1);
            // id is left for the database to assign. insert returns the new row id, or -1 when it
            // fails without throwing.
            insert = db.insert(tableName, null, cv);
        } catch (SQLException e) {
            Log.i("err","insert failed");
        }
        return insert;
    }

    public void deleteById(int id){
        try {
            db.delete(tableName,"id=" + id,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReportDataModel getAReportData(){
        // Refills only when the cache is empty. Rows added after the last fill are not seen until
        // every cached row has been handed out.
        if (datas == null || datas.size() == 0 ){
            datas = getAllData();
        }

        if (datas.size() == 0){
            return null;
        }else{
            ReportDataModel reportDataModel = datas.get(0);
            // Example: a row with report_count 2 comes back with 3, and its table row is updated
            // to 3 before it leaves the cache.
            reportDataModel.reportCountAdd();
            updataCount(reportDataModel.getId() , reportDataModel.getReportCount());
            // Removing from the front hands out each row once per fill. A row that is never
            // deleted comes back after the next refill with its count raised again.
            datas.remove(0);
            return reportDataModel;
        }
    }

    public ArrayList<ReportDataModel> getAllData(){
        ArrayList<ReportDataModel> arrayList = new ArrayList<>();
        try {
            // Selects every column with no filter or ordering, so rows arrive in the database's
            // default order.
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            if (cursor != null ){
                while(cursor.moveToNext()){
                    ReportDataModel reportDataModel = new ReportDataModel();
                    // getColumnIndex returns -1 for an unknown column, so these names must match
                    // the created schema. A failure partway through returns only the rows read so
                    // far.
                    reportDataModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    reportDataModel.setData(cursor.getString(cursor.getColumnIndex("data")));
                    reportDataModel.setReportCount(cursor.getInt(cursor.getColumnIndex("report_count")));
                    reportDataModel.setReportStatu(cursor.getInt(cursor.getColumnIndex("report_statu"))== 1);

                    arrayList.add(reportDataModel);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void updataCount(int id, int count){
        try {
            ContentValues cv = new ContentValues();
            cv.put("report_count",count);
            db.update(tableName ,cv, "id=" + id,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
