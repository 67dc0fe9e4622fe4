/*
 * Result categories that codeToResult in UnityMsgSender derives from raw SDK codes.
 */
package com.valnemex.fygame.sdk;

class ResultType {
	public final static int OK = 0;
	public final static int CANCEL = 1;
	public final static int WAIT = 2;	
	public final static int COMMFAIL = -1;	
}
