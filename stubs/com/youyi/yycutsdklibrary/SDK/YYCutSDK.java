// Stand-in for the maker's yycutsdklibrary (no registry serves it): scales the picked image to cover
// the asked size and crops the middle of it to exactly that size.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    public interface OnYYCutListener {
        void result(boolean isSuccess, String msg, Bitmap bitmap);
    }

    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public void cutBySize(String filePath, boolean center, int width, int height, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(filePath);
        if (src == null) {
            listener.result(false, "图片无法读取", null);
            return;
        }
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(width, Math.round(src.getWidth() * scale)),
                Math.max(height, Math.round(src.getHeight() * scale)), true);
        int left = center ? (scaled.getWidth() - width) / 2 : 0;
        int top = center ? (scaled.getHeight() - height) / 2 : 0;
        listener.result(true, "", Bitmap.createBitmap(scaled, left, top, width, height));
    }
}
