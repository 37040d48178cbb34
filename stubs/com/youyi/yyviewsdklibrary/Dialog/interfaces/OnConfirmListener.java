// Stand-in for the maker's yyviewsdklibrary (no registry serves it): the confirm callback of its dialogs.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
