/*
 * Covers two screens reached from the Mine tab. The About screen shows a fixed version label and
 * the server's about text with no markup left in it. Help and feedback refuses empty input with a
 * toast, stores the trimmed text with the user id, and finishes. Logout returns to login with no
 * app user and no IM user.
 */
package com.pribero.weiqunbao.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.Login.LoginActivity;

import org.junit.Test;

import standin.server.Store;

public class SettingActivityTest extends AppTest {

    @Test
    public void aboutShowsVersionAndServerText() {
        MineFragmentTest.mineTab(newUser()).findViewById(R.id.ll_about_me).performClick();
        AboutMeActivity about = next(AboutMeActivity.class);
        assertEquals("微群宝v1.0", ((TextView) about.findViewById(R.id.tv_vison_name)).getText().toString());
        TextView detail = (TextView) about.findViewById(R.id.tv_detail);
        // The text arrives from the server after the screen opens, so the test waits until it
        // equals the store's aboutText.
        idleUntil("about text", () -> server.store.aboutText.equals(detail.getText().toString()));
        // No '<' in the shown text means any markup was rendered rather than shown raw.
        assertFalse(detail.getText().toString().contains("<"));
    }

    @Test
    public void feedbackIsSentAndLogoutReturnsToLogin() {
        Store.User user = newUser();
        MineFragmentTest.mineTab(user).findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.ll_help_feedback).performClick();
        HelpFeedbackActivity feedback = next(HelpFeedbackActivity.class);
        // Submitting with nothing typed only shows a validation toast.
        feedback.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写反馈", lastToast());
        idle();
        ((EditText) feedback.findViewById(R.id.et_content)).setText(" 群公告能否置顶 ");
        feedback.findViewById(R.id.tv_right).performClick();
        awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The newest feedback entry must be a map holding exactly the user id and the trimmed
        // text.
        assertEquals(Store.map("userid", user.id, "content", "群公告能否置顶"),
                server.store.feedback.get(server.store.feedback.size() - 1));

        setting.findViewById(R.id.tv_logout).performClick();
        LoginActivity login = next(LoginActivity.class);
        // Logout finishes the settings screen, clears the stored user and signs the IM client out.
        assertTrue(setting.isFinishing());
        assertNull(login.getUserData());
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
