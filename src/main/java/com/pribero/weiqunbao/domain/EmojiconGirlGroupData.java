/*
 * Same construction as the boy set, with the face_girl drawables and labels ending in 女.
 * createData pairs the thumbnail, the animated image and the label at each index into one
 * EaseEmojicon when the class loads. getData then returns that single cached group to every
 * caller.
 */
package com.pribero.weiqunbao.domain;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.pribero.weiqunbao.R;

import java.util.Arrays;

public class EmojiconGirlGroupData {
    /**
     * The length of this array drives the loop, so the two arrays below need at least twenty
     * matching entries each, in the same order.
     */
    private static int[] icons = new int[]{
            R.drawable.face_girl_1,
            R.drawable.face_girl_2,
            R.drawable.face_girl_3,
            R.drawable.face_girl_4,
            R.drawable.face_girl_5,
            R.drawable.face_girl_6,
            R.drawable.face_girl_7,
            R.drawable.face_girl_8,
            R.drawable.face_girl_9,
            R.drawable.face_girl_10,
            R.drawable.face_girl_11,
            R.drawable.face_girl_12,
            R.drawable.face_girl_13,
            R.drawable.face_girl_14,
            R.drawable.face_girl_15,
            R.drawable.face_girl_16,
            R.drawable.face_girl_17,
            R.drawable.face_girl_18,
            R.drawable.face_girl_19,
            R.drawable.face_girl_20,
    };

    /**
     * Animated counterpart for each thumbnail, by position: the first entry here pairs with
     * face_girl_1.
     */
    private static int[] bigIcons = new int[]{
            R.drawable.face_girl_move_1,
            R.drawable.face_girl_move_2,
            R.drawable.face_girl_move_3,
            R.drawable.face_girl_move_4,
            R.drawable.face_girl_move_5,
            R.drawable.face_girl_move_6,
            R.drawable.face_girl_move_7,
            R.drawable.face_girl_move_8,
            R.drawable.face_girl_move_9,
            R.drawable.face_girl_move_10,
            R.drawable.face_girl_move_11,
            R.drawable.face_girl_move_12,
            R.drawable.face_girl_move_13,
            R.drawable.face_girl_move_14,
            R.drawable.face_girl_move_15,
            R.drawable.face_girl_move_16,
            R.drawable.face_girl_move_17,
            R.drawable.face_girl_move_18,
            R.drawable.face_girl_move_19,
            R.drawable.face_girl_move_20,
    };

    /**
     * Each label becomes both the name and the identity code of its emoticon.
     */
    private static String[] emojis = new String[]{
            "傲慢女",
            "大哭女",
            "大笑女",
            "得瑟女",
            "点头女",
            "发怒女",
            "害羞女",
            "黑线女",
            "红包女",
            "困乏女",
            "冷漠女",
            "流泪女",
            "目瞪口呆女",
            "亲亲女",
            "叹气女",
            "吐舌头女",
            "委屈女",
            "羡慕女",
            "中箭女",
            "OK女",
    };

    /**
     * Must come after the arrays, because static initialisers run top to bottom. Moved earlier,
     * createData would see null arrays and fail with an exception during class initialisation.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData() {
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[icons.length];
        for (int i = 0; i < icons.length; i++) {
            // The second constructor argument is null, and every entry is marked as a big
            // expression, like the group itself.
            datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(bigIcons[i]);
            datas[i].setName(emojis[i]);
            datas[i].setIdentityCode(emojis[i]);
        }
        // The list is fixed-size, backed by the datas array.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        // The first girl thumbnail represents the whole group.
        emojiconGroupEntity.setIcon(R.drawable.face_girl_1);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return emojiconGroupEntity;
    }

    public static EaseEmojiconGroupEntity getData() {
        return DATA;
    }
}
