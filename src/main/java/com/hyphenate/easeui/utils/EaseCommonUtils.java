/*
 * Chooses the text shown for a message in a list row.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 消息的显示文字
 */
public class EaseCommonUtils {
    /** redContent when it is not empty, else the message's text. */
    public static String getMessageListContent(Context context, EMMessage message, String redContent) {
        if (!TextUtils.isEmpty(redContent)) {
            return redContent;
        }
        // Only text bodies give a digest; images, voice and every other body type yield an empty
        // string.
        return message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
    }
}
