package com.pribero.weiqunbao.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.server.Store;

public class MineFragmentTest extends AppTest {

    /** Signs the user in and opens the 我的 tab. */
    static HomeActivity mineTab(Store.User user) {
        signIn(user);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        return home;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Glide has faded from the placeholder to a picture it fetched. */
    static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof TransitionDrawable;
    }

    @Test
    public void tabShowsMyProfile() throws Exception {
        Store.User user = newUser();
        user.weixinid = "wx_mine";
        user.headimg = "upload/me.png";
        server.store.files.put(user.headimg, Files.readAllBytes(Paths.get("src/main/res/drawable/ic_qun_rank_v2.png")));
        HomeActivity home = mineTab(user);
        assertEquals("wx_mine", text(home, R.id.tv_weixin));
        assertEquals(user.mobile, text(home, R.id.tv_phone));
        assertEquals(user.nickname, text(home, R.id.tv_nick_name));
        assertEquals("ID:" + user.username, text(home, R.id.tv_mine_id));
        ImageView head = (ImageView) home.findViewById(R.id.iv_mine_head);
        idleUntil("head picture", () -> loaded(head));
    }

    @Test
    public void changeNicknameAndWechatId() {
        Store.User user = newUser();
        HomeActivity home = mineTab(user);
        home.findViewById(R.id.tv_nick_name).performClick();
        ChangeNameActivity nick = next(ChangeNameActivity.class);
        EditText input = (EditText) nick.findViewById(R.id.et_input);
        assertEquals(user.nickname, input.getText().toString());
        input.setText("  ");
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空", lastToast());
        idle();
        input.setText("小红");
        System.setProperty("pribero.server", server.url() + "manager/none/");
        nick.findViewById(R.id.tv_right).performClick();
        awaitToast("服务器错误(404)");
        assertFalse(nick.isFinishing());
        System.setProperty("pribero.server", server.url());
        idle();
        nick.findViewById(R.id.tv_right).performClick();
        idleUntil("nickname saved", nick::isFinishing);
        assertEquals("小红", user.nickname);
        assertEquals("小红", text(home, R.id.tv_nick_name));
        assertEquals("小红", nick.getUserData().getNickname());

        home.findViewById(R.id.ll_wechat).performClick();
        ChangeNameActivity wechat = next(ChangeNameActivity.class);
        assertEquals(View.GONE, wechat.findViewById(R.id.et_input).getVisibility());
        ((EditText) wechat.findViewById(R.id.et_wechat_input)).setText("hong_wx");
        System.setProperty("pribero.server", server.url() + "manager/none/");
        wechat.findViewById(R.id.tv_right).performClick();
        awaitToast("服务器错误(404)");
        System.setProperty("pribero.server", server.url());
        idle();
        wechat.findViewById(R.id.tv_right).performClick();
        idleUntil("WeChat id saved", wechat::isFinishing);
        assertEquals("hong_wx", user.weixinid);
        assertEquals("hong_wx", text(home, R.id.tv_weixin));
    }

    @Test
    public void bindPhoneWithTheCodeOfTypeThree() {
        Store.User user = newUser();
        HomeActivity home = mineTab(user);
        home.findViewById(R.id.ll_bind_phone).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        assertEquals(user.mobile, text(bind, R.id.et_phone));
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        TextView send = (TextView) bind.findViewById(R.id.tv_send);
        send.performClick();
        idleUntil("countdown", () -> text(bind, R.id.tv_send).endsWith("s"));
        assertFalse(send.isEnabled());
        String code = server.store.smsCode(phone, "3");
        assertNotNull(code);

        ((EditText) bind.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(bind.findViewById(R.id.tv_next).isSelected());
        bind.findViewById(R.id.tv_next).performClick();
        awaitToast("验证码错误");
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        bind.findViewById(R.id.tv_next).performClick();
        idleUntil("phone bound", bind::isFinishing);
        assertEquals(phone, user.mobile);
        assertEquals(phone, text(home, R.id.tv_phone));
    }
}
