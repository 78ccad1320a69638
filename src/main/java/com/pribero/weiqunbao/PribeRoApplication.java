/*
 * Process-wide Application that publishes itself through a static accessor and, in onCreate,
 * starts the utility library, chat UI, chat client, app helper and image loader in a fixed order.
 * It also reports the screen size in pixels.
 */
package com.pribero.weiqunbao;

import android.app.Application;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.jude.utils.JUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PribeRoApplication extends Application {
    private static PribeRoApplication instance;

    public static PribeRoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library inits, so getInstance returns null only before the system has
        // called onCreate.
        instance = this;
        JUtils.initialize(this);
        EaseUI.getInstance().init(this);
        EMClient.getInstance().init(this);
        PribeRoHelper.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public int getDeviceWidth() {
        // Read from the current resources on every call, not cached.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getDeviceHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
