/*
 * Drives the appraiser's screens end to end against the test backend that JobTest starts for each
 * test. Each test publishes paid items through the server's endpoints and makes a signed-in user
 * an appraiser. It then opens the login screen and follows it to the appraiser home, where it
 * clicks rows, popup tags and buttons while waitUntil pumps the main looper until the answers
 * show. Results are checked both on screen and in the server's release records (appraisal_result,
 * tag_ids, is_view, refunded). Every publish signs its owner in on the device, so publishing comes
 * before appraiser(), whose login must be the last one.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obnevia.know.knowingidentify.activity.LoginActivity;
import com.obnevia.know.knowingidentify.appraiser.AppraisedDetailActivity;
import com.obnevia.know.knowingidentify.appraiser.AppraiserDetailActivity;
import com.obnevia.know.knowingidentify.appraiser.AppraiserHomeActivity;
import com.obnevia.know.knowingidentify.appraiser.fragment.AppraisedFragment;
import com.obnevia.know.knowingidentify.appraiser.fragment.UnidentifiedFragment;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

public class AppraiserJobsTest extends JobTest {

    /** A paid item from a new owner, made through the server's own endpoints. */
    private String publish(String phone, String brand) throws Exception {
        // signIn also stores this owner on the device, and a later appraiser() call replaces that
        // login.
        return publish(signIn(phone), brand, false);
    }

    /** A user made appraiser with an authorisation code, signed in on the device with role "2". */
    private String appraiser() throws Exception {
        // The role_id stored by signIn was read before the authorisation code was applied, so the
        // device's role is overwritten afterwards.
        String serial = appraiser(signIn("13900000009"));
        ProfileManager.getInstance().setRoleId(RuntimeEnvironment.getApplication(), "2");
        return serial;
    }

    private AppraiserHomeActivity home() {
        // follow throws unless the login screen, finding the stored login, has already started the
        // appraiser home.
        return follow(open(LoginActivity.class), AppraiserHomeActivity.class);
    }

    /** Rows shown in the fragment's list (the footer not counted). */
    private static int rows(Fragment f) {
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list(f.getView()).getAdapter();
        // Gives -1 while no adapter is set, so waits on a count keep looping; with two items and
        // the load-more footer showing, the adapter reports 3 and this gives 2.
        return adapter == null ? -1 : adapter.getItemCount() - (adapter.isShowLoadMore() ? 1 : 0);
    }

    /** Whether the screen's three reason tag lists have arrived. */
    private static boolean tagsLoaded(Activity a) {
        for (String name : new String[]{"falseTaglist", "noJudgeTaglist", "infoNoTaglist"}) {
            // The private lists are read by reflection; a list not yet created throws here, which
            // waitUntil counts as not holding.
            if (((List<?>) ReflectionHelpers.getField(a, name)).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Opens the verdict popup, picks the reason tags at these positions, writes the summary, confirms. */
    private static String verdict(Activity a, int layout, String summary, int... tags) {
        // tap idles the main looper, so the popup is shown before popup() picks the latest one.
        tap(a, layout);
        View content = popup().getContentView();
        ViewGroup flow = content.findViewById(R.id.tag_flowlayout);
        for (int t : tags) {
            // Positions index the popup's tag children, so the tags must already be built; a
            // position past the last child gives null and throws.
            flow.getChildAt(t).performClick();
        }
        ((TextView) content.findViewById(R.id.appraiser_result_et)).setText(summary);
        TextView button = content.findViewById(R.id.appraiser_btn);
        // Built before the click, from the button text and the number of tags offered: the fake
        // verdict's popup gives its text followed by "/6".
        String label = button.getText() + "/" + flow.getChildCount();
        button.performClick();
        return label;
    }

    private static String text(View v) {
        // Casts without checking, so v must be a TextView.
        return ((TextView) v).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeShowsStatisticsQueueAndJudgedItems() throws Exception {
        // Three paid items are published; the first is judged straight on the server before the
        // home screen opens.
        String a = publish("13900000001", "Nike");
        publish("13900000002", "Adidas");
        publish("13900000003", "Puma");
        String me = appraiser();
        judge(me, a, 1, "", "");

        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        // The queue, the judged list and the statistics each come from their own request, so all
        // three are waited on together.
        waitUntil(() -> rows(queue) == 2 && rows(judged) == 1
                && text(home, R.id.finish_rate_tv).startsWith("完成率"));
        assertEquals("未鉴定(2)", ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(0).getText());
        // Three items today and one judged: 1 / 3 gives the 33% finish rate, and the waiting count
        // is 3 - 1 = 2.
        assertEquals("今日3", text(home, R.id.today_count_tv));
        assertEquals("2", text(home, R.id.waiting_count_tv));
        assertEquals("完成率33%", text(home, R.id.finish_rate_tv));
        LinearLayout total = home.findViewById(R.id.appraiser_total_layout);
        // The last child of the totals layout holds the appraiser's own judged count.
        assertEquals("1", text(total.getChildAt(total.getChildCount() - 1)));
        // Newest first in the queue; the judged item in the other tab.
        assertEquals("Puma M", text(row(queue.getView(), 0), R.id.item_brand_tv));
        assertEquals("Nike M", text(row(judged.getView(), 0), R.id.item_brand_tv));
    }

    @Test
    public void appraiserJudgesTheQueueToItsEnd() throws Exception {
        String first = publish("13900000001", "Nike");
        String second = publish("13900000002", "Adidas");
        // The server's first release is the Nike item, so this is its owner, whose own list is
        // checked below.
        String owner = server.releases().get(0).user_serial;
        String me = appraiser();

        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        waitUntil(() -> rows(queue) == 2);
        // The queue lists newest first, so row 1 is the older Nike item.
        row(queue.getView(), 1).performClick();
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        TextView title = detail.findViewById(R.id.title_tv);
        assertEquals("Nike M", text(title));
        // The server marks the item on screen with is_view "1"; waiting for that and for the tags
        // keeps the popup from opening with nothing to pick.
        waitUntil(() -> tagsLoaded(detail) && "1".equals(release(first).is_view));

        // Fake, with two reasons: the next waiting item is shown.
        assertEquals("确定为假/6", verdict(detail, R.id.false_layout, "做工粗糙", 0, 2));
        waitUntil(() -> "Adidas M".equals(text(title)));
        StandInServer.Release r = release(first);
        assertEquals(2, r.appraisal_result);
        assertEquals("1,3", r.tag_ids);
        assertEquals("做工粗糙", r.summary);
        assertEquals(me, r.appraisal_serial);
        // A fake verdict keeps the fee.
        assertFalse(r.refunded);
        // The owner sees the verdict in his own list.
        JsonObject mine = call("admin/wxGetUserRelease", "{\"user_serial\":\"" + owner + "\"}");
        assertEquals(2, mine.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject()
                .get("appraisal_result").getAsInt());

        // Cannot judge: the fee is refunded, and the queue has come to its end.
        assertEquals("确定为无法判断/4", verdict(detail, R.id.nojudge_layout, "", 1));
        // The refund and the end-of-queue snackbar come from separate answers, so both are waited
        // on.
        waitUntil(() -> release(second).refunded && "鉴别师，你真厉害，帖子已经到头了".equals(snackbar(detail)));
        assertEquals(3, release(second).appraisal_result);
        // Position 1 of the four cannot-judge tags is sent as id "8".
        assertEquals("8", release(second).tag_ids);

        // Back home (pulled to refresh), both are in the judged tab and none waits.
        detail.finish();
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        // The home lists do not update by themselves; onRefresh fetches each again.
        queue.onRefresh();
        judged.onRefresh();
        waitUntil(() -> rows(queue) == 0 && rows(judged) == 2);
    }

    @Test
    public void appraiserSkipsAnItem() throws Exception {
        String first = publish("13900000001", "Nike");
        String second = publish("13900000002", "Adidas");
        appraiser();

        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        waitUntil(() -> rows(queue) == 2);
        // Row 0 is the newest item, Adidas.
        row(queue.getView(), 0).performClick();
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        TextView title = detail.findViewById(R.id.title_tv);
        assertEquals("Adidas M", text(title));
        waitUntil(() -> "1".equals(release(second).is_view));

        tap(detail, R.id.skip_tv);
        // Skipping shows the next waiting item and marks it viewed. It also clears the skipped
        // item's is_view, and it judges neither item.
        waitUntil(() -> "Nike M".equals(text(title)) && "1".equals(release(first).is_view)
                && "0".equals(release(second).is_view));
        assertEquals("0", release(second).appraisal_status);
        assertEquals("0", release(first).appraisal_status);
    }

    @Test
    public void appraiserReviewsAndChangesAVerdict() throws Exception {
        String id = publish("13900000001", "Nike");
        String me = appraiser();
        // Judged on the server with tag ids "2,5" and a summary, so the judged tab holds exactly
        // one item.
        judge(me, id, 2, "2,5", "走线不对");

        AppraiserHomeActivity home = home();
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        waitUntil(() -> rows(judged) == 1);
        row(judged.getView(), 0).performClick();
        AppraisedDetailActivity detail = follow(home, AppraisedDetailActivity.class);
        assertEquals("鉴别为假", text(detail, R.id.appraiser_result_tv));
        assertEquals("鉴别师反馈：走线不对", text(detail, R.id.appraiser_feedback_tv));
        ViewGroup shownTags = detail.findViewById(R.id.tag_flowlayout);
        // Both chosen tags are shown, and the reason lists must also have arrived before the
        // verdict popup can offer tags.
        waitUntil(() -> shownTags.getChildCount() == 2 && tagsLoaded(detail));
        assertEquals("走线粗糙、针距不均", text(shownTags.getChildAt(0)));

        // Asking to change the verdict reveals the bottom layout with the verdict buttons.
        tap(detail, R.id.update_result_tv);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.appraiser_bottom_layout).getVisibility());
        assertEquals("确定为无法判断/4", verdict(detail, R.id.nojudge_layout, "看不清", 0));
        // A changed verdict closes the screen; changing to cannot-judge refunds the fee, and tag
        // position 0 is sent as id "7".
        waitUntil(() -> detail.isFinishing() && release(id).refunded);
        StandInServer.Release r = release(id);
        assertEquals(3, r.appraisal_result);
        assertEquals("7", r.tag_ids);
        assertEquals("看不清", r.summary);
    }

    // ------------------------------------------------------------------ checks

    @Test
    public void verdictOtherThanGenuineNeedsAReasonTag() throws Exception {
        String first = publish("13900000001", "Nike");
        String second = publish("13900000002", "Adidas");
        appraiser();
        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        waitUntil(() -> rows(queue) == 2);
        row(queue.getView(), 0).performClick();
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        waitUntil(() -> tagsLoaded(detail));
        // Each verdict other than genuine, sent with no tag picked, is refused with the same
        // toast.
        for (int layout : new int[]{R.id.false_layout, R.id.nojudge_layout, R.id.info_no_layout}) {
            // Cleared each time, so a toast from an earlier round cannot satisfy this round's
            // check.
            ShadowToast.reset();
            verdict(detail, layout, "x");
            assertEquals("请选择标签原因", toast());
        }
        // A tag picked in an earlier popup is not sent with a later one.
        tap(detail, R.id.false_layout);
        ((ViewGroup) popup().getContentView().findViewById(R.id.tag_flowlayout)).getChildAt(0).performClick();
        ShadowToast.reset();
        // The info-incomplete popup offers five tags and none is picked there, so it is refused
        // although a fake-verdict tag was clicked before.
        assertEquals("确定为信息不全/5", verdict(detail, R.id.info_no_layout, "x"));
        assertEquals("请选择标签原因", toast());
        // Nothing reached the server for the shown item.
        assertEquals(0, release(second).appraisal_result);
        // Genuine needs none.
        assertEquals("确定为真/0", verdict(detail, R.id.true_layout, ""));
        // A genuine verdict needs no tag and is sent with empty tag_ids, while the other item
        // stays unjudged.
        waitUntil(() -> release(second).appraisal_result == 1);
        assertEquals("", release(second).tag_ids);
        assertEquals(0, release(first).appraisal_result);

        // The same check when the verdict is changed: nothing is sent, the screen stays.
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        // Refreshing brings the newly judged item into the judged tab.
        judged.onRefresh();
        waitUntil(() -> rows(judged) == 1);
        row(judged.getView(), 0).performClick();
        AppraisedDetailActivity change = follow(home, AppraisedDetailActivity.class);
        waitUntil(() -> tagsLoaded(change));
        tap(change, R.id.update_result_tv);
        ShadowToast.reset();
        verdict(change, R.id.false_layout, "x");
        assertEquals("请选择标签原因", toast());
        // The change is refused: the screen stays open and the server keeps result 1.
        assertFalse(change.isFinishing());
        assertEquals(1, release(second).appraisal_result);
    }

    @Test
    public void endOfTheQueueIsTold() throws Exception {
        String only = publish("13900000001", "Nike");
        appraiser();
        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        waitUntil(() -> rows(queue) == 1);
        row(queue.getView(), 0).performClick();
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        waitUntil(() -> tagsLoaded(detail));
        // Skipping the only item: it stays shown.
        tap(detail, R.id.skip_tv);
        // With a single item there is nothing to skip to, so the end-of-queue snackbar shows while
        // the item stays on screen, still unjudged.
        waitUntil(() -> "鉴别师，你真厉害，帖子已经到头了".equals(snackbar(detail)));
        assertEquals("Nike M", text(detail, R.id.title_tv));
        assertEquals("0", release(only).appraisal_status);
    }

    @Test
    public void verdictsOpenedBeforeTheReasonTagsCameNeedOneStill() throws Exception {
        String id = publish("13900000001", "Nike");
        publish("13900000002", "Adidas");
        // The Nike item is judged fake with tag "1" beforehand, so one item waits and one is
        // judged.
        judge(appraiser(), id, 2, "1", "");
        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        waitUntil(() -> rows(queue) == 1 && rows(judged) == 1);

        row(queue.getView(), 0).performClick();
        // The detail screen opens offline, so its tag request fails, and online() waits for that
        // failure before pointing the app back.
        offline();
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        online();
        ShadowToast.reset();
        // The "/0" shows that no tags were offered, yet the verdict is still refused.
        assertEquals("确定为假/0", verdict(detail, R.id.false_layout, "x"));
        assertEquals("请选择标签原因", toast());

        row(judged.getView(), 0).performClick();
        offline();
        AppraisedDetailActivity change = follow(home, AppraisedDetailActivity.class);
        online();
        tap(change, R.id.update_result_tv);
        ShadowToast.reset();
        assertEquals("确定为信息不全/0", verdict(change, R.id.info_no_layout, "x"));
        assertEquals("请选择标签原因", toast());
        // The server still holds the earlier fake result, 2.
        assertEquals(2, release(id).appraisal_result);
    }

    @Test
    public void homeOpenedOfflineStopsItsSpinnersAndAFailedPageIsAskedAgain() throws Exception {
        // Eleven items from distinct phones, one more than the first page of 10 shows.
        for (int i = 0; i < 11; i++) {
            publish(String.format("137%08d", i), "Brand " + i);
        }
        appraiser();
        // Both first loads fail while offline, and the spinners must not keep turning.
        offline();
        AppraiserHomeActivity home = home();
        online();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        assertFalse(refreshing(queue.getView()));
        assertFalse(refreshing(judged.getView()));

        queue.onRefresh();
        waitUntil(() -> rows(queue) == 10);
        offline();
        // A next page asked for offline fails; asking again online must still fetch it, adding the
        // eleventh row.
        queue.onLoad();
        online();
        queue.onLoad();
        waitUntil(() -> rows(queue) == 11);
        // Newest first, so the oldest item, Brand 0, is last at position 10.
        assertEquals("Brand 0 M", text(row(queue.getView(), 10), R.id.item_brand_tv));
    }
}
