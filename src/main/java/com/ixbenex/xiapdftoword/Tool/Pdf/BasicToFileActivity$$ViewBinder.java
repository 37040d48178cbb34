/*
 * Connects the activity's fields to the views of its layout and sends clicks on five of them to
 * one handler. bind looks up each required view by resource id in the given source, casts it to
 * the field's type and stores it on the target. For the two add buttons, the two delete buttons
 * and the start button it also installs a debouncing click listener that calls
 * target.onViewClicked with the clicked view. unbind clears the same fourteen fields, so the
 * target no longer holds the views.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbenex.xiapdftoword.R;

public class BasicToFileActivity$$ViewBinder<T extends com.ixbenex.xiapdftoword.Tool.Pdf.BasicToFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view holds each looked-up view only long enough to cast it and, for clickable views, attach
    // a listener.
    View view;
    // The quoted description names the field in the error raised when the id is absent from the
    // source, so a layout lacking any of these ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    // The description names both the field and onViewClicked because this view is also wired to
    // the click handler just below.
    view = finder.findRequiredView(source, R.id.id_src_add, "field 'mIdSrcAdd' and method 'onViewClicked'");
    target.mIdSrcAdd = finder.castView(view, R.id.id_src_add, "field 'mIdSrcAdd'");
    // DebouncingOnClickListener ignores further clicks until it re-enables shortly after the
    // first, so a rapid double tap on the add button reaches onViewClicked once and opens one
    // picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_src_icon, "field 'mIdSrcIcon'");
    target.mIdSrcIcon = finder.castView(view, R.id.id_src_icon, "field 'mIdSrcIcon'");
    view = finder.findRequiredView(source, R.id.id_src_vallue, "field 'mIdSrcVallue'");
    target.mIdSrcVallue = finder.castView(view, R.id.id_src_vallue, "field 'mIdSrcVallue'");
    view = finder.findRequiredView(source, R.id.id_src_del, "field 'mIdSrcDel' and method 'onViewClicked'");
    target.mIdSrcDel = finder.castView(view, R.id.id_src_del, "field 'mIdSrcDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_src_layout, "field 'mIdSrcLayout'");
    target.mIdSrcLayout = finder.castView(view, R.id.id_src_layout, "field 'mIdSrcLayout'");
    view = finder.findRequiredView(source, R.id.id_des_add, "field 'mIdDesAdd' and method 'onViewClicked'");
    target.mIdDesAdd = finder.castView(view, R.id.id_des_add, "field 'mIdDesAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_des_icon, "field 'mIdDesIcon'");
    target.mIdDesIcon = finder.castView(view, R.id.id_des_icon, "field 'mIdDesIcon'");
    view = finder.findRequiredView(source, R.id.id_des_vallue, "field 'mIdDesVallue'");
    target.mIdDesVallue = finder.castView(view, R.id.id_des_vallue, "field 'mIdDesVallue'");
    view = finder.findRequiredView(source, R.id.id_des_del, "field 'mIdDesDel' and method 'onViewClicked'");
    target.mIdDesDel = finder.castView(view, R.id.id_des_del, "field 'mIdDesDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_des_layout, "field 'mIdDesLayout'");
    target.mIdDesLayout = finder.castView(view, R.id.id_des_layout, "field 'mIdDesLayout'");
    // The start button shares the same handler; onViewClicked tells the five clickable views apart
    // by their id.
    view = finder.findRequiredView(source, R.id.bt_start, "field 'mBtStart' and method 'onViewClicked'");
    target.mBtStart = finder.castView(view, R.id.bt_start, "field 'mBtStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_folder_title, "field 'mIdFolderTitle'");
    target.mIdFolderTitle = finder.castView(view, R.id.id_folder_title, "field 'mIdFolderTitle'");
    view = finder.findRequiredView(source, R.id.id_folder_layout, "field 'mIdFolderLayout'");
    target.mIdFolderLayout = finder.castView(view, R.id.id_folder_layout, "field 'mIdFolderLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdSrcAdd = null;
    target.mIdSrcIcon = null;
    target.mIdSrcVallue = null;
    target.mIdSrcDel = null;
    target.mIdSrcLayout = null;
    target.mIdDesAdd = null;
    target.mIdDesIcon = null;
    target.mIdDesVallue = null;
    target.mIdDesDel = null;
    target.mIdDesLayout = null;
    target.mBtStart = null;
    target.mIdFolderTitle = null;
    target.mIdFolderLayout = null;
  }
}
