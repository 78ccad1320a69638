/*
 * Builds one static group of big-expression emoticons from three parallel arrays and hands it out
 * as a shared instance. createData runs once, during class initialisation, and combines index i of
 * the still icons, the animated icons and the labels into one EaseEmojicon. getData returns that
 * same object to every caller.
 */
package com.pribero.weiqunbao.domain;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.pribero.weiqunbao.R;

import java.util.Arrays;

public class EmojiconBoyGroupData {
    /**
     * Still thumbnails. The length of this array sets how many emoticons are built, so bigIcons
     * and emojis must hold at least as many entries, in the same order, or createData throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] icons = new int[]{
            R.drawable.face_boy_1,
            R.drawable.face_boy_2,
            R.drawable.face_boy_3,
            R.drawable.face_boy_4,
            R.drawable.face_boy_5,
            R.drawable.face_boy_6,
            R.drawable.face_boy_7,
            R.drawable.face_boy_8,
            R.drawable.face_boy_9,
            R.drawable.face_boy_10,
            R.drawable.face_boy_11,
            R.drawable.face_boy_12,
            R.drawable.face_boy_13,
            R.drawable.face_boy_14,
            R.drawable.face_boy_15,
            R.drawable.face_boy_16,
            R.drawable.face_boy_17,
            R.drawable.face_boy_18,
            R.drawable.face_boy_19,
            R.drawable.face_boy_20,
    };

    /**
     * Animated image for each thumbnail, matched by position: the first entry here goes with
     * face_boy_1 in icons.
     */
    private static int[] bigIcons = new int[]{
            R.drawable.face_boy_move_1,
            R.drawable.face_boy_move_2,
            R.drawable.face_boy_move_3,
            R.drawable.face_boy_move_4,
            R.drawable.face_boy_move_5,
            R.drawable.face_boy_move_6,
            R.drawable.face_boy_move_7,
            R.drawable.face_boy_move_8,
            R.drawable.face_boy_move_9,
            R.drawable.face_boy_move_10,
            R.drawable.face_boy_move_11,
            R.drawable.face_boy_move_12,
            R.drawable.face_boy_move_13,
            R.drawable.face_boy_move_14,
            R.drawable.face_boy_move_15,
            R.drawable.face_boy_move_16,
            R.drawable.face_boy_move_17,
            R.drawable.face_boy_move_18,
            R.drawable.face_boy_move_19,
            R.drawable.face_boy_move_20,
    };

    /**
     * Labels at the same positions. Each string is both the name and the identity code of the
     * emoticon at its index.
     */
    private static String[] emojis = new String[]{
            "傲慢男",
            "大哭男",
            "大笑男",
            "得瑟男",
            "点头男",
            "发怒男",
            "害羞男",
            "黑线男",
            "红包男",
            "困乏男",
            "冷漠男",
            "流泪男",
            "目瞪口呆男",
            "亲亲男",
            "叹气男",
            "吐舌头男",
            "委屈男",
            "羡慕男",
            "中箭男",
            "OK男",
    };

    /**
     * Static fields are set in textual order, so this line must stay below the three arrays. Above
     * them, createData would read null arrays and throw during class loading.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData() {
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[icons.length];
        for (int i = 0; i < icons.length; i++) {
            // Each entry gets the big-expression type, matching the type set on the group below.
            datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(bigIcons[i]);
            datas[i].setName(emojis[i]);
            datas[i].setIdentityCode(emojis[i]);
        }
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
        // entries throws.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        // The first still icon also serves as the icon for the whole group.
        emojiconGroupEntity.setIcon(R.drawable.face_boy_1);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return emojiconGroupEntity;
    }

    public static EaseEmojiconGroupEntity getData() {
        return DATA;
    }
}
