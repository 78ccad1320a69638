/*
 * Checks the group settings screens reached from the info page: invite confirmation and the
 * members allowed to invite, mute-all and the muted list, and the admin list. Each setting is
 * toggled or picked as the owner and then checked in the server store. The last part switches back
 * to b's and a's sessions to see their earlier-opened info page and chat react to the new roles.
 * pick() wraps the shared member-picker flow used for the muted and admin lists.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.hyphenate.easeui.model.ChatModel;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.News.ChatActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.server.Store;

public class YaoqingSetActivityTest extends GroupTest {

    /** Opens the picker from the row, taps the names and confirms. */
    static void pick(android.app.Activity from, int row, String... names) {
        from.findViewById(row).performClick();
        AddFriendActivity picker = next(AddFriendActivity.class);
        // The picker fills asynchronously; tapping before a row exists would find nothing.
        idleUntil("members", () -> contacts(picker).getChildCount() > 0);
        RecyclerView rv = contacts(picker);
        for (String name : names) {
            // tapName toggles a row's pick state, so a name that is already picked is removed
            // rather than added.
            tapName(rv, name);
        }
        picker.findViewById(R.id.tv_yaoq).performClick();
        // The picker finishes itself only after the server accepts the list, so waiting on
        // isFinishing also waits for the save.
        idleUntil("set", picker::isFinishing);
        assertEquals("设置成功", lastToast());
    }

    @Test
    public void inviteMessageAndAdminSettingsReachTheMembers() {
        Store.User owner = newUser(), a = newUser(), b = newUser();
        Store.Group g = group(owner, a, b);
        signIn(a);
        ChatModel model = new ChatModel();
        model.setUserId(g.hxgroupid);
        model.setChatType(2);
        // The chat is opened as a before anything is muted, so the same activity's input can later
        // be seen becoming locked.
        ChatActivity chat = open(ChatActivity.class, model);
        assertTrue(chat.findViewById(R.id.et_input).isEnabled());
        signIn(b);
        QunXinxiActivity asB = QunXinxiActivityTest.info(g);
        // b's plain-member layout (ll_type_3) and a cell list starting with "-1" form the baseline
        // compared against after b becomes an admin.
        assertTrue(shown(asB, R.id.ll_type_3) && cells(asB).startsWith("-1,"));

        signIn(owner);
        QunXinxiActivity qx = QunXinxiActivityTest.info(g);
        qx.findViewById(R.id.ll_qun_yq_set).performClick();
        YaoqingSetActivity invite = next(YaoqingSetActivity.class);
        assertEquals("消息验证", text(invite, R.id.tv_xxyz));
        invite.findViewById(R.id.iv_switch).performClick();
        // The switch shows selected only once the server has replied, hence the wait.
        idleUntil("confirm on", () -> invite.findViewById(R.id.iv_switch).isSelected());
        assertTrue(g.needconfirm);
        invite.findViewById(R.id.ll_shou_quan).performClick();
        AddFriendActivity inviters = next(AddFriendActivity.class);
        // The inviter list opens with both non-owner members already picked, so it has exactly two
        // rows.
        idleUntil("members", () -> contacts(inviters).getChildCount() == 2);
        assertTrue(picked(contacts(inviters), a.nickname) && picked(contacts(inviters), b.nickname));
        // Unpicking b leaves a as the only inviter, which the store check below expects.
        tapName(contacts(inviters), b.nickname);
        inviters.findViewById(R.id.tv_yaoq).performClick();
        idleUntil("set", inviters::isFinishing);
        assertEquals(Collections.singletonList(a.id), g.inviters);
        qx.findViewById(R.id.ll_qun_yq_set).performClick();
        // A fresh screen reads needconfirm back, so the switch staying on shows that the setting
        // persisted.
        assertTrue(next(YaoqingSetActivity.class).findViewById(R.id.iv_switch).isSelected());

        qx.findViewById(R.id.ll_qun_msg_set).performClick();
        YaoqingSetActivity message = next(YaoqingSetActivity.class);
        assertEquals("全体禁言", text(message, R.id.tv_xxyz));
        message.findViewById(R.id.iv_switch).performClick();
        idleUntil("mute all", () -> message.findViewById(R.id.iv_switch).isSelected());
        assertTrue(g.muteAll);
        pick(message, R.id.ll_shou_quan, b.nickname);
        assertEquals(Collections.singletonList(b.id), g.muted);
        // The admin row sits on the info page itself, so the picker is opened from qx.
        pick(qx, R.id.ll_qun_admin_set, b.nickname);
        assertEquals(Collections.singletonList(b.id), g.admins);

        signIn(b);
        // asB is the page opened earlier as b; it is expected to refresh to the admin layout once
        // b is signed in again.
        idleUntil("b is an admin", () -> shown(asB, R.id.ll_type_2));
        assertFalse(shown(asB, R.id.ll_type_3));
        // As an admin, b sees "-2" right after "-1" at the head of the cells.
        assertEquals(Arrays.asList("-1", "-2"), Arrays.asList(cells(asB).split(",")).subList(0, 2));
        signIn(a);
        // a is not on the muted list, but mute-all is on, so a's input must still become disabled.
        idleUntil("a's input locked", () -> !chat.findViewById(R.id.et_input).isEnabled());
    }
}
