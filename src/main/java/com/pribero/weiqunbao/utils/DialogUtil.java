/*
 * Dialog factories. getDialog and getDialogCenter use the MyDialogStyleBottom style, set the view
 * as content and show the dialog before returning it. getAlertDialog and getProgressDialog return
 * unshown dialogs, so the caller must call show().
 */
package com.pribero.weiqunbao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pribero.weiqunbao.R;

public class DialogUtil {
    /**
     * Shows the view in a full-width dialog at the bottom of the screen and returns it.
     */
    public static Dialog getDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width fills the screen and height wraps the content view.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * 提示框：确定按钮交给调用者处理，取消按钮只关闭
     */
    public static Dialog getAlertDialog(Context context, String title, String message, String positive, String negative,
                                        DialogInterface.OnClickListener onPositive) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, onPositive).setNegativeButton(negative, null).create();
    }

    /**
     * 屏幕中间显示的对话框，内容为view；创建后即显示
     */
    public static Dialog getDialogCenter(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        // No setLayout here, so the width comes from the style rather than full screen.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /** 带文字的等待框，点外部不消失 */
    public static Dialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Only outside touches are ignored; the back key still cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
