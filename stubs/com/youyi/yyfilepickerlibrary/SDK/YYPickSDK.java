// Stand-in for the maker's yyfilepickerlibrary (no registry serves it): lists the matching files, or
// the folders, under external storage in a dialog and hands back the tapped one.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    public interface OnPickListener {
        void result(boolean isSuccess, String msg, List<String> paths);
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String msg, String folder);
    }

    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /**
     * One file is picked per call; ends are the accepted extensions, in any case.
     */
    public void choseFileList(int maxNum, boolean showHidden, final OnPickListener listener, String... ends) {
        final List<String> paths = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), false, showHidden, ends, paths);
        showList("选择文件", paths, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> chosen = new ArrayList<>();
                chosen.add(paths.get(which));
                listener.result(true, "", chosen);
            }
        });
    }

    public void choseFolder(final OnFolderListener listener) {
        final List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        find(Environment.getExternalStorageDirectory(), true, false, null, paths);
        showList("选择文件夹", paths, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(true, "", paths.get(which));
            }
        });
    }

    private void showList(String title, List<String> paths, DialogInterface.OnClickListener onClick) {
        Collections.sort(paths);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title);
        if (paths.isEmpty()) builder.setMessage("没有找到可选的文件");
        builder.setItems(paths.toArray(new String[0]), onClick).show();
    }

    private void find(File dir, boolean folders, boolean showHidden, String[] ends, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!showHidden && file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                if (folders) out.add(file.getAbsolutePath());
                find(file, folders, showHidden, ends, out);
            } else if (!folders) {
                String name = file.getName().toLowerCase();
                for (String end : ends) {
                    if (name.endsWith("." + end.toLowerCase())) {
                        out.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }
}
