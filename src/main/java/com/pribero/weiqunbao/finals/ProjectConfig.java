/*
 * Application-wide constants. They cover storage folders under an app-named root on external
 * storage and server base URLs; the host part can be overridden with the pribero.server system
 * property.
 */
package com.pribero.weiqunbao.finals;

import android.os.Environment;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;

import java.io.File;

public interface ProjectConfig {
    /**
     * Computed when the interface is first loaded, so the application instance must already exist
     * by then. Each DIR_ constant appends a subfolder name that ends in a slash.
     */
    String APP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + PribeRoApplication.getInstance().getString(R.string.app_name);
    String DIR_CACHE = APP_PATH + File.separator + "cache/";
    String DIR_UPDATE = APP_PATH + File.separator + "update/";
    String DIR_IMG = APP_PATH + File.separator + "image/";
    String DIR_VIDEO = APP_PATH + File.separator + "video/";
    String DIR_AUDIO = APP_PATH + File.separator + "audio/";
    String LOGCAT_DIR = APP_PATH + File.separator + "Log/";
    String DEBUG_HEAD_URL = System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_api/http/accessPortal/";
    String HEAD_IMAGE_URL = "";
    String ONLINE_HEAD_URL=System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_api/http/accessPortal/";
    String ONLINE_IMAGE_URL="";
    // both debug and release builds use the online server
    private static String resolveHeadUrl() {
        if (JUtils.DEBUG) {
            return ONLINE_HEAD_URL;
        }
        return ONLINE_HEAD_URL;
    }
    /**
     * Declared after ONLINE_HEAD_URL, so that field already holds its value when resolveHeadUrl
     * runs during initialisation.
     */
    String HEAD_URL = resolveHeadUrl();
}
