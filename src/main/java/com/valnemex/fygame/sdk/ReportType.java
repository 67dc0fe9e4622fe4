/*
 * The dataType value that MainThread.dataReport routes to purchase logging.
 */
package com.valnemex.fygame.sdk;

class ReportType {
    public static final int PAY = 5;
}
