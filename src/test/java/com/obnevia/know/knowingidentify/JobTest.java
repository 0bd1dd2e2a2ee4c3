package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.manager.ProfileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /** Points the app at a closed port of this machine: its calls fail at once, as with no network. */
    public static void offline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("okgo.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Lets the calls made offline fail, then points the app at the backend again. */
    protected void online() {
        settle();
        System.setProperty("okgo.server", "http://127.0.0.1:" + server.port());
    }

    /** Waits until no call of the app is running and its answers have been handled. */
    public static void settle() {
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the first pull-to-refresh spinner under root turns. */
    public static boolean refreshing(View root) {
        return find(root, SwipeRefreshLayout.class).isRefreshing();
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

    /** Logs a user in on the server with this phone (registering it): the login's data. */
    private JsonObject login(String phone) throws Exception {
        String verifyId = call("app/sendSms", "{\"telphone\":\"" + phone + "\"}").get("data").getAsString();
        return call("app/appLogin", "{\"telphone\":\"" + phone + "\",\"lx\":\"2\",\"code\":\""
                + server.lastSmsCode(phone) + "\",\"sjRecode\":\"" + verifyId + "\"}").getAsJsonObject("data");
    }

    /** A user registered on the server only (the device keeps its own login); its serial. */
    protected String register(String phone) throws Exception {
        return login(phone).get("user_serial").getAsString();
    }

    /** A user registered on the server with this phone, and logged in on the device. */
    protected String signIn(String phone) throws Exception {
        JsonObject login = login(phone);
        String serial = login.get("user_serial").getAsString();
        ProfileManager.getInstance().setUserSerial(RuntimeEnvironment.getApplication(), serial);
        ProfileManager.getInstance().setRoleId(RuntimeEnvironment.getApplication(), login.get("role_id").getAsString());
        ProfileManager.getInstance().setIsLogin(RuntimeEnvironment.getApplication(), true);
        return serial;
    }

    /** Makes the user serial an appraiser with an authorisation code; returns serial. */
    protected String appraiser(String serial) throws Exception {
        call("admin/wxCheckAppCode", "{\"app_code\":\"" + server.issueAppCode() + "\",\"user_serial\":\"" + serial + "\"}");
        return serial;
    }

    /** A release of brand (model "M", seven photos, order "tb123") published by owner, ordered and paid; its id. */
    protected String publish(String owner, String brand, boolean isPublic) throws Exception {
        StringBuilder body = new StringBuilder("{\"user_serial\":\"" + owner + "\",\"brand\":\"" + brand + "\",\"model\":\"M\"");
        for (String pic : new String[]{"appearance", "trademark", "line", "insole", "boxside", "boxstamp", "other1"}) {
            body.append(",\"").append(pic).append("_pic\":\"https://img.example/").append(pic).append(".jpg\"");
        }
        body.append(",\"order_no\":\"tb123\",\"is_public\":\"").append(isPublic ? "1" : "0").append("\"}");
        String id = call("admin/wxUserAddRelease", body.toString()).get("data").getAsString();
        call("app/unifiedorderApp", "{\"release_id\":\"" + id + "\",\"user_serial\":\"" + owner + "\"}");
        server.payNotify(id);
        return id;
    }

    /** The verdict of appraiser on release id, with these reason tags and summary, as the app sends it. */
    protected void judge(String appraiser, String id, int result, String tags, String summary) throws Exception {
        assertEquals(0, call("admin/wxAddAppraisal", "{\"release_id\":\"" + id + "\",\"user_serial\":\"" + appraiser
                + "\",\"appraisal_result\":\"" + result + "\",\"tag_ids\":\"" + tags + "\",\"summary\":\"" + summary
                + "\"}").get("code").getAsInt());
    }

    /** The release with this id on the server. */
    protected StandInServer.Release release(String id) {
        for (StandInServer.Release r : server.releases()) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new AssertionError("no release " + id);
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

    /** Waits until the latest toast shows text. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** Types phone on the screen, asks for an SMS code and waits until the server has sent it. */
    public static void getCode(Activity screen, String phone) {
        type(screen, R.id.phone_number_et, phone);
        ShadowToast.reset();
        tap(screen, R.id.get_code_tv);
        waitForToast("验证码发送成功");
    }

    /** Opens the main screen, once its publish tips have come from the server. */
    public static MainActivity openMain() {
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> CacheManager.getInstance().get("release_tips") != null);
        return main;
    }

    /** The fragment of this type in activity. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first view of this type at or under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first RecyclerView under root, laid out 1080 pixels wide and tall enough to hold every row. */
    public static RecyclerView list(View root) {
        RecyclerView rv = find(root, RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100_000);
        return rv;
    }

    /** The row at position of the first list under root. */
    public static View row(View root, int position) {
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Items of the first list under root, a load-more footer included; -1 while it has no adapter. */
    public static int items(View root) {
        RecyclerView.Adapter<?> a = list(root).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    /** The text of TextView id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of TextView id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under root (a Snackbar's too) has exactly this text. */
    public static boolean shows(View root, String text) {
        TextView t = root instanceof TextView ? (TextView) root : null;
        if (t != null && text.equals(t.getText().toString()) && t.isShown()) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the Snackbar shown on activity, or "" while none is. */
    public static String snackbar(Activity activity) {
        View v = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** The resource id drawable was created from, or 0 for none. */
    public static int resId(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The resource id of the background of view id under root. */
    public static int background(View root, int id) {
        return resId(root.findViewById(id).getBackground());
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the screen's share button, shares to WeChat from the popup and waits for the success toast. */
    public static void shareToWechat(Activity screen) {
        tap(screen, R.id.share_iv);
        popup().getContentView().findViewById(R.id.share_wx_tv).performClick();
        waitForToast("分享成功");
    }

    /** Lets the app read and write the device's storage. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file of size bytes (all zero) written in dir. */
    public static File write(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), new byte[size]).toFile();
    }

    /** A small picture in the device's pictures folder, where the album looks. */
    public static File picture(String name) throws Exception {
        return write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name, 7);
    }

    /** Opens the album (EasyPhotos stand-in) screen started for from, picks its first picture and hands it to from. */
    public static EasyPhotosActivity pickFirst(Activity from, Intent albumIntent) {
        EasyPhotosActivity album = open(EasyPhotosActivity.class, albumIntent);
        ListView photos = find(album.getWindow().getDecorView(), ListView.class);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        shadowOf(from).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        return album;
    }
}
