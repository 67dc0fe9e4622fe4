/*
 * Receives the SDK's callback events, logs each one and forwards it to Unity through
 * UnityMsgSender, while keeping the MainActivity's inited and logged-in flags current. Login
 * results that arrive while the gaming flag is off are stored in a single cache instead of being
 * sent. Callers can read and clear that cache with getLoginCache and clearLoginCache once
 * startGame has set the flag. The initing flag is raised by setIniting and lowered when any init
 * result arrives.
 */
package com.valnemex.fygame.sdk;

import android.util.Log;

import com.galvafen.sdk.IGalvaFenSDKCallBack;

class SdkCallBack {
	private MainActivity activity = null;
	private boolean gaming = false;
	private LoginCache loginCache = null;
	/**
	 * True from setIniting until onInitResult runs, and isIniting reports it.
	 */
	private boolean initing = false;
	
	public SdkCallBack(MainActivity activity){
		this.activity = activity;
	}
	
	public IGalvaFenSDKCallBack listener = new IGalvaFenSDKCallBack() {
		public void onAntiAddictionResult(int code, String message, int userStatus) {
			Log.i(MainActivity.TAG, "onAntiAddictionResult:" + code + ", message:"
					+ message + ", userStatus:" + userStatus);
			UnityMsgSender.sendAntiAddictionResult(code, message, userStatus);
		}

		public void onExitResult(int code) {
			Log.i(MainActivity.TAG, "onExitResult:" + code);
			UnityMsgSender.sendExit(code);
		}

		public void onInitResult(int code, String message) {
			Log.i(MainActivity.TAG, "onInitResult: code:" + code
					+ ", message:" + message);
			
			// Only code 1 marks the activity inited; any other code, including 0, sets it false.
			activity.setInited(code==1);
			UnityMsgSender.sendInit(code, message);
			// Cleared after the send whatever the code, so a failed init also ends the pending
			// state.
			initing = false;
		}

		public void onLoginResult(int code, String message, String userId, String token, boolean switchAccount) {
			Log.i(MainActivity.TAG, "onLoginResult: code:" + code
					+ ", message:" + message + ", userId:" + userId
					+ ", switchAccount:" + switchAccount);
			
			// Results arriving before the game has started are kept until it asks for them
			if(gaming){
				activity.setLogined(code == 1);
				UnityMsgSender.sendLogin(code, message, userId, token, switchAccount);		
				// Drops any earlier cached result so a stale login cannot be read later.
				loginCache = null;
			}else{
				// Each early result replaces the previous cache, so only the latest is kept, and
				// setLogined is not called for it.
				loginCache = new LoginCache();
				loginCache.code = code;
				loginCache.message = message;
				loginCache.userId = userId;
				loginCache.token = token;
				loginCache.switchAccount = switchAccount;
			}
		}

		public void onLogoutResult(int code, String message) {
			Log.i(MainActivity.TAG, "onLogoutResult: code:" + code
					+ ", message:" + message);
			
			// Only a successful logout clears the logged-in flag, but Unity is told in every case.
			if (code == 1){
				activity.setLogined(false);
			}
			
			UnityMsgSender.sendLogout(code, message);
		}

		public void onPayResult(int code, String message) {
			Log.i(MainActivity.TAG, "onPayResult: code:" + code
					+ ", message:" + message);
			
			UnityMsgSender.sendPay(code, message);
		}

		public void onServerListResult(int code, String message, String servers) {
			Log.i(MainActivity.TAG, "onServerListResult: code:" + code
					+ ", message:" + message + ", servers:" + servers);
			
			UnityMsgSender.sendServers(code, message, servers);
		}
	};

	/**
	 * Only sets the flag and always returns 0; a login cached earlier is not delivered here and
	 * must be fetched with getLoginCache.
	 */
	public int startGame(){
		gaming = true;		
		return 0;
	}
	
	public int destoryGame(){
		// From here on, login results are cached again instead of sent.
		gaming = false;	
		return 0;
	}
	
	public LoginCache getLoginCache(){
		return loginCache;
	}
	
	public void clearLoginCache(){
		loginCache = null;
	}
	
	public boolean isIniting() {
		return initing;
	}

	public void setIniting() {
		this.initing = true;
	}
}
