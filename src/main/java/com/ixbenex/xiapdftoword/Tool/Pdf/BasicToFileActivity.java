/*
 * Lets the user pick one source file and, when the current tool needs one, a target folder, then
 * runs the tool held in DataUtil.mFileToolEnum on a background thread and presents its result. The
 * enum supplies the title, the source icon, the file endings the picker offers and whether the
 * folder section is shown. onViewClicked handles the pick and clear buttons, which swap each
 * path's row with its add button, and the start button. The start button validates mSrcPath and
 * mDesFolder, clears DataUtil.mBitmapList and DataUtil.mText, shows a progress dialog and calls
 * YYOfficSDK.resloveTool off the main thread. Back on the UI thread, a file result is offered for
 * opening and an image result is shown in a dialog. Text and bitmap-list results are stored in
 * DataUtil before this activity hands over to BasicGetTextActivity or BasicShowBitmapListActivity.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.ixbenex.xiapdftoword.Activity.BaseActivity;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Tool.Offic.OfficResultBean;
import com.ixbenex.xiapdftoword.Tool.Offic.YYOfficSDK;
import com.ixbenex.xiapdftoword.Util.ActivityUtil;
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
 * DataUtil.mFileToolEnum must be set before this activity starts, since onCreate, initTitle and
 * the start handler all read it without a null check.
 */
public class BasicToFileActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;//标题栏
    @Bind(R.id.id_src_add)
    ImageView mIdSrcAdd;//添加源文件按钮
    @Bind(R.id.id_src_icon)
    ImageView mIdSrcIcon;//源文件图标
    @Bind(R.id.id_src_vallue)
    TextView mIdSrcVallue;//源文件路径

    @Bind(R.id.id_src_del)
    ImageView mIdSrcDel;//删除源文件按钮
    @Bind(R.id.id_src_layout)
    LinearLayout mIdSrcLayout;//源文件布局
    @Bind(R.id.id_des_add)
    ImageView mIdDesAdd;//添加文件夹按钮
    @Bind(R.id.id_des_icon)
    ImageView mIdDesIcon;//文件夹图标
    @Bind(R.id.id_des_vallue)
    TextView mIdDesVallue;//目录路径文本
    @Bind(R.id.id_des_del)
    ImageView mIdDesDel;//删除文件夹按钮

    @Bind(R.id.id_des_layout)
    LinearLayout mIdDesLayout;//目录布局
    @Bind(R.id.bt_start)
    TextView mBtStart;//开始执行
    @Bind(R.id.id_folder_title)
    MyTitleView mIdFolderTitle;//需要存放时的布局
    @Bind(R.id.id_folder_layout)
    RelativeLayout mIdFolderLayout;
    /**
     * Both paths start as null and are reset to "" by the delete buttons; TextUtils.isEmpty treats
     * either as unset. mDesFolder is passed to resloveTool as is, so it may still be null when the
     * folder section is hidden.
     */
    private String mSrcPath, mDesFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offic_base_to_file);
        // Binding must follow setContentView because the required lookups search the layout just
        // inflated; initTitle and the visibility code below depend on the bound fields.
        ButterKnife.bind(this);
        initTitle();

        // The same flag later decides whether an empty mDesFolder blocks the start button.
        if (DataUtil.mFileToolEnum.isNeedSaveFolder()){
            mIdFolderTitle.setVisibility(View.VISIBLE);
            mIdFolderLayout.setVisibility(View.VISIBLE);
        }
        else{
            mIdFolderTitle.setVisibility(View.GONE);
            mIdFolderLayout.setVisibility(View.GONE);
        }

        // The icon comes from the tool's source-file type, the same object whose endings filter
        // the file picker.
        Glide.with(this).load(DataUtil.mFileToolEnum.getSrcFile().getImg()).into(mIdSrcIcon);
    }

    /**
     * Sets the title to the tool's name; only the back click does anything, finishing the
     * activity, while menu and title clicks are ignored.
     */
    private void initTitle() {
        mIdTitleBar.setTitle(DataUtil.mFileToolEnum.getName());
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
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
        switch (view.getId()) {
            case R.id.id_src_add://源文件添加
                // Passes 1 as the first argument and the source type's endings as the last one to
                // filter the picker; the callback keeps only the first returned path.
                YYPickSDK.getInstance(this).choseFileList(1, true, new YYPickSDK.OnPickListener() {
                    @Override
                    public void result(boolean isSuccess, String type, List<String> paths) {
                        // A failed or cancelled pick changes nothing; on success the chosen-file
                        // row replaces the add button until the delete button reverses it.
                        if (isSuccess){
                            mSrcPath=paths.get(0);
                            mIdSrcVallue.setText(mSrcPath);
                            mIdSrcLayout.setVisibility(View.VISIBLE);
                            mIdSrcAdd.setVisibility(View.GONE);
                        }
                    }
                },DataUtil.mFileToolEnum.getSrcFile().getEnds());
                break;
            case R.id.id_src_del://源文件删除
                // Clearing mirrors a successful pick in reverse: the row is hidden and the add
                // button is shown again.
                mSrcPath="";
                mIdSrcVallue.setText(mSrcPath);
                mIdSrcLayout.setVisibility(View.GONE);
                 mIdSrcAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.id_des_add://目录添加
                // The folder picker follows the same pattern as the file picker, storing the
                // folder in mDesFolder and swapping the row for the add button.
                YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
                    @Override
                    public void result(boolean isSuccess, String type, String folder) {
                        if (isSuccess){
                            mDesFolder=folder;
                            mIdDesVallue.setText(mDesFolder);
                            mIdDesLayout.setVisibility(View.VISIBLE);
                            mIdDesAdd.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.id_des_del://目录删除
                mDesFolder="";
                mIdDesVallue.setText(mDesFolder);
                mIdDesLayout.setVisibility(View.GONE);
                mIdDesAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_start://开始执行
                // The source file is always required; the check returns before any state is
                // cleared or the dialog is shown.
                if (TextUtils.isEmpty(mSrcPath)) {
                    ToastUtil.warning("请先选择要转换的文件");
                    return;
                }
                // The folder is required only when the tool says it needs one.
                if (DataUtil.mFileToolEnum.isNeedSaveFolder()&&TextUtils.isEmpty(mDesFolder)) {
                    ToastUtil.warning("请先选择要保存到的目录");
                    return;
                }
                // A previous run's results are cleared from DataUtil so the follow-up screens
                // cannot pick up old text or bitmaps.
                DataUtil.mBitmapList=null;
                DataUtil.mText="";
                // The cancel callback does nothing; the dialog is hidden only when the result
                // arrives on the UI thread.
                ProgressDialog.getInstance().showProDialog(this, false, false, "执行中……", new ProgressDialog.OnCancelListener() {
                    @Override
                    public void result(boolean isCancel) {

                    }
                });
                // resloveTool runs off the main thread so the progress dialog stays responsive
                // while the tool works.
                BackgroundExecutor.execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                final OfficResultBean officResultBean = YYOfficSDK.getInstance().resloveTool(DataUtil.mFileToolEnum, mSrcPath, mDesFolder, "", "");
                                // Views and dialogs must be touched on the main thread, so the
                                // result is handled inside runOnUiThread, and the dialog is hidden
                                // before any branch.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialog.getInstance().hide();
                                        // A null bean is reported as a generic failure, while a
                                        // bean with isSuccess false shows its own message.
                                        if (officResultBean != null) {//判断执行结果
                                            if (officResultBean.isSuccess) {//执行成功
                                                ToastUtil.success(officResultBean.getResultMsg());
                                                // After the success toast, resultEnum picks how
                                                // getValue or the bitmap list is presented.
                                                switch (officResultBean.getResultEnum()) {
                                                    case file://文件类型
                                                        // For a file result getValue holds the output path;
                                                        // the confirm button opens it with
                                                        // MyIntent.openFile, and this activity stays open
                                                        // either way.
                                                        LayoutDialogUtil.showSureDialog(BasicToFileActivity.this, "操作成功", "文件路径如下：\n" + officResultBean.getValue(), true, true, "返回", "打开文件", new LayoutDialogUtil.OnResultClickListener() {
                                                            @Override
                                                            public void result(boolean isSure) {
                                                                if (isSure) {
                                                                    MyIntent.openFile(BasicToFileActivity.this, officResultBean.getValue());
                                                                }
                                                            }
                                                        }, false);
                                                        break;
                                                    case png://显示对话框
                                                        // For an image result getValue is handed to the
                                                        // image dialog, and this screen stays open.
                                                        LayoutDialogUtil.getInstance().showImgDialog(BasicToFileActivity.this, officResultBean.getValue());
                                                        break;
                                                    case text://跳转文字
                                                        // The text is stored before the check so
                                                        // BasicGetTextActivity can read it from DataUtil; an
                                                        // empty result keeps this screen with a warning,
                                                        // otherwise this activity finishes after starting
                                                        // the next one.
                                                        DataUtil.mText=officResultBean.getValue();
                                                        if (TextUtils.isEmpty(DataUtil.mText)){
                                                            ToastUtil.warning("文字为空！");
                                                            return;
                                                        }
                                                        ActivityUtil.skipActivity(BasicToFileActivity.this,BasicGetTextActivity.class);
                                                        finish();
                                                        break;

                                                    case bitmapList://跳转图片列表
                                                        // Null and empty lists get the same warning and keep
                                                        // this screen; otherwise the list stays in
                                                        // DataUtil.mBitmapList for
                                                        // BasicShowBitmapListActivity, and this activity
                                                        // finishes.
                                                        DataUtil.mBitmapList=officResultBean.getBitmapList();
                                                        if (DataUtil.mBitmapList==null){
                                                            ToastUtil.warning("图片数量为0！");
                                                            return;
                                                        }
                                                        if (DataUtil.mBitmapList.size()==0){
                                                            ToastUtil.warning("图片数量为0！");
                                                            return;
                                                        }
                                                        ActivityUtil.skipActivity(BasicToFileActivity.this,BasicShowBitmapListActivity.class);
                                                        finish();
                                                        break;
                                                }
                                            } else ToastUtil.err(officResultBean.getResultMsg());
                                        } else {
                                            ToastUtil.err("操作失败！");
                                        }
                                    }
                                });
                            }
                        }
                );
                break;
        }
    }
}
