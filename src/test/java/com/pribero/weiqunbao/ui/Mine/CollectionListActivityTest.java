/*
 * Tests the collection list and detail screens against entries put straight into the server's
 * store. The first test covers paging in steps of 20, refresh, search, delete and the detail view,
 * including the cases where a refresh, search or delete meets a page load still in progress and
 * where a screen closes while it loads. The second test opens a bundle whose details hold text,
 * image, voice, video and expression items, and checks the downloads and playback. The helpers
 * build entries, lay the list out at a chosen height so that rows get holders or can scroll, and
 * wait for item counts.
 */
package com.pribero.weiqunbao.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.ui.PribeRoShowBigImageActivity;
import com.hyphenate.easeui.ui.PribeRoShowVideoActivity;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.finals.ProjectConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.server.Store;

@Config(qualifiers = "w360dp-h1600dp")
public class CollectionListActivityTest extends AppTest {

    /**
     * Builds an entry without storing it, so that it can be changed first or nested into a
     * bundle's items. The fixed createDate lets the shown date be asserted.
     */
    static Store.Collection collect(Store.User owner, String type, String nickname, String content) {
        Store.Collection entry = new Store.Collection();
        entry.id = server.store.newId();
        entry.owner = owner.id;
        entry.type = type;
        entry.nickname = nickname;
        entry.content = content;
        entry.createDate = "2026-12-17 08:30:00";
        return entry;
    }

    /**
     * Adds the entry while holding server.store's monitor, the same monitor the first test holds
     * while it destroys a loading screen.
     */
    static void store(Store.Collection entry) {
        synchronized (server.store) {
            server.store.collections.add(entry);
        }
    }

    static RecyclerView list(android.app.Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.rl_collection);
    }

    /** Lays the list out this many pixels tall. */
    static RecyclerView layout(android.app.Activity screen, int height) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rl_collection);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The width is fixed at 720. A tall height binds holders for many rows, while a short one
        // leaves the list scrollable.
        list.layout(0, 0, 720, height);
        return list;
    }

    static View row(android.app.Activity screen, int position) {
        // 4000 pixels is tall enough for the top rows to have holders.
        return layout(screen, 4000).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a short list to its end, as a user's swipe would. */
    static void scrollToEnd(android.app.Activity screen) {
        // A 100000-pixel scroll of a 400-pixel list always reaches the end, which is what asks for
        // the next page.
        layout(screen, 400).scrollBy(0, 100000);
    }

    static void awaitCount(android.app.Activity screen, int count) {
        // Polls until the adapter holds exactly the given count. A list that overshoots does not
        // stop the wait at that count.
        idleUntil(count + " collections", () -> list(screen).getAdapter().getItemCount() == count);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesRefreshSearchDeleteAndDetails() throws Exception {
        Store.User user = newUser();
        // Stores 30 entries, newest last. Every fifth one, i = 0, 5, 10, 15, 20 and 25, is by 张三,
        // which gives the 6 search hits expected below.
        for (int i = 0; i < 30; i++) {
            store(collect(user, "1", i % 5 == 0 ? "张三" : "李四", "消息" + i));
        }
        // A matching entry that belongs to another user must never show up, either in the list or
        // in the search.
        store(collect(newUser(), "1", "张三", "别人的收藏"));
        MineFragmentTest.mineTab(user).findViewById(R.id.ll_collection).performClick();
        CollectionListActivity screen = next(CollectionListActivity.class);
        awaitCount(screen, 20);
        // The list is newest first, so the last stored entry, 消息29, is at the top of page 1. Its
        // date is shown reformatted without the seconds.
        assertEquals("消息29", text(row(screen, 0), R.id.tv_text_detail));
        assertEquals("2026年12月17日 08:30", text(row(screen, 0), R.id.tv_collection_date));

        scrollToEnd(screen);
        // Reaching the end loads the last 10, and the oldest entry, 消息0, lands at position 29.
        awaitCount(screen, 30);
        assertEquals("消息0", text(row(screen, 29), R.id.tv_text_detail));

        // a refresh goes back to page 1, and a load-more dropped while it runs skips no page
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.sl_collection))).onRefresh();
        // Scrolling at once asks for more while the refresh is running.
        scrollToEnd(screen);
        awaitCount(screen, 20);
        idle();
        // The count must settle at 20 and stay there after idling, so the dropped load-more
        // appended nothing.
        assertEquals(20, list(screen).getAdapter().getItemCount());

        // a search made while page 2 loads shows its own page 1 once that load ends
        screen.findViewById(R.id.ll_search).performClick();
        scrollToEnd(screen);
        EditText search = (EditText) screen.findViewById(R.id.et_enter_search);
        search.setText("张三");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search returns exactly the six 张三 entries of this user.
        awaitCount(screen, 6);
        // Cancelling the search brings back the plain list's first page of 20.
        screen.findViewById(R.id.tv_enter_cancel).performClick();
        awaitCount(screen, 20);

        // a delete with page 2 loaded reloads from page 1: the 29 that remain, each once
        scrollToEnd(screen);
        awaitCount(screen, 30);
        list(screen).scrollToPosition(0);
        // Deletes the top entry, 消息29, while both pages are loaded.
        row(screen, 0).findViewById(R.id.ll_delete).performClick();
        awaitToast("操作成功");
        // The wait ends once the count leaves 30, after which the top must be 消息28.
        idleUntil("reloaded", () -> list(screen).getAdapter().getItemCount() != 30);
        assertEquals("消息28", text(row(screen, 0), R.id.tv_text_detail));
        scrollToEnd(screen);
        awaitCount(screen, 29);
        // A 100000-pixel layout binds every row, so the loop can check the order 消息28 down to 消息0
        // with no duplicates.
        RecyclerView all = layout(screen, 100000);
        for (int i = 0; i < 29; i++) {
            assertEquals("消息" + (28 - i), text(all.findViewHolderForAdapterPosition(i).itemView, R.id.tv_text_detail));
        }
        assertEquals(29, server.store.collections.stream().filter(c -> c.owner.equals(user.id)).count());

        // The top entry is now i = 28, and 28 % 5 = 3 makes its nickname 李四, which the details
        // title shows.
        row(screen, 0).findViewById(R.id.layout_content).performClick();
        CollectionDetailsActivity details = next(CollectionDetailsActivity.class);
        assertEquals("李四", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        awaitCount(details, 1);
        // The details screen shows the entry without a delete control.
        assertEquals(View.GONE, row(details, 0).findViewById(R.id.ll_delete).getVisibility());

        // a list closed while it loads drops its load's answer
        synchronized (server.store) {
            Robolectric.buildActivity(CollectionListActivity.class).setup().pause().stop().destroy();
        }
        // Polls for up to 3000 × 10 ms, about 30 seconds, until the main looper has a task
        // pending. idle() then runs it, and the test fails only if handling that late answer
        // throws.
        for (int i = 0; i < 3000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        idle();
    }

    @Test
    public void fiveKindsShowAndOpen() throws Exception {
        Store.User user = newUser();
        // The picture bytes come from an app drawable, so the size of the downloaded file can be
        // compared with them.
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/ease_default_image.png"));
        server.store.files.put("upload/pic.png", picture);
        server.store.files.put("upload/voice.amr", new byte[]{1, 2, 3});
        server.store.files.put("upload/video.mp4", new byte[]{4, 5, 6});
        // The bundle is typed "1" and its items are typed "2" to "5". Each item's collecturl
        // points at a file put into the store above.
        Store.Collection bundle = collect(user, "1", "王五", "");
        Store.Collection image = collect(user, "2", "王五", "");
        image.collecturl = server.url() + "pic_manager/upload/pic.png";
        Store.Collection voice = collect(user, "3", "王五", "");
        voice.collecturl = server.url() + "pic_manager/upload/voice.amr";
        voice.duration = "3";
        Store.Collection video = collect(user, "4", "王五", "");
        video.collecturl = server.url() + "pic_manager/upload/video.mp4";
        // The video's preview picture reuses the image's URL.
        video.videopicurl = image.collecturl;
        bundle.items.add(collect(user, "1", "王五", "你好"));
        bundle.items.add(image);
        bundle.items.add(voice);
        bundle.items.add(video);
        for (String face : new String[]{"[快乐]", "[傲慢男]", "[中箭女]"}) {
            bundle.items.add(collect(user, "5", "王五", face));
        }
        store(bundle);
        signIn(user);
        CollectionListActivity screen = start(CollectionListActivity.class);
        awaitCount(screen, 1);
        // A bundle row shows the "more" icon.
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.iv_collection_more).getVisibility());
        row(screen, 0).findViewById(R.id.layout_content).performClick();
        CollectionDetailsActivity details = next(CollectionDetailsActivity.class);
        // Seven detail rows: text, image, voice, video, then the three expressions.
        awaitCount(details, 7);
        assertEquals("你好", text(row(details, 0), R.id.tv_text_detail));

        row(details, 1).findViewById(R.id.iv_image_big).performClick();
        PribeRoShowBigImageActivity big = next(PribeRoShowBigImageActivity.class);
        ImageView shown = (ImageView) big.findViewById(R.id.image);
        idleUntil("big image", () -> shown.getDrawable() != null);
        // Takes the first file in DIR_IMG, so that folder is expected to hold only this download.
        // Its length must equal the source picture's length.
        File downloaded = new File(ProjectConfig.DIR_IMG).listFiles()[0];
        assertEquals(picture.length, downloaded.length());
        // The shown bitmap must be the very object that EaseImageCache holds under the downloaded
        // file's path.
        assertSame(EaseImageCache.getInstance().get(downloaded.getPath()), ((BitmapDrawable) shown.getDrawable()).getBitmap());

        // Every media source reports 3000 ms, which becomes the seek bar's maximum.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        View voiceRow = row(details, 2);
        // The stored duration "3" is shown followed by a double quote.
        assertEquals("3\"", text(voiceRow, R.id.tv_voice_length));
        voiceRow.findViewById(R.id.ll_voice).performClick();
        ImageView playing = (ImageView) voiceRow.findViewById(R.id.iv_select_voice);
        idleUntil("voice plays", playing::isSelected);
        // The voice file downloaded into DIR_AUDIO has the 3 bytes the store served.
        assertEquals(3, new File(ProjectConfig.DIR_AUDIO).listFiles()[0].length());
        SeekBar seekBar = (SeekBar) voiceRow.findViewById(R.id.sb_seekbar);
        assertEquals(3000, seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the main looper advances one second, progress must have reached at least 1000 ms.
        idleUntil("seek bar moves", () -> seekBar.getProgress() >= 1000);
        voiceRow.findViewById(R.id.ll_voice).performClick();
        // A second tap stops playback and clears the playing state.
        assertFalse(playing.isSelected());

        // Rows 4 to 6 are the three expressions, and each must finish loading its picture.
        for (int expression = 4; expression < 7; expression++) {
            ImageView face = (ImageView) row(details, expression).findViewById(R.id.iv_expression);
            idleUntil("big expression " + expression, () -> MineFragmentTest.loaded(face));
        }

        row(details, 3).findViewById(R.id.rl_video).performClick();
        PribeRoShowVideoActivity player = next(PribeRoShowVideoActivity.class);
        VideoView videoView = (VideoView) player.findViewById(R.id.video_view);
        idleUntil("video plays", () -> shadowOf(videoView).getVideoPath() != null);
        // The player is given the downloaded local copy inside DIR_VIDEO, 3 bytes long, and not
        // the remote URL.
        assertTrue(shadowOf(videoView).getVideoPath().startsWith(ProjectConfig.DIR_VIDEO));
        assertEquals(3, new File(shadowOf(videoView).getVideoPath()).length());
    }
}
