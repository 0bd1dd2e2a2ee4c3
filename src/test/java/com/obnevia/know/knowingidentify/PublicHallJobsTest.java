package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.activity.BatchnoQueryActivity;
import com.obnevia.know.knowingidentify.activity.IdentifyResultActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.MerchantQueryActivity;
import com.obnevia.know.knowingidentify.activity.UserLicenseActivity;
import com.obnevia.know.knowingidentify.fragment.PublicFragment;

import org.junit.Test;

public class PublicHallJobsTest extends JobTest {

    private static final String PICS = "\"appearance_pic\":\"https://img.example/a.jpg\",\"trademark_pic\":\"https://img.example/t.jpg\","
            + "\"line_pic\":\"https://img.example/l.jpg\",\"insole_pic\":\"https://img.example/i.jpg\","
            + "\"boxside_pic\":\"https://img.example/bs.jpg\",\"boxstamp_pic\":\"https://img.example/bt.jpg\"";

    /** A user registered on the server only (the device keeps its own login). */
    private String register(String phone) throws Exception {
        String verifyId = call("app/sendSms", "{\"telphone\":\"" + phone + "\"}").get("data").getAsString();
        return call("app/appLogin", "{\"telphone\":\"" + phone + "\",\"lx\":\"2\",\"code\":\"" + server.lastSmsCode(phone)
                + "\",\"sjRecode\":\"" + verifyId + "\"}").getAsJsonObject("data").get("user_serial").getAsString();
    }

    /** An appraiser: a user who entered an authorisation code. */
    private String appraiser(String phone) throws Exception {
        String serial = register(phone);
        call("admin/wxCheckAppCode", "{\"app_code\":\"" + server.issueAppCode() + "\",\"user_serial\":\"" + serial + "\"}");
        return serial;
    }

    /** A release published by owner, ordered and paid (WeChat's notification); its id. */
    private String publish(String owner, String brand, boolean isPublic) throws Exception {
        String id = call("admin/wxUserAddRelease", "{\"user_serial\":\"" + owner + "\",\"brand\":\"" + brand
                + "\",\"model\":\"Dunk Low\"," + PICS + ",\"other1_pic\":\"https://img.example/o1.jpg\",\"order_no\":\"tb123\","
                + "\"is_public\":\"" + (isPublic ? "1" : "0") + "\"}").get("data").getAsString();
        call("app/unifiedorderApp", "{\"release_id\":\"" + id + "\",\"user_serial\":\"" + owner + "\"}");
        server.payNotify(id);
        return id;
    }

    private void judge(String appraiser, String id, int result, String tagIds) throws Exception {
        assertEquals(0, call("admin/wxAddAppraisal", "{\"release_id\":\"" + id + "\",\"user_serial\":\"" + appraiser
                + "\",\"appraisal_result\":\"" + result + "\",\"tag_ids\":\"" + tagIds + "\",\"summary\":\"\"}").get("code").getAsInt());
    }

    /** The app opened on its main screen, switched to the public hall tab; the hall once its first page is shown. */
    private PublicFragment hall(MainActivity main) {
        main.findViewById(R.id.navigation_public).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        PublicFragment hall = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublicFragment) {
                hall = (PublicFragment) f;
            }
        }
        assertNotNull(hall);
        View view = hall.getView();
        waitUntil(() -> grid(view) != null && grid(view).getAdapter() != null
                && text(view, R.id.finish_rate_tv).startsWith("完成率") && text(view, R.id.moneyOrderTv).startsWith("累计"));
        return hall;
    }

    static RecyclerView grid(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = grid(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the cell at position in the grid under root. */
    static View cell(View root, int position) {
        RecyclerView rv = grid(root);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void publicHallShowsStatisticsAndPublicReleases() throws Exception {
        String judgeSerial = appraiser("13900000001");
        String owner = signIn("13800000001");
        String judged = publish(owner, "Nike 耐克", true);
        publish(owner, "Adidas 阿迪达斯", true);
        publish(owner, "Vans 万斯", false);
        judge(judgeSerial, judged, 2, "1,3");

        MainActivity main = open(MainActivity.class);
        View hall = hall(main).getView();
        LinearLayout tiles = hall.findViewById(R.id.appraiser_total_layout);
        assertEquals("1", ((TextView) tiles.getChildAt(tiles.getChildCount() - 1)).getText().toString());
        assertEquals("累计赔付0笔订单，总计0元", text(hall, R.id.moneyOrderTv));
        assertEquals("今日3", text(hall, R.id.today_count_tv));
        assertEquals("2", text(hall, R.id.waiting_count_tv));
        assertEquals("完成率33%", text(hall, R.id.finish_rate_tv));
        assertEquals(2, grid(hall).getAdapter().getItemCount());
        assertEquals("Adidas 阿迪达斯", text(cell(hall, 0), R.id.item_tv));
        assertEquals("等待鉴别", text(cell(hall, 0), R.id.item_statuc_tv));
        assertEquals("Nike 耐克", text(cell(hall, 1), R.id.item_tv));
        assertEquals(View.GONE, cell(hall, 1).findViewById(R.id.item_statuc_tv).getVisibility());

        hall.findViewById(R.id.search_layout).performClick();
        assertEquals(BatchnoQueryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.merchant_query_layout).performClick();
        assertEquals(MerchantQueryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.user_license_layout).performClick();
        assertEquals(UserLicenseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.identify_iv).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }
}
