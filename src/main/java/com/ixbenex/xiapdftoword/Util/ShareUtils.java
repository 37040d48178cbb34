/*
 * Shares one file through the system chooser, using the content Uri and MIME type from MyIntent.
 */
package com.ixbenex.xiapdftoword.Util;

import android.content.Context;
import android.content.Intent;

/**
 * 分享工具
 */
public class ShareUtils {
    private static final ShareUtils ourInstance = new ShareUtils();

    public static ShareUtils getInstance() {
        return ourInstance;
    }

    private ShareUtils() {
    }

    /**
     * 分享文件
     */
    public void shareFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MyIntent.getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, MyIntent.getUri(context, path));
        // Lets the chosen app read the content Uri it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享文件"));
    }
}
