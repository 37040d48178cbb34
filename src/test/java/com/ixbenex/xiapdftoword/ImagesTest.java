/*
 * Robolectric tests for the image-to-PDF and image-to-GIF screens, from adding tiles to reading
 * the written file. Tiles are found through the RecyclerView after idling the main looper, so
 * adapter changes are laid out first; adding taps the add tile and answers the picker with a
 * prepared PNG. Conversions run off the main thread, so tests wait for the progress dialog to give
 * way to a result dialog, a started activity or a toast. PDFs are read with iText and GIFs with
 * ImageIO to check page or frame count, size, delay and colour.
 */
package com.ixbenex.xiapdftoword;

import static com.ixbenex.xiapdftoword.TestUtil.click;
import static com.ixbenex.xiapdftoword.TestUtil.makePng;
import static com.ixbenex.xiapdftoword.TestUtil.pick;
import static com.ixbenex.xiapdftoword.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.itextpdf.text.pdf.PdfReader;
import com.ixbenex.xiapdftoword.Tool.MakeGif.MakeGifResultActivity;
import com.ixbenex.xiapdftoword.Tool.MakeGif.PngToGifActivity;
import com.ixbenex.xiapdftoword.Tool.Pdf.PngToPdfFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    /**
     * Red is 100 by 50 and blue is 60 by 80, so page and frame sizes reveal which image went
     * where.
     */
    private File mRed, mBlue;

    @Before
    public void setUp() throws Exception {
        // External storage is reported as mounted so the screens can write their results.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mRed = makePng("pics/red.png", 100, 50, Color.RED);
        mBlue = makePng("pics/blue.png", 60, 80, Color.BLUE);
    }

    /** The tile at the position; -1 is the add tile, the last one. */
    private View tile(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.id_swip_recycleview);
        // Runs pending main-thread work so the grid has laid out the latest adapter changes;
        // without it the holder lookup can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position < 0 ? recycler.getAdapter().getItemCount() - 1 : position).itemView;
    }

    /** Taps the add tile and picks the image. */
    private void add(Activity activity, File image) {
        tile(activity, -1).findViewById(R.id.id_add).performClick();
        pick(image.getAbsolutePath());
    }

    private String resultPath() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("操作成功", shadowOf(dialog).getTitle().toString());
        // The message has the path after a line break, so element 1 of the split is the path.
        return shadowOf(dialog).getMessage().toString().split("\n")[1];
    }

    @Test
    public void imagesToPdfGivesAPageAnImageInTheOrderShown() throws Exception {
        PngToPdfFileActivity activity = Robolectric.buildActivity(PngToPdfFileActivity.class).setup().get();
        // After the three adds the list is red, blue, red, then the add tile.
        add(activity, mRed);
        add(activity, mBlue);
        add(activity, mRed);
        // The swap gives blue, red, red.
        activity.sortData(0, 1);
        // the red tile dragged to the second place is the one deleted
        tile(activity, 1).findViewById(R.id.img_del).performClick();
        // After the delete the list is blue, red, add tile; moving 1 to 2 would reach the add
        // tile, so sortData ignores it and the order stays blue, red.
        activity.sortData(1, 2);
        click(activity, R.id.bt_start);
        // The result dialog replaces the progress dialog as the latest one once the background job
        // answers.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        PdfReader reader = new PdfReader(resultPath());
        assertEquals(2, reader.getNumberOfPages());
        // Page 1 has blue's 60 by 80 size and page 2 has red's 100 by 50, so each page is sized to
        // its image, in list order.
        assertEquals(60, reader.getPageSize(1).getWidth(), 0.1);
        assertEquals(80, reader.getPageSize(1).getHeight(), 0.1);
        assertEquals(100, reader.getPageSize(2).getWidth(), 0.1);
        assertEquals(50, reader.getPageSize(2).getHeight(), 0.1);
    }

    /**
     * Opens the GIF screen with no images, adds red, blue and red (each goes first), drags the first red one to the
     * second place and deletes it, tries to drag blue onto the add tile, sets 0.5 s and 40 px, starts, and opens the
     * result.
     */
    private MakeGifResultActivity makeGif(String historyID) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PngToGifActivity.jump(app, historyID, new ArrayList<>());
        // jump started the screen from the application context, so its intent is taken from the
        // application's queue and used to build the screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PngToGifActivity activity = Robolectric.buildActivity(PngToGifActivity.class, intent).setup().get();
        add(activity, mRed);
        add(activity, mBlue);
        add(activity, mRed);
        activity.sortData(0, 1);
        tile(activity, 1).findViewById(R.id.img_del).performClick();
        activity.sortData(0, 2);
        // Delay and width seek bars; the expected GIF is 40 px wide with a delay of 50 hundredths
        // of a second per frame.
        activity.<SeekBar>findViewById(R.id.id_seekbar).setProgress(5);
        activity.<SeekBar>findViewById(R.id.id_width_seekbar).setProgress(40);
        click(activity, R.id.bt_start);
        // The GIF is made off the main thread; the wait ends once the result screen has been
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MakeGifResultActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The GIF's frame count, width, the delay of each frame in hundredths of a second and the first frame's colour. */
    private String describeGif(File gif) throws Exception {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            StringBuilder text = new StringBuilder(reader.getNumImages(true) + " frames, width " + reader.getWidth(0));
            for (int i = 0; i < reader.getNumImages(true); i++) {
                // Each frame's delay is held in the GraphicControlExtension node of the standard
                // GIF metadata tree.
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                text.append(", ").append(((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
            }
            // The top-left pixel of frame 0 as ARGB hex, for example ff0000ff for opaque blue.
            return text.append(", first ").append(Integer.toHexString(reader.read(0).getRGB(0, 0))).toString();
        }
    }

    @Test
    public void imagesToGifOpensTheResultWhichDeletesIt() throws Exception {
        MakeGifResultActivity result = makeGif(null);
        // The result text has the path on its second line.
        File gif = new File(result.<android.widget.TextView>findViewById(R.id.id_result).getText().toString().split("\n")[1]);
        // Two frames with blue first: the first red was deleted and blue stayed ahead of the
        // remaining red.
        assertEquals("2 frames, width 40, 50, 50, first ff0000ff", describeGif(gif));
        ((ViewGroup) result.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        // The title bar's child at index 2 opens a popup whose item 0 shares and item 1 deletes.
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().getItem(0));
        // Sharing starts a chooser whose wrapped intent is ACTION_SEND with the GIF as its stream.
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(gif.getName()));
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().getItem(1));
        // Confirming the delete dialog must remove the file and close the screen; idling runs the
        // posted work first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gif.exists());
        assertTrue(result.isFinishing());
    }

    @Test
    public void aGifForAHistoryRecordWritesOverItsFile() throws Exception {
        File old = TestUtil.external("history/old.gif");
        // A history table is prepared so the GIF screen finds record h1 pointing to an existing
        // file; IF NOT EXISTS keeps this working if the table is already there.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS history (historyID TEXT PRIMARY KEY, imgPath TEXT)");
        db.execSQL("INSERT INTO history VALUES (?, ?)", new Object[]{"h1", old.getAbsolutePath()});
        db.close();
        MakeGifResultActivity result = makeGif("h1");
        // The result names the record's old path, and the new GIF must be written over that file.
        assertEquals("路径：\n" + old.getAbsolutePath(), result.<android.widget.TextView>findViewById(R.id.id_result).getText().toString());
        assertEquals("2 frames, width 40, 50, 50, first ff0000ff", describeGif(old));
    }

    @Test
    public void aGifThatFailsClosesTheLoadingAndSaysSo() throws Exception {
        File broken = TestUtil.external("pics/broken.png");
        Files.write(broken.toPath(), "not an image".getBytes("UTF-8"));
        // an image that cannot be read, then a history record that is gone
        String[][] cases = {{null, broken.getPath()}, {"gone", mRed.getPath()}};
        for (String[] gif : cases) {
            PngToGifActivity.jump(RuntimeEnvironment.getApplication(), gif[0], new ArrayList<>(Arrays.asList(gif[1])));
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(PngToGifActivity.class).setup().get();
            // Reset so that only a toast from this run counts.
            ShadowToast.reset();
            click(activity, R.id.bt_start);
            // The loading dialog must be closed before the failure toast is checked.
            waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // The toast text is also the assertion message, so a wrong toast shows in the failure
            // report.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("合成失败"));
        }
    }

    @Test
    public void startingWithNoImageOnlyWarns() {
        PngToGifActivity.jump(RuntimeEnvironment.getApplication(), null, new ArrayList<>());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity gif = Robolectric.buildActivity(PngToGifActivity.class).setup().get();
        // The PDF screen starts with only its add tile, so its list has size 1.
        Activity pdf = Robolectric.buildActivity(PngToPdfFileActivity.class).setup().get();
        for (Activity activity : new Activity[]{gif, pdf}) {
            ShadowToast.reset();
            click(activity, R.id.bt_start);
            assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
            // Neither screen may start another activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
