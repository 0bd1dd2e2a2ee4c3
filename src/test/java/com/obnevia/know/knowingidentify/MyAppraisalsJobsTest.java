/*
 * Drives the my-appraisals screens end to end against the backend that JobTest runs. Each test
 * signs in, publishes releases and records verdicts through helper calls. It then opens the list,
 * detail and supplement activities and checks both the views and the server's release record. The
 * helpers chain together: myList opens the list and waits for rows, detail taps a row and follows
 * the activity it starts, supplementScreen goes on from a detail to the supplement screen, and
 * pick feeds a picture into that screen's grid. The appraiser field is set only by user(), so any
 * test that calls judge must call user() first.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.obnevia.know.knowingidentify.activity.CompletionInfoActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.MyIdentifyDetailActivity;
import com.obnevia.know.knowingidentify.activity.MyIndentifyActivity;
import com.obnevia.know.knowingidentify.activity.PublishPayActivity;
import com.obnevia.know.knowingidentify.fragment.MyFragment;
import com.obnevia.know.knowingidentify.manager.ProfileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MyAppraisalsJobsTest extends JobTest {

    /**
     * Value appraiser() returns for the second account; judge takes it as its first argument, so
     * it stays null until user() has run.
     */
    private String appraiser;

    /** Signs in an appraiser (kept for verdicts), then the user, who stays signed in on the device. */
    private String user() throws Exception {
        // The appraiser signs in first so that the later signIn leaves the user as the device's
        // current account, which is the account the list screens load.
        appraiser = appraiser(signIn("13900000001"));
        return signIn("13800000001");
    }

    private static int rows(Activity a) {
        return items(a.getWindow().getDecorView());
    }

    /** The row at pos of the screen's list. */
    private static View row(Activity a, int pos) {
        return row(a.getWindow().getDecorView(), pos);
    }

    /**
     * Maps the status badge's drawable back to its resource id, so tests can compare it with
     * R.mipmap constants.
     */
    private static int icon(View row) {
        return resId(((ImageView) row.findViewById(R.id.item_status_iv)).getDrawable());
    }

    private static String brand(View row) {
        return text(row, R.id.item_tv);
    }

    private static MyIndentifyActivity myList() {
        MyIndentifyActivity list = open(MyIndentifyActivity.class);
        // Waiting for a bound row lets callers tap row 0 without racing the first page load.
        waitUntil(() -> rows(list) > 0);
        return list;
    }

    private static MyIdentifyDetailActivity detail(MyIndentifyActivity list, int pos) {
        row(list, pos).performClick();
        return follow(list, MyIdentifyDetailActivity.class);
    }

    /** Picks the album's (EasyPhotos stand-in's) first picture into the first add cell. */
    private static void pick(CompletionInfoActivity c) {
        grantStorage();
        AdapterView<?> grid = c.findViewById(R.id.add_gv);
        // Clicks cell 0 of the add grid; the adapter builds a view only because performItemClick
        // needs a view argument.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity on the
        // next line still receives the same picker request for pickFirst to answer.
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        pickFirst(c, shadowOf(c).getNextStartedActivity());
    }

    /** My appraisals, its first one, then 补全信息: the supplement screen. */
    private static CompletionInfoActivity supplementScreen() {
        MyIdentifyDetailActivity d = detail(myList(), 0);
        // Fails early if the release is not in a state that offers the supplement link, instead of
        // failing on the tap.
        assertEquals(View.VISIBLE, d.findViewById(R.id.bq_info_tv).getVisibility());
        tap(d, R.id.bq_info_tv);
        CompletionInfoActivity c = follow(d, CompletionInfoActivity.class);
        settle();
        return c;
    }

    /**
     * Returns null when no dialog has been shown yet, which one test asserts.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void myAppraisalsShowEachStateRefreshAndLoadMore() throws Exception {
        String serial = user();
        // Sized 12 so that ids[i] belongs to brand "B" + i; index 0 stays unused.
        String[] ids = new String[12];
        for (int i = 1; i <= 11; i++) {
            ids[i] = publish(serial, "B" + i, true);
        }
        // Releases 8 to 11 get four different end states: verdicts 1, 2 and 4, then an admin
        // recall of 11.
        judge(appraiser, ids[8], 1, "", "");
        judge(appraiser, ids[9], 2, "1", "");
        judge(appraiser, ids[10], 4, "11", "");
        call("admin/wxRecallRelease", "{\"release_id\":\"" + ids[11] + "\"}");

        MainActivity main = openMain();
        fragment(main, MyFragment.class).getView().findViewById(R.id.my_identify_layout).performClick();
        MyIndentifyActivity list = follow(main, MyIndentifyActivity.class);
        // Eleven releases exist, but the first page holds ten.
        waitUntil(() -> rows(list) == 10);
        // The list is newest first, so rows 0 to 3 are B11 (recalled), B10 (verdict 4), B9
        // (verdict 2) and B8 (verdict 1); the badges are ordered to match.
        int[] badges = {R.mipmap.item_ch_icon, R.mipmap.wai_info_no_icon, R.mipmap.item_false_icon, R.mipmap.item_true_icon};
        for (int i = 0; i < 4; i++) {
            assertEquals("B" + (11 - i), brand(row(list, i)));
            assertEquals(badges[i], icon(row(list, i)));
            assertEquals(View.GONE, row(list, i).findViewById(R.id.item_statuc_tv).getVisibility());
        }
        // Row 4 is B7, which was never judged, so it shows a status text instead of a badge.
        TextView waiting = row(list, 4).findViewById(R.id.item_statuc_tv);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals("等待鉴别", waiting.getText().toString());

        publish(serial, "B12", true);
        // A refresh reloads from page one, so the newly published B12 moves to the top.
        list.onRefresh();
        waitUntil(() -> "B12".equals(brand(row(list, 0))));
        // After the refresh, ten of twelve rows are shown; one load adds the last two, giving 10 +
        // 2 = 12 with B1 at the bottom.
        list.onLoad();
        waitUntil(() -> rows(list) == 12);
        assertEquals("B1", brand(row(list, 11)));
        // A further load finds nothing: the end-of-list text appears and the count stays at 12.
        list.onLoad();
        waitUntil(() -> shows(list.getWindow().getDecorView(), "我也是有底线的"));
        assertEquals(12, rows(list));
    }

    @Test
    public void myAppraisalShowsVerdictReasonsPhotosAndShares() throws Exception {
        String id = publish(user(), "Nike", true);
        // Verdict 2 with reason codes 1 and 3 and a feedback text; the detail must show each of
        // them.
        judge(appraiser, id, 2, "1,3", "鞋标不对");
        MyIdentifyDetailActivity d = detail(myList(), 0);

        assertEquals("鉴别为假", text(d, R.id.appraiser_result_tv));
        assertTrue(dialog().isShowing());
        assertEquals("鉴别师反馈：鞋标不对", text(d, R.id.appraiser_feedback_tv));
        assertEquals("鉴别贴编号：" + release(id).batch_no, text(d, R.id.appraiser_no_tv));
        assertEquals(View.GONE, d.findViewById(R.id.return_iv).getVisibility());
        // The tags arrive after the screen opens, hence the wait before the second tag is checked
        // directly.
        waitUntil(() -> shows(d.findViewById(R.id.tag_flowlayout), "鞋盒钢印异常"));
        assertTrue(shows(d.findViewById(R.id.tag_flowlayout), "鞋标字体与正品不符"));

        // Position 2 of the detail's list is a photo, and tapping it opens the image browser.
        row(d, 2).performClick();
        assertEquals(MNImageBrowserActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        shareToWechat(d);
    }

    @Test
    public void recallAsksFirstThenTheListShowsItRecalled() throws Exception {
        String id = publish(user(), "Nike", true);
        MyIndentifyActivity list = myList();
        row(list, 0).performClick();
        // The intent is kept so that the result sent later answers this exact request.
        Intent started = shadowOf(list).getNextStartedActivity();
        MyIdentifyDetailActivity d = open(MyIdentifyDetailActivity.class, started);

        tap(d, R.id.return_iv);
        // Cancelling the confirmation must leave the release untouched, with status "0".
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("0", release(id).appraisal_status);
        tap(d, R.id.return_iv);
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("您确定撤回鉴别贴"));
        // Confirming finishes the detail, shows a toast, sets status 8 and marks the release
        // refunded.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(d::isFinishing);
        assertEquals("撤回成功", toast());
        assertEquals("8", release(id).appraisal_status);
        assertTrue(release(id).refunded);

        // Result code 201 is handed to the list as if the detail had returned it; the list then
        // reloads and row 0 shows the recall badge.
        shadowOf(list).receiveResult(started, 201, null);
        waitUntil(() -> icon(row(list, 0)) == R.mipmap.item_ch_icon);
    }

    @Test
    public void supplementForAnIncompleteVerdictGoesBackToTheQueue() throws Exception {
        String id = publish(user(), "Nike", true);
        // Verdict 4 with reason 11 is the state that offers the supplement screen.
        judge(appraiser, id, 4, "11", "");
        picture("extra.png");
        CompletionInfoActivity c = supplementScreen();
        pick(c);
        assertEquals(2, ((AdapterView<?>) c.findViewById(R.id.add_gv)).getCount());

        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the upload succeeds, the release goes back to status 2.
        waitUntil(() -> "2".equals(release(id).appraisal_status));
        String url = release(id).user_re_pics;
        // Exactly one uploaded URL is stored: a numeric prefix, one digit, then the source .jpg
        // suffix.
        assertTrue(url, url.matches("https://YOUR_BUCKET_NAME\\.cos\\.ap-chengdu\\.myqcloud\\.com/\\d+_\\d_source\\.jpg"));
        waitUntil(c::isFinishing);
        // Finishing the supplement screen starts the list, which holds this single release.
        MyIndentifyActivity list = follow(c, MyIndentifyActivity.class);
        waitUntil(() -> rows(list) == 1);
    }

    @Test
    public void supplementNeedsOneNewPhotoAndAFailedUploadPostsNothing() throws Exception {
        String id = publish(user(), "Nike", true);
        judge(appraiser, id, 4, "11", "");
        CompletionInfoActivity c = supplementScreen();
        // Publishing with no new picture only shows a toast, and no confirmation dialog opens.
        tap(c, R.id.publish_btn);
        assertEquals("请填写需要的补图图片", toast());
        assertNull(dialog());

        File photo = picture("again.png");
        // A second pick into the same cell replaces the first, so the cell count stays at 2.
        pick(c);
        pick(c);
        assertEquals("a photo picked again replaces the first", 2, ((AdapterView<?>) c.findViewById(R.id.add_gv)).getCount());
        // Deleting the picked file makes the upload fail.
        assertTrue(photo.delete());
        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shows(c.getWindow().getDecorView(), "图片上传失败，请重新上传"));
        // The failed upload posts nothing: the status stays 5, no pictures are stored, and no
        // activity starts.
        assertEquals("5", release(id).appraisal_status);
        assertEquals("", release(id).user_re_pics);
        assertNull(shadowOf(c).getNextStartedActivity());

        // Recreating the file at the same path lets a retry succeed without picking again.
        picture("again.png");
        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(c::isFinishing);
        assertEquals("2", release(id).appraisal_status);
        assertEquals(1, release(id).user_re_pics.split(",").length);

        openMain();
        // The first path has ".gone" appended so no such file exists, and the other six entries
        // are empty; the upload fails, and the server still holds only the release published at
        // the start.
        PublishPayActivity pay = open(PublishPayActivity.class, new Intent().putStringArrayListExtra("picList",
                new ArrayList<>(Arrays.asList(photo.getPath() + ".gone", "", "", "", "", "", ""))).putExtra("brandName", "Nike"));
        settle();
        tap(pay, R.id.publish_btn);
        waitUntil(() -> shows(pay.getWindow().getDecorView(), "图片上传失败，请重新上传"));
        assertEquals("no release without its photos", 1, server.releases().size());
    }

    @Test
    public void myAppraisalsOpenedOfflineStopTheSpinnerAndAFailedPageIsAskedAgain() throws Exception {
        String serial = user();
        for (int i = 1; i <= 11; i++) {
            publish(serial, "B" + i, true);
        }
        // Offline only while the list is created, so its first load fails and the spinner must
        // still stop; the later refresh then succeeds.
        offline();
        MyIndentifyActivity list = open(MyIndentifyActivity.class);
        online();
        assertFalse(refreshing(list.getWindow().getDecorView()));
        list.onRefresh();
        waitUntil(() -> rows(list) == 10);

        // The failed load-more must end cleanly and leave ten rows; the next load then fetches
        // page two, which holds only B1.
        offline();
        list.onLoad();
        online();
        assertEquals("the failed load ends, its footer gone", 10, rows(list));
        list.onLoad();
        waitUntil(() -> rows(list) == 11 && "B1".equals(brand(row(list, 10))));
    }

    @Test
    public void supplementWaitsForTheStorageKeysAndShowsARefusal() throws Exception {
        String id = publish(user(), "Nike", true);
        judge(appraiser, id, 4, "11", "");
        picture("extra.png");
        MyIdentifyDetailActivity d = detail(myList(), 0);
        tap(d, R.id.bq_info_tv);
        // Offline while the supplement screen starts, so its startup request fails and the later
        // upload fails with a snackbar.
        offline();
        CompletionInfoActivity c = follow(d, CompletionInfoActivity.class);
        online();
        pick(c);
        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("图片上传失败，请重新上传", snackbar(c));

        // An unknown serial makes the server refuse the request: the snackbar shows the refusal,
        // the dialog closes, nothing is stored and the screen stays open.
        ProfileManager.getInstance().setUserSerial(c, "nobody");
        tap(c, R.id.publish_btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "用户不存在".equals(snackbar(c)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", release(id).user_re_pics);
        assertFalse(c.isFinishing());
    }
}
