/*
 * Drives the public hall tab of main and the screens reached from it against the server: the
 * lookup by number, the partner merchants, the user agreement and the result page. Each test seeds
 * releases and verdicts through publish and judge, opens MainActivity, and uses hall() to wait for
 * the first page and the statistics. It then checks counters, rows, paging, refresh and what
 * happens when requests fail while offline.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.activity.BatchnoQueryActivity;
import com.obnevia.know.knowingidentify.activity.IdentifyResultActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.MerchantQueryActivity;
import com.obnevia.know.knowingidentify.activity.TaobaoDetailActivity;
import com.obnevia.know.knowingidentify.activity.UserLicenseActivity;
import com.obnevia.know.knowingidentify.fragment.PublicFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

public class PublicHallJobsTest extends JobTest {

    /** The public hall tab of main, once its first page and statistics are shown. */
    private PublicFragment hall(MainActivity main) {
        // The public tab is page 2 of main's ViewPager.
        main.findViewById(R.id.navigation_public).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        PublicFragment hall = fragment(main, PublicFragment.class);
        View view = hall.getView();
        // The list check and the two label prefixes together mark the first page and the
        // statistics as shown.
        waitUntil(() -> items(view) >= 0
                && text(view, R.id.finish_rate_tv).startsWith("完成率") && text(view, R.id.moneyOrderTv).startsWith("累计"));
        return hall;
    }

    /** The text of the Snackbar shown on activity, once one is. */
    static String snackbarShown(Activity activity) {
        // Waits until the Snackbar's text view is in the window, then reads it.
        waitUntil(() -> activity.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        return snackbar(activity);
    }

    @Test
    public void publicHallShowsStatisticsAndPublicReleases() throws Exception {
        // One appraiser and one owner. The owner publishes two public releases and one that is not
        // public, and the Nike release gets verdict 2 with reasons 1 and 3.
        String judgeSerial = appraiser(register("13900000001"));
        String owner = signIn("13800000001");
        String judged = publish(owner, "Nike 耐克", true);
        publish(owner, "Adidas 阿迪达斯", true);
        publish(owner, "Vans 万斯", false);
        judge(judgeSerial, judged, 2, "1,3", "");

        MainActivity main = open(MainActivity.class);
        View hall = hall(main).getView();
        LinearLayout tiles = hall.findViewById(R.id.appraiser_total_layout);
        assertEquals(2, tiles.getChildCount());
        assertEquals("1", ((TextView) tiles.getChildAt(1)).getText().toString());
        assertEquals("累计赔付0笔订单，总计0元", text(hall, R.id.moneyOrderTv));
        // Today's count of 3 includes the release that is not public. Two are still waiting, and 1
        // of 3 done is shown as 33%.
        assertEquals("今日3", text(hall, R.id.today_count_tv));
        assertEquals("2", text(hall, R.id.waiting_count_tv));
        assertEquals("完成率33%", text(hall, R.id.finish_rate_tv));
        // Only the two public releases are listed, newest first. The judged row hides its status
        // label, while the waiting row shows it.
        assertEquals(2, items(hall));
        assertEquals("Adidas 阿迪达斯", text(row(hall, 0), R.id.item_tv));
        assertEquals("等待鉴别", text(row(hall, 0), R.id.item_statuc_tv));
        assertEquals("Nike 耐克", text(row(hall, 1), R.id.item_tv));
        assertEquals(View.GONE, row(hall, 1).findViewById(R.id.item_statuc_tv).getVisibility());

        // The identify button switches the pager to page 1.
        hall.findViewById(R.id.identify_iv).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void publicResultShowsVerdictReasonsPhotosAndShares() throws Exception {
        String judgeSerial = appraiser(register("13900000002"));
        String id = publish(signIn("13800000002"), "Nike 耐克", true);
        judge(judgeSerial, id, 2, "3,1", "");
        String batchNo = server.releases().get(0).batch_no;

        MainActivity main = open(MainActivity.class);
        row(hall(main).getView(), 0).performClick();
        IdentifyResultActivity result = follow(main, IdentifyResultActivity.class);
        assertEquals("鉴别为假", text(result, R.id.appraiser_result_tv));
        assertEquals("鉴别贴编号：" + batchNo, text(result, R.id.appraiser_no_tv));
        assertEquals("淘宝ID：tb123", text(result, R.id.tb_id_tv));
        // There are seven items in the first list for this one published release.
        assertEquals(7, ((RecyclerView) result.findViewById(R.id.first_rv)).getAdapter().getItemCount());
        ViewGroup tags = result.findViewById(R.id.tag_flowlayout);
        // The reason tags are added after the page opens, so the test waits for both.
        // result_layout is visible when there are reasons.
        waitUntil(() -> tags.getChildCount() == 2);
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_layout).getVisibility());
        assertEquals("鞋标字体与正品不符", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("鞋盒钢印异常", ((TextView) tags.getChildAt(1)).getText().toString());

        shareToWechat(result);
    }

    @Test
    public void lookupByNumberFindsTheReleaseAndOpensItsResult() throws Exception {
        String owner = signIn("13800000003");
        publish(owner, "Nike 耐克", true);
        publish(owner, "Adidas 阿迪达斯", true);
        // The second published release is the one looked up by its batch number, and it must come
        // back alone.
        StandInServer.Release wanted = server.releases().get(1);

        MainActivity main = open(MainActivity.class);
        hall(main).getView().findViewById(R.id.search_layout).performClick();
        BatchnoQueryActivity lookup = follow(main, BatchnoQueryActivity.class);
        type(lookup, R.id.cooperate_et, wanted.batch_no);
        tap(lookup, R.id.search_tv);
        View root = lookup.getWindow().getDecorView();
        waitUntil(() -> items(root) >= 0);
        assertEquals(1, items(root));
        assertEquals("Adidas 阿迪达斯", text(row(root, 0), R.id.item_tv));
        // The lookup row and the result screen use different waiting labels, and each is checked
        // as written.
        assertEquals("等待鉴定", text(row(root, 0), R.id.item_statuc_tv));

        row(root, 0).performClick();
        IdentifyResultActivity result = follow(lookup, IdentifyResultActivity.class);
        assertEquals("鉴别贴编号：" + wanted.batch_no, text(result, R.id.appraiser_no_tv));
        assertEquals("等待鉴别", text(result, R.id.appraiser_result_tv));
    }

    @Test
    public void partnerMerchantsListSearchAndOpenTheirLink() throws Exception {
        signIn("13800000004");
        MainActivity main = open(MainActivity.class);
        hall(main).getView().findViewById(R.id.merchant_query_layout).performClick();
        MerchantQueryActivity merchants = follow(main, MerchantQueryActivity.class);
        View root = merchants.getWindow().getDecorView();
        waitUntil(() -> items(root) >= 0);
        // The merchant list starts with a first page of 20.
        assertEquals(20, items(root));
        assertEquals("潮鞋研究所", text(row(root, 0), R.id.item_name_tv));

        // The lower-case query finds the mixed-case shop name. Its row opens the shop page, which
        // loads that merchant's link.
        type(merchants, R.id.cooperate_et, "sneakerbox");
        tap(merchants, R.id.search_tv);
        waitUntil(() -> items(root) == 1);
        assertEquals("SneakerBox 旗舰店", text(row(root, 0), R.id.item_name_tv));
        row(root, 0).performClick();
        TaobaoDetailActivity shop = follow(merchants, TaobaoDetailActivity.class);
        WebView web = shop.findViewById(R.id.webview);
        assertEquals("https://shop.appraisal.example/store/3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void userAgreementOpensFromTheHall() throws Exception {
        signIn("13800000005");
        MainActivity main = open(MainActivity.class);
        hall(main).getView().findViewById(R.id.user_license_layout).performClick();
        UserLicenseActivity license = follow(main, UserLicenseActivity.class);
        WebView web = license.findViewById(R.id.webview);
        // The agreement loads from the app's assets, so that asset must exist.
        assertEquals("file:///android_asset/user_license.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(RuntimeEnvironment.getApplication().getAssets().open("user_license.html"));
    }

    @Test
    public void hallLoadsMoreByPageAndStartsOverOnRefresh() throws Exception {
        String owner = signIn("13800000006");
        // There are 11 releases against pages of 10. The first page holds Brand 11 to Brand 2, and
        // onLoad adds Brand 1 as row 10. The footer going away marks the end of a load.
        for (int i = 1; i <= 11; i++) {
            publish(owner, "Brand " + i, true);
        }
        PublicFragment hall = hall(open(MainActivity.class));
        View view = hall.getView();
        assertEquals(10, items(view));
        assertEquals("Brand 11", text(row(view, 0), R.id.item_tv));

        hall.onLoad();
        waitUntil(() -> view.findViewById(R.id.bottom_anim_layout).getVisibility() == View.GONE);
        assertEquals(11, items(view));
        assertEquals("Brand 1", text(row(view, 10), R.id.item_tv));

        publish(owner, "Brand 12", true);
        // A refresh starts over from the first page, so 12 releases give 10 rows with Brand 12 on
        // top, and today's count is 12.
        hall.onRefresh();
        waitUntil(() -> "Brand 12".equals(text(row(view, 0), R.id.item_tv)) && "今日12".equals(text(view, R.id.today_count_tv)));
        assertEquals(10, items(view));
    }

    @Test
    public void eachVerdictShowsItsTextAndAReimbursedOneCountsInPayouts() throws Exception {
        String judgeSerial = appraiser(register("13900000007"));
        String owner = signIn("13800000007");
        String[] verdicts = {"鉴别为真", "无法鉴别", "信息不全"};
        String[] tags = {"", "7", "11"};
        for (int i = 0; i < 3; i++) {
            // The verdict codes are 1, 3 and 4, paired with reasons "", "7" and "11". A verdict
            // without reasons shows no tags and hides result_layout.
            judge(judgeSerial, publish(owner, "Brand " + i, true), i == 0 ? 1 : i + 2, tags[i], "");
        }
        // A refund on release 2 makes the payout line read one order totalling 9.9.
        call("admin/refund", "{\"release_id\":\"2\"}");
        MainActivity main = open(MainActivity.class);
        View view = hall(main).getView();
        assertEquals("累计赔付1笔订单，总计9.9元", text(view, R.id.moneyOrderTv));
        for (int i = 0; i < 3; i++) {
            // Rows are newest first, so release i is at row 2 - i.
            row(view, 2 - i).performClick();
            IdentifyResultActivity result = follow(main, IdentifyResultActivity.class);
            assertEquals(verdicts[i], text(result, R.id.appraiser_result_tv));
            int reasons = i == 0 ? 0 : 1;
            waitUntil(() -> ((ViewGroup) result.findViewById(R.id.tag_flowlayout)).getChildCount() == reasons);
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, result.findViewById(R.id.result_layout).getVisibility());
        }
    }

    @Test
    public void emptyLookupAndEmptyMerchantSearchAreRefused() throws Exception {
        BatchnoQueryActivity lookup = open(BatchnoQueryActivity.class);
        tap(lookup, R.id.search_tv);
        assertEquals("搜索内容不能为空", snackbarShown(lookup));
        // An empty search shows the Snackbar and sets no adapter. A valid number with no match
        // gives an adapter with 0 items.
        assertNull(find(lookup.getWindow().getDecorView(), RecyclerView.class).getAdapter());
        type(lookup, R.id.cooperate_et, "00000000");
        tap(lookup, R.id.search_tv);
        waitUntil(() -> items(lookup.getWindow().getDecorView()) >= 0);
        assertEquals(0, items(lookup.getWindow().getDecorView()));

        MerchantQueryActivity merchants = open(MerchantQueryActivity.class);
        View root = merchants.getWindow().getDecorView();
        waitUntil(() -> items(root) >= 0);
        tap(merchants, R.id.search_tv);
        assertEquals("搜索内容不能为空", snackbarShown(merchants));
        // An empty merchant search keeps the 20 rows already loaded.
        assertEquals(20, items(root));
        type(merchants, R.id.cooperate_et, "无此商家");
        tap(merchants, R.id.search_tv);
        waitUntil(() -> items(root) == 0);
    }

    @Test
    public void merchantsLoadTheNextPageAndOneWithoutLinkOpensNothing() throws Exception {
        MerchantQueryActivity merchants = open(MerchantQueryActivity.class);
        View root = merchants.getWindow().getDecorView();
        waitUntil(() -> items(root) >= 0);
        merchants.onLoad();
        waitUntil(() -> root.findViewById(R.id.bottom_anim_layout).getVisibility() == View.GONE);
        // The next page adds 2 merchants, for 22 in all. Row 21 has no link and starts nothing,
        // while row 20 starts a screen.
        assertEquals(22, items(root));
        assertEquals("球场之外", text(row(root, 21), R.id.item_name_tv));
        row(root, 21).performClick();
        assertNull(shadowOf(merchants).getNextStartedActivity());
        row(root, 20).performClick();
        assertNotNull(shadowOf(merchants).getNextStartedActivity());
    }

    @Test
    public void hallStartedOfflineStopsItsSpinnerAndAFailedPageIsAskedAgain() throws Exception {
        String owner = signIn("13800000008");
        for (int i = 1; i <= 11; i++) {
            publish(owner, "Brand " + i, true);
        }
        MainActivity main = open(MainActivity.class);
        // The hall is first shown while offline. Its spinner must not keep running, and a refresh
        // once online loads the first page.
        offline();
        main.findViewById(R.id.navigation_public).performClick();
        PublicFragment hall = fragment(main, PublicFragment.class);
        online();
        View view = hall.getView();
        assertFalse(refreshing(view));
        hall.onRefresh();
        waitUntil(() -> items(view) == 10);

        // A load that fails offline leaves the 10 rows. The next onLoad asks for the same page
        // again, so Brand 1 still arrives as row 10.
        offline();
        hall.onLoad();
        online();
        assertEquals("the failed load ends, its footer gone", 10, items(view));
        hall.onLoad();
        waitUntil(() -> "Brand 1".equals(text(row(view, 10), R.id.item_tv)));
        assertEquals(11, items(view));
    }

    @Test
    public void aFailedLookupStopsItsSpinnerAndSaysSo() throws Exception {
        BatchnoQueryActivity lookup = open(BatchnoQueryActivity.class);
        type(lookup, R.id.cooperate_et, "00000001");
        // The lookup fails while offline. It shows the access-error Snackbar and stops its
        // spinner.
        offline();
        tap(lookup, R.id.search_tv);
        online();
        assertEquals("访问异常，请稍后重试", snackbar(lookup));
        assertFalse(refreshing(lookup.getWindow().getDecorView()));
    }

    @Test
    public void merchantSearchResultsLoadNoCatalogueUntilAPull() throws Exception {
        MerchantQueryActivity merchants = open(MerchantQueryActivity.class);
        View root = merchants.getWindow().getDecorView();
        waitUntil(() -> items(root) == 20);
        type(merchants, R.id.cooperate_et, "鞋");
        tap(merchants, R.id.search_tv);
        waitUntil(() -> items(root) < 20);
        int found = items(root);
        // After a search, dragging to the end loads no further catalogue page, so the count stays
        // at the number found.
        dragToEnd(root);
        settle();
        assertEquals(found, items(root));

        // A refresh brings back the catalogue's first page of 20. Dragging to the end then loads
        // the next page, giving 22.
        merchants.onRefresh();
        waitUntil(() -> items(root) == 20);
        dragToEnd(root);
        waitUntil(() -> items(root) == 22);
    }

    /** Drags the list of a short screen up to its end, as a finger does. */
    private static void dragToEnd(View root) {
        RecyclerView rv = find(root, RecyclerView.class);
        // The list has no size until it is measured and laid out. With a 1080 by 200 viewport, a
        // scroll has somewhere to go.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200);
        // The scroll goes far past any content, so the list reaches its end. Idling the main
        // looper then runs what the scroll queued.
        rv.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
