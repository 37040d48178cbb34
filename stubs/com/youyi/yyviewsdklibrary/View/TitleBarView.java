// Stand-in for the maker's yyviewsdklibrary (no registry serves it): the same title bar as
// LmiotTitleBar, under this library's name.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;

public class TitleBarView extends LmiotTitleBar {
    public interface onItemClickListener extends LmiotTitleBar.onItemClickListener {
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
