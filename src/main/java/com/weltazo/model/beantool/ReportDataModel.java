/*
 * Carries one stored report row: its row id, the data payload string, how many times it has been
 * handed out for reporting, and a status flag. BatchPerserveDataAP fills it from the database
 * table and writes it back.
 */
package com.weltazo.model.beantool;

public class ReportDataModel {
    private int id;
    private String data;
    private int reportCount;
    private boolean reportStatu;
    private int reportData;

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getReportCount() {
        return reportCount;
    }

    public int getReportData() {
        return reportData;
    }

    public boolean isReportStatu() {
        return reportStatu;
    }

    /**
     * Raises the in-memory count only. BatchPerserveDataAP.getAReportData then writes the new
     * value back with updataCount.
     */
    public void reportCountAdd(){
        reportCount ++ ;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public void setReportData(int reportData) {
        this.reportData = reportData;
    }

    public void setReportStatu(boolean reportStatu) {
        this.reportStatu = reportStatu;
    }
}
