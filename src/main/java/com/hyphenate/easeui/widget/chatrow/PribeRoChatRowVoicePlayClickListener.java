/*
 * Plays a downloaded voice file when clicked and moves a seek bar while it plays. onClick either
 * stops whatever is playing or downloads the file. playVoice then routes audio to the speaker or
 * the earpiece and starts a MediaPlayer, and showAnimation starts a polling thread that advances
 * the seek bar. The static isPlaying, playMsgId and currentPlayListener are shared by all
 * instances, so a click on any row first deals with playback started by another.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.FileDownLoadTask;
import com.hyphenate.easeui.widget.MySeekBar;
import com.hyphenate.util.EMLog;

import java.io.File;
import java.util.UUID;

public class PribeRoChatRowVoicePlayClickListener implements View.OnClickListener {
    private static final String TAG = "VoicePlayClickListener";
    MySeekBar sb_seekbar;
    public static String playMsgId;
    private String url;
    private String downHead;

    /**
     * Chosen once per listener, so repeated clicks download to the same file name.
     */
    private String localUrl = UuidName(".jpg");
    public static boolean isPlaying = false;
    public static PribeRoChatRowVoicePlayClickListener currentPlayListener = null;
    ImageView  iv_select_voice;
    ImageView iv_read_status;
    Activity activity;
    MediaPlayer mediaPlayer = null;
    public MyThread mythread;
    private Handler handler = null;
    public PribeRoChatRowVoicePlayClickListener(String downHead,String url,MySeekBar seekBar, ImageView iv_select_voice, Activity activity) {
        this.url = url;
        this.downHead = downHead;
        this.iv_select_voice = iv_select_voice;
        this.sb_seekbar = seekBar;
        this.activity = activity;
        // The Handler binds to the looper of the thread that builds this listener, so
        // runnableReceive runs on that thread; the constructing thread must have a looper.
        handler=new Handler();
    }

    public void stopPlayVoice() {
        // Resets the thumb to the transparent drawable, which hides it while nothing plays.
        sb_seekbar.setThumb(activity.getResources().getDrawable(R.drawable.bg_dp20_transparent));
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Clearing the shared flags ends the polling thread on its next pass, because the thread
        // only continues while isPlaying is true.
        isPlaying = false;
        playMsgId = null;

        if (iv_select_voice != null){
            iv_select_voice.setSelected(false);
        }
    }

    public void playVoice(String filePath) {
        // A missing file returns silently and leaves the shared state untouched.
        if (!(new File(filePath).exists())) {
            return;
        }
        playMsgId=UuidName("");

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // With the speaker on, audio uses normal mode, the speakerphone and the ring stream.
        // Otherwise it goes to the earpiece through in-call mode and the voice-call stream.
        if (EaseUI.getInstance().getSettingsProvider().isSpeakerOpened()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // Releasing the player and clearing the field before stopPlayVoice makes that method
            // skip its own stop and release.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice();
                }

            });
            isPlaying = true;

            currentPlayListener = this;
            mediaPlayer.start();
            iv_select_voice.setSelected(true);
            showAnimation();

        } catch (Exception e) {
            // Any failure from setDataSource, prepare or start ends up here. The player is
            // released and the shared state reset before the toast is shown.
            EMLog.e(TAG, "cannot play " + filePath);
            mediaPlayer.release();
            mediaPlayer = null;
            stopPlayVoice();
            Toast.makeText(activity, "无法播放语音", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAnimation() {

        if (mediaPlayer!=null) {
            // The duration is in milliseconds, so the bar uses the same units as
            // getCurrentPosition.
            sb_seekbar.setMax(mediaPlayer.getDuration());
        }
        // a finished thread cannot be started again, so start a fresh one
        if (mythread == null || !mythread.isAlive()) {
            mythread = new MyThread();
            mythread.start();
        }

    }

    @Override
    public void onClick(View v) {

        activity.getResources().getString(R.string.Is_download_voice_click_later);
        // When something is playing and playMsgId is set, the click only stops it, so a second tap
        // acts as stop rather than restart.
        if (isPlaying) {
            if(playMsgId!=null){
                currentPlayListener.stopPlayVoice();
                return;
            }
            currentPlayListener.stopPlayVoice();
        }
        FileDownLoadTask downtask = new FileDownLoadTask(url, downHead, localUrl,activity, new FileDownLoadTask.DownLoadCallBack() {
            @Override
            public void callBack(boolean isSuccess, String filepath) {
                // The path is rebuilt from downHead and localUrl instead of using filepath, so
                // downHead must end with a separator.
                File file = new File(downHead + localUrl);
                if (file.exists() && file.isFile()) {
                    playVoice(downHead + localUrl);
                } else {
                    EMLog.e(TAG, "file not exist");
                }
            }
        },"下载中...",false);
        downtask.execute();


    }

    /**
     * Uses the same time-hashed naming as the image screen: the name-based UUID of the current
     * millisecond plus postfix. playVoice calls it with an empty postfix just to get a non-null
     * id.
     */
    public static String UuidName(String postfix) {
        String nameuuid = System.currentTimeMillis()+"";
        nameuuid = UUID.nameUUIDFromBytes(nameuuid.getBytes()).toString();
        nameuuid += postfix;
        return nameuuid;
    }
    private class MyThread extends Thread {
        public void run(){
            do {
                try {
                    // the completion callback may null the field meanwhile: poll one player
                    MediaPlayer mediaPlayer = PribeRoChatRowVoicePlayClickListener.this.mediaPlayer;
                    // The loop ends once the player is gone, has stopped, or isPlaying is cleared.
                    // Calls on a player released in the meantime throw IllegalStateException,
                    // which is ignored so the next pass can notice the change.
                    if (mediaPlayer!=null && isPlaying&&mediaPlayer.isPlaying()){
                        final int position = mediaPlayer.getCurrentPosition();
                        // This helper thread only posts runnableReceive, which swaps the thumb to
                        // the playing drawable on the handler's thread.
                        Thread thread = new Thread(){
                            @Override
                            public void run() {
                                handler.post(runnableReceive);
                            }
                        };
                        thread.start();
                        // 更新播放进度条

                        if (mediaPlayer.getDuration()>position){
                            // Example: with duration 5000 and position 1200 the progress becomes
                            // 1200. Once the position reaches 5000, the bar is pinned at the
                            // duration and the icon is deselected.
                            sb_seekbar.setProgress(position);
                        }else {
                            sb_seekbar.setProgress(mediaPlayer.getDuration());
                            iv_select_voice.setSelected(false);
                        }

                    }else {
                        return;
                    }
                } catch (IllegalStateException e) {
                }
                try {
                    // Polls about ten times a second.
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (true);

        }
    }
    /**
     * Posted on every polling pass while audio plays, so the thumb is set to the same drawable
     * again and again.
     */
    Runnable runnableReceive = new Runnable() {
        @Override
        public void run() {
            sb_seekbar.setThumb(activity.getResources().getDrawable(R.drawable.bg_dp20_t3b55e7));
        }
    };
}
