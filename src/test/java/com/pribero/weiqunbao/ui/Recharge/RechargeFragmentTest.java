/*
 * Tests the recharge tab: its package rows, the custom amount row with its input rules, and
 * placing an order. openRechargeTab signs a user in, builds HomeActivity and waits until the
 * packages and the balance show; orderWithAlipay walks the order dialog and the payment-choice
 * dialog until ScanPayCodeActivity opens. Other recharge tests reuse both. The main test then
 * checks the stored order, decodes the pay-code picture back to the order's qrCode with ZXing, and
 * checks that saving writes the file only once.
 */
package com.pribero.weiqunbao.ui.Recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import standin.server.Store;

public class RechargeFragmentTest extends AppTest {

    /** Signs the user in and opens the 充值 tab once its packages have loaded. */
    static ActivityController<HomeActivity> openRechargeTab(Store.User user) {
        signIn(user);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.tv_tab_recharge).performClick();
        // Lets the tab switch finish so that ll_recharge can be found in the hierarchy.
        idle();
        LinearLayout rows = home.findViewById(R.id.ll_recharge);
        // The packages plus one custom-amount row as the last child.
        idleUntil("packages", () -> rows.getChildCount() == server.store.rechargeRoles.size() + 1);
        // user.score is concatenated as it stands, so an int score of 30 must read "30" with no
        // decimal.
        idleUntil("balance", () -> ((TextView) home.findViewById(R.id.tv_yuer)).getText().toString().equals("您当前积分余额：" + user.score));
        return controller;
    }

    /** Picks a row, presses 立即充值, switches to Alipay and pays: the pay-code screen that opens. */
    static ScanPayCodeActivity orderWithAlipay(View screen, int row) {
        ((LinearLayout) screen.findViewById(R.id.ll_recharge)).getChildAt(row).findViewById(R.id.ll_all).performClick();
        screen.findViewById(R.id.tv_go).performClick();
        // The order dialog opens with WeChat as the payment way.
        Dialog order = ShadowDialog.getLatestDialog();
        assertTrue(order.isShowing());
        assertEquals("微信支付", ((TextView) order.findViewById(R.id.tv_pay_way)).getText().toString());
        order.findViewById(R.id.ll_pay_way).performClick();
        // The pay-way row opens a second dialog, which is now the latest one.
        Dialog payWay = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, payWay.findViewById(R.id.iv_wechat_check).getVisibility());
        payWay.findViewById(R.id.ll_alipay).performClick();
        // Choosing Alipay closes the chooser and updates the label in the still-open order dialog.
        assertFalse(payWay.isShowing());
        assertEquals("支付宝支付", ((TextView) order.findViewById(R.id.tv_pay_way)).getText().toString());
        order.findViewById(R.id.tv_go).performClick();
        ScanPayCodeActivity pay = awaitNext(ScanPayCodeActivity.class);
        assertFalse(order.isShowing());
        return pay;
    }

    @Test
    public void topUpMakesAnUnpaidOrderWithItsPayCode() throws Exception {
        Store.User user = newUser();
        user.score = 30;
        HomeActivity home = openRechargeTab(user).get();
        View tvGo = home.findViewById(R.id.tv_go);
        // Nothing is selected at first, so the order button starts disabled.
        assertFalse(tvGo.isEnabled());
        assertEquals("100积分", ((TextView) home.findViewById(R.id.tv_integral)).getText().toString());

        // the custom amount: one decimal kept, empty or zero refused
        LinearLayout rows = home.findViewById(R.id.ll_recharge);
        View custom = rows.getChildAt(rows.getChildCount() - 1);
        custom.findViewById(R.id.ll_all).performClick();
        assertTrue(custom.findViewById(R.id.iv_select).isSelected() && tvGo.isEnabled());
        EditText amount = custom.findViewById(R.id.et_integral);
        // The field keeps one decimal: "12.345" is cut to "12.3", and the price label follows it.
        amount.setText("12.345");
        assertEquals("12.3", amount.getText().toString());
        assertEquals("¥ 12.3元", ((TextView) custom.findViewById(R.id.tv_input_money)).getText().toString());
        amount.setText("");
        tvGo.performClick();
        assertEquals("请输入您要充值的金额", lastToast());
        amount.setText("0.0");
        tvGo.performClick();
        assertEquals("请输入您要充值的金额", lastToast());
        // Both refusals happen before any order dialog is shown.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        // a package: moving the pick leaves one row selected
        ScanPayCodeActivity pay = orderWithAlipay(home.findViewById(android.R.id.content), 0);
        // Selecting package 0 must clear the custom row, so only one row stays selected.
        assertFalse(custom.findViewById(R.id.iv_select).isSelected());
        Store.Order order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(user.id, order.userId);
        assertEquals(10.0, order.amount, 0);
        // This Alipay order is stored with paytype "1" and status "0", which stays unpaid.
        assertEquals("1", order.paytype);
        assertEquals("0", order.status);
        assertEquals("支付宝扫码支付", ((TextView) pay.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(pay.findViewById(R.id.ll_sm_pay).isSelected());

        // Reads the pay-code drawable's pixels as ARGB ints for ZXing's luminance source.
        Bitmap code = ((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // PURE_BARCODE tells the reader that the image holds only the code, with nothing around it
        // to search.
        assertEquals(order.qrCode, new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        // 保存 writes the picture once
        File file = new File(Environment.getExternalStorageDirectory(), order.terminalId + ".jpg");
        // The file is named after the order's terminalId and must not exist before the first save.
        assertFalse(file.exists());
        pay.findViewById(R.id.iv_right).performClick();
        assertEquals("已保存到本地", lastToast());
        assertTrue(file.length() > 0);
        // The mtime is backdated to 1000, so any rewrite by the second tap would change it.
        assertTrue(file.setLastModified(1000));
        pay.findViewById(R.id.iv_right).performClick();
        assertEquals(1000, file.lastModified());

        // unpaid: the balance stays
        assertEquals(30, user.score);
    }
}
