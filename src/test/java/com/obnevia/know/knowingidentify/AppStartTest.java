/*
 * Checks that the app's launcher entry resolves to LoginActivity and that the running application
 * is a MyApplication. It then opens the login screen with that same launcher intent and checks
 * that the phone field, code field, get-code button and login button are all visible. Last, it
 * checks that the screen stays open rather than finishing.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.obnevia.know.knowingidentify.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends JobTest {

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        // The intent is limited to this package, so only the app's own launcher activity can match
        // it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        Activity login = open(LoginActivity.class, launcher);
        for (int id : new int[]{R.id.phone_number_et, R.id.code_et, R.id.get_code_tv, R.id.code_login_btn}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertTrue(!login.isFinishing());
    }
}
