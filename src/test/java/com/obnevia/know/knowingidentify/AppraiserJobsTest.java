package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

public class AppraiserJobsTest extends JobTest {

    /** A paid item from a new owner, made through the server's own endpoints. */
    private String publish(String phone, String brand) throws Exception {
        String owner = signIn(phone);
        String id = call("admin/wxUserAddRelease", "{\"user_serial\":\"" + owner + "\",\"brand\":\"" + brand
                + "\",\"model\":\"M\",\"appearance_pic\":\"a.jpg\",\"trademark_pic\":\"t.jpg\",\"line_pic\":\"l.jpg\","
                + "\"insole_pic\":\"i.jpg\",\"boxside_pic\":\"b.jpg\",\"boxstamp_pic\":\"s.jpg\"}").get("data").getAsString();
        call("app/unifiedorderApp", "{\"release_id\":\"" + id + "\",\"user_serial\":\"" + owner + "\"}");
        server.payNotify(id);
        return id;
    }

    /** A user made appraiser with an authorisation code, signed in on the device with role "2". */
    private String appraiser() throws Exception {
        String serial = signIn("13900000009");
        call("admin/wxCheckAppCode", "{\"app_code\":\"" + server.issueAppCode() + "\",\"user_serial\":\"" + serial + "\"}");
        ProfileManager.getInstance().setRoleId(RuntimeEnvironment.getApplication(), "2");
        return serial;
    }

    private AppraiserHomeActivity home() {
        return follow(open(LoginActivity.class), AppraiserHomeActivity.class);
    }

    private static <T extends Fragment> T fragment(AppraiserHomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        RecyclerView rv = find(f.getView());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Rows shown in the fragment's list (the footer not counted). */
    private static int rows(Fragment f) {
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list(f).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount() - (adapter.isShowLoadMore() ? 1 : 0);
    }

    private static void tapRow(Fragment f, int position) {
        list(f).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = find(((ViewGroup) v).getChildAt(i));
            if (rv != null) {
                return rv;
            }
        }
        return null;
    }

    /** The text of the Snackbar shown on the activity, or "". */
    private static String snack(Activity a) {
        View v = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return v == null ? "" : text(v);
    }

    /** Whether the screen's three reason tag lists have arrived. */
    private static boolean tagsLoaded(Activity a) {
        for (String name : new String[]{"falseTaglist", "noJudgeTaglist", "infoNoTaglist"}) {
            if (ReflectionHelpers.getField(a, name) == null) {
                return false;
            }
        }
        return true;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the verdict popup, picks the reason tags at these positions, writes the summary, confirms. */
    private static String verdict(Activity a, int layout, String summary, int... tags) {
        tap(a, layout);
        View content = popup().getContentView();
        ViewGroup flow = content.findViewById(R.id.tag_flowlayout);
        for (int t : tags) {
            flow.getChildAt(t).performClick();
        }
        ((TextView) content.findViewById(R.id.appraiser_result_et)).setText(summary);
        TextView button = content.findViewById(R.id.appraiser_btn);
        String label = button.getText() + "/" + flow.getChildCount();
        button.performClick();
        return label;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private StandInServer.Release release(String id) {
        for (StandInServer.Release r : server.releases()) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new AssertionError("no release " + id);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeShowsStatisticsQueueAndJudgedItems() throws Exception {
        String a = publish("13900000001", "Nike");
        publish("13900000002", "Adidas");
        publish("13900000003", "Puma");
        String me = appraiser();
        call("admin/wxAddAppraisal", "{\"release_id\":\"" + a + "\",\"appraisal_result\":\"1\",\"user_serial\":\"" + me + "\"}");

        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        waitUntil(() -> rows(queue) == 2 && rows(judged) == 1
                && text(home.findViewById(R.id.finish_rate_tv)).startsWith("完成率"));
        assertEquals("未鉴定(2)", ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(0).getText());
        assertEquals("今日3", text(home.findViewById(R.id.today_count_tv)));
        assertEquals("2", text(home.findViewById(R.id.waiting_count_tv)));
        assertEquals("完成率33%", text(home.findViewById(R.id.finish_rate_tv)));
        LinearLayout total = home.findViewById(R.id.appraiser_total_layout);
        assertEquals("1", text(total.getChildAt(total.getChildCount() - 1)));
        // Newest first in the queue; the judged item in the other tab.
        RecyclerView rv = list(queue);
        assertEquals("Puma M", text(rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_brand_tv)));
        assertEquals("Nike M", text(list(judged).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_brand_tv)));
    }

    @Test
    public void appraiserJudgesTheQueueToItsEnd() throws Exception {
        String first = publish("13900000001", "Nike");
        String second = publish("13900000002", "Adidas");
        String owner = server.releases().get(0).user_serial;
        String me = appraiser();

        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        waitUntil(() -> rows(queue) == 2);
        tapRow(queue, 1);
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        TextView title = detail.findViewById(R.id.title_tv);
        assertEquals("Nike M", text(title));
        waitUntil(() -> tagsLoaded(detail) && "1".equals(release(first).is_view));

        // Fake, with two reasons: the next waiting item is shown.
        assertEquals("确定为假/6", verdict(detail, R.id.false_layout, "做工粗糙", 0, 2));
        waitUntil(() -> "Adidas M".equals(text(title)));
        StandInServer.Release r = release(first);
        assertEquals(2, r.appraisal_result);
        assertEquals("1,3", r.tag_ids);
        assertEquals("做工粗糙", r.summary);
        assertEquals(me, r.appraisal_serial);
        assertFalse(r.refunded);
        // The owner sees the verdict in his own list.
        JsonObject mine = call("admin/wxGetUserRelease", "{\"user_serial\":\"" + owner + "\"}");
        assertEquals(2, mine.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject()
                .get("appraisal_result").getAsInt());

        // Cannot judge: the fee is refunded, and the queue has come to its end.
        assertEquals("确定为无法判断/4", verdict(detail, R.id.nojudge_layout, "", 1));
        waitUntil(() -> release(second).refunded && "鉴别师，你真厉害，帖子已经到头了".equals(snack(detail)));
        assertEquals(3, release(second).appraisal_result);
        assertEquals("8", release(second).tag_ids);

        // Back home (pulled to refresh), both are in the judged tab and none waits.
        detail.finish();
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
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
        tapRow(queue, 0);
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        TextView title = detail.findViewById(R.id.title_tv);
        assertEquals("Adidas M", text(title));
        waitUntil(() -> "1".equals(release(second).is_view));

        tap(detail, R.id.skip_tv);
        waitUntil(() -> "Nike M".equals(text(title)) && "1".equals(release(first).is_view)
                && "0".equals(release(second).is_view));
        assertEquals("0", release(second).appraisal_status);
        assertEquals("0", release(first).appraisal_status);
    }

    @Test
    public void appraiserReviewsAndChangesAVerdict() throws Exception {
        String id = publish("13900000001", "Nike");
        String me = appraiser();
        call("admin/wxAddAppraisal", "{\"release_id\":\"" + id + "\",\"appraisal_result\":\"2\",\"tag_ids\":\"2,5\","
                + "\"summary\":\"走线不对\",\"user_serial\":\"" + me + "\"}");

        AppraiserHomeActivity home = home();
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        waitUntil(() -> rows(judged) == 1);
        tapRow(judged, 0);
        AppraisedDetailActivity detail = follow(home, AppraisedDetailActivity.class);
        assertEquals("鉴别为假", text(detail.findViewById(R.id.appraiser_result_tv)));
        assertEquals("鉴别师反馈：走线不对", text(detail.findViewById(R.id.appraiser_feedback_tv)));
        ViewGroup shownTags = detail.findViewById(R.id.tag_flowlayout);
        waitUntil(() -> shownTags.getChildCount() == 2 && tagsLoaded(detail));
        assertEquals("走线粗糙、针距不均", text(shownTags.getChildAt(0)));

        tap(detail, R.id.update_result_tv);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.appraiser_bottom_layout).getVisibility());
        assertEquals("确定为无法判断/4", verdict(detail, R.id.nojudge_layout, "看不清", 0));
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
        tapRow(queue, 0);
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        waitUntil(() -> tagsLoaded(detail));
        for (int layout : new int[]{R.id.false_layout, R.id.nojudge_layout, R.id.info_no_layout}) {
            ShadowToast.reset();
            verdict(detail, layout, "x");
            assertEquals("请选择标签原因", toast());
        }
        // A tag picked in an earlier popup is not sent with a later one.
        tap(detail, R.id.false_layout);
        ((ViewGroup) popup().getContentView().findViewById(R.id.tag_flowlayout)).getChildAt(0).performClick();
        ShadowToast.reset();
        assertEquals("确定为信息不全/5", verdict(detail, R.id.info_no_layout, "x"));
        assertEquals("请选择标签原因", toast());
        assertEquals(0, release(second).appraisal_result);
        // Genuine needs none.
        assertEquals("确定为真/0", verdict(detail, R.id.true_layout, ""));
        waitUntil(() -> release(second).appraisal_result == 1);
        assertEquals("", release(second).tag_ids);
        assertEquals(0, release(first).appraisal_result);

        // The same check when the verdict is changed: nothing is sent, the screen stays.
        AppraisedFragment judged = fragment(home, AppraisedFragment.class);
        judged.onRefresh();
        waitUntil(() -> rows(judged) == 1);
        tapRow(judged, 0);
        AppraisedDetailActivity change = follow(home, AppraisedDetailActivity.class);
        waitUntil(() -> tagsLoaded(change));
        tap(change, R.id.update_result_tv);
        ShadowToast.reset();
        verdict(change, R.id.false_layout, "x");
        assertEquals("请选择标签原因", toast());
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
        tapRow(queue, 0);
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        waitUntil(() -> tagsLoaded(detail));
        // Skipping the only item: it stays shown.
        tap(detail, R.id.skip_tv);
        waitUntil(() -> "鉴别师，你真厉害，帖子已经到头了".equals(snack(detail)));
        assertEquals("Nike M", text(detail.findViewById(R.id.title_tv)));
        assertEquals("0", release(only).appraisal_status);
    }
}
