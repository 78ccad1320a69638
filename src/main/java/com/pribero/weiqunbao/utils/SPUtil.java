/*
 * Objects are written with Java serialization, Base64-encoded without line breaks and stored as
 * strings in the private "pribero" preferences file. Reading reverses these steps and returns a
 * plain Object for the caller to cast.
 */
package com.pribero.weiqunbao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pribero.weiqunbao.PribeRoApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences里保存可序列化对象
 */
public class SPUtil {
    private static SharedPreferences sp() {
        // Every call fetches the same file by name through the application instance.
        return PribeRoApplication.getInstance().getSharedPreferences("pribero", Context.MODE_PRIVATE);
    }

    /** A null object removes the key. */
    public static void saveObjectToShare(String key, Serializable obj) {
        if (obj == null) {
            sp().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing before toByteArray flushes the stream's buffered data into bos.
            oos.close();
            // apply writes to disk in the background, but the in-memory value is readable at once.
            sp().edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A failure, such as a non-serializable field, leaves the old stored value unchanged.
            e.printStackTrace();
        }
    }

    /** Null when the key is absent or unreadable. */
    public static Object getObjectFromShare(String key) {
        String data = sp().getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            // Data written by a changed class, or corrupt Base64, fails here and gives null.
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
