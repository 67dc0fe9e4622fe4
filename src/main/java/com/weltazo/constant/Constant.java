/*
 * Gathers the constants shared by the reporting code: request endpoints, the SQL that creates the
 * local batch table, encryption key material, retry settings and the keys under which values are
 * kept in local storage. BaseMethod reads the two GPU keys, and GameDataModel stores
 * HTTP_REPORT_DATA2 in its url field.
 */
package com.weltazo.constant;

import com.galvafen.sdk.http.HttpConstant;

public class Constant {
    public static final String HTTP_GET_IP = "https://analytics.gamestats.example/tools/clientip";
    public static final String  HTTP_GET_OFFSETTIME = "http://analytics.gamestats.example/tools/timestamp";
    public static final String HTTP_REPORT_DATA = "https://analytics.gamestats.example/mo.json";
    /**
     * Unlike the other report addresses, this one takes its host from HttpConstant.apiHost.
     */
    public static final String HTTP_REPORT_DATA2 = HttpConstant.apiHost + "report/extraData";
    /**
     * Each batch row keeps its payload as non-null text, a report_count that starts at 0 and a
     * non-null report_statu flag, with an autoincrementing id; unlike its neighbours this field is
     * not final.
     */
    public static String report_data_table_sql = "create table batchperservedata (id integer primary key autoincrement, data text not null, report_count int not null default (0), report_statu boolean not null);";


    // RAS 公钥
    public static final String RAS_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5Z5t/8sZI6c8zLnKHrBwGj30Ifb+Z124l2z1/ZheUn6XCFVz5cwVpv8TH8Ls91w8tXohFuSYbaaCp2SGoiNEyFKDuJhJ8KSBMNKri7Oo+a2xQggJi3JxYjbB/lbDNgAUgsDbQl9LHrXasdt1HViXRNVrS6imDYAud1DsuL5uxelbHtahLQNG73Z70RvTjzJZsc8JjetTmtc2SnnIvBPHdr6sOghq8WO0DrjDLrNRTxjo2powZCEvMbLYPArgx+RsLe2hT1X70p5JB81d6bJ0DxTzIBJjjv3sHCcfQjGESQKNOdGaMCVTxcz1NlwUJw0fTWJW4jjqF+wM8AmQdGOZRwIDAQAB";

    // AES IV
    public static final String AES_IV = "cfbsdfgsdfxccvd1";

    public static final int REPORT_FAIL_OFFSET_TIME = 6000;

    public static final int RETRY_REPORT = 5;

    public static final String GalvaFenBatchLocalData = "GalvaFenBatchLocalData";

    public static final String GalvaFenInstallReported = "GalvaFenInstallReported";

    // GPU 存储相关
    public static final String GalvaFenGPURender = "GalvaFenGPURender";
    /**
     * Both GPU keys are read through GalvaFenSharedPUtils with an empty-string default, so reports
     * carry "" until the GPU details have been stored.
     */
    public static final String GalvaFenGPUVendor = "GalvaFenGPUVendor";
    public static final String GalvaFenGPUObationState = "GalvaFenGPUObationState";
}
