/*
 * Resolves content Uris to file paths and Files, and checks whether the system download provider
 * is enabled.
 */
package com.galvafen.sdk.utils.update;

import android.content.Context;
import android.content.CursorLoader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 *
 * UriUtils
 *
 */
public class UriUtils{

    private UriUtils(){}

    /**
     * Obtain the absolute path of the image selected by uri
     * @param context
     * @param uri
     * @return
     */
    public static File absoluteImageFile(Context context, Uri uri){
        // A null or empty path yields null, and so does a directory or a missing file, after a
        // warning.
        String path = absoluteImagePath(context,uri);
        if(TextUtils.isEmpty(path)){
            return null;
        }

        File file = new File(path);
        if(!file.isDirectory() && file.exists()){
            return file;
        }else{
            Log.w("UriUtils","file can not found");
        }
        return null;
    }

    /**
     * Get the image selected by uri
     * @param context
     * @param uri
     * @return
     */
    public static String absoluteImagePath(Context context, Uri uri){
        String [] mediaColumns = { MediaStore.MediaColumns.DATA};

        // Queries the DATA column synchronously; a null cursor, an empty result or a missing
        // column throws inside the try and falls back to the Uri's own path.
        Cursor cursor = new CursorLoader(context,uri,mediaColumns,null,null,null).loadInBackground();
        try {
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }catch (Exception e){
            Log.w("UriUtils","Uri is file");
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        // Reached only after the catch, so a file Uri returns its path part.
        return uri.getPath();
    }

    /**
     * Whether there is a download manager
     * @param context
     * @return
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // The state must be none of the three disabled states; below GINGERBREAD, or if the
            // lookup throws, the result is false.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
