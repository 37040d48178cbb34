/*
 * Shows the bitmaps held in DataUtil.mBitmapList as a grid and lets the user open any one at full
 * size. onCreate binds the views, sets the title from the current tool and installs ImgAdapter,
 * which reads the shared list directly, so the list must be filled before this activity starts.
 * Tapping a cell writes that bitmap to a temporary PNG in the app's files directory and passes the
 * file to the large-image viewer; the title-bar menu goes to GetIconActivity.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.Activity.BaseActivity;
import com.ixbenex.xiapdftoword.Activity.GetIconActivity;
import com.ixbenex.xiapdftoword.App.MyApp;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Tool.Offic.BaseOfficUtils;
import com.ixbenex.xiapdftoword.Util.ActivityUtil;
import com.ixbenex.xiapdftoword.Util.DataUtil;
import com.ixbenex.xiapdftoword.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * 常用功能：显示图片列表
 */

public class BasicShowBitmapListActivity extends BaseActivity {

    private static final String TAG = "BasicShowBitmapListActivity";
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offic_basic_bitmaplist);
        ButterKnife.bind(this);
        initTitle();
        // The adapter keeps no copy; size and items come from DataUtil.mBitmapList on each call.
        mIdGridview.setAdapter(new ImgAdapter());
    }
    private void initTitle() {
        mIdTitleBar.setTitle(DataUtil.mFileToolEnum.getName());
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // 保存图片：在GetIconActivity中选择要保存到相册的图片
                ActivityUtil.skipActivity(BasicShowBitmapListActivity.this, GetIconActivity.class);
            }
        });
    }
    private class ImgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return DataUtil.mBitmapList.size();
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
            // A new item view is inflated for every position and convertView is not reused.
            View view = View.inflate(BasicShowBitmapListActivity.this, R.layout.item_pdf_png, null);
            final ImageView img = (ImageView) view.findViewById(R.id.id_img);
            // bitmap and img are final so the click listener below works on this position's
            // values.
            final Bitmap bitmap = DataUtil.mBitmapList.get(position);
            img.setImageBitmap(bitmap);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // TimeUtils.createID() prefixes the name so each tap writes a new file; a
                        // leftover with the same name is deleted first.
                        File tiemFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "temp.png");
                        if (tiemFile.exists()) {
                            tiemFile.delete();
                        }
                        // mkdirs on the parent makes sure the directory exists before
                        // createNewFile.
                        new File(tiemFile.getParent()).mkdirs();
                        tiemFile.createNewFile();
                        BaseOfficUtils.saveBitmpToFile(bitmap, tiemFile);
                        YYSDK.getInstance().showBigImg(BasicShowBitmapListActivity.this, img, tiemFile, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    }
}
