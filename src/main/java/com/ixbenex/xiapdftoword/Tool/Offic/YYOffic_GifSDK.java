/*
 * Builds an animated GIF from image files on a background thread. Every frame is scaled to the
 * same width, and the canvas takes the height of the tallest scaled frame. The encoded file's path
 * or an error message goes to the listener.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixbenex.xiapdftoword.inteface.OnBasicListener;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Eager singleton; getInstance always returns one shared instance, which holds no state.
 */
public class YYOffic_GifSDK {

    public static YYOffic_GifSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_GifSDK ourInstance = new YYOffic_GifSDK();

    private YYOffic_GifSDK() {}

    /**
     * 图片合成gif：在后台线程中把每张图片缩放到指定宽度作为一帧，每帧显示delayTime毫秒。空路径（列表末尾的占位）跳过。
     * The listener is called on the worker thread with the file's path, or with false and a message.
     */
    public void makeGif(final File file, final int width, final List<String> imgPathList, final int delayTime, final OnBasicListener onBasicListener) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Bitmap> frames = new ArrayList<>();
                    int height = 0;
                    for (String path : imgPathList) {
                        // Empty or null entries are skipped rather than failing the job.
                        if (TextUtils.isEmpty(path)) continue;
                        Bitmap src = BitmapFactory.decodeFile(path);
                        // One unreadable file aborts the whole job, and the catch reports it.
                        if (src == null) throw new IllegalArgumentException("无法读取图片" + path);
                        // The height keeps the aspect ratio: an 800x600 image at width 400 gives
                        // 600*400/800 = 300. The float division avoids truncating before the
                        // rounding, and max(1) keeps very wide images at least one pixel tall.
                        Bitmap frame = Bitmap.createScaledBitmap(src, width, Math.max(1, Math.round(src.getHeight() * width / (float) src.getWidth())), true);
                        frames.add(frame);
                        // Frames can differ in height, so the canvas takes the tallest; shorter
                        // frames are added at their own height.
                        height = Math.max(height, frame.getHeight());
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // A loop count of 0 is the GIF value for looping without end.
                    GifEncoder encoder = new GifEncoder(out, width, height, 0);
                    for (Bitmap frame : frames) {
                        // addImage takes packed ARGB ints row by row, with the row width passed
                        // separately.
                        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
                        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
                        encoder.addImage(pixels, frame.getWidth(), new ImageOptions().setDelay(delayTime, TimeUnit.MILLISECONDS));
                    }
                    // finishEncoding writes the GIF trailer, so the file is complete only after
                    // this call.
                    encoder.finishEncoding();
                    out.close();
                    onBasicListener.result(true, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    onBasicListener.result(false, "合成失败：" + e.getMessage());
                }
            }
        });
    }
}
