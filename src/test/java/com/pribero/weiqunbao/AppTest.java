package com.pribero.weiqunbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.weiqunbao.db.DemoDBManager;
import com.pribero.weiqunbao.finals.ProjectConstant;
import com.pribero.weiqunbao.utils.SPUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Base of the app's tests: one stand-in server for the whole run (the app reads pribero.server
 * when it builds a URL), callbacks on the main looper as on a device, and helpers to drive
 * screens through the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StandInServer server;
    private static int nextPhone = 1000;

    static {
        // Retrofit and OkHttp pick their Android platform (callbacks on the main thread) from this
        System.setProperty("java.vm.name", "Dalvik");
        try {
            server = new StandInServer(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("pribero.server", server.url());
    }

    /** Another sandbox (another graphics mode) may have pointed the setting at its own server. */
    @Before
    public void pointAtServer() {
        System.setProperty("pribero.server", server.url());
    }

    /**
     * ButterKnife drops clicks until a posted runnable re-enables them; a test that ends before
     * the looper runs it would leave every later test's clicks dropped.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Glide and the image loader are one per process and keep the disk cache of the first test's
     * app, which the next test no longer has: each test starts with new ones, as each start of the
     * app would.
     */
    @After
    public void resetProcessState() throws Exception {
        DemoDBManager.getInstance().closeDB();
        ImageLoader.getInstance().destroy();
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** A fresh phone number that no user has. */
    protected static synchronized String newPhone() {
        return "1380000" + (nextPhone++);
    }

    /** A user made on the stand-in directly, with the password "pw1234". */
    protected static Store.User newUser() {
        return server.store.addUser(newPhone(), "pw1234");
    }

    /** Stores the user as the app's logged-in user and logs the IM client in. */
    protected static UserModel signIn(Store.User user) {
        Gson gson = new Gson();
        UserModel model = gson.fromJson(gson.toJson(user.model()), UserModel.class);
        SPUtil.saveObjectToShare(ProjectConstant.KEY_USERINFO, model);
        PribeRoHelper.getInstance().setCurrentUserName(user.id);
        final boolean[] done = new boolean[1];
        EMClient.getInstance().login(user.id, "123456", new com.hyphenate.EMCallBack() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        idleUntil("IM login", () -> done[0]);
        return model;
    }

    /** Idles the main looper until the condition holds (30 s at most). */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles until a toast with exactly this text shows. */
    protected static void awaitToast(String text) {
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that was started, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Idles until the activity has started another one, then that one, created and resumed. */
    protected static <T extends Activity> T awaitNext(Class<T> expected) {
        idleUntil(expected.getSimpleName() + " to start",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }
}
