/*
 * Covers the picture card in two roles. For your own head picture, a gallery pick is uploaded and
 * served back byte for byte under two path prefixes, and the Mine tab reloads it. For a group
 * member opened from the group info grid, the card is read-only, opens the big-photo viewer, and
 * finishes when a RemoveMenberEvent names that group. Only the group id in the event decides
 * whether the card closes.
 */
package com.pribero.weiqunbao.ui.Mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.BigPicObj;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.ui.News.group.QunXinxiActivity;
import com.pribero.weiqunbao.ui.News.group.look.BigPhotoActivity;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;
import standin.server.Store;

public class ReplacePictureActivityTest extends AppTest {

    /** The file host's copy of a path under one of its prefixes. */
    static byte[] served(String prefix, String path) throws Exception {
        // The URL is the test server's base URL followed by the prefix and the relative path, and
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(server.url() + prefix + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pickedImageBecomesMyHeadPicture() throws Exception {
        Store.User user = newUser();
        HomeActivity home = MineFragmentTest.mineTab(user);
        home.findViewById(R.id.rl_mine_head).performClick();
        ReplacePictureActivity screen = next(ReplacePictureActivity.class);
        screen.findViewById(R.id.tv_replace).performClick();
        // The replace button starts an activity for result, and the shadow keeps its intent so the
        // same request can be answered below.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real PNG from the app's drawables is copied into a temp file, so the screen reads
        // valid image bytes through a file Uri.
        File picked = File.createTempFile("head", ".png");
        byte[] image = Files.readAllBytes(new File("src/main/res/drawable/ic_qun_rank_v3.png").toPath());
        Files.write(picked.toPath(), image);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The isEmpty check comes first so that an unset path on the server cannot pass by
        // equalling an equally empty local value.
        idleUntil("stored head picture", () -> !user.headimg.isEmpty() && user.headimg.equals(screen.getUserData().getHeadimg()));
        // Both prefixes return the picked bytes, so the upload was stored unchanged and is
        // reachable under each.
        assertArrayEquals(image, served("pribero_manager/", user.headimg));
        assertArrayEquals(image, served("manager/", user.headimg));
        idleUntil("the tab's new head picture", () -> MineFragmentTest.loaded((ImageView) home.findViewById(R.id.iv_mine_head)));
    }

    @Test
    public void memberCardFromGroupInfoOpensBigPictureAndClosesWhenRemoved() throws Exception {
        Store.User owner = newUser(), member = newUser();
        // The member's picture goes straight into the server's file map under a relative path, so
        // the card has something to load.
        member.headimg = "upload/member.png";
        server.store.files.put(member.headimg, Files.readAllBytes(new File("src/main/res/drawable/ic_qun_rank_v4.png").toPath()));
        Store.Group g = new Store.Group();
        // The group is filled and added under the store's lock, which other users of the store
        // also take.
        synchronized (server.store) {
            g.id = server.store.newId();
            // The ids derive from the store id: for id 5, hxgroupid is "250" and groupno is "85".
            g.hxgroupid = "2" + g.id + "0";
            g.groupno = "8" + g.id;
            g.name = "群";
            g.owner = owner.id;
            g.members.addAll(Arrays.asList(owner.id, member.id));
            g.setmealid = "2";
            g.maxusers = 100;
            g.alldays = 30;
            server.store.groups.add(g);
        }
        signIn(owner);
        QunXinxiActivity info = Robolectric.buildActivity(QunXinxiActivity.class,
                new Intent().putExtra("data", g.hxgroupid)).setup().get();
        GridView grid = (GridView) info.findViewById(R.id.gv_menber);
        // The wait is for more than three cells so that position 3 exists before its view is built
        // and clicked.
        idleUntil("members", () -> grid.getAdapter().getCount() > 3);
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.ll_menber).performClick();
        ReplacePictureActivity card = next(ReplacePictureActivity.class);
        assertEquals(member.nickname, ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // On another user's card the replace button is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.tv_replace).getVisibility());
        idleUntil("member's picture", () -> MineFragmentTest.loaded((ImageView) card.findViewById(R.id.iv_picture)));

        card.findViewById(R.id.iv_picture).performClick();
        BigPhotoActivity big = next(BigPhotoActivity.class);
        // The viewer gets its pictures as a serializable list under "data"; its single entry is
        // the base URL, the pribero_manager/ prefix and the member's headimg.
        ArrayList<BigPicObj> pictures = (ArrayList<BigPicObj>) big.getIntent().getSerializableExtra("data");
        assertEquals(server.url() + "pribero_manager/" + member.headimg, pictures.get(0).getUrl());
        assertEquals(1, ((ViewPager) big.findViewById(R.id.vp_pic)).getAdapter().getCount());

        // An event naming another group leaves the card open; only the matching hxgroupid finishes
        // it with a toast.
        EventBus.getDefault().post(new RemoveMenberEvent(ReplacePictureActivity.class.getName(), "other"));
        assertFalse(card.isFinishing());
        EventBus.getDefault().post(new RemoveMenberEvent(ReplacePictureActivity.class.getName(), g.hxgroupid));
        assertEquals("您已不是该群的成员", lastToast());
        assertTrue(card.isFinishing());
    }
}
