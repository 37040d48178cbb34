/*
 * Connects the replace-image screen's fields and click handling to the views of its inflated
 * layout. bind looks up each of seventeen view ids through the finder, casts each view to its
 * field's type and stores it on the target. Five of those views also get a debouncing click
 * listener that hands the clicked view to the target's onViewClicked. unbind later sets the same
 * seventeen fields back to null. The quoted description strings only name the field or method in
 * the error the finder raises when a view is missing or has the wrong type.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.View.MyTitleView;

/**
 * T is bounded to the activity so the binder can assign its package-private view fields directly.
 */
public class BasicReplaceImgActivity$$ViewBinder<T extends com.ixbenex.xiapdftoword.Tool.Pdf.BasicReplaceImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout lacking any of these ids
    // stops binding at that id and leaves every later field unset.
    view = (View) finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    // castView checks the found view against the field type; if id_title_bar were a plain
    // TextView, binding would fail here with a message naming mIdTitleBar.
    target.mIdTitleBar = (LmiotTitleBar) finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.id_src_add, "field 'mIdSrcAdd' and method 'onViewClicked'");
    target.mIdSrcAdd = (ImageView) finder.castView(view, R.id.id_src_add, "field 'mIdSrcAdd'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has
    // finished, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All five clickable views use the same handler, and onViewClicked tells them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_src_icon, "field 'mIdSrcIcon'");
    target.mIdSrcIcon = (ImageView) finder.castView(view, R.id.id_src_icon, "field 'mIdSrcIcon'");
    view = (View) finder.findRequiredView(source, R.id.id_src_vallue, "field 'mIdSrcVallue'");
    target.mIdSrcVallue = (TextView) finder.castView(view, R.id.id_src_vallue, "field 'mIdSrcVallue'");
    view = (View) finder.findRequiredView(source, R.id.id_src_del, "field 'mIdSrcDel' and method 'onViewClicked'");
    target.mIdSrcDel = (ImageView) finder.castView(view, R.id.id_src_del, "field 'mIdSrcDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_src_layout, "field 'mIdSrcLayout'");
    target.mIdSrcLayout = (LinearLayout) finder.castView(view, R.id.id_src_layout, "field 'mIdSrcLayout'");
    view = (View) finder.findRequiredView(source, R.id.id_folder_title, "field 'mIdFolderTitle'");
    target.mIdFolderTitle = (MyTitleView) finder.castView(view, R.id.id_folder_title, "field 'mIdFolderTitle'");
    view = (View) finder.findRequiredView(source, R.id.id_des_add, "field 'mIdDesAdd' and method 'onViewClicked'");
    target.mIdDesAdd = (ImageView) finder.castView(view, R.id.id_des_add, "field 'mIdDesAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_des_icon, "field 'mIdDesIcon'");
    target.mIdDesIcon = (ImageView) finder.castView(view, R.id.id_des_icon, "field 'mIdDesIcon'");
    view = (View) finder.findRequiredView(source, R.id.id_des_vallue, "field 'mIdDesVallue'");
    target.mIdDesVallue = (TextView) finder.castView(view, R.id.id_des_vallue, "field 'mIdDesVallue'");
    view = (View) finder.findRequiredView(source, R.id.id_des_del, "field 'mIdDesDel' and method 'onViewClicked'");
    target.mIdDesDel = (ImageView) finder.castView(view, R.id.id_des_del, "field 'mIdDesDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_des_layout, "field 'mIdDesLayout'");
    target.mIdDesLayout = (LinearLayout) finder.castView(view, R.id.id_des_layout, "field 'mIdDesLayout'");
    view = (View) finder.findRequiredView(source, R.id.id_folder_layout, "field 'mIdFolderLayout'");
    target.mIdFolderLayout = (RelativeLayout) finder.castView(view, R.id.id_folder_layout, "field 'mIdFolderLayout'");
    view = (View) finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = (LinearLayout) finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = (View) finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = (GridView) finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
    // mBtStart is a TextView, yet it takes clicks like the image buttons and forwards them to the
    // same handler, which runs the replacement.
    view = (View) finder.findRequiredView(source, R.id.bt_start, "field 'mBtStart' and method 'onViewClicked'");
    target.mBtStart = (TextView) finder.castView(view, R.id.bt_start, "field 'mBtStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_empty_text, "field 'mIdEmptyText'");
    target.mIdEmptyText = (TextView) finder.castView(view, R.id.id_empty_text, "field 'mIdEmptyText'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views, and clicks still call into the target.
    target.mIdTitleBar = null;
    target.mIdSrcAdd = null;
    target.mIdSrcIcon = null;
    target.mIdSrcVallue = null;
    target.mIdSrcDel = null;
    target.mIdSrcLayout = null;
    target.mIdFolderTitle = null;
    target.mIdDesAdd = null;
    target.mIdDesIcon = null;
    target.mIdDesVallue = null;
    target.mIdDesDel = null;
    target.mIdDesLayout = null;
    target.mIdFolderLayout = null;
    target.mIdEmpty = null;
    target.mIdGridview = null;
    target.mBtStart = null;
    target.mIdEmptyText = null;
  }
}
