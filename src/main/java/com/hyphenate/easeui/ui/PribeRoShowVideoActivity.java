/*
 * Starts the download as soon as the screen is created and hands the saved file path to the
 * VideoView only when the callback reports success. A failure shows a short toast instead.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.FileDownLoadTask;

import java.util.UUID;

/**
 * Downloads the video from the "collecturl" extra into the "downurl" folder prefix, then plays it.
 */
public class PribeRoShowVideoActivity extends EaseBaseActivity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_show_video);
		videoView = (VideoView) findViewById(R.id.video_view);
		String url = getIntent().getStringExtra("collecturl");
		// Joined to the file name as a plain string prefix, so it must end with a path separator.
		String downHead = getIntent().getStringExtra("downurl");
		// A random UUID name means opening the same video twice downloads it again into a separate
		// file. The false makes the progress dialog non-cancelable, so the user waits until the
		// download ends.
		new FileDownLoadTask(url, downHead, UUID.randomUUID() + ".mp4", this, new FileDownLoadTask.DownLoadCallBack() {
			@Override
			public void callBack(boolean isSuccess, String filepath) {
				if (isSuccess) {
					videoView.setVideoPath(filepath);
					videoView.start();
				} else {
					Toast.makeText(PribeRoShowVideoActivity.this, R.string.video_download_failed, Toast.LENGTH_SHORT).show();
				}
			}
		}, "下载中...", false).execute();
	}
}
