/*
 * Binds the GIF-making screen's seven views to the activity's fields by resource id and wires the
 * start button to onViewClicked; unbind clears the same seven fields.
 */
package com.ixbenex.xiapdftoword.Tool.MakeGif;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PngToGifActivity$$ViewBinder<T extends com.ixbenex.xiapdftoword.Tool.MakeGif.PngToGifActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_swip_recycleview, "field 'mIdSwipRecycleview'");
    target.mIdSwipRecycleview = finder.castView(view, R.id.id_swip_recycleview, "field 'mIdSwipRecycleview'");
    view = finder.findRequiredView(source, R.id.id_seekbar, "field 'mIdSeekbar'");
    target.mIdSeekbar = finder.castView(view, R.id.id_seekbar, "field 'mIdSeekbar'");
    // One lookup serves both the field and the click handler, so the error message names both; a
    // missing id fails here.
    view = finder.findRequiredView(source, R.id.bt_start, "field 'mBtStart' and method 'onViewClicked'");
    target.mBtStart = finder.castView(view, R.id.bt_start, "field 'mBtStart'");
    // DebouncingOnClickListener drops a tap that arrives right after an earlier one, which keeps a
    // double tap from starting two GIF jobs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.id_delay, "field 'mIdDelay'");
    target.mIdDelay = finder.castView(view, R.id.id_delay, "field 'mIdDelay'");
    view = finder.findRequiredView(source, R.id.id_width_seekbar, "field 'mIdWidthSeekbar'");
    target.mIdWidthSeekbar = finder.castView(view, R.id.id_width_seekbar, "field 'mIdWidthSeekbar'");
    view = finder.findRequiredView(source, R.id.id_pix, "field 'mIdPix'");
    target.mIdPix = finder.castView(view, R.id.id_pix, "field 'mIdPix'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views; this list has to
    // match the fields that bind assigns.
    target.mIdTitleBar = null;
    target.mIdSwipRecycleview = null;
    target.mIdSeekbar = null;
    target.mBtStart = null;
    target.mIdDelay = null;
    target.mIdWidthSeekbar = null;
    target.mIdPix = null;
  }
}
