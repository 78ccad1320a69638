/*
 * Checks the registration screen. A code of type "1" is sent, then registration logs in at home
 * and closes both the register and login screens. The second test feeds one bad form after another
 * and checks the toast for each check, including a wrong code that creates no account.
 */
package com.pribero.weiqunbao.ui.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;

import org.junit.Test;

public class RegisterActivityTest extends AppTest {
    /**
     * Set by each test before fill and register are used.
     */
    private RegisterActivity activity;

    /**
     * Fills all four fields at once, so every step of the validation test starts from a known
     * form.
     */
    private void fill(String phone, String code, String one, String two) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_one_password)).setText(one);
        ((EditText) activity.findViewById(R.id.et_two_password)).setText(two);
    }

    /**
     * Taps register and takes the latest toast right away, because the field checks answer without
     * a request. It then idles so that the next tap starts clean.
     */
    private String register() {
        activity.findViewById(R.id.tv_register).performClick();
        String toast = lastToast();
        idle();
        return toast;
    }

    @Test
    public void sendCodeThenRegisterLogsInAtHome() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        activity = next(RegisterActivity.class);
        String phone = newPhone();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        TextView send = activity.findViewById(R.id.tv_send);
        send.performClick();
        idleUntil("the countdown", () -> !send.isEnabled());
        // While the countdown runs, the button shows the remaining seconds as digits followed by
        // "s".
        assertTrue(send.getText().toString().matches("\\d+s"));
        // Registration codes are stored under type "1".
        String code = server.store.smsCode(phone, "1");

        fill(phone, code, "secret1", "secret1");
        activity.findViewById(R.id.tv_register).performClick();
        awaitNext(HomeActivity.class);
        assertTrue(activity.isFinishing());
        // the register screen's result reaches the login screen under it, which closes too
        shadowOf(login).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(phone, activity.getUserData().getMobile());
        // The registered user is the one signed into the Hyphenate client.
        assertEquals(activity.getUserData().getId(), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void refusesEachMissingOrWrongField() {
        activity = start(RegisterActivity.class);
        String phone = newPhone();
        // Each fill below makes exactly one more check pass, so the toasts show the order of the
        // checks: phone present, phone valid, code present, password present, passwords equal,
        // agreement accepted.
        fill("", "", "", "");
        assertEquals("请输入手机号", register());
        fill("12345", "", "", "");
        assertEquals("手机号不合法", register());
        fill(phone, "", "", "");
        assertEquals("请输入验证码", register());
        fill(phone, "123456", "", "a");
        assertEquals("请输入密码", register());
        fill(phone, "123456", "a", "b");
        assertEquals("两个密码不一样", register());
        // The agreement starts accepted. One click unticks it so that the agreement toast appears,
        // and the second click below ticks it again.
        activity.findViewById(R.id.iv_agreement).performClick();
        idle();
        fill(phone, "123456", "a", "a");
        assertEquals("请阅读用户协议", register());
        activity.findViewById(R.id.iv_agreement).performClick();
        idle();

        // Issues a real code, and the next line picks a code that surely differs from it: 000000,
        // or 111111 when the real one is 000000.
        server.store.sendSms(phone, "1");
        fill(phone, "000000".equals(server.store.smsCode(phone, "1")) ? "111111" : "000000", "a", "a");
        register();
        awaitToast("验证码错误");
        // A wrong code keeps the screen open and creates no account for the phone number.
        assertFalse(activity.isFinishing());
        assertNull(server.store.byMobile(phone));
    }
}
