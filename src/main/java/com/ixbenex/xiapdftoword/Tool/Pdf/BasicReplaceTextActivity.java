/*
 * Lets the user pick one source file and one output folder, enter a keyword and its replacement,
 * and then runs the replacement on a background thread. onCreate binds the views and sets the
 * title from the tool stored in DataUtil.mFileToolEnum. Every button tap goes to onViewClicked,
 * which fills or clears mSrcPath and mDesFolder and switches each row between its add button and
 * its value layout. The start button checks all four inputs in order, shows a progress dialog and
 * calls the office SDK with the current tool. Back on the UI thread it reports the result and, for
 * file results, offers to open the output.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.Activity.BaseActivity;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Tool.Offic.OfficResultBean;
import com.ixbenex.xiapdftoword.Tool.Offic.YYOfficSDK;
import com.ixbenex.xiapdftoword.Util.DataUtil;
import com.ixbenex.xiapdftoword.Util.LayoutDialogUtil;
import com.ixbenex.xiapdftoword.Util.MyIntent;
import com.ixbenex.xiapdftoword.Util.ProgressDialog;
import com.ixbenex.xiapdftoword.View.MyTitleView;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.List;

/**
 * 常用功能：传入一个文件、进行文字替换操作
 */

public class BasicReplaceTextActivity extends BaseActivity {

    /**
     * Bound fields are package-private so the binder class can assign them directly.
     */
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
    @Bind(R.id.bt_start)
    TextView mBtStart;
    @Bind(R.id.id_folder_title)
    MyTitleView mIdFolderTitle;
    @Bind(R.id.id_folder_layout)
    RelativeLayout mIdFolderLayout;
    @Bind(R.id.edit_src)
    EditText mEditSrc;
    @Bind(R.id.edit_des)
    EditText mEditDes;

    /**
     * Both start null and are set to an empty string by the delete buttons; TextUtils.isEmpty
     * treats both alike, so the start check rejects either.
     */
    private String mSrcPath;
    private String mDesFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since binding looks views up in the
        // inflated layout.
        setContentView(R.layout.activity_offic_base_replace_text);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        // The title follows whichever tool enum was left in DataUtil before this screen opened, so
        // the same activity can serve several tools.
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

            }
        });
    }


    @OnClick({R.id.id_src_add, R.id.id_src_del, R.id.id_des_add, R.id.id_des_del, R.id.bt_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_src_add:
                //选择文件
                YYPickSDK.getInstance(this).choseFileList(1, true, new YYPickSDK.OnPickListener() {
                    @Override
                    public void result(boolean isResult, String resultMsg, List<String> paths) {
                        // On cancel or failure nothing changes, so an earlier selection stays
                        // shown.
                        if (isResult) {
                            mSrcPath = paths.get(0);
                            mIdSrcVallue.setText(mSrcPath);
                            mIdSrcLayout.setVisibility(View.VISIBLE);
                            mIdSrcAdd.setVisibility(View.GONE);
                        }
                    }
                }, DataUtil.mFileToolEnum.getSrcFile().getEnds());
                break;
            case R.id.id_src_del:
                // Clearing hides the value row and shows the add button again, so a new file can
                // be chosen.
                mSrcPath = "";
                mIdSrcVallue.setText(mSrcPath);
                mIdSrcLayout.setVisibility(View.GONE);
                mIdSrcAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.id_des_add:
                // The output folder is picked the same way as the file, and replaces any earlier
                // choice only when isResult is true.
                YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
                    @Override
                    public void result(boolean isResult, String resultMsg, String folder) {
                        if (isResult) {
                            mDesFolder = folder;
                            mIdDesVallue.setText(mDesFolder);
                            mIdDesLayout.setVisibility(View.VISIBLE);
                            mIdDesAdd.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.id_des_del:
                mDesFolder = "";
                mIdDesVallue.setText(mDesFolder);
                mIdDesLayout.setVisibility(View.GONE);
                mIdDesAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_start:
                // The checks run in the order file, folder, keyword, replacement, and the first
                // failure warns and returns; with no file chosen the user hears about the file
                // even if both texts are also empty.
                if (TextUtils.isEmpty(mSrcPath)) {
                    ToastUtil.warning("请先选择要转换的文件");
                    return;
                }
                if (TextUtils.isEmpty(mDesFolder)) {
                    ToastUtil.warning("请先选择要保存到的目录");
                    return;
                }
                // trim makes text of only spaces count as empty; the trimmed strings, not the raw
                // input, are what get passed on.
                final String keyWord = mEditSrc.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.warning("请先输入要替换的文字");
                    return;
                }
                final String replaceWord = mEditDes.getText().toString().trim();
                if (TextUtils.isEmpty(replaceWord)) {
                    ToastUtil.warning("请先输入替换后的文字");
                    return;
                }
                // 开始操作
                DataUtil.mBitmapList = null;
                DataUtil.mText = "";
                // The cancel callback is empty, so cancelling the dialog does not stop the
                // background work; the block below hides it when the work ends.
                ProgressDialog.getInstance().showProDialog(this, false, false, "执行中……", new ProgressDialog.OnCancelListener() {
                    @Override
                    public void result(boolean isTrue) {
                    }
                });
                //替换文件中的关键词，并保存到指定文件目录中
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; keyWord and replaceWord are fixed locals,
                        // while mSrcPath and mDesFolder are read from the fields when this line
                        // executes.
                        final OfficResultBean officResultBean = YYOfficSDK.getInstance().resloveTool(DataUtil.mFileToolEnum, mSrcPath, mDesFolder, keyWord, replaceWord);
                        // The dialog, toasts and follow-up dialog touch views, so they run on the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialog.getInstance().hide();
                                // A null bean shows a fixed error toast; an unsuccessful bean
                                // shows the SDK's own message instead.
                                if (officResultBean != null) {
                                    if (officResultBean.isSuccess) {
                                        ToastUtil.success(officResultBean.getResultMsg());
                                        // Only a file result opens a follow-up dialog; for any
                                        // other result type the success toast is all the user
                                        // sees.
                                        switch (officResultBean.getResultEnum()) {
                                            case file:
                                                // getValue holds the output file path here; choosing
                                                // the second button (isTrue) opens it, the first
                                                // only closes the dialog.
                                                LayoutDialogUtil.showSureDialog(BasicReplaceTextActivity.this, "操作成功", "文件路径如下：\n" + officResultBean.getValue(), true, true, "返回", "打开文件", new LayoutDialogUtil.OnResultClickListener() {
                                                    @Override
                                                    public void result(boolean isTrue) {
                                                        if (isTrue) {
                                                            //打开文件
                                                            MyIntent.openFile(BasicReplaceTextActivity.this, officResultBean.getValue());
                                                        }
                                                    }
                                                }, false);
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
                    }
                });
                break;
        }
    }
}
