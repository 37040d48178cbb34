// Stand-in for the maker's yyviewsdklibrary (no registry serves it): its copy of RoundedImageView,
// handed on to the served com.makeramen one.
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
