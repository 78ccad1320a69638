/*
 * Lazily created singleton that connects the chat SDK to the app. init must run once with a
 * context before the other members are used: it creates the preferences model, gives the chat UI a
 * user profile provider and an emoji lookup, tracks the resumed activity, and attaches message and
 * group listeners. Incoming chat and command messages become event-bus events posted on the main
 * thread, or contact-sync callbacks. The name of the tracked activity travels inside the group
 * events. The listener lists are guarded by the helper's own lock.
 */
package com.pribero.weiqunbao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EmojiconExampleGroupData;
import com.pribero.weiqunbao.db.UserDao;
import com.pribero.weiqunbao.domain.EmojiconBoyGroupData;
import com.pribero.weiqunbao.domain.EmojiconGirlGroupData;
import com.pribero.weiqunbao.widgets.eventbus.GroupAdminSetEvent;
import com.pribero.weiqunbao.widgets.eventbus.InviteSetEvent;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的IM帮助类：当前用户、本地资料、用户资料管理
 */
public class PribeRoHelper {
    private static PribeRoHelper instance;
    private Context appContext;
    private PribeRoModel model;
    private UserProfileManager userProManager;

    /**
     * Synchronized so that two threads asking at once cannot build two helpers; the instance lives
     * for the rest of the process.
     */
    public static synchronized PribeRoHelper getInstance() {
        if (instance == null) {
            instance = new PribeRoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept rather than the one passed in, so no activity is held,
        // and the cast at the lifecycle registration depends on it being the Application.
        appContext = context.getApplicationContext();
        model = new PribeRoModel(appContext);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Local contacts win: the whole contact table is loaded on each lookup, and when
                // the name is found there the conversation is never consulted.
                EaseUser user = new UserDao(appContext).getContactList().get(username);
                EMConversation conversation = user != null ? null : EMClient.getInstance().chatManager().getConversation(username);
                // A name unknown locally, with no conversation or an empty one, yields null; when
                // the chosen attribute is absent the nickname is null.
                EMMessage last = conversation == null ? null : conversation.getLastMessage();
                if (last != null) {
                    // 本地没有的用户：用和他最后一条消息带的昵称（收到的是对方的昵称，发出的是对方的接收昵称）
                    user = new EaseUser(username);
                    user.setNick(last.getStringAttribute(last.direct() == EMMessage.Direct.RECEIVE ? "easenickname" : "ease_reveive_nickname", null));
                }
                return user;
            }
        });
        EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                // Searched in a fixed order (example set, boy set, then girl set), with getData
                // called on each set for every lookup. The first identity code that matches wins,
                // and an unknown code returns null.
                for (EaseEmojiconGroupEntity group : new EaseEmojiconGroupEntity[]{EmojiconExampleGroupData.getData(),
                        EmojiconBoyGroupData.getData(), EmojiconGirlGroupData.getData()}) {
                    for (EaseEmojicon emojicon : group.getEmojiconList()) {
                        if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                            return emojicon;
                        }
                    }
                }
                return null;
            }
        });
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                // Only resume is tracked, so the last resumed activity's class name stays recorded
                // after it pauses, until another activity resumes.
                frontClassName = activity.getClass().getName();
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        // These listeners are added each time init runs; PribeRoApplication calls init once, in
        // onCreate.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    public Context getAppContext() {
        return appContext;
    }

    public PribeRoModel getModel() {
        return model;
    }

    public void setCurrentUserName(String username) {
        model.setCurrentUserName(username);
    }

    public String getCurrentUserName() {
        return model.getCurrentUserName();
    }

    /**
     * Created on first request under the helper lock; the same manager, with its listener list, is
     * returned afterwards.
     */
    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /** The class name of the screen in front, named in the group events. */
    private volatile String frontClassName = "";
    /**
     * Bound to the main looper, so events reach subscribers on the UI thread whichever SDK thread
     * received the message.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void postOnMain(final Object event) {
        // The post is always queued, even when already on the main thread, so events are delivered
        // in the order posted, after the current task finishes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 群里的命令和通知：管理员、邀请权限的设置，移除成员（含我时）
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // removePersonId holds a comma-separated id list, and whole entries are compared.
                // Example: "a,b,c" with current user "b" matches, while "ab" would not match "a".
                String ids = message.getStringAttribute("removePersonId", "");
                if (Arrays.asList(ids.split(",")).contains(EMClient.getInstance().getCurrentUser())) {
                    // The event carries the resumed screen's class name, the raw id list and the
                    // message's to field.
                    postOnMain(new RemoveMenberEvent(frontClassName, ids, message.getTo()));
                }
                // Both checks run for every message, so one message can both post a removal event
                // and trigger a contacts reload. The reload needs the attribute to be exactly "1".
                if ("1".equals(message.getStringAttribute("FriendVerifyAgree", ""))) {
                    notifyContactsSyncListener(true);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Every message here is cast to a command body; its action string picks which
                // event, if any, is posted.
                String action = ((EMCmdMessageBody) message.getBody()).action();
                if ("groupAdminSetMsg".equals(action)) {
                    // A missing attribute puts an empty id string into the event.
                    postOnMain(new GroupAdminSetEvent(message.getStringAttribute("groupAdminPersonId", "")));
                } else if ("inviteSetMsg".equals(action)) {
                    postOnMain(new InviteSetEvent(message.getStringAttribute("invitePersonId", "")));
                } else if ("REMOVE_FRIENDS".equals(action)) {
                    // Same contacts reload as an accepted friend request.
                    notifyContactsSyncListener(true);
                }
            }
        }
    };

    /**
     * 我被移出了群（没有收到通知时），或群主解散了群
     */
    private final EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Uses the two-argument event with no id list, since this SDK callback gives only the
            // group.
            postOnMain(new RemoveMenberEvent(frontClassName, groupId));
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // The event carries the resumed screen's class name so subscribers can tell which
            // screen is showing.
            postOnMain(new OwnerExitQroupEvent(frontClassName, groupId));
        }
    };
    /**
     * 同步结束的通知：通讯录、黑名单、联系人资料
     */
    public interface DataSyncListener {
        /**
         * The calls in this class always pass true.
         */
        void onSyncComplete(boolean success);
    }

    /**
     * Guarded by the synchronized methods below. A listener added twice is held and notified
     * twice, and one remove drops only one copy.
     */
    private final List<DataSyncListener> syncContactsListeners = new ArrayList<DataSyncListener>();
    private final List<DataSyncListener> syncBlackListListeners = new ArrayList<DataSyncListener>();

    public synchronized void addSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.add(listener);
    }

    public synchronized void removeSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    public synchronized void addSyncBlackListListener(DataSyncListener listener) {
        syncBlackListListeners.add(listener);
    }

    public synchronized void removeSyncBlackListListener(DataSyncListener listener) {
        syncBlackListListeners.remove(listener);
    }

    /**
     * 好友关系在服务器上变了（对方同意了申请或删除了好友）：通知通讯录重新加载
     */
    public void notifyContactsSyncListener(boolean success) {
        List<DataSyncListener> listeners;
        synchronized (this) {
            // The list is copied under the lock and walked outside it, so a callback may add or
            // remove listeners without a ConcurrentModificationException. Callbacks run on
            // whatever thread called this method.
            listeners = new ArrayList<DataSyncListener>(syncContactsListeners);
        }
        for (DataSyncListener listener : listeners) {
            listener.onSyncComplete(success);
        }
    }
}
