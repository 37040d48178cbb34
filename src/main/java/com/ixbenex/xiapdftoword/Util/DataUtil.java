package com.ixbenex.xiapdftoword.Util;

import android.graphics.Bitmap;

import com.ixbenex.xiapdftoword.Enum.FileToolEnum;

import java.util.List;

/**
 * What the screens hand on to each other: the chosen tool, and the text or bitmaps of a result.
 */
public class DataUtil {
    public static FileToolEnum mFileToolEnum;
    public static String mText = "";
    public static List<Bitmap> mBitmapList;
}
