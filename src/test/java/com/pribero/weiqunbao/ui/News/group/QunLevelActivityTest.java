/*
 * Upgrades a group and renews an expired one through the level screens opened from group info. A
 * level screen lists packages, and the higher-tier screen lists more. The upgrade result is passed
 * back along the chain to group info, which then shows the new member cap. The second test opens
 * the level screen directly and checks that a recharge re-evaluates the picked package on both
 * screens.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.pribero.weiqunbao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.server.Store;

public class QunLevelActivityTest extends GroupTest {

    @Test
    public void upgradeOnTheSecondPageAndRenewAnExpiredGroup() {
        Store.User owner = newUser();
        // With 200, row 0 on the higher screen (150) is affordable and row 1 is not. After it the
        // owner holds 50, and the renewal at row 1 costs 30, leaving 20.
        owner.score = 200;
        Store.Group g = group(owner, newUser());
        signIn(owner);
        QunXinxiActivity qx = QunXinxiActivityTest.info(g);
        qx.findViewById(R.id.ll_qun_rank_set).performClick();
        QunLevelActivity level = next(QunLevelActivity.class);
        idleUntil("packages", () -> ((LinearLayout) level.findViewById(R.id.ll_level_content)).getChildCount() == 2);
        assertEquals("升级群", text(level, R.id.tv_title));
        assertEquals("您当前积分余额：200", text(level, R.id.tv_yuer));
        assertEquals("等级：100人 (积分30，时效1个月）", text(level, R.id.tv_qun_level));
        // Confirming before any package is picked only toasts.
        level.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择套餐", lastToast());
        level.findViewById(R.id.tv_recharge).performClick();
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pribero.weiqunbao.ui.Recharge.RechargeActivity", recharge.getComponent().getClassName());
        // The recharge screen receives the balance as a Double, 200.0, not as the integer the
        // score field holds.
        assertEquals(200.0, recharge.getSerializableExtra("data"));

        level.findViewById(R.id.ll_taoc).performClick();
        QunLevelSanActivity more = next(QunLevelSanActivity.class);
        idleUntil("higher packages", () -> ((LinearLayout) more.findViewById(R.id.ll_level_content)).getChildCount() == 3);
        tapRow(more, 1);
        assertTrue(shown(more, R.id.tv_tip));
        more.findViewById(R.id.tv_sure).performClick();
        assertEquals("当前积分不足，请充值", lastToast());
        tapRow(more, 0);
        more.findViewById(R.id.tv_sure).performClick();
        awaitToast("升级成功");
        // Results travel back one screen at a time: the higher screen to the level screen, which
        // then finishes with RESULT_OK itself and reports to group info.
        result(level, more);
        assertEquals(Activity.RESULT_OK, shadowOf(level).getResultCode());
        result(qx, level);
        // Two members out of the new cap of 500.
        idleUntil("level 3", () -> text(qx, R.id.tv_qun_rank).startsWith("2/500（剩余"));
        assertEquals(3, g.level);
        assertEquals(50, owner.score);

        // Zero days left makes the group count as expired, which turns the level screen into the
        // renewal variant with three rows.
        g.alldays = 0;
        QunXinxiActivity expired = QunXinxiActivityTest.info(g);
        assertEquals("2/500（已过期）", text(expired, R.id.tv_qun_rank));
        expired.findViewById(R.id.ll_qun_rank_set).performClick();
        QunLevelActivity renew = next(QunLevelActivity.class);
        idleUntil("renewals", () -> ((LinearLayout) renew.findViewById(R.id.ll_level_content)).getChildCount() == 3);
        assertEquals("过期续费", text(renew, R.id.tv_title));
        tapRow(renew, 1);
        renew.findViewById(R.id.tv_sure).performClick();
        awaitToast("续费成功");
        // Renewal restores 30 days and sets level 1 again.
        assertEquals(30, g.alldays);
        assertEquals(1, g.level);
        assertEquals(20, owner.score);
    }

    @Test
    public void aRechargeChecksThePickedPackageAgain() {
        Store.User owner = newUser();
        Store.Group g = group(owner, newUser());
        signIn(owner);
        // The level screen reads a map of groupId and isExpired as its data, so it can be opened
        // without the info screen.
        HashMap<String, Object> data = new HashMap<>();
        data.put("groupId", g.id);
        data.put("isExpired", false);
        QunLevelActivity level = open(QunLevelActivity.class, data);
        idleUntil("packages", () -> ((LinearLayout) level.findViewById(R.id.ll_level_content)).getChildCount() == 2);
        pickThenRecharge(level, 1, owner, 80);
        level.findViewById(R.id.ll_taoc).performClick();
        QunLevelSanActivity more = next(QunLevelSanActivity.class);
        idleUntil("higher packages", () -> ((LinearLayout) more.findViewById(R.id.ll_level_content)).getChildCount() == 3);
        pickThenRecharge(more, 0, owner, 150);
    }
}
