/*
 * Saves three group nicknames and reads them back by row id, by user and in full.
 */
package com.pribero.weiqunbao.db;

import static org.junit.Assert.assertEquals;

import com.hyphenate.easeui.domain.GroupNickName;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.PribeRoHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class GroupNickDaoTest extends AppTest {

    @Test
    public void savedNicknamesComeBackByIdAndByOwner() {
        PribeRoHelper.getInstance().setCurrentUserName("10001");
        GroupNickDao dao = new GroupNickDao(RuntimeEnvironment.getApplication());
        // Each row is row id, group id, user id and nickname, as the getters read them back.
        dao.saveGroupNickNameList(Arrays.asList(new GroupNickName("1", "g1", "u1", "阿明"),
                new GroupNickName("2", "g2", "u1", "明哥"), new GroupNickName("3", "g1", "u2", "小红")));

        assertEquals("小红", dao.getGroupNickName("3").getGroupUserName());
        // u1 has two rows, returned in save order: g1's before g2's.
        List<GroupNickName> ones = dao.getOnesGroupNickName("u1");
        assertEquals(2, ones.size());
        assertEquals("阿明", ones.get(0).getGroupUserName());
        assertEquals("g2", ones.get(1).getGroupId());
        // All three rows, one per distinct id.
        assertEquals(3, dao.getGroupNickNameList().size());
    }
}
