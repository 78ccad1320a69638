/*
 * The constructor builds the target path and, only for a live Activity, a progress dialog. The
 * AsyncTask then shows the dialog and streams the HTTP body into the file on a worker thread. Back
 * on the UI thread it dismisses the dialog and reports the result. The path goes to the callback
 * even on failure, together with the boolean from doInBackground. As with any AsyncTask, each
 * instance can be executed only once.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到 dirHead + fileName，下载时显示进度框，完成后在主线程回调（成功与否、文件路径）
 */
public class FileDownLoadTask extends AsyncTask<Void, Void, Boolean> {
    private final String url;
    private final String filePath;
    private final DownLoadCallBack callBack;
    private ProgressDialog dialog;

    public FileDownLoadTask(String url, String dirHead, String fileName, Context context, DownLoadCallBack callBack, String progressText, boolean cancelable) {
        this.url = url;
        // Plain concatenation, so dirHead needs its trailing separator; for example, "dir/" plus
        // "a.mp4" gives "dir/a.mp4".
        this.filePath = dirHead + fileName;
        this.callBack = callBack;
        // A non-Activity context or a finishing activity gets no dialog, since a dialog needs a
        // live window; the later steps check for null.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(progressText);
            dialog.setCancelable(cancelable);
        }
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File file = new File(filePath);
        // Creates any missing parent folders. The result is ignored, so if creation fails, opening
        // the output stream throws and the download is reported as false.
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 is reported as failure before the output file is opened,
            // so nothing is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // try-with-resources closes both streams even when copying fails partway through.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the copy.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Removes a partly written file so a failed download does not leave a truncated file
            // at filePath.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // isShowing skips dismissing a dialog that was never shown or has already been closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Runs on the UI thread, so the callback may update views directly; callBack must not be
        // null.
        callBack.callBack(ok, filePath);
    }

    public interface DownLoadCallBack {
        void callBack(boolean isSuccess, String filepath);
    }
}
