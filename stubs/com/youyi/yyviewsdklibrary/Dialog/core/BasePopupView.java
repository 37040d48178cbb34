// Stand-in for the maker's yyviewsdklibrary (no registry serves it): a shown dialog that its caller dismisses.
package com.youyi.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;

public class BasePopupView {
    private final Dialog mDialog;

    public BasePopupView(Dialog dialog) {
        mDialog = dialog;
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }
}
