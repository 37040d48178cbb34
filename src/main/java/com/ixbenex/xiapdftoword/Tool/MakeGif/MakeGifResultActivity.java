/*
 * Shows a finished GIF. jump stores the file path in a static field and starts the activity, and
 * onCreate reads that path to print it and load the image. The title bar's menu offers to share
 * the file or, after a confirm dialog, to delete it and close the screen. The path must be set
 * through jump before the activity is created, because no extra travels in the Intent.
 */
package com.ixbenex.xiapdftoword.Tool.MakeGif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.Activity.BaseActivity;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Util.ShareUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

public class MakeGifResultActivity extends BaseActivity {


    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_img)
    ImageView mIdImg;
    /**
     * Static so the value set by jump is still there when onCreate runs; each jump replaces it,
     * and the screen shows whichever path was set last.
     */
    private static String mImgPath;

    public static void jump(Context context, String imgPath) {
        mImgPath = imgPath;
        context.startActivity(new Intent(context, MakeGifResultActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_git_result);
        // Binding must come before initView and the text and image calls, which all use the bound
        // fields.
        ButterKnife.bind(this);
        initView();

        mIdResult.setText("路径：\n"+mImgPath);

        // Both caches are skipped so that a GIF written again at a path already shown is read from
        // disk afresh instead of from an older cached copy.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop();

        Glide.with(this)
                .load(mImgPath)
                .apply(requestOptions)
                .into(mIdImg);
    }

    /**
     * Bound together with the fields above by the bind call in onCreate, so it is ready when the
     * path text is set.
     */
    @Bind(R.id.id_result)
    TextView mIdResult;

    private void initView() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                String items[] = {"分享文件", "删除文件"};
                YYSDK.getInstance().showPopup(MakeGifResultActivity.this, items, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Positions follow the items array: 0 shares the file, 1 asks for
                        // confirmation before deleting it.
                        switch (position) {
                            //分享文件
                            case 0:
                                ShareUtils.getInstance().shareFile(MakeGifResultActivity.this, mImgPath);
                                break;

                            //删除文件
                            case 1:
                                YYSDK.getInstance().showSure(MakeGifResultActivity.this, "温馨提示", "删除后，将无法恢复，您确定要删除吗？", "取消", "确定", true, true, new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The file is removed only if it still exists, any error
                                        // is printed, and the screen closes whether or not the
                                        // delete succeeded.
                                        try {
                                            File file=new File(mImgPath);
                                            if(file.exists())file.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                break;

                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }
}
