/*
 * Binds the title bar and grid view of a BasicShowBitmapListActivity layout by id in bind and
 * clears both fields in unbind; neither view gets a click listener here.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbenex.xiapdftoword.R;

public class BasicShowBitmapListActivity$$ViewBinder<T extends BasicShowBitmapListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdGridview = null;
  }
}
