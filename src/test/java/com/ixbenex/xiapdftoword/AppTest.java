package com.ixbenex.xiapdftoword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbenex.xiapdftoword.Activity.MainActivity;
import com.ixbenex.xiapdftoword.Enum.FileToolEnum;
import com.ixbenex.xiapdftoword.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherListsEveryToolAndOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.id_listview);
        assertEquals(12, listView.getAdapter().getCount());
        for (int i = 0; i < FileToolEnum.values().length; i++) {
            FileToolEnum tool = FileToolEnum.values()[i];
            TextView name = listView.getAdapter().getView(i, null, listView).findViewById(R.id.id_name);
            assertEquals(tool.getName(), name.getText().toString());
            listView.performItemClick(null, i, i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(tool.getCls().getName(), intent.getComponent().getClassName());
            assertEquals(tool, DataUtil.mFileToolEnum);
            Activity screen = Robolectric.buildActivity(tool.getCls().asSubclass(Activity.class), intent).setup().get();
            ArrayList<View> titles = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(titles, tool.getName(), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(tool.getName(), titles.isEmpty());
        }
    }
}
