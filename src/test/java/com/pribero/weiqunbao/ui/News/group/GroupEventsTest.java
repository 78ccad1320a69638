/*
 * Checks that when the owner removes the user from a group or dissolves it through the message
 * service, every open screen of that group closes for the user, child screens included. Each case
 * ends with its own toast. The third group checks a removal that arrives while only the group info
 * screen is open, right after the group appears in the IM client.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.ChatModel;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.News.ChatActivity;

import org.junit.Test;

import standin.server.Store;

public class GroupEventsTest extends GroupTest {

    private static ChatActivity chat(Store.Group g) {
        ChatModel model = new ChatModel();
        // Chat type 2 marks a group chat, and the IM group id goes in the user id field that
        // ChatActivity reads from its "data" extra.
        model.setChatType(2);
        model.setUserId(g.hxgroupid);
        return open(ChatActivity.class, model);
    }

    @Test
    public void removalAndDissolutionCloseMyGroupScreens() throws Exception {
        Store.User owner = newUser(), me = newUser(), other = newUser();
        Store.Group g = group(owner, me, other);
        // Making the user an admin opens the settings row used below.
        g.admins.add(me.id);
        Store.Group dissolved = group(owner, me, other);
        signIn(me);
        ChatActivity chat = chat(g);
        QunXinxiActivity info = QunXinxiActivityTest.info(g);
        info.findViewById(R.id.ll_type_2_msg_set).performClick();
        YaoqingSetActivity settings = next(YaoqingSetActivity.class);
        // The removal is sent as the owner's request, so it reaches this user only as an event
        // from the server.
        as(owner, "deleteGroupMembers.action", "groupid", g.id, "userids", me.id);
        idleUntil("removed", () -> chat.isFinishing() && info.isFinishing() && settings.isFinishing());
        assertEquals("您已不是该群的成员", lastToast());

        ChatActivity dissolvedChat = chat(dissolved);
        QunXinxiActivity dissolvedInfo = QunXinxiActivityTest.info(dissolved);
        dissolvedInfo.findViewById(R.id.ll_qun_nickname).performClick();
        ChangeNicknameActivity nickname = next(ChangeNicknameActivity.class);
        as(owner, "doExitGroup.action", "groupid", dissolved.id);
        idleUntil("dissolved", () -> dissolvedChat.isFinishing() && dissolvedInfo.isFinishing() && nickname.isFinishing());
        assertEquals("群主解散了该群", lastToast());

        Store.Group left = group(owner, me, other);
        QunXinxiActivity leftInfo = QunXinxiActivityTest.info(left);
        // Waits for the IM client to learn of the new group; before that the removal event could
        // not be matched to an open screen.
        idleUntil("the new group polled", () -> EMClient.getInstance().groupManager().getGroup(left.hxgroupid) != null);
        as(owner, "deleteGroupMembers.action", "groupid", left.id, "userids", me.id);
        idleUntil("removed in front", leftInfo::isFinishing);
        assertEquals("您已不是该群的成员", lastToast());
    }
}
