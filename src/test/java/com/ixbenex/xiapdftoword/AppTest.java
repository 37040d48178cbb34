/*
 * Robolectric tests that drive real screens: the launcher list and the screen each tool opens, the
 * text result screen with its copy action, and saving chosen bitmaps to the gallery. Screens read
 * their input from DataUtil's static fields, so each test sets those before building an activity.
 * Started activities are taken from the shadow's queue and rebuilt with the same intent to follow
 * a flow from screen to screen.
 */
package com.ixbenex.xiapdftoword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbenex.xiapdftoword.AD.ADSDK;
import com.ixbenex.xiapdftoword.Activity.GetIconActivity;
import com.ixbenex.xiapdftoword.Activity.MainActivity;
import com.ixbenex.xiapdftoword.Enum.FileToolEnum;
import com.ixbenex.xiapdftoword.Tool.Pdf.BasicGetTextActivity;
import com.ixbenex.xiapdftoword.Tool.Pdf.BasicShowBitmapListActivity;
import com.ixbenex.xiapdftoword.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherListsEveryToolAndOpensItsScreen() {
        // setup runs the lifecycle up to resume, so the list is filled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.id_listview);
        // The list is expected to hold twelve rows, one per tool, in the enum's order.
        assertEquals(12, listView.getAdapter().getCount());
        for (int i = 0; i < FileToolEnum.values().length; i++) {
            FileToolEnum tool = FileToolEnum.values()[i];
            TextView name = listView.getAdapter().getView(i, null, listView).findViewById(R.id.id_name);
            assertEquals(tool.getName(), name.getText().toString());
            // A click must both start the tool's screen and record the tool in DataUtil.
            listView.performItemClick(null, i, i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(tool.getCls().getName(), intent.getComponent().getClassName());
            assertEquals(tool, DataUtil.mFileToolEnum);
            // Building the screen from the started intent and finding a view with the tool's name
            // checks that each screen labels itself.
            Activity screen = Robolectric.buildActivity(tool.getCls().asSubclass(Activity.class), intent).setup().get();
            ArrayList<View> titles = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(titles, tool.getName(), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(tool.getName(), titles.isEmpty());
        }
    }

    @Test
    public void textScreenShowsTheTextAndCopiesIt() {
        // These statics are the text screen's input and must be set before it is built.
        DataUtil.mFileToolEnum = FileToolEnum.PDF_Insign_Txt;
        DataUtil.mText = "提取的文字 text";
        BasicGetTextActivity activity = Robolectric.buildActivity(BasicGetTextActivity.class).setup().get();
        assertEquals(DataUtil.mText, activity.<EditText>findViewById(R.id.id_result).getText().toString());
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        // After the title bar's child at index 2 is clicked, the text must be the clipboard's
        // first item and a toast must confirm the copy.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(DataUtil.mText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenImagesOfTheListAreSavedToTheGallery() {
        DataUtil.mFileToolEnum = FileToolEnum.PDF_Insign_Pngs;
        DataUtil.mBitmapList = new ArrayList<>();
        // Three 30 by 20 bitmaps: red, green and blue at positions 0, 1 and 2.
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) DataUtil.mBitmapList.add(TestUtil.bitmap(30, 20, color));
        BasicShowBitmapListActivity list = Robolectric.buildActivity(BasicShowBitmapListActivity.class).setup().get();
        ((ViewGroup) list.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The list screen hands on to GetIconActivity, which is built with that same intent.
        assertEquals(GetIconActivity.class.getName(), intent.getComponent().getClassName());
        GetIconActivity activity = Robolectric.buildActivity(GetIconActivity.class, intent).setup().get();
        activity.findViewById(R.id.bt_start).performClick();
        // Starting with nothing chosen only warns, and the screen stays open.
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        GridView grid = activity.findViewById(R.id.id_gridview);
        // Tapping positions 0 and 2 chooses red and blue and leaves green out.
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(2, null, grid).performClick();
        activity.findViewById(R.id.bt_start).performClick();
        // The saved files are looked up in the gallery folder that ImgUtil writes to.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ADSDK.appFlag).listFiles();
        assertEquals(2, saved.length);
        Set<Integer> colors = new HashSet<>();
        // Colours are compared as a set because listFiles gives no fixed order.
        for (File file : saved) colors.add(BitmapFactory.decodeFile(file.getPath()).getPixel(1, 1));
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.BLUE)), colors);
        assertEquals("已保存到相册！", ShadowToast.getTextOfLatestToast());
        // After saving, the screen closes itself.
        assertTrue(activity.isFinishing());
    }
}
