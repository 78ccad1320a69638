/*
 * Shows one image full screen. On creation it downloads the file named by the "collecturl" extra
 * into the folder given by "downurl". When the saved file is found, it is shown from the image
 * cache or, on a cache miss, decoded in a background task; a failed download shows a default
 * picture. Tapping the image or pressing back closes the screen.
 */
package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseLoadLocalBigImgTask;
import com.hyphenate.easeui.utils.FileDownLoadTask;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.util.EMLog;

import java.io.File;
import java.util.UUID;

public class PribeRoShowBigImageActivity extends EaseBaseActivity {
	private static final String TAG = "ShowBigImage";
	private EasePhotoView image;
	private ProgressDialog pd;
	private int default_res = R.drawable.ease_default_image;

	private Bitmap bitmap;
	private boolean isDownloaded;
	String url;
	String downHead;
	/**
	 * Built when the activity object is constructed, so each instance downloads to its own newly
	 * generated file name.
	 */
	private String localUrl = UuidName(".jpg");

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ease_activity_show_big_image);
		super.onCreate(savedInstanceState);
		image = (EasePhotoView) findViewById(R.id.image);
		final ProgressBar loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		url = getIntent().getStringExtra("collecturl");
		downHead = getIntent().getStringExtra("downurl");
		FileDownLoadTask downtask = new FileDownLoadTask(url, downHead, localUrl,this, new FileDownLoadTask.DownLoadCallBack() {
			@Override
			public void callBack(boolean isSuccess, String filepath) {
				if(isSuccess){
					// The path is the folder string joined directly to the name, so downHead must
					// end with a separator.
					if(TextUtils.isEmpty(localUrl) || !new File(downHead + localUrl).exists()){

						return;
					}else{
						EMLog.d(TAG, "showbigimage file exists. directly show it");
						DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);

						bitmap = EaseImageCache.getInstance().get(downHead + localUrl);
						if (bitmap == null) {
							// Decoding is bounded by the 640 by 960 size passed here, and the
							// progress bar is handed to the task.
							EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(PribeRoShowBigImageActivity.this, downHead + localUrl, image, loadLocalPb, 640, 960);
							// Above API level 10 the task goes to the shared thread pool, so it
							// does not queue behind other AsyncTasks on the default serial
							// executor.
							if (Build.VERSION.SDK_INT > 10) {
								task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							} else {
								task.execute();
							}
						} else {
							image.setImageBitmap(bitmap);
						}
					}
				}else{
					image.setImageResource(default_res);
				}
			}
		},"下载中...",false);
		downtask.execute();


		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	@SuppressLint("NewApi")
	private void downloadImage(final EMMessage message) {

	}


	@Override
	public void onBackPressed() {
		if (isDownloaded)
			setResult(RESULT_OK);
		finish();
	}

	/**
	 * Hashes the current time in milliseconds into a name-based UUID and appends postfix, so two
	 * calls in the same millisecond return the same name.
	 */
	public static String UuidName(String postfix) {
		String nameuuid = System.currentTimeMillis()+"";
		nameuuid = UUID.nameUUIDFromBytes(nameuuid.getBytes()).toString();
		nameuuid += postfix;
		return nameuuid;
	}
}
