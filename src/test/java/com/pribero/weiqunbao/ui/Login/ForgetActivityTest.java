/*
 * Covers the password reset path: login screen, then ForgetActivity with the phone number and an
 * SMS code of type "2", then ResetActivity, after which only the new password logs in. A second
 * test destroys ForgetActivity, RegisterActivity and BindPhoneActivity each while its send-code
 * countdown runs, then lets time pass.
 */
package com.pribero.weiqunbao.ui.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.ui.Mine.BindPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import standin.server.Store;

public class ForgetActivityTest extends AppTest {

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        Store.User user = newUser();
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_forget).performClick();
        ForgetActivity forget = next(ForgetActivity.class);

        ((EditText) forget.findViewById(R.id.et_phone)).setText(user.mobile);
        forget.findViewById(R.id.tv_send).performClick();
        // Sending the code starts a countdown that disables tv_send. Waiting for that means the
        // code has been requested, so smsCode can read it from the store.
        idleUntil("the countdown", () -> !forget.findViewById(R.id.tv_send).isEnabled());
        ((EditText) forget.findViewById(R.id.et_code)).setText(server.store.smsCode(user.mobile, "2"));
        // The next button turns selected once both the phone and the code are filled.
        assertTrue(forget.findViewById(R.id.tv_next).isSelected());
        idle();
        forget.findViewById(R.id.tv_next).performClick();
        ResetActivity reset = awaitNext(ResetActivity.class);

        ((EditText) reset.findViewById(R.id.et_one_password)).setText("newpass");
        ((EditText) reset.findViewById(R.id.et_two_password)).setText("newpass");
        // the first request meets an error with no body; taps are taken again once it is over
        System.setProperty("pribero.server", server.url() + "manager/none/");
        reset.findViewById(R.id.tv_reset).performClick();
        System.setProperty("pribero.server", server.url());
        // Taps reset again on each poll until both the reset and forget screens are finishing. A
        // tap made while the failed request is still open is expected to be ignored.
        idleUntil("both screens to close", () -> {
            reset.findViewById(R.id.tv_reset).performClick();
            return reset.isFinishing() && forget.isFinishing();
        });
        idle();

        ((EditText) login.findViewById(R.id.et_phone)).setText(user.mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw1234");
        login.findViewById(R.id.tv_login).performClick();
        awaitToast("手机号或密码错误");
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass");
        login.findViewById(R.id.tv_login).performClick();
        awaitNext(HomeActivity.class);
        // The stored user data after the successful login belongs to the same user whose password
        // was reset.
        assertEquals(user.id, login.getUserData().getId());
    }

    @Test
    public void aScreenClosedDuringItsCountdownStopsIt() {
        signIn(newUser());
        // Runs the same check for each of the three screens that have a send-code button.
        for (Class<? extends Activity> type : Arrays.asList(ForgetActivity.class, RegisterActivity.class, BindPhoneActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            Activity activity = screen.get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText(type == ForgetActivity.class ? newUser().mobile : newPhone());
            activity.findViewById(R.id.tv_send).performClick();
            idleUntil("the countdown of " + type.getSimpleName(), () -> !activity.findViewById(R.id.tv_send).isEnabled());
            // The screen is destroyed while its countdown is still running.
            screen.pause().stop().destroy();
            // Advancing the main looper by 61 seconds runs every tick that is still scheduled
            // within that span after the screen is gone. The test has no assertion, so it fails
            // only if such a tick throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
    }
}
