package com.pribero.weiqunbao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;
import com.pribero.weiqunbao.PribeRoHelper;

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
        return dbMgr;
    }

    private synchronized SQLiteDatabase db() {
        if (dbHelper == null) {
            PribeRoHelper helper = PribeRoHelper.getInstance();
            dbHelper = new DbOpenHelper(helper.getAppContext(), helper.getCurrentUsernName() + "_pribero.db");
        }
        return dbHelper.getWritableDatabase();
    }

    public synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = db();
        for (EaseUser user : contactList) {
            ContentValues values = new ContentValues();
            values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
            values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
            values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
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
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    public synchronized void deleteMessage(String from) {
        db().delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_FROM + " = ?", new String[]{from});
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        private static final String USERNAME_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME + " ("
                + UserDao.COLUMN_NAME_NICK + " TEXT, " + UserDao.COLUMN_NAME_AVATAR + " TEXT, "
                + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);";
        private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
                + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT);";

        DbOpenHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(USERNAME_TABLE_CREATE);
            db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
