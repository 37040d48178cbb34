/*
 * A TextView for XML layouts that draws bold, dark grey text, set after the layout's own
 * attributes are applied.
 */
package com.ixbenex.xiapdftoword.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 分组标题：粗体，深灰色
 */
public class MyTitleView extends TextView {
    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.DKGRAY);
    }
}
