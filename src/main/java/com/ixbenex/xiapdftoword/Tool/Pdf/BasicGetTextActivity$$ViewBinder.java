/*
 * Wires the three views of BasicGetTextActivity's layout into its annotated fields by resource id,
 * and clears them again on unbind.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbenex.xiapdftoword.R;

public class BasicGetTextActivity$$ViewBinder<T extends BasicGetTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup names the target field, so a view missing from the layout fails with that field
    // name in the message.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_result, "field 'mIdResult'");
    target.mIdResult = finder.castView(view, R.id.id_result, "field 'mIdResult'");
    view = finder.findRequiredView(source, R.id.id_result_layout, "field 'mIdResultLayout'");
    target.mIdResultLayout = finder.castView(view, R.id.id_result_layout, "field 'mIdResultLayout'");
  }

  /**
   * Nulling the fields lets the activity drop its references to the views once they are no longer
   * needed.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdResult = null;
    target.mIdResultLayout = null;
  }
}
