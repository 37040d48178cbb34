/*
 * Helpers that let the Robolectric tests work the tool screens by tapping views and answering
 * picker dialogs, and that write input PDFs and PNGs under external storage. The usual order is
 * open, which sets DataUtil.mFileToolEnum and builds the tool's activity, then start. start picks
 * the source and the folder through click and pick, taps start, and waits for a toast. Work runs
 * off the main thread, so waitFor idles the main looper in a loop until posted results such as the
 * toast have been delivered.
 */
package com.ixbenex.xiapdftoword;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.ixbenex.xiapdftoword.Enum.FileToolEnum;
import com.ixbenex.xiapdftoword.Util.DataUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Drives the screens as a user does, and makes the input files under external storage.
 */
public class TestUtil {

    /** Runs the main looper until the condition holds; the jobs run on worker threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is two minutes, and each 20 ms pass idles the looper again.
        long end = System.currentTimeMillis() + 120_000;
        // The looper is idled once before the first check, so work already posted counts toward
        // the condition.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the tool's screen as the launcher does. */
    public static Activity open(FileToolEnum tool) {
        // The tool is stored before the activity is built, so the field is already set when
        // onCreate runs during setup().
        DataUtil.mFileToolEnum = tool;
        return Robolectric.buildActivity(tool.getCls().asSubclass(Activity.class)).setup().get();
    }

    /** Picks the file and the folder, where given, then starts and waits for the toast. */
    public static Activity start(Activity activity, File src, File folder) throws InterruptedException {
        if (src != null) {
            click(activity, R.id.id_src_add);
            pick(src.getAbsolutePath());
        }
        if (folder != null) {
            // The folder must exist before its path is picked.
            folder.mkdirs();
            click(activity, R.id.id_des_add);
            pick(folder.getAbsolutePath());
        }
        // Without this reset, a toast from an earlier step would end the wait at once; any new
        // toast, success or failure, ends it.
        ShadowToast.reset();
        click(activity, R.id.bt_start);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling delivers the click's posted work, such as a picker dialog, before the next step
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the given path in the picker dialog that is showing. */
    public static void pick(String path) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Items are compared by their full absolute path; a dialog without items falls through to
        // fail.
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].toString().equals(path)) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the picker does not list " + path);
    }

    public static File external(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Only the parent folders are created, so names such as "in/x.pdf" can be written
        // directly; the file itself is not created.
        file.getParentFile().mkdirs();
        return file;
    }

    /** A PDF with one page per text, in STSong-Light; each image goes on the page of the same index. */
    public static File makePdf(String name, String[] pages, Bitmap... images) throws Exception {
        File file = external(name);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        // This is an iText CJK font, not embedded, so the pages can hold Chinese text.
        Font font = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false), 14);
        for (int i = 0; i < pages.length; i++) {
            // A new page starts before every text except the first, so n texts give n pages.
            if (i > 0) document.newPage();
            document.add(new Paragraph(pages[i], font));
            // Each image follows its page's text, and images beyond the number of pages are
            // ignored.
            if (i < images.length) document.add(Image.getInstance(png(images[i])));
        }
        document.close();
        return file;
    }

    public static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the colours stay exact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static File makePng(String name, int width, int height, int color) throws Exception {
        File file = external(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(bitmap(width, height, color)));
        }
        return file;
    }

    public static boolean isRed(int pixel) {
        // The bounds allow some drift from pure red (255, 0, 0).
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }
}
