/*
 * Static helpers shared by the app: a section key from a name's first letter, splitting on square
 * brackets, copying a file with a media scan and toast, building preview text for a money-opening
 * chat message, and saving a new avatar for the signed-in user. The methods keep no state and do
 * not call each other.
 */
package com.pribero.weiqunbao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoHelper;
import com.pribero.weiqunbao.db.UserDao;
import com.pribero.weiqunbao.ui.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CommUtil {

    /**
     * Takes the first character upper-cased, so "bob" gives "B" while "3com" or "张" give "#". The
     * input must be non-empty, since substring(0, 1) throws on an empty string.
     */
    public static String getSortKey(String sortKeyString){
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        } else{
            return "#";
        }
    }
    /**
     * Splits on every '[' or ']'. "Tom[admin]" gives {"Tom", "admin"} because split drops trailing
     * empty strings, while "[x]y" gives {"", "x", "y"}.
     */
    public static String[] getBrackets(String name){
        return name.split("\\[|\\]");
    }

    /**
     *
     * @param oldPath 原路径
     * @param newPath 目标路径
     */
    public static void copyFile(Activity mActivity,String oldPath, String newPath) {
        // Copies in 1444-byte chunks. Any exception is printed and swallowed; the scan broadcast
        // and toast run only once the source has been copied.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        // Prints the running total after each chunk, so a 3000-byte file prints
                        // 1444, 2888, then 3000.
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
                // By this point try-with-resources has closed both streams. The broadcast asks the
                // media scanner to index the new file.
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(newPath))));
                JUtils.Toast("下载地址："+newPath);
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 设置显示提示语
     *
     * @param lastMessage
     * @return
     */
    public static String getSetItemSecondaryText(Context context,EMMessage lastMessage) {
        String digest="";
        // Any message not flagged with is_open_money_msg yields the empty digest.
        if (lastMessage.getBooleanAttribute("is_open_money_msg", false)) {
            String sendNick = lastMessage.getStringAttribute("money_sender", "");
            String receiveNick = lastMessage.getStringAttribute("money_receiver", "");
            // A received message uses the receiver's nickname. A sent one uses the plain string
            // when sender and receiver are the same id, and otherwise the sender's nickname.
            if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
                EaseUser receiveUser = EaseUserUtils.getUserInfo(receiveNick);
                digest = String.format(context.getResources().getString(R.string.msg_someone_take_red_packet), receiveUser.getNickname());
            } else {
                if (sendNick.equals(receiveNick)) {
                    digest = context.getResources().getString(R.string.msg_take_red_packet);
                } else {
                    EaseUser sendUser = EaseUserUtils.getUserInfo(sendNick);
                    digest = String.format(context.getResources().getString(R.string.msg_take_someone_red_packet), sendUser.getNickname());
                }
            }
        }
        return digest;
    }
    public static void UpdateSQLAvatar(BaseActivity chatActivity,String avatarPath) {
        // A null or empty path leaves the database untouched.
        if (!TextUtils.isEmpty(avatarPath)) {
            EaseUser easeUser=EaseUserUtils.getUserInfo(EMClient.getInstance().getCurrentUser());
            easeUser.setAvatar(avatarPath);
            UserDao userDao = new UserDao(PribeRoHelper.getInstance().getAppContext());
            List<EaseUser> easeUserList=new ArrayList<EaseUser>();
            easeUserList.add(easeUser);
            // The current user's record, now carrying the new avatar, is saved as a one-item
            // contact list. The model is then flagged as synced.
            userDao.saveContactList(easeUserList);
            PribeRoHelper.getInstance().getModel().setContactSynced(true);
        }
    }

}
