/*
 * Collects images into a three-column grid, lets the user reorder them by dragging or remove them,
 * and merges them into one PDF with one page per image. mStringList drives the grid: image paths
 * come first, and an empty string always sits last and is bound as the add tile. The adapter, the
 * guard in sortData and the empty check in start all rely on that last entry. start passes a copy
 * of the paths without the placeholder to PDFUtils.imagesToPdf, shows a blocking progress dialog,
 * and handles the answer on the UI thread.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixbenex.xiapdftoword.Activity.BaseActivity;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Util.LayoutDialogUtil;
import com.ixbenex.xiapdftoword.Util.MyIntent;
import com.ixbenex.xiapdftoword.Util.ProgressDialog;
import com.ixbenex.xiapdftoword.Util.TimeUtils;
import com.ixbenex.xiapdftoword.inteface.OnBasicListener;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片转PDF：选择多张图片，拖动排序后合并成一个PDF，每张图片一页
 */
public class PngToPdfFileActivity extends BaseActivity {

    /**
     * Image paths in display order. The last entry is the empty placeholder that renders as the
     * add tile.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * The grid of tiles; drag steps on it are routed to sortData, and drag state changes recolour
     * the dragged tile.
     */
    private SwipeMenuRecyclerView mIdSwipRecycleview;
    /**
     * Built over mStringList itself, not a copy, so any change to the list shows once the adapter
     * is notified.
     */
    private CommonAdapter<String> mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_to_pdf);
        // The placeholder goes in before the adapter is built, so the grid opens with just the add
        // tile, and start treats size 1 as no image picked.
        mStringList.add("");
        LmiotTitleBar titleBar = (LmiotTitleBar) findViewById(R.id.id_title_bar);
        // Only the back button acts; menu and title taps do nothing.
        titleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        mIdSwipRecycleview = (SwipeMenuRecyclerView) findViewById(R.id.id_swip_recycleview);
        // The layout manager and drag handling are set up before showListView attaches the
        // adapter.
        initRecycle();
        showListView();
    }

    private void showListView() {
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_gif_edit, mStringList) {
            @Override
            protected void convert(final ViewHolder holder, final String imgPath, final int position) {
                RelativeLayout topLayout = holder.getView(R.id.id_top_layout);
                ImageView imgAdd = holder.getView(R.id.id_add);
                final RoundedImageView imageView = holder.getView(R.id.id_img);
                ImageView imgSort = holder.getView(R.id.img_sort);

                // The last position is the add tile. All others show an image.
                if (position == mStringList.size() - 1) {
                    topLayout.setVisibility(View.GONE);
                    imgAdd.setVisibility(View.VISIBLE);
                    imgAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first entry of the picker's result is used, so each tap on
                            // the add tile adds one image.
                            YYImgSDK.getInstance(PngToPdfFileActivity.this).chosePic("", true, 1, new YYImgSDK.OnPicListener() {
                                @Override
                                public void result(boolean b, String s, List<ImageBean> list) {
                                    // When b is false the list is left as it is.
                                    if (b) {
                                        // Inserted before the placeholder, so the pick order is kept.
                                        mStringList.add(mStringList.size() - 1, list.get(0).getImagePath());
                                        // Refreshes every tile, so the new image and the add tile
                                        // after it are each rebound for their new positions.
                                        mCommonAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                    // Glide loads the file in the background and sets it on the tile when ready.
                    Glide.with(PngToPdfFileActivity.this).load(imgPath).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YYSDK.getInstance().showBigImg(PngToPdfFileActivity.this, imageView, imgPath, false);
                        }
                    });
                    holder.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The holder's current adapter position is read at tap time, not the
                            // position captured at bind time, because drags move tiles with
                            // notifyItemMoved without rebinding them.
                            mStringList.remove(holder.getAdapterPosition());
                            // Full refresh after removal; the add tile stays last because only
                            // image tiles carry this delete button.
                            notifyDataSetChanged();
                        }
                    });
                    // Touching the sort handle starts a drag at once, alongside the long-press
                    // drag set in initRecycle; returning false leaves the touch to any other
                    // handler.
                    imgSort.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mIdSwipRecycleview.startDrag(holder);
                            }
                            return false;
                        }
                    });
                }
            }
        };
        mIdSwipRecycleview.setAdapter(mCommonAdapter);
    }

    private void initRecycle() {
        // Three tiles per row.
        mIdSwipRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        // Swiping is off and onItemDismiss is empty, so tiles can only be moved, not swiped away.
        mIdSwipRecycleview.setItemViewSwipeEnabled(false);
        mIdSwipRecycleview.setLongPressDragEnabled(true);
        mIdSwipRecycleview.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Each drag step arrives here with the current positions of the dragged tile and
                // the tile it passes; sortData decides whether the move happens, and true is
                // reported either way.
                sortData(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Idle means the drag ended, so full opacity and the normal background come back;
                // while dragging, the tile is half transparent on a red background.
                if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.his_bottom);
                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setAlpha(0.5f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.his_bottom_red);
                }
            }
        });
    }

    /**
     * Swaps one step at a time as the drag passes each neighbour. The add tile stays last.
     */
    public void sortData(int fromPosition, int toPosition) {
        // Rejects negative positions and any move that touches the placeholder index or beyond.
        // Example with [a, b, c, ""] (size 4): sortData(1, 2) swaps b and c, but sortData(2, 3)
        // stops because 3 >= 3, so the add tile can't be displaced.
        if (fromPosition < 0 || toPosition < 0 || Math.max(fromPosition, toPosition) >= mStringList.size() - 1) return;
        // A swap fits drags that pass one neighbour at a time; notifyItemMoved animates the move
        // without rebinding, which is why delete reads the position at tap time.
        Collections.swap(mStringList, fromPosition, toPosition);
        mCommonAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    private void start() {
        // One entry means only the placeholder is present, so no image has been picked.
        if (mStringList.size() <= 1) {
            ToastUtil.warning("请至少选择一张图片");
            return;
        }
        // The job only begins inside this callback, and only when it reports b as true.
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (!b) return;
                // Neither back nor an outside tap can close this dialog, and it has no cancel
                // listener; it stays up until hide runs in the result handler.
                ProgressDialog.getInstance().showProDialog(PngToPdfFileActivity.this, false, false, "执行中……", null);
                // The placeholder is cut off and the remaining paths are copied into a new list,
                // so edits to the grid while the job runs don't change its input. Paths go in the
                // order shown, and createID gives each run a fresh name.
                PDFUtils.getInstance().imagesToPdf(TimeUtils.createID(), new ArrayList<>(mStringList.subList(0, mStringList.size() - 1)), new OnBasicListener() {
                    @Override
                    public void result(final boolean isSuccess, final String msg) {
                        // imagesToPdf answers on its own thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hidden first on both outcomes, so the blocking dialog is gone
                                // once the job answers.
                                ProgressDialog.getInstance().hide();
                                if (!isSuccess) {
                                    // On failure msg is the error text; on success it is the new
                                    // file's path, which is shown and can be opened below.
                                    ToastUtil.err(msg);
                                    return;
                                }
                                // The dialog is not cancelable; the cancel button only closes it,
                                // and the sure button opens the PDF.
                                LayoutDialogUtil.showSureDialog(PngToPdfFileActivity.this, "操作成功", "文件路径如下：\n" + msg, true, true, "返回", "打开文件", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) MyIntent.openFile(PngToPdfFileActivity.this, msg);
                                    }
                                }, false);
                            }
                        });
                    }
                });
            }
        });
    }
}
