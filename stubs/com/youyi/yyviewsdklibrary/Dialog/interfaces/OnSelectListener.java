// Stand-in for the maker's yyviewsdklibrary (no registry serves it): hands back the tapped item of a popup.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
