/*
 * Opens a local file in another app. The path is wrapped as a FileProvider content Uri with a MIME
 * type taken from its extension, and read access is granted on the intent. getUri and getMimeType
 * are also used for sharing.
 */
package com.ixbenex.xiapdftoword.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

public class MyIntent {

    /**
     * 用其他应用打开文件
     */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, path), getMimeType(path));
        // Read permission lets the receiving app open the content Uri; the new-task flag lets a
        // non-Activity context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the type, the user gets a warning instead of a crash.
            ToastUtil.warning("没有可以打开此文件的应用");
        }
    }

    /**
     * The file's content Uri from the app's FileProvider, which other apps may read.
     */
    public static Uri getUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()));
        return type == null ? "*/*" : type;
    }
}
