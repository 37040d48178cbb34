/*
 * Lets the user pick a PDF and an output folder, shows the images found in the PDF as a grid,
 * swaps chosen images for cropped pictures and writes a new PDF with those swaps. Picking or
 * clearing the source calls showBitmap, which empties replaceSet and reloads the image list on a
 * background thread before installing a new ImgAdapter on the UI thread. Each grid row reads and
 * writes replaceSet, keyed by image id, as the user replaces or restores an image. The start
 * button checks this state, then hands the source path, an output file and replaceSet to the PDF
 * SDK in the background. It reports the result back on the UI thread.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.Activity.BaseActivity;
import com.ixbenex.xiapdftoword.App.MyApp;
import com.ixbenex.xiapdftoword.Enum.FileToolEnum;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Tool.Offic.BaseOfficUtils;
import com.ixbenex.xiapdftoword.Tool.Offic.OfficResultBean;
import com.ixbenex.xiapdftoword.Tool.Offic.PdfCore.MatchImgBean;
import com.ixbenex.xiapdftoword.Tool.Offic.YYOffic_PdfSDK;
import com.ixbenex.xiapdftoword.Util.DataUtil;
import com.ixbenex.xiapdftoword.Util.LayoutDialogUtil;
import com.ixbenex.xiapdftoword.Util.MyIntent;
import com.ixbenex.xiapdftoword.Util.ProgressDialog;
import com.ixbenex.xiapdftoword.Util.TimeUtils;
import com.ixbenex.xiapdftoword.View.MyTitleView;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicReplaceImgActivity extends BaseActivity {


    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_src_add)
    ImageView mIdSrcAdd;
    @Bind(R.id.id_src_icon)
    ImageView mIdSrcIcon;
    @Bind(R.id.id_src_vallue)
    TextView mIdSrcVallue;
    @Bind(R.id.id_src_del)
    ImageView mIdSrcDel;
    @Bind(R.id.id_src_layout)
    LinearLayout mIdSrcLayout;
    @Bind(R.id.id_folder_title)
    MyTitleView mIdFolderTitle;
    @Bind(R.id.id_des_add)
    ImageView mIdDesAdd;
    @Bind(R.id.id_des_icon)
    ImageView mIdDesIcon;
    @Bind(R.id.id_des_vallue)
    TextView mIdDesVallue;
    @Bind(R.id.id_des_del)
    ImageView mIdDesDel;
    @Bind(R.id.id_des_layout)
    LinearLayout mIdDesLayout;
    @Bind(R.id.id_folder_layout)
    RelativeLayout mIdFolderLayout;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;
    @Bind(R.id.bt_start)
    TextView mBtStart;
    @Bind(R.id.id_empty_text)
    TextView mIdEmptyText;

    /**
     * Null or empty means no source is chosen; a chosen path is the first entry the file picker
     * returned.
     */
    private String mSrcPath;
    /**
     * Null or empty means no output folder is chosen, and start refuses to run in that case.
     */
    private String mDesFolder;
    /**
     * Null while no image list is loaded or when the loaded PDF had no images; start checks this
     * before reading the list.
     */
    private ImgAdapter mImgAdapter;
    /**
     * Maps an image id from the PDF to the cropped bitmap that should replace it, with one entry
     * per id; images without an entry stay unchanged. The SDK receives this same map when the
     * replacement runs.
     */
    Map<String, Bitmap> replaceSet = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, since binding looks up the ids in the
        // inflated layout. initTitle must follow bind because it uses mIdTitleBar.
        setContentView(R.layout.activity_offic_base_replace_img);
        ButterKnife.bind(this);
        initTitle();
    }

    /**
     * The title text comes from the tool stored in DataUtil.mFileToolEnum, so it follows whatever
     * tool is set there. Back closes the screen; menu and title taps do nothing.
     */
    private void initTitle() {
        //标题栏
        mIdTitleBar.setTitle(DataUtil.mFileToolEnum.getName());
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                BasicReplaceImgActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }


    @OnClick({R.id.id_src_add, R.id.id_src_del, R.id.id_des_add, R.id.id_des_del, R.id.bt_start})
    public void onViewClicked(View view) {
        // All five clickable views reach this method through @OnClick and are told apart by id.
        switch (view.getId()) {
            case R.id.id_src_add://添加源文件
                // Picks at most one file, filtered by the source extensions of the current tool.
                // On success only the first path is used, and the image grid is rebuilt for it.
                YYPickSDK.getInstance(this).choseFileList(1, true,
                        new YYPickSDK.OnPickListener() {
                            @Override
                            public void result(boolean b, String s, List<String> list) {
                                if (b) {
                                    mSrcPath = list.get(0);
                                    mIdSrcVallue.setText(mSrcPath);
                                    mIdSrcLayout.setVisibility(View.VISIBLE);
                                    mIdSrcAdd.setVisibility(View.GONE);
                                    showBitmap();
                                }
                            }
                        },
                        DataUtil.mFileToolEnum.getSrcFile().getEnds());
                break;
            case R.id.id_src_del://删除源文件
                // Clearing the path also goes through showBitmap, which drops all replacements and
                // shows the prompt to choose a PDF.
                mSrcPath = "";
                mIdSrcVallue.setText(mSrcPath);
                mIdSrcLayout.setVisibility(View.GONE);
                mIdSrcAdd.setVisibility(View.VISIBLE);
                showBitmap();
                break;
            case R.id.id_des_add://添加保存到的文件夹
                // The folder is only stored and shown here; nothing on disk is created until the
                // replacement runs.
                YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
                    @Override
                    public void result(boolean b, String s, String folder) {
                        if (b) {
                            mDesFolder = folder;
                            mIdDesVallue.setText(mDesFolder);
                            mIdDesLayout.setVisibility(View.VISIBLE);
                            mIdDesAdd.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.id_des_del://删除保存到的文件夹
                mDesFolder = "";
                mIdDesVallue.setText(mDesFolder);
                mIdDesLayout.setVisibility(View.GONE);
                mIdDesAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_start://开始执行
                // The checks run in this order and stop at the first failure: source, folder, a
                // loaded non-empty image list, then at least one replacement. For example, a PDF
                // with images where none has been swapped passes the first checks and is refused
                // at the last one.
                if (TextUtils.isEmpty(mSrcPath)) {
                    ToastUtil.warning("请先选择要转换的文件");
                    return;
                }
                if (TextUtils.isEmpty(mDesFolder)) {
                    ToastUtil.warning("请先选择要保存到的目录");
                    return;
                }
                if (mImgAdapter == null) {
                    ToastUtil.warning("暂无图片可替换");
                    return;
                }
                List<MatchImgBean> matchImgBeans = mImgAdapter.getList();
                if (matchImgBeans == null) {
                    ToastUtil.warning("暂无图片可替换");
                    return;
                }
                if (matchImgBeans.size() == 0) {
                    ToastUtil.warning("暂无图片可替换");
                    return;
                }
                if (replaceSet.size() == 0) {
                    ToastUtil.warning("请先选择替换一张图片");
                    return;
                }
                // Shared static results in DataUtil are reset before each run.
                DataUtil.mBitmapList = null;
                DataUtil.mText = "";
                // The progress dialog stays up until one of the two UI-thread callbacks below
                // hides it, after success, failure or an exception.
                ProgressDialog.getInstance().showProDialog(this, false, false, "执行中……", new ProgressDialog.OnCancelListener() {
                    @Override
                    public void result(boolean b) {

                    }
                });
                // The PDF work runs off the UI thread, and views are only touched inside
                // runOnUiThread.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The regex drops the last dot and everything after it, so "report.v2.pdf"
                        // gives "report.v2". The output name then adds the save flag and the first
                        // destination ending of PDF_Replace_Img, not of the current tool.
                        try {
                            //生成文件
                            String srcName = new File(mSrcPath).getName().replaceAll("\\.[^.]*$", "");
                            String desLast = FileToolEnum.PDF_Replace_Img.getDesFile().getEnds()[0];
                            File desFile = null;
                            // An existing file with the same name is kept and passed to the SDK as
                            // it is; parent folders and the file are created only when it is
                            // missing.
                            if (!TextUtils.isEmpty(mDesFolder)) {
                                desFile = new File(mDesFolder, srcName + FileToolEnum.PDF_Replace_Img.getSaveFlag() + "." + desLast);
                                if (!desFile.exists()) {
                                    new File(desFile.getParent()).mkdirs();
                                    desFile.createNewFile();
                                }

                            }
                            // The SDK receives replaceSet itself, with image ids mapped to the
                            // cropped bitmaps.
                            final OfficResultBean officResultBean = YYOffic_PdfSDK.getInstance().repalceImg(mSrcPath, desFile.getAbsolutePath(), replaceSet);
                            BasicReplaceImgActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialog.getInstance().hide();
                                    // A null result and an unsuccessful one both end in an error
                                    // toast; only a successful result reaches the switch below.
                                    if (officResultBean != null) {
                                        if (officResultBean.isSuccess) {
                                            ToastUtil.success(officResultBean.getResultMsg());
                                            // Only the file result kind opens a dialog with the
                                            // output path; any other kind ends after the success
                                            // toast.
                                            switch (officResultBean.getResultEnum()) {
                                                case file:
                                                    LayoutDialogUtil.showSureDialog(
                                                            BasicReplaceImgActivity.this,
                                                            "操作成功", "文件路径如下：\n" + officResultBean.getValue(),
                                                            true,
                                                            true, "返回", "打开文件",
                                                            new LayoutDialogUtil.OnResultClickListener() {
                                                                @Override
                                                                public void result(boolean isSure) {
                                                                    // isSure is true for the "打开文件" button, which opens
                                                                    // the path in getValue().
                                                                    if (isSure) {
                                                                        MyIntent.openFile(BasicReplaceImgActivity.this, officResultBean.getValue());
                                                                    }
                                                                }
                                                            },
                                                            false);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else {
                                            ToastUtil.err(officResultBean.getResultMsg());
                                        }
                                    } else {
                                        ToastUtil.err("操作失败！");
                                    }


                                }
                            });
                        } catch (Exception e) {
                            // Any exception, including a failure to create the output file, hides
                            // the dialog and shows the generic failure toast.
                            e.printStackTrace();
                            BasicReplaceImgActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialog.getInstance().hide();
                                    ToastUtil.err("操作失败！");
                                }
                            });
                        }
                    }
                });


                break;
        }
    }

    /**
     * Resets the grid for the current mSrcPath. With no source it shows the prompt to choose a
     * PDF; otherwise it loads the image list in the background and then shows either the no-images
     * prompt or a new adapter.
     */
    private void showBitmap() {
        // Replacements and images of the file shown before do not carry over.
        replaceSet.clear();
        mImgAdapter = null;
        // The adapter is detached at once so the old rows vanish while the new list loads.
        mIdGridview.setAdapter(null);
        if (TextUtils.isEmpty(mSrcPath)) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdEmptyText.setText("请先选择PDF文件");
        } else {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The list is fetched on the background thread and only used on the UI thread.
                    // An empty list leaves mImgAdapter null, so start then reports that there is
                    // nothing to replace.
                    final List<MatchImgBean> imgList = YYOffic_PdfSDK.getInstance().getAllImgaData(mSrcPath);
                    BasicReplaceImgActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imgList.size() == 0) {
                                mIdEmpty.setVisibility(View.VISIBLE);
                                mIdEmptyText.setText("此PDF没有图片可替换");
                            } else {
                                mIdEmpty.setVisibility(View.GONE);
                                mImgAdapter = new ImgAdapter(imgList);
                                mIdGridview.setAdapter(mImgAdapter);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Compresses the bitmap to PNG. PNG is lossless, so Android ignores the quality value 100 and
     * the bytes keep the full image.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        // 初始化一个流对象
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 把bitmap100%高质量压缩 到 output对象里
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        return bytes;
    }

    /**
     * Grid adapter over the image list. Each row shows either the original image or its
     * replacement from replaceSet, and offers replace, restore and a full-size preview.
     */
    private class ImgAdapter extends BaseAdapter {


        /**
         * Holds the list passed in, and getList hands the start button this same reference.
         */
        private List<MatchImgBean> mList;

        public ImgAdapter(List<MatchImgBean> list) {
            mList = list;
        }

        public List<MatchImgBean> getList() {
            return mList;
        }

        @Override
        public int getCount() {
            // getItem and getItemId return fixed values, so the grid is driven by getCount and
            // getView alone.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row instead of reusing the given view, so every row is
            // rebuilt from replaceSet on each notifyDataSetChanged.
            View tempView = View.inflate(BasicReplaceImgActivity.this, R.layout.item_pdf_png_replace, null);
            ImageView img = (ImageView) tempView.findViewById(R.id.id_img);
            ImageView relpaceBtn = (ImageView) tempView.findViewById(R.id.id_replac);
            ImageView delBtn = (ImageView) tempView.findViewById(R.id.id_del);
            MatchImgBean bean = mList.get(i);
            byte[] imgByte = bean.getImageByte();
            // The original is decoded even when a replacement is shown, because the preview click
            // below uses it whenever the id has no replacement.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
            final String imgID = bean.getImgID();
            // A replaced image shows the cropped bitmap and a delete button. Deleting removes the
            // id from replaceSet and redraws the grid, which brings back the original.
            if (replaceSet.containsKey(imgID)) {
                Bitmap replaceBitmap = replaceSet.get(imgID);
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        replaceSet.remove(imgID);
                        ImgAdapter.this.notifyDataSetChanged();
                    }
                });
                delBtn.setVisibility(View.VISIBLE);
                img.setImageBitmap(replaceBitmap);

            } else {
                delBtn.setVisibility(View.GONE);
                img.setImageBitmap(bitmap);

            }


            // Replacing first needs the storage permission, then one picked picture cropped to the
            // image's size in the PDF. The int casts drop fractions, so a width of 120.7 crops to
            // 120.
            relpaceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    YYPerUtils.sd(new OnPerListener() {
                        @Override
                        public void result(boolean b, String s) {
                            if (b) {
                                YYImgSDK.getInstance(BasicReplaceImgActivity.this).chosePic("", true, 1, new YYImgSDK.OnPicListener() {
                                    @Override
                                    public void result(boolean b, String s, List<ImageBean> list) {
                                        if (b) {
                                            String filePath = list.get(0).getImagePath();
                                            YYCutSDK.getInstance(BasicReplaceImgActivity.this).cutBySize(filePath, true, (int) bean.getImgWidth(),
                                                    (int) bean.getImgHeight(), new YYCutSDK.OnYYCutListener() {
                                                        @Override
                                                        public void result(boolean b, String s, Bitmap bitmap) {
                                                            // put overwrites any earlier replacement for the
                                                            // same imgID. A failed cut replaces nothing.
                                                            if (b) {
                                                                replaceSet.put(imgID, bitmap);
                                                                ImgAdapter.this.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                            }
                        }
                    });
                    return;


                }
            });
            tempView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Each preview writes a new PNG in the app's files folder, named from
                        // TimeUtils.createID(), then shows it full size. The bitmap written is the
                        // replacement if one exists, otherwise the original.
                        File pageFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "temp.png");
                        if (pageFile.exists())
                            pageFile.delete();
                        new File(pageFile.getParent()).mkdirs();
                        pageFile.createNewFile();
                        if (replaceSet.containsKey(imgID)) {
                            BaseOfficUtils.saveBitmpToFile(replaceSet.get(imgID), pageFile);
                        } else {
                            BaseOfficUtils.saveBitmpToFile(bitmap, pageFile);
                        }
                        YYSDK.getInstance().showBigImg(BasicReplaceImgActivity.this, img, pageFile, true);
                    } catch (Exception e) {
                        // A failure to write the file is only logged, and no preview opens.
                        e.printStackTrace();
                    }
                }
            });
            return tempView;
        }
    }
}
