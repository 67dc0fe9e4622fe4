/*
 * Turns SDK results into JSON objects and delivers them to the Unity object "Root" through its
 * onSdkMessage method. Each public send method builds an array of alternating keys and values
 * holding a message type, a result category from codeToResult, the raw code and its own fields.
 * sendPairs encodes that array with JSONStringer and passes the text to send. Null strings are
 * replaced by empty strings, and an encoding exception is printed and the message dropped.
 */
package com.valnemex.fygame.sdk;

import com.unity3d.player.UnityPlayer;

import org.json.JSONStringer;

class UnityMsgSender {
	// callback msg type
	public final static int MSGTYPE_INIT = 1;
	public final static int MSGTYPE_LOGIN = 3;
	public final static int MSGTYPE_LOGOUT = 4;
	public final static int MSGTYPE_PAY = 5;
	public final static int MSGTYPE_ANTI = 6;
	public final static int MSGTYPE_EXIT = 8;
	public final static int MSGTYPE_USERCENTER = 10;
	public final static int MSGTYPE_SERVERLIST = 15;	

	/**
	 * The raw code is sent too. 1 and 100009 (paid) give OK, 1000011 gives WAIT, 1000012 gives
	 * CANCEL, and anything else, such as 0, gives COMMFAIL.
	 */
	private static int codeToResult(int code){
		// Stays COMMFAIL for every code not matched below.
		int result = ResultType.COMMFAIL;
		
		switch(code){
		case 1:
		case 100009:
			result = ResultType.OK;
			break;
		case 1000011:
			result = ResultType.WAIT;
			break;
		case 1000012:
			result = ResultType.CANCEL;
			break;
		}
		
		return result;
	}
	
	private static void send(String msg) {
		// UnitySendMessage carries a single string, so every field travels inside the one JSON
		// text.
		UnityPlayer.UnitySendMessage("Root", "onSdkMessage", msg);
	}
	
	private static String toDefaultString(String s){
		// Without this a null would reach sendPairs, match no branch and be written as
		// "<typeerror>".
		return s==null?"":s;
	}
	
	public static void sendInit(int code, String msg){
		// Example: sendInit(1, null) sends {"msgtype":1,"result":0,"code":1,"msg":""}, since code
		// 1 maps to OK.
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_INIT,
				"result", codeToResult(code),												
				"code", code,
				"msg", toDefaultString(msg)
				});
	}
	
	public static void sendLogin(int code, String msg, String openid, String token, boolean switchAccount){		
		// switchAccount is boxed to Boolean and written as JSON true or false.
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_LOGIN,
				"result", codeToResult(code),							
				"code", code,
				"msg", toDefaultString(msg),
				"openid", toDefaultString(openid),
				"token", toDefaultString(token),
				"switchAccount", switchAccount
				});
	}
	
	public static void sendLogout(int code, String msg){
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_LOGOUT,
				"result", codeToResult(code),							
				"code", code,
				"msg", toDefaultString(msg)
				});
	}
	
	public static void sendPay(int code, String msg){
		// Example: code 1000011 sends result 2 (WAIT) with code 1000011 kept beside it.
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_PAY,
				"result", codeToResult(code),				
				"code", code,
				"msg", toDefaultString(msg),
				});
	}
	
	public static void sendAntiAddictionResult(int code, String msg, int userStatus){
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_ANTI,
				"result", codeToResult(code),				
				"code", code,
				"msg", toDefaultString(msg),
				"userStatus", userStatus
				});
	}
	
	public static void sendExit(int code){
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_EXIT,
				"result", codeToResult(code),				
				"code", code
				});
	}
	public static void sendServers(int code, String msg, String servers){		
		// servers goes out as one JSON string and is not parsed into an array here.
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_SERVERLIST,
				"result", codeToResult(code),							
				"code", code,
				"msg", toDefaultString(msg),
				"servers", toDefaultString(servers),
				});
	}
	
	public static void sendUserCenter(int code, String msg){
		sendPairs(new Object[] { 
				"msgtype", MSGTYPE_USERCENTER,
				"result", codeToResult(code),				
				"code", code,
				"msg", toDefaultString(msg)
				});
	}
	
	// pairs alternate key and value: {"key1", value1, "key2", value2, ...}
	private static void sendPairs(Object[] pairs) {
		try {
			JSONStringer js = new JSONStringer();

			js.object();

			// Counts whole pairs only; a seven-element array gives 3 pairs and its last element is
			// ignored.
			for (int i = 0; i < pairs.length / 2; i++) {
				// A non-String key throws ClassCastException, which the catch below prints, and no
				// message is sent.
				String k = (String) pairs[i * 2 + 0];
				Object v = pairs[i * 2 + 1];
				
				// Primitive ints in the array were autoboxed to Integer, so they take this branch.
				if (v instanceof Integer)
					js.key(k).value(((Integer) v).intValue());
				else if (v instanceof Double)
					js.key(k).value(((Double) v).doubleValue());
				else if (v instanceof Float)
					js.key(k).value(((Float) v).floatValue());
				else if (v instanceof Long)
					js.key(k).value(((Long) v).longValue());
				else if (v instanceof Boolean)
					js.key(k).value(((Boolean) v).booleanValue());
				else if (v instanceof String)
					js.key(k).value((String) v);
				else
					js.key(k).value("<typeerror>");
			}

			js.endObject();

			// Sent only after the whole object has been closed, so Unity never receives partial
			// JSON.
			send(js.toString());

		} catch (Exception ex) {
			// On any failure the message is lost; only the stack trace is printed.
			ex.printStackTrace();
		}
	}
}
