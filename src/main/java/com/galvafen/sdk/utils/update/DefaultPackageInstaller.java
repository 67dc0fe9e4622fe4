package com.galvafen.sdk.utils.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * PackageInstalled
 * Tools for installing applications
 *
 */
public class DefaultPackageInstaller {

	private DefaultPackageInstaller(){}

	/**
	 * Compare whether the downloaded apk version is new or old
	 *
	 * @param context
	 * @param remoteVersionCode
	 * @return
	 */
	public static boolean compareAPKVersionCode(Context context, int remoteVersionCode) {
		// -1 means no remote version. Only a strictly greater code counts as newer.
		if(remoteVersionCode != -1){
			if(remoteVersionCode > getCurrentVersionCode(context)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the version number of the current running program
	 *
	 * @param context
	 * @return
	 */
	private static int getCurrentVersionCode(Context context) {
		// Any failure to read package info leaves 0, so any positive remote code then counts as
		// newer.
		int apkVersion = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			apkVersion = (pi != null ? pi.versionCode : 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (Throwable e) { }
		return apkVersion;
	}

	/**
	 * install apk
	 *
	 * @param context
	 * @param url     The address where the file is located
	 */
	public static void installApk(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + url),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * External interface for uninstalling software
	 *
	 * @param context
	 * @param packageName
	 */
	public static void uninstallApk(Context context, String packageName) {
		// ACTION_DELETE opens the system uninstall prompt, which the user must confirm.
		Uri uri = Uri.parse("package:" + packageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		context.startActivity(intent);
	}
}
