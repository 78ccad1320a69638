/*
 * Shared integer request codes and string keys, referenced by name across the app.
 */
package com.pribero.weiqunbao.finals;

public interface ProjectConstant {
    /**
     * Three distinct codes, 7 to 9, so a result can be matched to its flow by value.
     */
    int CAMERA_WITH_DATA = 7;
    int SELECT_WITH_DATA = 8;
    int PHOTO_PICKED_WITH_DATA = 9;
    String FROM_TAG = "data";
    /**
     * key
     */
    String KEY_USERNAME = "key_username";
    String KEY_PASSWORD = "key_password";
    String KEY_IS_FIRST = "key_is_first";
    String KEY_LAST_PHONE = "key_LAST_PHONE";
    String KEY_USERINFO = "key_userinfo";
    String KEY_LOCALE = "key_locale";
    String KEY_First_LOGIN = "key_is_frist_login";
    String KEY_SHOW_NOTIFICATION = "key_show_notification";
    String KEY_FRAGMENT_INVISIBLE = "key_fragment_invisible";
    String FINISH_BIND = "finish_bind";
}
