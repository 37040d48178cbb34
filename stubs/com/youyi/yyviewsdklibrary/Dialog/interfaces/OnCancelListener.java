// Stand-in for the maker's yyviewsdklibrary (no registry serves it): the cancel callback of its dialogs.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
