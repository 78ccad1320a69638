/*
 * Tests the scan result screen for the kinds of code it is given. A personal QR code produced by
 * the app is saved as a PNG and fed back through CaptureActivity's pick-from-gallery path, after a
 * blank image has been refused. Group codes go straight into the intent's "data" map with type 1:
 * an open group adds the user and posts a join message, while a group needing confirmation files a
 * request instead, and an unknown code brings the not-found toast. group() and png() build the
 * fixtures the tests share.
 */
package com.pribero.weiqunbao.ui.Scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.Contacts.NewFriendsActivityTest;
import com.pribero.weiqunbao.ui.News.group.AddHaoyouActivity;
import com.pribero.weiqunbao.ui.News.group.AddHaoyouActivityTest;
import com.pribero.weiqunbao.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import standin.server.Store;

public class ScanResultsActivityTest extends AppTest {

    public static Store.Group group(String name, int level, Store.User owner) {
        Store.Group g = new Store.Group();
        g.id = server.store.newId();
        // Both numbers come from the store id and so are unique: id "5" gives hxgroupid "250" and
        // groupno "85".
        g.hxgroupid = "2" + g.id + "0";
        g.groupno = "8" + g.id;
        g.name = name;
        g.level = level;
        g.owner = owner.id;
        // The owner is the only member, which is why the screen later shows "(1人)".
        g.members.add(owner.id);
        server.store.groups.add(g);
        return g;
    }

    static Uri png(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // try-with-resources closes the stream before the Uri is used; PNG is lossless, so the
        // saved code still decodes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static String text(Activity screen, int id) {
        // Reads from the decor view so that any view in the activity's window can be found.
        return AddHaoyouActivityTest.text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void pickedImageOfMyQrCodeShowsMeAndAddAsFriendWorks() throws IOException {
        Store.User me = NewFriendsActivityTest.user("me");
        Store.User other = newUser();
        signIn(me);
        start(AddHaoyouActivity.class).findViewById(R.id.iv_code).performClick();
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_code);
        // The dialog's code image is filled later, so the test waits for a drawable before copying
        // it.
        idleUntil("my QR code", () -> code.getDrawable() != null);
        Uri myCode = png(((BitmapDrawable) code.getDrawable()).getBitmap(), "code.png");

        signIn(other);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        start(AddHaoyouActivity.class).findViewById(R.id.ll_scan_code).performClick();
        CaptureActivity capture = next(CaptureActivity.class);
        // The same pick intent is reused for both results below, each answered with a different
        // image.
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(png(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888), "blank.png")));
        // A blank 60x60 image holds no code, so the capture screen stays open for another try.
        assertEquals("未识别到二维码", lastToast());
        assertFalse(capture.isFinishing());

        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(myCode));
        assertTrue(capture.isFinishing());
        ScanResultsActivity result = next(ScanResultsActivity.class);
        HashMap<?, ?> data = (HashMap<?, ?>) result.getIntent().getSerializableExtra("data");
        // A personal code has the form "p,<id>,<username>" and comes with type 2.
        assertEquals("p," + me.id + "," + me.username, data.get("id"));
        assertEquals(2, data.get("type"));
        idleUntil("me shown", () -> "me".equals(text(result, R.id.tv_name)));
        result.findViewById(R.id.tv_add).performClick();
        awaitToast("好友申请已提交");
        assertTrue(result.isFinishing());
        Store.FriendApply apply = server.store.friendApplies.get(server.store.friendApplies.size() - 1);
        // The request must run from the scanning user to the code's owner.
        assertEquals(other.id + ">" + me.id, apply.from + ">" + apply.to);
    }

    /**
     * Builds the result screen directly with type 1 and a raw code, skipping the capture screen.
     */
    static ScanResultsActivity scan(String code) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", 1);
        data.put("id", code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultsActivity.class).putExtra("data", data);
        ScanResultsActivity screen = Robolectric.buildActivity(ScanResultsActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void groupCodeJoinsOrFilesRequestAndUnknownCodeFindsNothing() {
        Store.User owner = newUser();
        Store.User me = NewFriendsActivityTest.user("me");
        Store.Group open = group("开放群", 2, owner);
        Store.Group closed = group("审核群", 1, owner);
        closed.needconfirm = true;
        signIn(me);

        // A group code has the form "g,<owner id>,<groupno>".
        ScanResultsActivity join = scan("g," + owner.id + "," + open.groupno);
        idleUntil("group shown", () -> "开放群".equals(text(join, R.id.tv_qun_name)));
        assertEquals("(1人)", text(join, R.id.tv_qun_num));
        join.findViewById(R.id.tv_add_group).performClick();
        idleUntil("joined", join::isFinishing);
        assertTrue(open.members.contains(me.id));
        // The join notice must be the last message in the group's conversation.
        EMTextMessageBody said = (EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(open.hxgroupid).getLastMessage().getBody();
        assertEquals("me通过扫描二维码加入了群聊", said.getMessage());

        ScanResultsActivity ask = scan("g," + owner.id + "," + closed.groupno);
        idleUntil("group shown", () -> "审核群".equals(text(ask, R.id.tv_qun_name)));
        ask.findViewById(R.id.tv_add_group).performClick();
        awaitToast("加群申请已提交");
        assertFalse(closed.members.contains(me.id));
        Store.GroupApply apply = server.store.groupApplies.get(server.store.groupApplies.size() - 1);
        // The owner id taken from the code is recorded as the request's inviter.
        assertEquals(me.id + "@" + closed.id + " by " + owner.id, apply.userId + "@" + apply.groupId + " by " + apply.inviteUserId);

        // "hello" fits neither code form, so nothing is found.
        scan("hello");
        assertEquals("找不到人/群", lastToast());
    }
}
