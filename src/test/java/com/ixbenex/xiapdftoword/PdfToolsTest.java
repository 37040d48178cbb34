/*
 * Robolectric tests that work the PDF tools through their screens with TestUtil. Each test builds
 * a PDF with iText under external storage, then picks that file and an output folder. It taps
 * start and waits for a toast, then checks the result: either the written file, read back with
 * iText or POI, or the bitmaps and text the tool left in DataUtil. Outputs land in the out folder,
 * named from the input plus a suffix for the tool. A null folder skips the folder pick; the bitmap
 * and text tools need none, because they pass their result to another activity.
 */
package com.ixbenex.xiapdftoword;

import static com.ixbenex.xiapdftoword.TestUtil.click;
import static com.ixbenex.xiapdftoword.TestUtil.open;
import static com.ixbenex.xiapdftoword.TestUtil.start;
import static com.ixbenex.xiapdftoword.TestUtil.makePdf;
import static com.ixbenex.xiapdftoword.TestUtil.pick;
import static com.ixbenex.xiapdftoword.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ixbenex.xiapdftoword.Enum.FileToolEnum;
import com.ixbenex.xiapdftoword.Tool.Offic.YYOffic_PdfSDK;
import com.ixbenex.xiapdftoword.Tool.Offic.PdfCore.MatchImgBean;
import com.ixbenex.xiapdftoword.Tool.Pdf.BasicGetTextActivity;
import com.ixbenex.xiapdftoword.Tool.Pdf.BasicShowBitmapListActivity;
import com.ixbenex.xiapdftoword.Util.DataUtil;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfToolsTest {
    /**
     * Every string is distinct, so indexOf can place each page unambiguously and the order of the
     * pages in an output can be checked.
     */
    private static final String[] PAGES = {"第一页 Alpha", "第二页 Beta", "第三页 Gamma", "第四页 Delta"};

    /**
     * Either src or folder may be null to skip that pick.
     */
    private Activity run(FileToolEnum tool, File src, File folder) throws Exception {
        return start(open(tool), src, folder);
    }

    /**
     * The folder is not created here; start makes it with mkdirs before picking it.
     */
    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), "out");
    }

    @Test
    public void pdfToWordKeepsEachPagesTextAndImagesInOrder() throws Exception {
        // makePdf pairs images with pages by index, so the single blue image lands on the first
        // page only.
        File pdf = makePdf("in/book.pdf", PAGES, TestUtil.bitmap(40, 30, Color.BLUE));
        Activity activity = run(FileToolEnum.PDF_Word, pdf, folder());
        assertEquals("操作成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The looper is idled so the click's work runs; the activity it starts carries the output
        // file in its data URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment().endsWith("book_转word.doc"));
        File doc = new File(folder(), "book_转word.doc");
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(doc))) {
            String text = new XWPFWordExtractor(document).getText();
            // last starts at -1 so the first page may sit at index 0, and each later page must be
            // found after the one before it.
            int last = -1;
            for (String page : PAGES) {
                assertTrue(text, text.indexOf(page) > last);
                last = text.indexOf(page);
            }
            // Exactly one picture, matching the one image drawn into the PDF.
            assertEquals(1, document.getAllPictures().size());
            // a page break between pages, and none after the last
            String xml = document.getDocument().xmlText();
            for (int i = 1; i < PAGES.length; i++) {
                String between = xml.substring(xml.indexOf(PAGES[i - 1]), xml.indexOf(PAGES[i]));
                // The split uses a limit of -1 so that empty pieces are kept, which makes the
                // count of matches the number of pieces minus one; for example, one break gives 2
                // pieces and so counts 1.
                assertEquals(between, 1, between.split("w:type=\"page\"|w:pageBreakBefore", -1).length - 1);
            }
            assertFalse(xml.substring(xml.indexOf(PAGES[3])).contains("w:pageBreakBefore"));
        }
        // the three-page parts were only steps
        assertEquals(1, pdf.getParentFile().list().length);
    }

    @Test
    public void pdfToLongPngStacksThePages() throws Exception {
        run(FileToolEnum.PDF_PNG, makePdf("in/two.pdf", new String[]{"A", "B"}), folder());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read and no pixels are decoded.
        BitmapFactory.decodeFile(new File(folder(), "two_长图.png").getPath(), options);
        assertEquals(595, options.outWidth);
        // iText's default page is A4, 595 by 842 points, so two pages stacked one pixel per point
        // give 595 by 1684.
        assertEquals(842 * 2, options.outHeight);
    }

    @Test
    public void pdfToBitmapsListsEveryPageAndShowsOneLarge() throws Exception {
        Activity activity = run(FileToolEnum.PDF_Bitmaps, makePdf("three.pdf", new String[]{"A", "B", "C"}), null);
        assertEquals(BasicShowBitmapListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // One bitmap per page: three pages give three entries in DataUtil.mBitmapList.
        assertEquals(3, DataUtil.mBitmapList.size());
        // Built without an intent, the grid screen must still show a dialog when its first cell is
        // tapped.
        Activity list = Robolectric.buildActivity(BasicShowBitmapListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.id_gridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imagesOfThePdfAreExtracted() throws Exception {
        // The two images differ in size, so their widths and heights show both which image is
        // which and their order.
        Activity activity = run(FileToolEnum.PDF_Insign_Pngs, makePdf("img.pdf", new String[]{"A", "B"},
                TestUtil.bitmap(40, 30, Color.BLUE), TestUtil.bitmap(20, 50, Color.GREEN)), null);
        assertEquals(BasicShowBitmapListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, DataUtil.mBitmapList.size());
        assertEquals(40, DataUtil.mBitmapList.get(0).getWidth());
        assertEquals(50, DataUtil.mBitmapList.get(1).getHeight());
    }

    @Test
    public void textOfThePdfIsExtracted() throws Exception {
        Activity activity = run(FileToolEnum.PDF_Insign_Txt, makePdf("t.pdf", PAGES), null);
        assertEquals(BasicGetTextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // DataUtil.mText is also the assertion message, so a failure prints the extracted text.
        for (String page : PAGES) assertTrue(DataUtil.mText, DataUtil.mText.contains(page));
    }

    @Test
    public void replacedTextHoldsTheNewWordAndNotTheOld() throws Exception {
        Activity activity = open(FileToolEnum.PDF_Replace_Txt);
        // The words are typed before start, because start only picks files and taps the start
        // button.
        activity.<EditText>findViewById(R.id.edit_src).setText("你好");
        activity.<EditText>findViewById(R.id.edit_des).setText("再见");
        // Page one holds the old word twice and page two once, so every occurrence must be
        // replaced, not just the first.
        start(activity, makePdf("r.pdf", new String[]{"你好 world 你好", "second 你好"}), folder());
        PdfReader reader = new PdfReader(new File(folder(), "r_文字替换.pdf").getPath());
        String first = PdfTextExtractor.getTextFromPage(reader, 1), second = PdfTextExtractor.getTextFromPage(reader, 2);
        assertFalse(first + second, (first + second).contains("你好"));
        // indexOf differs from lastIndexOf only when the new word appears at least twice on page
        // one.
        assertTrue(first, first.contains("world") && first.indexOf("再见") != first.lastIndexOf("再见"));
        assertTrue(second, second.contains("second") && second.contains("再见"));
    }

    /** Taps the first cell's replace button and picks the image. */
    private void replace(GridView grid, File image) {
        // The row is built fresh for position 0, and its replace button opens the image picker
        // that pick answers.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_replac).performClick();
        pick(image.getAbsolutePath());
    }

    @Test
    public void replacedImageIsTheNewOne() throws Exception {
        Activity activity = open(FileToolEnum.PDF_Replace_Img);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pdf = makePdf("pic.pdf", new String[]{"A"}, TestUtil.bitmap(60, 40, Color.BLUE));
        File red = TestUtil.makePng("red.png", 300, 100, Color.RED);
        File broken = TestUtil.external("broken.png");
        // These bytes are not a valid image, so the replacement image cannot be cut from them.
        Files.write(broken.toPath(), "not an image".getBytes("UTF-8"));
        click(activity, R.id.id_src_add);
        pick(pdf.getAbsolutePath());
        GridView grid = activity.findViewById(R.id.id_gridview);
        // The adapter is set only after the PDF's images are loaded on a worker thread, so the
        // test polls while idling the main looper.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        // an image that cannot be cut replaces nothing
        replace(grid, broken);
        // A null src keeps the PDF already loaded, and the folder picked here stays selected for
        // the later runs.
        start(activity, null, folder());
        assertEquals("请先选择替换一张图片", ShadowToast.getTextOfLatestToast());
        replace(grid, red);
        // The source and the folder are already chosen, so start only taps the button.
        start(activity, null, null);
        List<MatchImgBean> images = YYOffic_PdfSDK.getInstance().getAllImgaData(new File(folder(), "pic_图片替换.pdf").getPath());
        assertEquals(1, images.size());
        Bitmap bitmap = BitmapFactory.decodeByteArray(images.get(0).getImageByte(), 0, images.get(0).getImageByte().length);
        // The replacement keeps the original 60 by 40 image box even though the picked PNG is 300
        // by 100, and its centre pixel (30, 20) must be red.
        assertEquals(60, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertTrue(TestUtil.isRed(bitmap.getPixel(30, 20)));
        // a file where the chosen folder was: the output cannot be made, and the progress closes
        File gone = new File(Environment.getExternalStorageDirectory(), "gone");
        gone.mkdirs();
        click(activity, R.id.id_des_add);
        pick(gone.getAbsolutePath());
        // The directory exists when it is picked and is then swapped for an empty file at the same
        // path.
        gone.delete();
        Files.write(gone.toPath(), new byte[0]);
        start(activity, null, null);
        assertEquals("操作失败！", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the progress dialog, and it must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // another PDF, without images, leaves nothing to replace
        click(activity, R.id.id_src_del);
        start(activity, makePdf("plain.pdf", new String[]{"no images here"}), null);
        assertEquals("暂无图片可替换", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mistakesOnlyWarn() throws Exception {
        // Each run stops at its first missing input: no file, then no folder, then a PDF with no
        // images for the image tool.
        run(FileToolEnum.PDF_Word, null, null);
        assertEquals("请先选择要转换的文件", ShadowToast.getTextOfLatestToast());
        File pdf = makePdf("plain.pdf", new String[]{"no images here"});
        run(FileToolEnum.PDF_Word, pdf, null);
        assertEquals("请先选择要保存到的目录", ShadowToast.getTextOfLatestToast());
        run(FileToolEnum.PDF_Insign_Pngs, pdf, null);
        assertEquals("图片数量为0！", ShadowToast.getTextOfLatestToast());
        // The SDK is called directly; replacing a word the PDF lacks yields a result whose message
        // is checked, so no exception is thrown.
        assertTrue(YYOffic_PdfSDK.getInstance().repalceText(pdf.getPath(), new File(folder(), "x.pdf").getPath(), "missing", "new").getResultMsg().contains("没有找到"));
    }
}
