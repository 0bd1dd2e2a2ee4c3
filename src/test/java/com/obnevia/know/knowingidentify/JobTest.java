package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.obnevia.know.knowingidentify.manager.ProfileManager;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Base of the job tests: a fresh stand-in backend for each test, with the app pointed at it, and
 * the few steps every test takes (open a screen, type, tap, wait for the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("okgo.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();  // nothing reaches the next test
        server.stop();
    }

    /**
     * Runs the main looper until cond holds: answers come from OkHttp's threads through it. A
     * condition that cannot be evaluated yet (a list not built) counts as not holding.
     */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30_000;
        RuntimeException notYet = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (cond.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting", notYet);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts a JSON body straight to the stand-in backend and returns its answer. */
    protected JsonObject call(String name, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/appraisalsysws/services/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** A user registered on the server with this phone, and logged in on the device. */
    protected String signIn(String phone) throws Exception {
        String verifyId = call("app/sendSms", "{\"telphone\":\"" + phone + "\"}").get("data").getAsString();
        JsonObject login = call("app/appLogin", "{\"telphone\":\"" + phone + "\",\"lx\":\"2\",\"code\":\""
                + server.lastSmsCode(phone) + "\",\"sjRecode\":\"" + verifyId + "\"}").getAsJsonObject("data");
        String serial = login.get("user_serial").getAsString();
        ProfileManager.getInstance().setUserSerial(RuntimeEnvironment.getApplication(), serial);
        ProfileManager.getInstance().setRoleId(RuntimeEnvironment.getApplication(), login.get("role_id").getAsString());
        ProfileManager.getInstance().setIsLogin(RuntimeEnvironment.getApplication(), true);
        return serial;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that activity started last, as the system would. */
    public static <T extends Activity> T follow(Activity activity, Class<T> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", started);
        if (!screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("started " + started.getComponent().getClassName() + ", not " + screen.getName());
        }
        return open(screen, started);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
