/*
 * Resolves the launcher activity through the package manager, runs it through its full lifecycle,
 * and writes the name and detail of each list row to standard output; it asserts nothing, so it
 * fails only if a step throws.
 */
package com.ixbenex.xiapdftoword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric: the launcher activity that the manifest declares, then prints the
 * tools its screen lists. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent gives the activity class only as a name, so it is loaded by reflection
        // and narrowed to Activity for buildActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        ListView listView = activity.findViewById(R.id.id_listview);
        System.out.println(launcher.getSimpleName() + " lists " + listView.getAdapter().getCount() + " tools:");
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // A null recycled view makes the adapter inflate a new row for each position.
            android.view.View item = listView.getAdapter().getView(i, null, listView);
            System.out.println("  " + ((TextView) item.findViewById(R.id.id_name)).getText() + " - " + ((TextView) item.findViewById(R.id.id_detail)).getText());
        }
    }
}
