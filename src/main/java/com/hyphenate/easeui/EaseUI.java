/*
 * Keeps one process-wide instance holding the application context and the providers the chat views
 * call into for user profiles, expression info and playback settings. The app sets the context
 * through init and the two providers through their setters. Until then each getter returns null,
 * except the settings provider, which is built in. Callers such as EaseUserUtils check for a null
 * provider before using it.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 聊天界面模块的入口，保存应用提供的各种资料提供者
 */
public class EaseUI {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final EaseUI instance = new EaseUI();
    private Context appContext;
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // Stores the application context, not the one passed in, so an activity given here is not
        // held after it finishes.
        appContext = context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {
        /**
         * Returns the profile for an IM user name; a null result makes EaseUserUtils fall back to
         * a profile holding only the name.
         */
        EaseUser getUser(String username);
    }

    private EaseEmojiconInfoProvider emojiconInfoProvider;

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider emojiconInfoProvider) {
        this.emojiconInfoProvider = emojiconInfoProvider;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public interface EaseEmojiconInfoProvider {
        /** The expression with this identity code, or null. */
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);
    }

    /** Voice playback settings: the app keeps no switch for them, so the speaker is on. */
    private EaseSettingsProvider settingsProvider = new EaseSettingsProvider() {
        @Override
        public boolean isSpeakerOpened() {
            return true;
        }
    };

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public interface EaseSettingsProvider {
        boolean isSpeakerOpened();
    }
}
