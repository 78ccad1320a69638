package com.pribero.weiqunbao.ui.Mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.BigPicObj;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.ui.News.group.look.BigPhotoActivity;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;
import standin.server.Store;

public class ReplacePictureActivityTest extends AppTest {

    /** The file host's copy of a path under one of its prefixes. */
    static byte[] served(String prefix, String path) throws Exception {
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
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = File.createTempFile("head", ".png");
        byte[] image = Files.readAllBytes(new File("src/main/res/drawable/ic_qun_rank_v3.png").toPath());
        Files.write(picked.toPath(), image);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idleUntil("stored head picture", () -> !user.headimg.isEmpty() && user.headimg.equals(screen.getUserData().getHeadimg()));
        assertArrayEquals(image, served("pribero_manager/", user.headimg));
        assertArrayEquals(image, served("manager/", user.headimg));
        idleUntil("the tab's new head picture", () -> MineFragmentTest.loaded((ImageView) home.findViewById(R.id.iv_mine_head)));
    }

    @Test
    public void memberCardOpensBigPictureAndClosesWhenRemoved() {
        Store.User member = newUser();
        member.headimg = "upload/member.jpg";
        signIn(newUser());
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("name", member.nickname);
        map.put("imgUrl", member.headimg);
        map.put("hxgroudId", "20310");
        ReplacePictureActivity card = Robolectric.buildActivity(ReplacePictureActivity.class,
                new Intent().putExtra("data", map)).setup().get();
        assertEquals(member.nickname, ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.tv_replace).getVisibility());

        card.findViewById(R.id.iv_picture).performClick();
        BigPhotoActivity big = next(BigPhotoActivity.class);
        ArrayList<BigPicObj> pictures = (ArrayList<BigPicObj>) big.getIntent().getSerializableExtra("data");
        assertEquals(server.url() + "pribero_manager/upload/member.jpg", pictures.get(0).getUrl());
        assertEquals(1, ((android.support.v4.view.ViewPager) big.findViewById(R.id.vp_pic)).getAdapter().getCount());

        EventBus.getDefault().post(new RemoveMenberEvent(BigPhotoActivity.class.getName(), "other"));
        assertTrue(!card.isFinishing());
        EventBus.getDefault().post(new RemoveMenberEvent(ReplacePictureActivity.class.getName(), "20310"));
        assertEquals("您已不是该群的成员", lastToast());
        assertTrue(card.isFinishing());
    }
}
