/*
 * Binds the result screen's three views to the activity's fields by resource id when bind runs,
 * and unbind sets the same three fields back to null so the target stops referencing those views.
 */
package com.ixbenex.xiapdftoword.Tool.MakeGif;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.R;

public class MakeGifResultActivity$$ViewBinder<T extends com.ixbenex.xiapdftoword.Tool.MakeGif.MakeGifResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks the id, so a
    // renamed or removed view shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    view = finder.findRequiredView(source, R.id.id_result, "field 'mIdResult'");
    target.mIdResult = finder.castView(view, R.id.id_result, "field 'mIdResult'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdImg = null;
    target.mIdResult = null;
  }
}
