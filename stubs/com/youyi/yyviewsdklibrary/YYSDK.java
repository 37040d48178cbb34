// Stand-in for the maker's yyviewsdklibrary (no registry serves it): toasts, popups, confirm and
// loading dialogs and a large-image viewer, built on the platform's own dialogs.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    public enum YToastEnum {success, warn, err}

    private static final YYSDK ourInstance = new YYSDK();
    private static Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    /**
     * Keeps the application context that the toasts show on.
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case success:
                ToastUtil.success(msg);
                break;
            case warn:
                ToastUtil.warning(msg);
                break;
            default:
                ToastUtil.err(msg);
                break;
        }
    }

    /**
     * A popup menu at the anchor; the tapped item goes back with its position and text.
     */
    public void showPopup(Context context, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            MenuItem item = popupMenu.getMenu().add(0, i, i, items[i]);
            if (icons != null) item.setIcon(icons[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), items[item.getItemId()]);
                return true;
            }
        });
        popupMenu.show();
    }

    public void showSure(Context context, String title, String msg, String cancelText, String sureText, boolean cancelable, boolean outsideCancel, final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) cancelListener.onCancel();
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) confirmListener.onConfirm();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(outsideCancel);
        dialog.show();
    }

    /**
     * Shows the image (a path or a File) large in a dialog; a tap closes it.
     */
    public void showBigImg(Context context, ImageView srcView, Object img, boolean outsideCancel) {
        final Dialog dialog = new Dialog(context);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Glide.with(context).load(img).into(imageView);
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(outsideCancel);
        dialog.show();
    }

    /**
     * A loading popup that back closes, but a tap outside does not.
     */
    public BasePopupView showLoading(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.show();
        return new BasePopupView(dialog);
    }
}
