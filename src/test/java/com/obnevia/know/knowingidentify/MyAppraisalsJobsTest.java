package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lzy.okgo.db.CacheManager;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.obnevia.know.knowingidentify.activity.CompletionInfoActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.MyIdentifyDetailActivity;
import com.obnevia.know.knowingidentify.activity.MyIndentifyActivity;
import com.obnevia.know.knowingidentify.activity.PublishPayActivity;
import com.obnevia.know.knowingidentify.fragment.MyFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

public class MyAppraisalsJobsTest extends JobTest {

    private String appraiser;

    private static String json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o.toString();
    }

    /** Signs in an appraiser (kept for verdicts), then the user, who stays signed in on the device. */
    private String user() throws Exception {
        appraiser = signIn("13900000001");
        call("admin/wxCheckAppCode", json("app_code", server.issueAppCode(), "user_serial", appraiser));
        return signIn("13800000001");
    }

    /** A release published and paid by serial, as the app and WeChat Pay do it; returns its id. */
    private String paidRelease(String serial, String brand) throws Exception {
        String pic = "https://img.example/" + brand + ".jpg";
        String id = call("admin/wxUserAddRelease", json("brand", brand, "model", "M", "is_public", "1", "user_serial", serial,
                "appearance_pic", pic, "trademark_pic", pic, "line_pic", pic, "insole_pic", pic, "boxside_pic", pic,
                "boxstamp_pic", pic)).get("data").getAsString();
        call("app/unifiedorderApp", json("ip", "127.0.0.1", "release_id", id, "pays_lx", "1", "user_serial", serial));
        server.payNotify(id);
        return id;
    }

    private void verdict(String id, int result, String tags, String summary) throws Exception {
        call("admin/wxAddAppraisal", json("release_id", id, "user_serial", appraiser, "appraisal_result", "" + result,
                "tag_ids", tags, "summary", summary));
    }

    /** The release on the server (ids count up from 1). */
    private StandInServer.Release release(String id) {
        return server.releases().get(Integer.parseInt(id) - 1);
    }

    /** A small picture in the device's pictures folder, where the album looks. */
    private static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), new byte[7]).toFile();
    }

    private static View find(View v, Predicate<View> cond) {
        if (cond.test(v)) {
            return v;
        }
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), cond);
        }
        return found;
    }

    /** Whether a text view under v (a Snackbar's too) shows text. */
    private static boolean shows(View v, String text) {
        return find(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString())) != null;
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) find(a.getWindow().getDecorView(), v -> v instanceof RecyclerView);
    }

    private static int rows(Activity a) {
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getItemCount();
    }

    /** The row at pos of the screen's list, laid out on a tall screen. */
    private static View row(Activity a, int pos) {
        RecyclerView rv = list(a);
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        Drawable badge = ((ImageView) row.findViewById(R.id.item_status_iv)).getDrawable();
        return badge == null ? 0 : shadowOf(badge).getCreatedFromResId();
    }

    private static String brand(View row) {
        return ((TextView) row.findViewById(R.id.item_tv)).getText().toString();
    }

    private static MyIndentifyActivity myList() {
        MyIndentifyActivity list = open(MyIndentifyActivity.class);
        waitUntil(() -> rows(list) > 0);
        return list;
    }

    private static MyIdentifyDetailActivity detail(MyIndentifyActivity list, int pos) {
        row(list, pos).performClick();
        return follow(list, MyIdentifyDetailActivity.class);
    }

    /** Picks the album's (EasyPhotos stand-in's) first picture into the first add cell. */
    private static void pick(CompletionInfoActivity c) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AdapterView<?> grid = c.findViewById(R.id.add_gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent albumIntent = shadowOf(c).getNextStartedActivity();
        EasyPhotosActivity album = open(EasyPhotosActivity.class, albumIntent);
        ((ListView) find(album.getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, 0, 0);
        shadowOf(c).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** My appraisals, its first one, then 补全信息: the supplement screen. */
    private static CompletionInfoActivity supplementScreen() {
        MyIdentifyDetailActivity d = detail(myList(), 0);
        assertEquals(View.VISIBLE, d.findViewById(R.id.bq_info_tv).getVisibility());
        tap(d, R.id.bq_info_tv);
        return follow(d, CompletionInfoActivity.class);
    }

    private static MainActivity main() {
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> CacheManager.getInstance().get("release_tips") != null);
        return main;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void myAppraisalsShowEachStateRefreshAndLoadMore() throws Exception {
        String serial = user();
        String[] ids = new String[12];
        for (int i = 1; i <= 11; i++) {
            ids[i] = paidRelease(serial, "B" + i);
        }
        verdict(ids[8], 1, "", "");
        verdict(ids[9], 2, "1", "");
        verdict(ids[10], 4, "11", "");
        call("admin/wxRecallRelease", json("release_id", ids[11]));

        MainActivity main = main();
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get()
                .getView().findViewById(R.id.my_identify_layout).performClick();
        MyIndentifyActivity list = follow(main, MyIndentifyActivity.class);
        waitUntil(() -> rows(list) == 10);
        int[] badges = {R.mipmap.item_ch_icon, R.mipmap.wai_info_no_icon, R.mipmap.item_false_icon, R.mipmap.item_true_icon};
        for (int i = 0; i < 4; i++) {
            assertEquals("B" + (11 - i), brand(row(list, i)));
            assertEquals(badges[i], icon(row(list, i)));
            assertEquals(View.GONE, row(list, i).findViewById(R.id.item_statuc_tv).getVisibility());
        }
        TextView waiting = row(list, 4).findViewById(R.id.item_statuc_tv);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals("等待鉴别", waiting.getText().toString());

        paidRelease(serial, "B12");
        list.onRefresh();
        waitUntil(() -> "B12".equals(brand(row(list, 0))));
        list.onLoad();
        waitUntil(() -> rows(list) == 12);
        assertEquals("B1", brand(row(list, 11)));
        list.onLoad();
        waitUntil(() -> shows(list.getWindow().getDecorView(), "我也是有底线的"));
        assertEquals(12, rows(list));
    }

    @Test
    public void myAppraisalShowsVerdictReasonsPhotosAndShares() throws Exception {
        String id = paidRelease(user(), "Nike");
        verdict(id, 2, "1,3", "鞋标不对");
        MyIdentifyDetailActivity d = detail(myList(), 0);

        assertEquals("鉴别为假", text(d, R.id.appraiser_result_tv));
        assertTrue(dialog().isShowing());
        assertEquals("鉴别师反馈：鞋标不对", text(d, R.id.appraiser_feedback_tv));
        assertEquals("鉴别贴编号：" + release(id).batch_no, text(d, R.id.appraiser_no_tv));
        assertEquals(View.GONE, d.findViewById(R.id.return_iv).getVisibility());
        waitUntil(() -> shows(d.findViewById(R.id.tag_flowlayout), "鞋盒钢印异常"));
        assertTrue(shows(d.findViewById(R.id.tag_flowlayout), "鞋标字体与正品不符"));

        row(d, 2).performClick();
        assertEquals(MNImageBrowserActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        tap(d, R.id.share_iv);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.share_wx_tv).performClick();
        waitUntil(() -> "分享成功".equals(toast()));
    }

    @Test
    public void recallAsksFirstThenTheListShowsItRecalled() throws Exception {
        String id = paidRelease(user(), "Nike");
        MyIndentifyActivity list = myList();
        row(list, 0).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        MyIdentifyDetailActivity d = open(MyIdentifyDetailActivity.class, started);

        tap(d, R.id.return_iv);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("0", release(id).appraisal_status);
        tap(d, R.id.return_iv);
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("您确定撤回鉴别贴"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(d::isFinishing);
        assertEquals("撤回成功", toast());
        assertEquals("8", release(id).appraisal_status);
        assertTrue(release(id).refunded);

        shadowOf(list).receiveResult(started, 201, null);
        waitUntil(() -> icon(row(list, 0)) == R.mipmap.item_ch_icon);
    }

    @Test
    public void supplementForAnIncompleteVerdictGoesBackToTheQueue() throws Exception {
        String id = paidRelease(user(), "Nike");
        verdict(id, 4, "11", "");
        picture("extra.png");
        CompletionInfoActivity c = supplementScreen();
        pick(c);
        assertEquals(2, ((AdapterView<?>) c.findViewById(R.id.add_gv)).getCount());

        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "2".equals(release(id).appraisal_status));
        String url = release(id).user_re_pics;
        assertTrue(url, url.matches("https://YOUR_BUCKET_NAME\\.cos\\.ap-chengdu\\.myqcloud\\.com/\\d+_\\d_source\\.jpg"));
        waitUntil(c::isFinishing);
        MyIndentifyActivity list = follow(c, MyIndentifyActivity.class);
        waitUntil(() -> rows(list) == 1);
    }

    @Test
    public void supplementNeedsOneNewPhotoAndAFailedUploadPostsNothing() throws Exception {
        String id = paidRelease(user(), "Nike");
        verdict(id, 4, "11", "");
        CompletionInfoActivity c = supplementScreen();
        tap(c, R.id.publish_btn);
        assertEquals("请填写需要的补图图片", toast());
        assertNull(dialog());

        File photo = picture("again.png");
        pick(c);
        pick(c);
        assertEquals("a photo picked again replaces the first", 2, ((AdapterView<?>) c.findViewById(R.id.add_gv)).getCount());
        assertTrue(photo.delete());
        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shows(c.getWindow().getDecorView(), "图片上传失败，请重新上传"));
        assertEquals("5", release(id).appraisal_status);
        assertEquals("", release(id).user_re_pics);
        assertNull(shadowOf(c).getNextStartedActivity());

        picture("again.png");
        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(c::isFinishing);
        assertEquals("2", release(id).appraisal_status);
        assertEquals(1, release(id).user_re_pics.split(",").length);

        main();
        PublishPayActivity pay = open(PublishPayActivity.class, new Intent().putStringArrayListExtra("picList",
                new ArrayList<>(Arrays.asList(photo.getPath() + ".gone", "", "", "", "", "", ""))).putExtra("brandName", "Nike"));
        tap(pay, R.id.publish_btn);
        waitUntil(() -> shows(pay.getWindow().getDecorView(), "图片上传失败，请重新上传"));
        assertEquals("no release without its photos", 1, server.releases().size());
    }
}
