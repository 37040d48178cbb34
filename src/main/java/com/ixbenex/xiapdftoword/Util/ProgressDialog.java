/*
 * Wraps the platform progress dialog in one shared instance that keeps at most one dialog, the one
 * shown last.
 */
package com.ixbenex.xiapdftoword.Util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度对话框，同一时间只显示一个
 */
public class ProgressDialog {
    private static final ProgressDialog ourInstance = new ProgressDialog();
    private android.app.ProgressDialog mDialog;

    public static ProgressDialog getInstance() {
        return ourInstance;
    }

    private ProgressDialog() {
    }

    public interface OnCancelListener {
        void result(boolean isCancel);
    }

    public void showProDialog(Context context, boolean cancelable, boolean outsideCancel, String msg, final OnCancelListener listener) {
        // Any dialog already up is closed first, so a second call replaces the first.
        hide();
        mDialog = new android.app.ProgressDialog(context);
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(outsideCancel);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Reported only when the user cancels, as the flags allow; dismissing through hide
                // doesn't trigger it.
                if (listener != null) listener.result(true);
            }
        });
        mDialog.show();
    }

    public void hide() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        // Cleared even when not showing, so a later hide does nothing.
        mDialog = null;
    }
}
