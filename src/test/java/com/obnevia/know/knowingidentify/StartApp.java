/*
 * Runs the app once for inspection and prints each visible view, with its id name and text or
 * hint, indented by depth. The server is stopped in finally, even when the launch throws.
 */
package com.obnevia.know.knowingidentify;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The start command (see README): starts the stand-in backend, points the app at it, then launches
 * the Application and the activity of the manifest's launcher intent under Robolectric, the app's
 * host here, and prints what the first screen shows. Run only through -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger returns 0 when server.port is unset or not a number.
        StandInServer server = StandInServer.start(Integer.getInteger("server.port", 0));
        // Set before the launch, so every request the app makes goes to this server's port.
        System.setProperty("okgo.server", "http://127.0.0.1:" + server.port());
        System.out.println("stand-in backend on http://127.0.0.1:" + server.port());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher activity is looked up from the manifest instead of being named, and
            // asSubclass throws if that class is not an Activity.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            Class<? extends Activity> first = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
            // Runs the tasks already posted to the main looper, so views filled by them show in
            // the printout.
            ShadowLooper.idleMainLooper();
            System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("first screen " + activity.getClass().getName() + ":");
            print(activity.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Ids that are not resources make getResourceEntryName throw; the id then stays empty.
            id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generatedId) {
            // an id made at run time has no name
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint, which prints as null when there is none.
            String text = tv.getText().length() > 0 ? "\"" + tv.getText() + "\"" : "hint \"" + tv.getHint() + "\"";
            System.out.println(indent + view.getClass().getSimpleName() + id + " " + text);
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
