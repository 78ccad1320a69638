/* Stand-in for the Hyphenate IM SDK's group manager: only the members this project calls. */
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
