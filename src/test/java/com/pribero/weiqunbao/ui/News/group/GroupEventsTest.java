package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;

import com.pribero.weiqunbao.R;

import org.junit.Test;

import standin.server.Store;

public class GroupEventsTest extends GroupTest {

    @Test
    public void removalAndDissolutionCloseMyGroupScreens() throws Exception {
        Store.User owner = newUser(), me = newUser(), other = newUser();
        Store.Group g = group(owner, me, other);
        g.admins.add(me.id);
        Store.Group dissolved = group(owner, me, other);
        signIn(me);
        QunXinxiActivity info = QunXinxiActivityTest.info(g);
        info.findViewById(R.id.ll_type_2_msg_set).performClick();
        YaoqingSetActivity settings = next(YaoqingSetActivity.class);
        as(owner, "deleteGroupMembers.action", "groupid", g.id, "userids", me.id);
        idleUntil("removed", () -> info.isFinishing() && settings.isFinishing());
        assertEquals("您已不是该群的成员", lastToast());

        QunXinxiActivity dissolvedInfo = QunXinxiActivityTest.info(dissolved);
        dissolvedInfo.findViewById(R.id.ll_qun_nickname).performClick();
        ChangeNicknameActivity nickname = next(ChangeNicknameActivity.class);
        as(owner, "doExitGroup.action", "groupid", dissolved.id);
        idleUntil("dissolved", () -> dissolvedInfo.isFinishing() && nickname.isFinishing());
        assertEquals("群主解散了该群", lastToast());
    }
}
