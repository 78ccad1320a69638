/*
 * Appends failed requests to the SDK's error log: callers build an ErrorLogBean and write it. Each
 * write opens the file in append mode, adds one Gson JSON line and closes it.
 */
package com.ralnebex.redpacketsdk.utils;

import com.google.gson.Gson;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.ErrorLogBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The error log: one JSON line a failed request, in the file rp_error.log of the app's files folder.
 */
public class FileUtil {
    public static final String ERROR_LOG = "rp_error.log";
    private static final FileUtil instance = new FileUtil();

    public static FileUtil getInstance() {
        return instance;
    }

    public ErrorLogBean createObject(String event, String url, String timestamp, String message, String requestId) {
        return new ErrorLogBean(event, url, timestamp, message, requestId);
    }

    public synchronized void writeObjectToFile(ErrorLogBean bean) {
        // Needs RedPacket.initRedPacket to have run first, since the context is null before that.
        File file = new File(RedPacket.getInstance().getContext().getFilesDir(), ERROR_LOG);
        try {
            FileOutputStream out = new FileOutputStream(file, true);
            out.write((new Gson().toJson(bean) + "\n").getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            // A failed write is only logged; the entry is lost and the caller is not told.
            DebugLog.d("RPFileUtil", e.toString());
        }
    }
}
