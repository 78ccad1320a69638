/*
 * Process-wide SQLite access to one database file per user, opened on first use. The file is named
 * after PribeRoHelper's current user, so the helper must be initialised and the name set before
 * the first call. Contacts, friend-invite messages and group nicknames live in three tables
 * created when a file is first opened. Every public method holds the manager's lock, so access
 * from any thread is serialized. closeDB drops the open helper, and the next call then opens the
 * file of whoever is current at that time.
 */
package com.pribero.weiqunbao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.GroupNickName;
import com.pribero.weiqunbao.PribeRoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前登录用户的本地数据库，每个用户一个库；切换用户前调用closeDB
 */
public class DemoDBManager {
    private static final DemoDBManager dbMgr = new DemoDBManager();
    private DbOpenHelper dbHelper;

    public static synchronized DemoDBManager getInstance() {
        // Built at class load; one manager serves the whole process.
        return dbMgr;
    }

    private synchronized SQLiteDatabase db() {
        if (dbHelper == null) {
            PribeRoHelper helper = PribeRoHelper.getInstance();
            // Example: current user "alice" opens alice_pribero.db. The helper is reused until
            // closeDB, even if the current user changes meanwhile.
            dbHelper = new DbOpenHelper(helper.getAppContext(), helper.getCurrentUserName() + "_pribero.db");
        }
        // The first open of a new file runs onCreate to build the tables; the call can touch the
        // disk, so a UI-thread caller waits for it.
        return dbHelper.getWritableDatabase();
    }

    public synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = db();
        for (EaseUser user : contactList) {
            ContentValues values = new ContentValues();
            values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
            values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
            values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
            // replace inserts or overwrites by the username key, so saving the same list twice
            // still leaves one row per user. Rows for users not in the list are kept. No
            // transaction wraps the loop, so a failure midway keeps the rows already written.
            db.replace(UserDao.TABLE_NAME, null, values);
        }
    }

    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<String, EaseUser>();
        Cursor cursor = db().rawQuery("select * from " + UserDao.TABLE_NAME, null);
        while (cursor.moveToNext()) {
            EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID)));
            user.setNick(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
            user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
            // The username primary key makes names unique, so no entry is overwritten here; an
            // empty table gives an empty map.
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            // Closing and clearing the helper lets the next db() call open the file of the
            // then-current user.
            dbHelper.close();
            dbHelper = null;
        }
    }

    public synchronized void deleteMessage(String from) {
        // Deletes every invite row from that sender; the name is bound as a value, not pasted into
        // the SQL.
        db().delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_FROM + " = ?", new String[]{from});
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        /**
         * The primary key on username is what lets replace in saveContactList overwrite a row.
         */
        private static final String USERNAME_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME + " ("
                + UserDao.COLUMN_NAME_NICK + " TEXT, " + UserDao.COLUMN_NAME_AVATAR + " TEXT, "
                + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);";
        /**
         * Invite rows get an autoincrement id, so one sender can have several rows.
         */
        private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
                + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT);";
        /**
         * Rows are keyed by their own id; group and user ids are plain columns, so nothing stops
         * several rows for the same group and user.
         */
        private static final String GROUP_NICK_TABLE_CREATE = "CREATE TABLE " + GroupNickDao.TABLE_NAME + " ("
                + GroupNickDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, " + GroupNickDao.COLUMN_GROUP_ID + " TEXT, "
                + GroupNickDao.COLUMN_GROUP_USER_ID + " TEXT, " + GroupNickDao.COLUMN_GROUP_USER_NAME + " TEXT);";

        DbOpenHelper(Context context, String name) {
            // Schema version 1 with an empty onUpgrade: tables are built only by onCreate on a new
            // file.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(USERNAME_TABLE_CREATE);
            db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
            db.execSQL(GROUP_NICK_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public synchronized void saveGroupNickList(List<GroupNickName> groupNickList) {
        SQLiteDatabase db = db();
        for (GroupNickName nick : groupNickList) {
            ContentValues values = new ContentValues();
            values.put(GroupNickDao.COLUMN_NAME_ID, nick.getId());
            values.put(GroupNickDao.COLUMN_GROUP_ID, nick.getGroupId());
            values.put(GroupNickDao.COLUMN_GROUP_USER_ID, nick.getGroupUserId());
            values.put(GroupNickDao.COLUMN_GROUP_USER_NAME, nick.getGroupUserName());
            // Same replace behaviour, keyed by the nickname record's id.
            db.replace(GroupNickDao.TABLE_NAME, null, values);
        }
    }

    public synchronized List<GroupNickName> getGroupNickList() {
        // A null selection and a null argument read the whole table.
        return queryGroupNicks(null, null);
    }

    public synchronized GroupNickName getGroupNick(String id) {
        List<GroupNickName> nicks = queryGroupNicks(GroupNickDao.COLUMN_NAME_ID + " = ?", id);
        // The id is the primary key, so at most one row matches; null when none does.
        return nicks.isEmpty() ? null : nicks.get(0);
    }

    /** The group nicknames of one user, in every group. */
    public synchronized List<GroupNickName> getOnesGroupNickName(String owner) {
        return queryGroupNicks(GroupNickDao.COLUMN_GROUP_USER_ID + " = ?", owner);
    }

    /**
     * Runs under the lock of its synchronized callers and binds at most one argument; both
     * arguments null reads every row.
     */
    private List<GroupNickName> queryGroupNicks(String selection, String arg) {
        List<GroupNickName> nicks = new ArrayList<GroupNickName>();
        Cursor cursor = db().query(GroupNickDao.TABLE_NAME, null, selection, arg == null ? null : new String[]{arg},
                null, null, null);
        while (cursor.moveToNext()) {
            nicks.add(new GroupNickName(cursor.getString(cursor.getColumnIndex(GroupNickDao.COLUMN_NAME_ID)),
                    cursor.getString(cursor.getColumnIndex(GroupNickDao.COLUMN_GROUP_ID)),
                    cursor.getString(cursor.getColumnIndex(GroupNickDao.COLUMN_GROUP_USER_ID)),
                    cursor.getString(cursor.getColumnIndex(GroupNickDao.COLUMN_GROUP_USER_NAME))));
        }
        cursor.close();
        return nicks;
    }
}
