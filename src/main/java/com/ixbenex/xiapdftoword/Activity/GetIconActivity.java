/*
 * Shows the bitmaps held in DataUtil.mBitmapList in a grid, lets the user tick any of them, and
 * saves the ticked ones through ImgUtil.noticSystem when the start button is pressed. onCreate
 * wires the views first and then builds the selection set and the adapter. The adapter and the
 * title-bar menu both read and change the shared mChoseSet, so each cell's overlay follows that
 * set on redraw. Pressing start saves each chosen bitmap under a fresh TimeUtils.createID() name
 * and closes the screen.
 */
package com.ixbenex.xiapdftoword.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Util.DataUtil;
import com.ixbenex.xiapdftoword.Util.ImgUtil;
import com.ixbenex.xiapdftoword.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick bitmaps from DataUtil.mBitmapList in a grid and save the chosen ones to the
 * gallery.
 */
public class GetIconActivity extends AppCompatActivity implements View.OnClickListener {


    private TitleBarView mIdTitleBar;
    private static final String TAG = "GetIconActivity00";
    private GridView mIdGridview;
    private MyAdapter mMyAdapter;
    /**
     * Select-all state used only by the title-bar menu; it starts false, so the first menu tap
     * selects everything and the second clears the selection.
     */
    private boolean mIsAll;
    /**
     * Chosen bitmaps; as a Set, tapping the same cell or choosing select-all twice never stores a
     * bitmap twice.
     */
    private Set<Bitmap> mChoseSet;
    private TextView mBtStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_app_icon);
        initView();
        showListView();
    }

    private void showListView() {

        // The set must exist before the grid draws, because getView reads it for every cell.
        mChoseSet = new HashSet<>();
        // The adapter keeps the same list reference as DataUtil, so later changes to that list
        // show up on the next redraw.
        mMyAdapter = new MyAdapter(DataUtil.mBitmapList);
        mIdGridview.setAdapter(mMyAdapter);

    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // Toggle select-all / deselect-all
                mIsAll = !mIsAll;
                // Redrawing the whole grid makes every visible cell show or hide its overlay again
                // from the updated set.
                if (mIsAll) {
                    mChoseSet.addAll(DataUtil.mBitmapList);
                    mMyAdapter.notifyDataSetChanged();

                } else {
                    mChoseSet.clear();
                    mMyAdapter.notifyDataSetChanged();

                }

            }
        });
        mBtStart = (TextView) findViewById(R.id.bt_start);


        mBtStart.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_start:
                // Nothing is saved and the screen stays open when the selection is empty; a
                // warning toast is shown instead.
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请至少选择一张图片");
                    return;
                }
                LoadingDialog.show(GetIconActivity.this, LoadingDialog.DialogType.CENTER, true, "保存中……");

                // Each selected bitmap is saved with its own generated ID so that files do not
                // share a name; the order follows the HashSet, not the grid.
                Iterator<Bitmap> iterator = mChoseSet.iterator();
                while (iterator.hasNext()) {
                    Bitmap bitmap = iterator.next();
                    ImgUtil.noticSystem(this, bitmap, TimeUtils.createID());
                }

                LoadingDialog.hidden();


                ToastUtil.success("已保存到相册！");
                // Closing right after saving means the selection is not kept for another run.
                finish();

                break;

        }

    }


    /**
     * Builds one cell per bitmap in mList and toggles that bitmap in mChoseSet when the cell is
     * tapped.
     */
    private class MyAdapter extends BaseAdapter {

        private List<Bitmap> mList;

        public MyAdapter(List<Bitmap> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(GetIconActivity.this, R.layout.item_app_icon, null);
            RelativeLayout mainlayout = (RelativeLayout) inflate.findViewById(R.id.id_main_layout);
            RoundedImageView imageView = (RoundedImageView) inflate.findViewById(R.id.id_img);
            final RelativeLayout choseLayout = (RelativeLayout) inflate.findViewById(R.id.id_chose_layout);
            // The bitmap object itself serves as the selection key, so membership depends on the
            // same instance being in both the list and the set.
            final Bitmap imageBean = mList.get(position);
            Glide.with(GetIconActivity.this).load(imageBean).into(imageView);
            // The overlay starts in the state stored in mChoseSet, so selections made earlier or
            // by select-all show up after scrolling.
            if (mChoseSet.contains(imageBean)) {
                choseLayout.setVisibility(View.VISIBLE);
            } else {
                choseLayout.setVisibility(View.GONE);
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap changes only this cell's overlay directly, without calling
                    // notifyDataSetChanged, so the rest of the grid is not redrawn.
                    if (mChoseSet.contains(imageBean)) {
                        mChoseSet.remove(imageBean);
                        choseLayout.setVisibility(View.GONE);

                    } else {
                        mChoseSet.add(imageBean);
                        choseLayout.setVisibility(View.VISIBLE);

                    }

                }
            });
            return inflate;
        }

        /**
         * Swaps the backing list and redraws; existing selections stay in mChoseSet even if their
         * bitmaps are no longer listed.
         */
        public void setData(List<Bitmap> mList) {
            this.mList = mList;
            notifyDataSetChanged();

        }
    }
}
