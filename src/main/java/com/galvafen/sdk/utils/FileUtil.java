/*
 * File helpers: an app-private folder under getFilesDir, a downloads folder under the app's
 * external files dir, reading a whole file as UTF-8 text, and taking a file name from a url. Both
 * folder getters need ValneMexSDK's application to be set.
 */
package com.galvafen.sdk.utils;

import android.os.Environment;

import com.galvafen.sdk.ValneMexSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * @return a folder of that name in the app's own storage, created when missing
     */
    public static String getSecurityPath(String name) {
        File dir = new File(ValneMexSDK.getInstance().getApplication().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * @throws IOException when the file is missing or can't be read
     */
    public static String fileReadToStr(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Closed in finally, so the stream is released even when a read fails.
            in.close();
        }
    }

    /**
     * APK 下载目录
     */
    public static File getDownloadDir() {
        File dir = ValneMexSDK.getInstance().getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    /**
     * @return the last path segment of the url, without its query
     */
    public static String filterUrlGetFileName(String url) {
        // Cuts at the first ? or #, then keeps what follows the last slash: "a/b/game.apk?v=2"
        // gives "game.apk", and text with no slash comes back whole because lastIndexOf returns
        // -1.
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
