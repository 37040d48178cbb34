/*
 * Builds a GIF from pictures the user picks. jump loads a static path list and a history id, and
 * the grid shows each picture followed by an add tile backed by a placeholder kept as the list's
 * last entry. The same list is shared by the adapter, the drag handler and the start action. Two
 * seekbars set the frame delay and output width, shown as seconds and pixels. The start button
 * hands the list, width and delay to YYOffic_GifSDK and, on success, opens the result screen with
 * the written file's path.
 */
package com.ixbenex.xiapdftoword.Tool.MakeGif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixbenex.xiapdftoword.AD.ADSDK;
import com.ixbenex.xiapdftoword.Activity.BaseActivity;
import com.ixbenex.xiapdftoword.App.MyApp;
import com.ixbenex.xiapdftoword.Bean.HistoryBeanSqlUtil;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Tool.Offic.YYOffic_GifSDK;
import com.ixbenex.xiapdftoword.Util.TimeUtils;
import com.ixbenex.xiapdftoword.inteface.OnBasicListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * png合成为gif;
 */
public class PngToGifActivity extends BaseActivity {


    /**
     * Static and filled by jump; the adapter draws the last entry as the add tile, so any code
     * that edits the list keeps that entry at the end.
     */
    private static List<String> mStringList = new ArrayList<>();


    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_swip_recycleview)
    SwipeMenuRecyclerView mIdSwipRecycleview;
    @Bind(R.id.id_seekbar)
    SeekBar mIdSeekbar;
    @Bind(R.id.bt_start)
    TextView mBtStart;
    @Bind(R.id.id_delay)
    TextView mIdDelay;
    @Bind(R.id.id_width_seekbar)
    SeekBar mIdWidthSeekbar;
    @Bind(R.id.id_pix)
    TextView mIdPix;
    private CommonAdapter<String> mCommonAdapter;
    private File mFile;
    private BasePopupView mLoading;
    /**
     * Set by jump; when empty the GIF goes to a new file, otherwise to the image path stored in
     * that history record.
     */
    private static String mHistoryID;
    /**
     * Counts tenths of a second: 10 shows as 1.0秒 and is passed to the GIF maker multiplied by
     * 100, here 1000.
     */
    private int mDelay = 10;
    /**
     * Output width in pixels, reset to the screen width in onCreate and then changed by the width
     * seekbar.
     */
    private int mWidth=1000;

    /**
     * The caller's list becomes the shared list and gets the placeholder appended, so a list of
     * two pictures ends up with three entries; a null list leaves only the placeholder.
     */
    public static void jump(Context context, String HistoryID,List<String> list) {
        mStringList = list;
        if (mStringList == null) mStringList = new ArrayList<>();
        mStringList.add("");
        mHistoryID=HistoryID;

        Intent intent = new Intent(context, PngToGifActivity.class);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no current task to join.
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_to_gif);
        ButterKnife.bind(this);
        // initView sets seekbar progress, which fires the listeners; the assignments below then
        // fix mWidth at the full screen width and mDelay at 10, even if a seekbar's max clamped
        // its progress.
        initView();
        initRecycle();

        mWidth=getResources().getDisplayMetrics().widthPixels;
        mDelay=10;
        mIdPix.setText(mWidth+"像素");
        // Example: mDelay 10 formats as 10/10f = 1.0 and shows 1.0秒; a value of 25 would show
        // 2.5秒.
        DecimalFormat df =new DecimalFormat("0.0"); //0.0
        String s=df.format(mDelay/10f);
        mIdDelay.setText(s+"秒");
    }

    private void initView() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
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
        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //进度发生改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts tenths of a second, so progress 7 shows 0.7秒 and later passes
                // 700 to the GIF maker.
                mDelay=progress;
                DecimalFormat df =new DecimalFormat("0.0"); //0.0
                String s=df.format(mDelay/10f);
                mIdDelay.setText(s+"秒");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mIdWidthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //进度发生改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The width follows the seekbar directly; a progress of 720 is passed to the GIF
                // maker as 720.
                mWidth=progress;
                mIdPix.setText(mWidth+"像素");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Starting the width bar at the screen width and the delay bar at 10 triggers the
        // listeners above, which fill in both labels.
        int width=getResources().getDisplayMetrics().widthPixels;
        mIdWidthSeekbar.setProgress(width);
        mIdSeekbar.setProgress(10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the placeholder if the list was emptied, then rebuilds the adapter so the grid
        // matches the current list each time the screen returns.
        if(mStringList.size()==0)mStringList.add("");
        showListView();
    }

    private void showListView() {
        // The adapter works on the shared list directly, so removals, inserts and swaps on
        // mStringList are what the grid shows after a notify call.
        mCommonAdapter = new CommonAdapter<String>(PngToGifActivity.this, R.layout.item_gif_edit, mStringList) {
            @Override
            protected void convert(ViewHolder holder, String imgPath, int position) {
                RelativeLayout topLayout = holder.getView(R.id.id_top_layout);
                ImageView imgAdd = holder.getView(R.id.id_add);
                RoundedImageView imageView = holder.getView(R.id.id_img);
                ImageView imgSort = holder.getView(R.id.img_sort);

                // The last position is the add tile; every other position is a picture with a
                // preview, a delete button and a drag handle.
                if (position == mStringList.size() - 1) {
                    topLayout.setVisibility(View.GONE);
                    imgAdd.setVisibility(View.VISIBLE);
                    imgAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择图片;
                            YYImgSDK.getInstance(PngToGifActivity.this).chosePic("", true, 1, new YYImgSDK.OnPicListener() {
                                @Override
                                public void result(boolean b, String s, List<ImageBean> list) {
                                    // Takes the first chosen picture and inserts it at index 0,
                                    // which keeps the placeholder last, so a new pick appears at
                                    // the front of the grid.
                                    if (b) {
                                        String path = list.get(0).getImagePath();
                                        mStringList.add(0,path);
                                        mCommonAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });

                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                    Glide.with(PngToGifActivity.this).load(imgPath).into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YYSDK.getInstance().showBigImg(PngToGifActivity.this, imageView, imgPath, false);
                        }
                    });

                    holder.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除
                            // A drag moves tiles without binding them again, so the holder gives
                            // the tile's position now.
                            mStringList.remove(holder.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    });

                    // Touching the sort handle starts a drag at once without waiting for a long
                    // press; returning false lets the touch go on to other handlers.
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

    public void initRecycle() {
        // Three tiles per row; with the 20 pixel decoration on every side, neighbouring tiles sit
        // 40 pixels apart.
        mIdSwipRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        mIdSwipRecycleview.addItemDecoration(new MyItemDecoration(20));
        // Swiping away is off, so tiles leave the list only through the delete button; both a long
        // press and the sort handle start drags.
        mIdSwipRecycleview.setItemViewSwipeEnabled(false);
        mIdSwipRecycleview.setLongPressDragEnabled(true);

        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Positions are read from the holders at this moment, because earlier steps of the
                // same drag have already moved tiles; returning true tells the library the move
                // was applied.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                sortData(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                int position = srcHolder.getAdapterPosition();

            }
        };
        mIdSwipRecycleview.setLongPressDragEnabled(true);
        mIdSwipRecycleview.setOnItemMoveListener(mItemMoveListener);// 监听拖拽，更新UI。

        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A dragged tile turns half transparent with the red background, and both are
                // reset when it is dropped.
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
     * Swaps one step at a time as the drag passes each neighbour, keeping the list and the views
     * in step. The add tile stays last. Bad indices are caught and logged.
     */
    public void sortData(int fromPosition, int toPosition) {
        // With three pictures and the placeholder the size is 4, so any move touching index 3, the
        // add tile, is ignored.
        if (Math.max(fromPosition, toPosition) >= mStringList.size() - 1) return;
        try {
            Collections.swap(mStringList, fromPosition, toPosition);
            mCommonAdapter.notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gives every tile the same margin on all four sides; space is in pixels.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        int space;

        public MyItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    @OnClick(R.id.bt_start)
    public void onViewClicked() {

        // A size of 1 means the list holds only the placeholder, so no picture has been chosen.
        if (mStringList.size() <= 1) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "请至少选择一张图片");
            return;
        }

        // Storage permission is requested first; nothing happens if it is refused.
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (b) {
                    mLoading = YYSDK.getInstance().showLoading(PngToGifActivity.this, "处理中……");
                    try {
                        mFile = null;
                        // A new GIF gets a time-based name in a folder named by ADSDK.appFlag on
                        // external storage, and the folder and an empty file are created first;
                        // for a history record, its stored image path is reused as the output
                        // file.
                        if(TextUtils.isEmpty(mHistoryID)) {
                            File file = new File(Environment.getExternalStorageDirectory()+"/"+ ADSDK.appFlag);
                            if(!file.exists())file.mkdirs();
                            mFile = new File(Environment.getExternalStorageDirectory()+"/"+ ADSDK.appFlag, TimeUtils.createID() + ".gif");
                            if (!mFile.exists()) {
                                new File(mFile.getParent()).mkdirs();
                                mFile.createNewFile();
                            }
                        }else{
                            String path=HistoryBeanSqlUtil.getInstance().searchByID(mHistoryID).getImgPath();
                            mFile=new File(path);
                        }

                        // The whole shared list is passed, placeholder included, together with the
                        // delay times 100; work on views inside the listener is posted with
                        // runOnUiThread so the dialog and the next screen are handled on the main
                        // thread.
                        YYOffic_GifSDK.getInstance().makeGif(mFile, mWidth, mStringList, mDelay*100, new OnBasicListener() {
                            @Override
                            public void result(boolean b, String s) {
                                if (b) {
                                    YYSDK.toast(YYSDK.YToastEnum.success, "合并成功！");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mLoading != null) {
                                                mLoading.dismiss();
                                                mLoading = null;
                                            }
                                            List<String> list=new ArrayList<>();
                                            for(int i=0;i<mStringList.size()-1;i++){
                                                if(i!=mStringList.size()-1){
                                                    list.add(mStringList.get(i));
                                                }
                                            }
                                            // Opens the result screen with the file just written;
                                            // this screen is not finished and stays behind it.
                                            MakeGifResultActivity.jump(PngToGifActivity.this, mFile.getAbsolutePath());
                                        }
                                    });

                                } else {
                                    // On failure the library's message is shown and only the
                                    // loading dialog is closed, so the user can change the
                                    // pictures and try again.
                                    YYSDK.toast(YYSDK.YToastEnum.err, s);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mLoading != null) {
                                                mLoading.dismiss();
                                                mLoading = null;
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Errors while creating the output file or starting the job land here and
                        // are shown as a failure toast with the exception's message.
                        e.printStackTrace();
                        mLoading.dismiss();
                        mLoading = null;
                        YYSDK.toast(YYSDK.YToastEnum.err, "合成失败：" + e.getMessage());
                    }
                }
            }
        });
    }
}
