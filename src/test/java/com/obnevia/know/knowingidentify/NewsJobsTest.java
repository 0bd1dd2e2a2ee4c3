/*
 * Exercises the home news feed and the article screen against the test server. Each test gets a
 * signed-in feed through feed(), or through signIn plus feedOf. feedOf starts the app at
 * LoginActivity, which routes a stored login to MainActivity, and waits for the ten rows of the
 * first page. article taps a feed row and follows into KnowPaperActivity. Tests check the views,
 * then the server's post record (likes, comments, parent ids). An offline()/online() pair makes
 * only the requests started between them fail.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.activity.KnowPaperActivity;
import com.obnevia.know.knowingidentify.activity.LoginActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.fragment.HomeFragment;
import com.obnevia.know.knowingidentify.manager.ProfileManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

public class NewsJobsTest extends JobTest {

    /**
     * Serial from signIn; comments() posts as this user, and the like checks look for it, so it
     * must be set before either runs.
     */
    private String me;

    /** The signed-in user's home tab, its first page of news shown. */
    private View feed() throws Exception {
        me = signIn("13800000001");
        return feedOf();
    }

    /** The app started by its launcher screen, which takes the stored login to the home tab. */
    private static View feedOf() {
        // With a stored login, LoginActivity starts MainActivity, and follow builds that started
        // activity.
        MainActivity main = follow(open(LoginActivity.class), MainActivity.class);
        View feed = home(main).getView().findViewById(R.id.swipelayout);
        waitUntil(() -> items(feed) == 10);
        return feed;
    }

    /**
     * Package-private and static so other tests in the package can reach the home fragment too.
     */
    static HomeFragment home(Activity main) {
        return fragment((MainActivity) main, HomeFragment.class);
    }

    /** Opens the article of feed row position, as a tap on the row does, and waits for its comments. */
    private KnowPaperActivity article(View feed, int position) {
        row(feed, position).performClick();
        KnowPaperActivity paper = follow((Activity) feed.getContext(), KnowPaperActivity.class);
        waitUntil(() -> items(paper.findViewById(R.id.rv)) >= 0);
        return paper;
    }

    /** Scrolls the article to its bottom, as a reader's finger does. */
    static void scrollToEnd(Activity paper) {
        View decor = paper.getWindow().getDecorView();
        // Measures and lays out at a fixed 1080 by 800 so the scroll view has real heights;
        // without this the measured heights are zero and the scroll goes nowhere.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 800);
        NestedScrollView sv = paper.findViewById(R.id.nested_sv);
        // Target offset = content height minus viewport height; for example, 2000 - 700 = 1300
        // puts the last pixel at the viewport's bottom.
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
    }

    private void comments(String postId, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // A comment_id of "0" posts a top-level comment, whose parent_id the server stores as
            // "0".
            call("app/addNewsComment", "{\"post_id\":\"" + postId + "\",\"comment_id\":\"0\",\"user_serial\":\""
                    + me + "\",\"comment_content\":\"评论" + i + "\"}");
        }
    }

    @Test
    public void browseTheFeedPageByPage() throws Exception {
        View feed = feed();
        HomeFragment home = home((Activity) feed.getContext());
        // Row 0 is post 14, the post that later tests like and comment on.
        assertEquals("Air Max 气垫的三十年", text(row(feed, 0), R.id.item_title_tv));
        assertEquals("球鞋老炮", text(row(feed, 0), R.id.item_name_tv));
        assertEquals("0", text(row(feed, 0), R.id.item_comment_count_tv));

        // The second page adds four rows, 10 + 4 = 14; its last row is checked by title.
        home.onLoad();
        waitUntil(() -> items(feed) == 14);
        assertEquals("教你三步看懂 Air Jordan 1 鞋标", text(row(feed, 13), R.id.item_title_tv));

        // The third load returns nothing, so the end-of-list text shows and the count stays at 14.
        home.onLoad();
        waitUntil(() -> shows(feed.getRootView(), "我也是有底线的"));
        assertEquals(14, items(feed));

        comments("14", 1);
        // A refresh resets the feed to ten rows, and row 0 now shows the new count and the comment
        // preview.
        home.onRefresh();
        waitUntil(() -> items(feed) == 10 && "1".equals(text(row(feed, 0), R.id.item_comment_count_tv)));
        assertEquals("评论1", text(row(feed, 0), R.id.item_comment_1_tv));
    }

    @Test
    public void likeAndUnlikeAPostFromTheFeedAndTheArticle() throws Exception {
        View feed = feed();
        row(feed, 0).findViewById(R.id.item_zan_icon_iv).performClick();
        waitUntil(() -> "1".equals(text(row(feed, 0), R.id.item_collect_count_tv)));
        assertEquals(R.mipmap.collected_icon, background(row(feed, 0), R.id.item_zan_icon_iv));
        // Checks the server record, not only the icon.
        assertTrue(server.newsPost("14").likes.contains(me));

        KnowPaperActivity paper = article(feed, 0);
        assertEquals("1", text(paper, R.id.zan_count_tv));
        assertEquals(R.mipmap.collected_icon, background(paper.getWindow().getDecorView(), R.id.news_zan_iv));
        // The like made in the feed shows in the article, and tapping there takes it back.
        tap(paper, R.id.news_zan_iv);
        waitUntil(() -> "0".equals(text(paper, R.id.zan_count_tv)));
        assertEquals(R.mipmap.collect_unselected, background(paper.getWindow().getDecorView(), R.id.news_zan_iv));
        assertTrue(server.newsPost("14").likes.isEmpty());
    }

    @Test
    public void shareAPostFromTheFeedAndTheArticle() throws Exception {
        View feed = feed();
        row(feed, 1).findViewById(R.id.item_share_iv).performClick();
        // popup() returns the latest popup window, and the toast count tells this first share
        // apart from the second.
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_wx_tv).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 1 && "成功了".equals(toast()));

        KnowPaperActivity paper = article(feed, 0);
        tap(paper, R.id.share_iv);
        PopupWindow paperPopup = popup();
        // The article's share opens a new popup, not the feed's one.
        assertTrue(paperPopup != popup && paperPopup.isShowing());
        paperPopup.getContentView().findViewById(R.id.share_qq_tv).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2 && "成功了".equals(toast()));
    }

    @Test
    public void readAnArticleAndMoreOfItsComments() throws Exception {
        me = signIn("13800000001");
        // The comments are posted before the feed loads, so the first fetch already counts all 12.
        comments("14", 12);
        View feed = feedOf();
        KnowPaperActivity paper = article(feed, 0);
        View screen = paper.getWindow().getDecorView();
        assertEquals("球鞋老炮", text(screen, R.id.user_name_tv));
        assertEquals("https://news.appraisal.example/post/14.html",
                shadowOf((WebView) paper.findViewById(R.id.webview)).getLastLoadedUrl());
        waitUntil(() -> "12".equals(text(screen, R.id.comment_count_tv)));
        assertEquals("12", text(screen, R.id.bottom_comment_count_tv));
        View rv = paper.findViewById(R.id.rv);
        // Ten of the twelve comments plus one more list item.
        assertEquals(11, items(rv));

        // Offline only during this scroll, so the request for page two fails.
        offline();
        scrollToEnd(paper);
        online();
        // the page that failed is asked for again by the next scroll to the end
        ((NestedScrollView) paper.findViewById(R.id.nested_sv)).scrollTo(0, 0);
        scrollToEnd(paper);
        waitUntil(() -> items(rv) >= 12);
        // Twelve distinct texts show that the retried page added no duplicates.
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            seen.add(text(row(rv, i), R.id.item_comment_content_tv));
        }
        assertEquals(12, seen.size());
    }

    @Test
    public void commentOnAnArticleAndReplyToAComment() throws Exception {
        KnowPaperActivity paper = article(feed(), 0);
        View rv = paper.findViewById(R.id.rv);
        // The send button stays hidden until text is typed.
        assertEquals(View.GONE, paper.findViewById(R.id.comment_reply_iv).getVisibility());
        type(paper, R.id.comment_et, "写得好");
        tap(paper, R.id.comment_reply_iv);
        waitUntil(() -> "1".equals(text(paper, R.id.comment_count_tv)));
        assertEquals(1, items(rv));
        assertEquals("写得好", text(row(rv, 0), R.id.item_comment_content_tv));
        // A successful send clears the input.
        assertEquals("", text(paper, R.id.comment_et));
        StandInServer.Comment first = server.newsPost("14").comments.get(0);
        assertEquals(me, first.user_serial);

        // The reply button puts the input into reply mode, which the hint shows.
        row(rv, 0).findViewById(R.id.item_comment_btn).performClick();
        assertTrue(((TextView) paper.findViewById(R.id.comment_et)).getHint().toString().startsWith("回复"));
        type(paper, R.id.comment_et, "同意");
        tap(paper, R.id.comment_reply_iv);
        waitUntil(() -> "2".equals(text(paper, R.id.comment_count_tv)));
        assertEquals(2, items(rv));
        // The new reply is listed at row 0, and on the server its parent is the first comment.
        assertEquals("同意", text(row(rv, 0), R.id.item_comment_content_tv));
        StandInServer.Comment reply = server.newsPost("14").comments.get(1);
        assertEquals(first.comment_id, reply.parent_id);
        assertEquals(me, reply.comment_user);
    }

    @Test
    public void likeAComment() throws Exception {
        me = signIn("13800000001");
        comments("14", 1);
        View feed = feedOf();
        KnowPaperActivity paper = article(feed, 0);
        View rv = paper.findViewById(R.id.rv);
        waitUntil(() -> items(rv) == 1);
        row(rv, 0).findViewById(R.id.item_zan_layout).performClick();
        waitUntil(() -> "1".equals(text(row(rv, 0), R.id.item_zan_count_tv)));
        assertEquals(R.mipmap.zan_selected, background(row(rv, 0), R.id.item_zan_count_iv));
        assertTrue(server.newsPost("14").comments.get(0).likes.contains(me));

        // read again later: the comment shows as liked by me, and a second tap takes the like back
        View again = article(feed, 0).findViewById(R.id.rv);
        waitUntil(() -> items(again) == 1);
        assertEquals(R.mipmap.zan_selected, background(row(again, 0), R.id.item_zan_count_iv));
        row(again, 0).findViewById(R.id.item_zan_layout).performClick();
        waitUntil(() -> "0".equals(text(row(again, 0), R.id.item_zan_count_tv)));
        assertTrue(server.newsPost("14").comments.get(0).likes.isEmpty());
    }

    @Test
    public void commentListEndsAndScrollingLeavesReplyMode_articleWithoutBody() throws Exception {
        me = signIn("13800000001");
        comments("14", 10);
        View feed = feedOf();
        KnowPaperActivity paper = article(feed, 0);
        View rv = paper.findViewById(R.id.rv);
        waitUntil(() -> items(rv) == 11);
        // Reply mode is entered, then the scroll to the end must reset the hint to the plain
        // comment prompt.
        row(rv, 0).findViewById(R.id.item_comment_btn).performClick();
        scrollToEnd(paper);
        assertEquals("评论……", ((TextView) paper.findViewById(R.id.comment_et)).getHint().toString());
        waitUntil(() -> shows(paper.getWindow().getDecorView(), "我也是有底线的"));
        // Once the end is reached, ten rows remain for the ten comments.
        assertEquals(10, items(rv));
        type(paper, R.id.comment_et, "顶");
        tap(paper, R.id.comment_reply_iv);
        waitUntil(() -> server.newsPost("14").comments.size() == 11);
        // Sent after reply mode was left, the comment is top-level, with parent "0".
        assertEquals("0", server.newsPost("14").comments.get(10).parent_id);

        // post 10 (row 4) is not a web article: no body is loaded
        KnowPaperActivity plain = article(feed, 4);
        assertNull(shadowOf((WebView) plain.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void serverDownLeavesScreensAsTheyWere() throws Exception {
        View feed = feed();
        HomeFragment home = home((Activity) feed.getContext());
        KnowPaperActivity paper = article(feed, 0);
        View screen = paper.getWindow().getDecorView();
        // From here on every request fails, and each action must leave its screen as it was.
        server.stop();

        tap(paper, R.id.news_zan_iv);
        waitUntil(() -> shows(screen, "访问异常，请稍后重试!"));
        // The loading dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", text(screen, R.id.zan_count_tv));
        type(paper, R.id.comment_et, "写得好");
        tap(paper, R.id.comment_reply_iv);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The typed text survives a failed send.
        assertEquals("写得好", text(screen, R.id.comment_et));

        home.onRefresh();
        waitUntil(() -> shows(feed.getRootView(), "访问异常，请稍后重试!"));
        assertFalse(refreshing(feed));
        assertEquals(10, items(feed));
        // onLoad at once adds one item, 11 rows, and the failure takes it away again, back to 10.
        home.onLoad();
        assertEquals(11, items(feed));
        waitUntil(() -> items(feed) == 10);
        row(feed, 0).findViewById(R.id.item_zan_icon_iv).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", text(row(feed, 0), R.id.item_collect_count_tv));
    }

    @Test
    public void anArticleOpenedOfflineStopsItsSpinnerAndLoadsOnACommentOrAPull() throws Exception {
        View feed = feed();
        comments("14", 1);
        KnowPaperActivity paper = offlineArticle(feed);
        assertFalse(refreshing(paper.getWindow().getDecorView()));
        type(paper, R.id.comment_et, "写得好");
        tap(paper, R.id.comment_reply_iv);
        waitUntil(() -> items(paper.findViewById(R.id.rv)) == 2);

        KnowPaperActivity again = offlineArticle(feed);
        SwipeRefreshLayout swipe = again.findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil(() -> items(again.findViewById(R.id.rv)) == 2);
    }

    /** Opens the article of the feed's first row while the backend is out of reach. */
    private KnowPaperActivity offlineArticle(View feed) throws IOException {
        // The row is clicked while online, and only the activity's creation runs offline, so just
        // its first load fails.
        row(feed, 0).performClick();
        offline();
        KnowPaperActivity paper = follow((Activity) feed.getContext(), KnowPaperActivity.class);
        online();
        return paper;
    }

    @Test
    public void feedStartedOfflineStopsItsSpinnerAndAFailedOrEmptyPageEndsItsLoad() throws Exception {
        me = signIn("13800000001");
        offline();
        // The main screen is created offline, so the feed's first load fails and its spinner must
        // stop.
        HomeFragment home = home(follow(open(LoginActivity.class), MainActivity.class));
        online();
        View feed = home.getView().findViewById(R.id.swipelayout);
        assertFalse(refreshing(feed));
        home.onRefresh();
        waitUntil(() -> items(feed) == 10);

        // A failed load-more followed by a retry still ends at 14 rows.
        offline();
        home.onLoad();
        online();
        home.onLoad();
        waitUntil(() -> items(feed) == 14);

        // Clears the server's news list while holding the server's lock, so the server thread
        // cannot read it half changed.
        synchronized (server) {
            ((List<?>) ReflectionHelpers.getField(server, "news")).clear();
        }
        // An empty first page must still stop the spinner and show zero rows.
        home.onRefresh();
        waitUntil(() -> !refreshing(feed));
        assertEquals(0, items(feed));
    }

    @Test
    public void serverRefusalIsShownAndChangesNothing() throws Exception {
        View feed = feed();
        KnowPaperActivity paper = article(feed, 0);
        // An unknown serial makes the server refuse every write.
        ProfileManager.getInstance().setUserSerial(RuntimeEnvironment.getApplication(), "nobody");

        row(feed, 0).findViewById(R.id.item_zan_icon_iv).performClick();
        waitUntil(() -> shows(feed.getRootView(), "用户不存在"));
        assertEquals("0", text(row(feed, 0), R.id.item_collect_count_tv));
        type(paper, R.id.comment_et, "写得好");
        tap(paper, R.id.comment_reply_iv);
        waitUntil(() -> shows(paper.getWindow().getDecorView(), "用户不存在"));
        assertEquals("写得好", text(paper, R.id.comment_et));
        // Neither the refused like nor the refused comment reached the post.
        assertTrue(server.newsPost("14").comments.isEmpty() && server.newsPost("14").likes.isEmpty());
    }
}
