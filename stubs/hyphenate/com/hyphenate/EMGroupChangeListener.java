/* Stand-in for the Hyphenate IM SDK: told on the IM client's worker thread when the user leaves a group without sending anything. */
package com.hyphenate;

public interface EMGroupChangeListener {
    /** The current user is no longer a member of the group. */
    void onUserRemoved(String groupId, String groupName);

    /** The group no longer exists. */
    void onGroupDestroyed(String groupId, String groupName);
}
