/*
 * Process-wide set of group ids. Removal is synchronized on the single instance, so calls from
 * different threads do not corrupt the HashSet. Removing an id that is not present does nothing.
 */
package com.hyphenate.easeui.model;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录有人@我的群
 */
public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();
    private final Set<String> atMeGroups = new HashSet<String>();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
