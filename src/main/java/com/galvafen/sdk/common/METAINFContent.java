/*
 * Reads channel parameters that are packed as a properties file under META-INF inside the app's
 * own APK, and serves them to callers through a process-wide singleton. initMETAContent scans the
 * archive and sets the two instance fields hasConfigFile and properties. getMETAInfo reads those
 * fields and returns null until a non-empty file has been loaded, so the two calls must come in
 * that order.
 */
package com.galvafen.sdk.common;

import android.content.Context;

import com.galvafen.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道配置文件中配置参数读取类
 * 对应了像读取META-INF下文件的类<br>
 * <p>
 * 使用前需调用：
 * {@link #initMETAContent(Context context)}方法对相应文件、参数进行初始化
 */
public class METAINFContent {
    private static final String META_INF_FILE_START = "META-INF/xychannel_";
    // 是否有配置文件
    private boolean hasConfigFile = false;
    // 配置项
    private Properties properties;
    private static METAINFContent instance = null;

    private METAINFContent() {

    }

    public static synchronized METAINFContent getInstance() {
        if (instance == null) {
            instance = new METAINFContent();
        }
        return instance;
    }

    /**
     * 依据传入的参数名，获取对应参数值
     *
     * @param param - 所需参数名称
     * @return 指定参数名的参数<br>
     * { @code null }：
     * 如果配置文件没有配置或尚未初始化
     */
    public Map<String, String> getMETAInfo(String... param) {
        Map<String, String> data = null;
        // An empty properties object also counts as uninitialized. The error is only printed, not
        // thrown, and null is returned.
        if (!hasConfigFile || properties == null || properties.isEmpty()) {
            new ExceptionInInitializerError("has your initMETAContent() ?")
                    .printStackTrace();
        } else {
            data = new HashMap<String, String>();
            for (String item : param) {
                LogUtil.d("METAINFContent->" + "key:" + item + ", value:"
                        + properties.getProperty(item, ""));
                // Keys absent from the file map to an empty string. For example, getMETAInfo("a",
                // "b") with only a=1 configured yields {a=1, b=}.
                data.put(item, properties.getProperty(item, ""));
            }
        }

        return data;
    }

    /**
     * 初始化渠道配置文件
     *
     * @param context ApplicationContext
     * @return true 相应文件已配置,读取成功<br>
     * false 相应文件没有配置，读取失败
     */
    public boolean initMETAContent(Context context) {
        hasConfigFile = false;
        ZipFile zipFile = null;
        String packageCodePath = context.getApplicationInfo().sourceDir;
        try {
            // sourceDir is the path of the installed APK, which is a zip archive, so its entries
            // are walked in archive order.
            zipFile = new ZipFile(packageCodePath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // 路径穿越的条目，停止查找
                if (entryName.contains("../")) {
                    // This break ends the whole scan, so a matching entry listed after such a name
                    // is never reached and the result stays false.
                    break;
                }
                // Only the first entry with the prefix is examined, because the break below runs
                // whether or not it qualifies. For example, META-INF/xychannel_abc counts as the
                // config file, while META-INF/xychannel_abc.txt contains a dot and ends the search
                // with false.
                if (entryName.startsWith(META_INF_FILE_START)) {
                    if (!entryName.contains(".")) {
                        hasConfigFile = true;// 找到文件
                        // An empty entry, or one whose size is unknown (-1), still sets
                        // hasConfigFile but loads nothing. In that case properties keeps whatever
                        // an earlier call left, possibly null.
                        if (entry.getSize() > 0) {
                            // 读取文件
                            BufferedReader br = new BufferedReader(
                                    new InputStreamReader(
                                            zipFile.getInputStream(entry)));
                            properties = new Properties();
                            // Properties.load parses key=value lines, and the reader decodes them
                            // with the platform default charset.
                            properties.load(br);
                            br.close();
                        }
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hasConfigFile;
    }
}
