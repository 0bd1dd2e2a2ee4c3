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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

public class AppraiserJobsTest extends JobTest {

    // ------------------------------------------------------------------ helpers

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
        List<View> found = new ArrayList<>();
        collect(f.getView(), RecyclerView.class, found);
        RecyclerView rv = (RecyclerView) found.get(0);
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

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Texts of the Snackbars shown on the activity. */
    private static String snacks(Activity a) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), TextView.class, found);
        StringBuilder s = new StringBuilder();
        for (View v : found) {
            if (v.getId() == android.support.design.R.id.snackbar_text) {
                s.append(((TextView) v).getText()).append('|');
            }
        }
        return s.toString();
    }

    private static boolean tagsLoaded(Activity a) {
        try {
            for (String name : new String[]{"falseTaglist", "noJudgeTaglist", "infoNoTaglist"}) {
                java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
                f.setAccessible(true);
                if (f.get(a) == null) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
                && ((TextView) home.findViewById(R.id.finish_rate_tv)).getText().toString().startsWith("完成率"));
        assertEquals("未鉴定(2)", ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(0).getText());
        assertEquals("今日3", ((TextView) home.findViewById(R.id.today_count_tv)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.waiting_count_tv)).getText().toString());
        assertEquals("完成率33%", ((TextView) home.findViewById(R.id.finish_rate_tv)).getText().toString());
        LinearLayout total = home.findViewById(R.id.appraiser_total_layout);
        assertEquals("1", ((TextView) total.getChildAt(total.getChildCount() - 1)).getText().toString());
        // Newest first in the queue; the judged item in the other tab.
        RecyclerView rv = list(queue);
        assertEquals("Puma M", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_brand_tv)).getText().toString());
        assertEquals("Nike M", ((TextView) list(judged).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_brand_tv)).getText().toString());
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
        assertEquals("Nike M", title.getText().toString());
        waitUntil(() -> tagsLoaded(detail) && "1".equals(release(first).is_view));

        // Fake, with two reasons: the next waiting item is shown.
        assertEquals("确定为假/6", verdict(detail, R.id.false_layout, "做工粗糙", 0, 2));
        waitUntil(() -> "Adidas M".equals(title.getText().toString()));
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
        waitUntil(() -> release(second).refunded && snacks(detail).contains("鉴别师，你真厉害，帖子已经到头了"));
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
        assertEquals("Adidas M", title.getText().toString());
        waitUntil(() -> "1".equals(release(second).is_view));

        tap(detail, R.id.skip_tv);
        waitUntil(() -> "Nike M".equals(title.getText().toString()) && "1".equals(release(first).is_view));
        assertEquals("0", release(second).is_view);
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
        assertEquals("鉴别为假", ((TextView) detail.findViewById(R.id.appraiser_result_tv)).getText().toString());
        assertEquals("鉴别师反馈：走线不对", ((TextView) detail.findViewById(R.id.appraiser_feedback_tv)).getText().toString());
        ViewGroup shownTags = detail.findViewById(R.id.tag_flowlayout);
        waitUntil(() -> shownTags.getChildCount() == 2 && tagsLoaded(detail));
        assertEquals("走线粗糙、针距不均", ((TextView) shownTags.getChildAt(0)).getText().toString());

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
        String me = appraiser();
        AppraiserHomeActivity home = home();
        UnidentifiedFragment queue = fragment(home, UnidentifiedFragment.class);
        waitUntil(() -> rows(queue) == 2);
        tapRow(queue, 0);
        AppraiserDetailActivity detail = follow(home, AppraiserDetailActivity.class);
        waitUntil(() -> tagsLoaded(detail));
        for (int layout : new int[]{R.id.false_layout, R.id.nojudge_layout, R.id.info_no_layout}) {
            verdict(detail, layout, "x");
            assertEquals("请选择标签原因", toast());
        }
        // Tags picked in an earlier popup are not sent with a later one.
        tap(detail, R.id.false_layout);
        ((ViewGroup) popup().getContentView().findViewById(R.id.tag_flowlayout)).getChildAt(0).performClick();
        popup().dismiss();
        org.robolectric.shadows.ShadowToast.reset();
        verdict(detail, R.id.info_no_layout, "x");
        assertEquals("请选择标签原因", toast());
        // Genuine needs none.
        verdict(detail, R.id.true_layout, "");
        waitUntil(() -> release(second).appraisal_result == 1);
        assertEquals("", release(second).tag_ids);
        assertEquals(0, release(first).appraisal_result);

        // The same check when a verdict is changed: nothing is sent, the screen stays.
        call("admin/wxAddAppraisal", "{\"release_id\":\"" + first + "\",\"appraisal_result\":\"1\",\"user_serial\":\"" + me + "\"}");
        detail.finish();
        AppraisedDetailActivity change = open(AppraisedDetailActivity.class,
                new android.content.Intent().putExtra("shoesInfo", shoesInfo(me, first)));
        waitUntil(() -> tagsLoaded(change));
        tap(change, R.id.update_result_tv);
        verdict(change, R.id.false_layout, "x");
        assertEquals("请选择标签原因", toast());
        assertFalse(change.isFinishing());
        assertEquals(1, release(first).appraisal_result);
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
        waitUntil(() -> snacks(detail).contains("鉴别师，你真厉害，帖子已经到头了"));
        assertEquals("Nike M", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("0", release(only).appraisal_status);
    }

    private java.io.Serializable shoesInfo(String me, String id) throws Exception {
        JsonObject page = call("admin/wxGetUserRelease", "{\"appraisal_serial\":\"" + me + "\"}");
        for (com.google.gson.JsonElement e : page.getAsJsonObject("data").getAsJsonArray("list")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return new com.google.gson.Gson().fromJson(e,
                        com.obnevia.know.knowingidentify.model.AppraisalContentInfo.DataBean.ListBean.class);
            }
        }
        throw new AssertionError("not judged: " + id);
    }
}
