/*
 * Builds standard alert dialogs: a confirm dialog whose buttons report false or true to a
 * listener, and a dialog that shows one image by path through Glide. showSureDialog is static;
 * showImgDialog is reached through the single shared instance.
 */
package com.ixbenex.xiapdftoword.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 对话框工具
 */
public class LayoutDialogUtil {
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * 确认对话框：取消按钮回调false，确定按钮回调true
     */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean showSure, String cancelText, String sureText, final OnResultClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable);
        // A false flag leaves the button out entirely.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null listener is allowed; the button then just closes the dialog, as every
                    // AlertDialog button does.
                    if (listener != null) listener.result(false);
                }
            });
        }
        if (showSure) {
            builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.result(true);
                }
            });
        }
        // The dialog is built and shown in one step and isn't kept, so nothing here can close it
        // later.
        builder.show();
    }

    /**
     * 显示图片对话框
     */
    public void showImgDialog(Context context, String imgPath) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(imgPath).into(imageView);
        // The path doubles as the title; the close button has no listener and only dismisses.
        new AlertDialog.Builder(context).setTitle(imgPath).setView(imageView).setPositiveButton("关闭", null).show();
    }
}
