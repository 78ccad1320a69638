/*
 * Checks the launcher's login screen and the user's first view of the app. With no stored user it
 * stays open on the phone field. With a signed-in user it finishes and opens HomeActivity, whose
 * tabs and contacts dot are then checked. The second test walks through the empty-phone toast, a
 * wrong password, and a correct login that signs into EMClient and stores the user data.
 */
package com.pribero.weiqunbao.ui.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

public class LoginActivityTest extends AppTest {

    @Test
    public void launcherShowsLoginAndStoredUserGoesHome() {
        LoginActivity login = start(LoginActivity.class);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.et_phone).isShown());

        signIn(newUser());
        LoginActivity again = start(LoginActivity.class);
        // With a stored user, the login screen finishes at once and hands over to the home screen.
        assertTrue(again.isFinishing());
        HomeActivity home = next(HomeActivity.class);
        // The news tab is selected on entry. Clicking the mine tab moves the selection so that
        // exactly one tab stays selected.
        assertTrue(home.findViewById(R.id.tv_tab_news).isSelected());
        home.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        assertTrue(home.findViewById(R.id.tv_tab_mine).isSelected());
        assertFalse(home.findViewById(R.id.tv_tab_news).isSelected());
        // Passing true to setIsRead makes the contacts dot visible.
        home.setIsRead(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_contacts_dot).getVisibility());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Store.User user = newUser();
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_login).performClick();
        // The empty-phone check is made before any request, so its toast can be read at once.
        // idle() then clears pending work before the next step.
        assertEquals("请输入手机号", lastToast());
        idle();

        ((EditText) login.findViewById(R.id.et_phone)).setText(user.mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        awaitToast("手机号或密码错误");
        // A failed login must not start another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_password)).setText(user.password);
        login.findViewById(R.id.tv_login).performClick();
        awaitNext(HomeActivity.class);
        assertTrue(login.isFinishing());
        // A successful login also signs the user into the Hyphenate client under the user's id.
        assertEquals(user.id, EMClient.getInstance().getCurrentUser());
        assertEquals(user.id, login.getUserData().getId());
    }
}
