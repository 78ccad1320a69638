/*
 * Checks the recharge screen when IncreaseActivity starts it for a result: it shows the balance
 * passed in, finishes with RESULT_OK once an Alipay order is placed, and when that result is
 * handed back the caller fetches its balance from the server again.
 */
package com.pribero.weiqunbao.ui.Recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.finals.ProjectConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;

public class RechargeActivityTest extends AppTest {

    @Test
    public void rechargeForResultReturnsOkAndTheCallerReloadsTheBalance() {
        Store.User user = newUser();
        user.score = 40;
        signIn(user);
        // FROM_TAG carries the balance as a double, which is why the recharge screen shows "40.0".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IncreaseActivity.class).putExtra(ProjectConstant.FROM_TAG, 40.0);
        IncreaseActivity caller = Robolectric.buildActivity(IncreaseActivity.class, start).setup().get();
        caller.findViewById(R.id.tv_recharge).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
        // Request code 2 is the code under which the caller expects the recharge result.
        assertEquals(2, forResult.requestCode);
        RechargeActivity recharge = awaitNext(RechargeActivity.class);
        assertEquals("您当前积分余额：40.0", ((TextView) recharge.findViewById(R.id.tv_yuer)).getText().toString());
        LinearLayout rows = recharge.findViewById(R.id.ll_recharge);
        // One row per package plus the custom-amount row that follows them.
        idleUntil("packages", () -> rows.getChildCount() == server.store.rechargeRoles.size() + 1);

        // Row 1 is the second package, whose order amount the store records as 50.0.
        RechargeFragmentTest.orderWithAlipay(recharge.findViewById(android.R.id.content), 1);
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        assertEquals(50.0, server.store.orders.get(server.store.orders.size() - 1).amount, 0);

        user.score = 90; // as if the order were paid: a test-only change, the stand-in never pays
        // The result is handed back by hand with no data; the caller must reload and show 90,
        // without a decimal.
        shadowOf(caller).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        idleUntil("balance reloaded", () -> ((TextView) caller.findViewById(R.id.tv_yuer)).getText().toString().equals("您当前积分余额：90"));
    }
}
