/*
 * Checks that a report the server keeps refusing is retried and then deleted from the batch table
 * instead of staying there. servers, from GameTest, is set to fail reports before the app starts.
 * The test waits until the table is empty and mo.json has been hit, then expects exactly five
 * requests. It then waits for the running pass to end, stores a row that is not JSON and starts a
 * new pass. That row must also disappear.
 */
package com.valnemex.fygame.sdk;

import com.weltazo.ReportData;
import com.weltazo.model.beantool.ReportDataModel;
import com.weltazo.utils.database.DataBaseUtil;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportRetryTest extends GameTest {

    @Test
    public void aReportIsDroppedAfterFiveFailedTries() throws Exception {
        // Set before Game.start, so the very first report already fails.
        servers.failReports(true);
        Game.start();
        Game.await(MsgType.INIT_SDK);
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed, because the table is also empty before the first
                // report is stored.
                return DataBaseUtil.getInstance().getBatchPerserve().getAllData().isEmpty()
                        && servers.count("analytics.tracker.example/mo.json") > 0;
            }
        });
        // Five requests and an empty table: five failed tries, then the report is dropped.
        assertEquals(5, servers.count("analytics.tracker.example/mo.json"));
        assertTrue(DataBaseUtil.getInstance().getBatchPerserve().getAllData().isEmpty());

        // A stored row that does not parse is tried and dropped the same way.
        Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ReportData.getInstance().isReporting();
            }
        });
        // Added only after isReporting is false, so startReportData below begins a pass that
        // includes this row.
        ReportDataModel row = new ReportDataModel();
        row.setData("not json");
        DataBaseUtil.getInstance().getBatchPerserve().addData(row);
        ReportData.getInstance().startReportData();
        assertTrue(Game.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataBaseUtil.getInstance().getBatchPerserve().getAllData().isEmpty();
            }
        }));
    }
}
