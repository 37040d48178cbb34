/*
 * Saves a bitmap as a PNG in a folder named by ADSDK.appFlag under the public Pictures directory,
 * creating the folder if needed. It then asks the media scanner to index the file so galleries
 * list it.
 */
package com.ixbenex.xiapdftoword.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.ixbenex.xiapdftoword.AD.ADSDK;
import com.ixbenex.xiapdftoword.Tool.Offic.BaseOfficUtils;

import java.io.File;

public class ImgUtil {

    /**
     * 保存图片到相册：写成PNG放入图片目录，并通知系统扫描
     */
    public static void noticSystem(Context context, Bitmap bitmap, String imgID) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ADSDK.appFlag);
        if (!folder.exists()) folder.mkdirs();
        String path = BaseOfficUtils.saveBitmpToFile(bitmap, new File(folder, imgID + ".png"));
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/png"}, null);
    }
}
