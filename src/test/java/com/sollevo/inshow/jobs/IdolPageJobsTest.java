/*
 * Drives the idol page through its views as a user would, and checks each result twice: on screen
 * and in the test server's store. A page is reached either by tapping an author's name in the home
 * feed or by starting the activity with a page id. Every helper waits or idles after acting, so
 * the next read sees a settled UI. Server state is read by reflection into the store's private
 * fields, keyed by the user's phone and then by page id. Each test logs in with its own phone
 * number, so the per-user state that server() reads starts apart for each test.
 */
package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.IdolPostsActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.PhotoPreviewActivity;
import com.sollevo.inshow.ui.activity.StoryPlayListActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.dialog.StoryPurchaseDialog;
import com.zendador.android.base_lib.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The idol page, opened from the main screen as the app's lists open it. */
public class IdolPageJobsTest extends AppTest {

    // ---- helpers

    static IdolDetailActivity open(MainActivity main, String pageId) {
        IdolDetailActivity.actionStart(main, pageId);
        IdolDetailActivity idol = AppRun.follow(IdolDetailActivity.class);
        // The visible header shows the first info answer is bound; the settle below lets the
        // second answer land as well.
        AppRun.waitFor("the idol header", () -> idol.findViewById(R.id.idol_top_layout).getVisibility() == View.VISIBLE);
        // the page asks for its info twice (on create and on the first resume): both answers are in
        AppRun.settle();
        return idol;
    }

    /** Taps an author's name on a post of the home feed, as a user opens an idol's page. */
    private static IdolDetailActivity openFromFeed(MainActivity main, String name) {
        // A one-slot array lets the wait's lambda store the view it found, because a captured
        // local must be effectively final.
        View[] hit = new View[1];
        AppRun.waitFor(name + " in the feed", () -> (hit[0] = find(main.getWindow().getDecorView(), name)) != null);
        // performClick returns true only when a click listener ran, so this also asserts that the
        // name is a live link.
        assertTrue(hit[0].performClick());
        IdolDetailActivity idol = AppRun.follow(IdolDetailActivity.class);
        // Unlike open, no settle follows, so tests using this read only what the first answer
        // shows.
        AppRun.waitFor("the idol header", () -> idol.findViewById(R.id.idol_top_layout).getVisibility() == View.VISIBLE);
        return idol;
    }

    private static View find(View v, String name) {
        // Only a name view that is on screen, wired for taps and holding exactly this text
        // matches; rows scrolled off and names without a listener are passed over.
        if (v.getId() == R.id.tv_nike_name && v.isShown() && v.hasOnClickListeners() && name.equals(((TextView) v).getText().toString())) return v;
        // The search is depth first, in child order; the instanceof check in the loop condition
        // stops at leaves before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), name);
            if (hit != null) return hit;
        }
        return null;
    }

    private static RecyclerView list(IdolDetailActivity idol, int tab) {
        ViewPager pager = idol.findViewById(R.id.view_pager);
        // The fragment comes from the pager adapter's getItem for that tab; until it has a view
        // the result is null, so waits can keep polling.
        Fragment f = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        return f.getView() == null ? null : f.getView().findViewById(R.id.recyclerview);
    }

    private static RecyclerView waitList(IdolDetailActivity idol, int tab, int count) {
        // Waits for exactly count items, not at least that many; list is read anew on each poll
        // because the fragment's view may appear later.
        AppRun.waitFor("tab " + tab + " items", () -> list(idol, tab) != null && list(idol, tab).getAdapter().getItemCount() == count);
        return list(idol, tab);
    }

    /** A finger drag up the lower part of the screen (the lists), as a user scrolls on. */
    private static void dragUp(Activity activity) {
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down at (100, 450) in decor-view pixels, then ten moves of 30 pixels each, 30 ms apart,
        // ending at y = 150: a 300 pixel drag up over 330 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 450, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 100, 450 - 30 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 100, 150, 0));
        AppRun.idle();
    }

    private static void selectTab(IdolDetailActivity idol, int tab) {
        ((TabLayout) idol.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // The idle lets the pager switch pages and the tab's fragment start loading before the
        // caller waits on it.
        AppRun.idle();
    }

    /** Text of the latest toast: plain toasts, or the app's CustomToast with its own view. */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // Unlike HomeRun.toast, an empty text also counts as missing, and the toast's own view is
        // then expected to hold tv_msg.
        if (text != null && !text.isEmpty()) return text;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, by exact text.
        AppRun.waitFor("toast " + text, () -> text.equals(toast()));
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so a dialog already dismissed fails here
        // instead of being read.
        assertTrue("a dialog is showing", d != null && d.isShowing());
        return d;
    }

    private static void tap(Dialog d, int id) {
        // The assert checks that a listener took the click.
        assertTrue(d.findViewById(id).performClick());
        AppRun.idle();
    }

    /** The server's state for a user, read from the replacement server's store. */
    private static Object server(String phone, String field) {
        // users maps a phone to that user's record; the field name is then looked up on the
        // record's class.
        Map<?, ?> users = (Map<?, ?>) get(AppRun.server().store(), "users");
        return get(users.get(phone), field);
    }

    private static Object get(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's own class, not inherited
            // ones; setAccessible lets private fields be read.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Any lookup failure becomes an AssertionError carrying the cause, so the test fails
            // instead of throwing a checked exception.
            throw new AssertionError(e);
        }
    }

    private static Object follow(String phone, String pageId) {
        // The follows map is keyed by page id; null means the user does not follow that page, and
        // the entry's own fields hold special and remark.
        return ((Map<?, ?>) server(phone, "follows")).get(pageId);
    }

    // ---- one test per job

    @Test
    public void opensHeaderPostsAndStories() {
        MainActivity main = AppRun.login("13810000001");
        IdolDetailActivity idol = openFromFeed(main, "Luna Kim");
        assertEquals("Luna Kim", AppRun.text(idol, R.id.common_tv_title));
        assertEquals("3", AppRun.text(idol, R.id.tv_post_num));
        assertEquals("120万", AppRun.text(idol, R.id.tv_fans_num));
        assertEquals(View.VISIBLE, idol.findViewById(R.id.btn_follow).getVisibility());
        // getChildCount counts laid-out rows, so all three posts of tab 0, and both stories of tab
        // 1 below, must fit on screen.
        assertEquals(3, waitList(idol, 0, 3).getChildCount());
        selectTab(idol, 1);
        assertEquals(2, waitList(idol, 1, 2).getChildCount());
        // Dragging the list scrolls the header away first; then the pager fills the view.
        View scroll = idol.findViewById(R.id.scroll_layout);
        dragUp(idol);
        // After one drag the header has scrolled partly away.
        assertTrue(scroll.getScrollY() > 0);
        dragUp(idol);
        // The second drag stops with the header fully gone: the scroll equals the pager's top.
        assertEquals(idol.findViewById(R.id.view_pager).getTop(), scroll.getScrollY());

        // A second page opened directly, without a feed tap, gets its own header and list.
        IdolDetailActivity other = open(main, "p2");
        assertEquals("Mika Aoyama", AppRun.text(other, R.id.common_tv_title));
        assertEquals(3, waitList(other, 0, 3).getChildCount());
    }

    @Test
    public void followSpecialFollowAndUnfollow() {
        String phone = "13810000002";
        MainActivity main = AppRun.login(phone);
        IdolDetailActivity idol = open(main, "p2");
        // Before following, the more button only toasts and writes no follow.
        AppRun.click(idol, R.id.btn_follow_more);
        waitToast("请先关注");
        assertNull(follow(phone, "p2"));

        AppRun.click(idol, R.id.btn_follow);
        AppRun.waitFor("follow", () -> idol.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
        assertNotNull(follow(phone, "p2"));

        AppRun.click(idol, R.id.btn_follow_more);
        // The menu's label tells which way the special toggle will go: adding first, removing once
        // it is set.
        assertEquals("加入特别关注", ((TextView) dialog().findViewById(R.id.tv_special_follow)).getText().toString());
        tap(dialog(), R.id.tv_special_follow);
        waitToast("已加入特别关注");
        assertEquals(true, get(follow(phone, "p2"), "special"));

        AppRun.click(idol, R.id.btn_follow_more);
        assertEquals("移出特别关注", ((TextView) dialog().findViewById(R.id.tv_special_follow)).getText().toString());
        tap(dialog(), R.id.tv_special_follow);
        // Removing in the same month it was added is refused with a notice dialog, and the server
        // keeps special true.
        AppRun.waitFor("the month's special-follow notice", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("当月加入特别关注的博主，当月不能移出特别关注，请在下月进行此操作。",
                ((TextView) dialog().findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(true, get(follow(phone, "p2"), "special"));
        assertEquals("特别关注", AppRun.text(idol, R.id.btn_follow));

        IdolDetailActivity p3 = open(main, "p3");
        AppRun.click(p3, R.id.btn_follow);
        AppRun.waitFor("follow", () -> p3.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
        AppRun.click(p3, R.id.btn_follow_more);
        // Unfollowing from the more menu brings the follow button back and removes the server
        // entry.
        tap(dialog(), R.id.tv_follow_off);
        AppRun.waitFor("unfollow", () -> p3.findViewById(R.id.btn_follow).getVisibility() == View.VISIBLE);
        assertNull(follow(phone, "p3"));
        assertEquals("关注", AppRun.text(p3, R.id.btn_follow));
        p3.onBackPressed();
        // Leaving with back gives RESULT_OK to whatever started the page.
        assertEquals(Activity.RESULT_OK, shadowOf(p3).getResultCode());
    }

    @Test
    public void setsRemark() {
        String phone = "13810000003";
        IdolDetailActivity idol = open(AppRun.login(phone), "p1");
        AppRun.click(idol, R.id.common_iv_more);
        // With no follow, the menu hides the remark row.
        assertEquals(View.GONE, dialog().findViewById(R.id.ll_remark).getVisibility());
        dialog().cancel();

        AppRun.click(idol, R.id.btn_follow);
        AppRun.waitFor("follow", () -> idol.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
        AppRun.click(idol, R.id.common_iv_more);
        tap(dialog(), R.id.ll_remark);
        Dialog remark = dialog();
        ((TextView) remark.findViewById(R.id.et_content)).setText("  露娜  ");
        // The spaces around the typed text are trimmed: title, nickname and server all hold it
        // without them.
        tap(remark, R.id.ll_confirm);
        waitToast("设置备注成功");
        assertEquals("露娜", AppRun.text(idol, R.id.common_tv_title));
        assertEquals("露娜", AppRun.text(idol, R.id.tv_nick_name));
        assertEquals("露娜", get(follow(phone, "p1"), "remark"));

        AppRun.click(idol, R.id.btn_follow_more);
        tap(dialog(), R.id.tv_set_remark);
        // Confirming the remark dialog without typing clears the remark: the title returns to the
        // page's own name and the server field becomes null.
        tap(dialog(), R.id.ll_confirm);
        AppRun.waitFor("remark cleared", () -> "Luna Kim".equals(AppRun.text(idol, R.id.common_tv_title)));
        assertNull(get(follow(phone, "p1"), "remark"));
    }

    @Test
    public void urgesOnceUntilNextUpdate() {
        String phone = "13810000004";
        MainActivity main = AppRun.login(phone);
        IdolDetailActivity idol = open(main, "p3");
        AppRun.click(idol, R.id.btn_urge);
        waitToast("催更提醒发送成功啦!");
        // The button switches to the urged label and the server's urged collection gets the page
        // id.
        assertEquals("已催更", AppRun.text(idol, R.id.btn_urge));
        assertTrue(((Collection<?>) server(phone, "urged")).contains("p3"));

        IdolDetailActivity again = open(main, "p3");
        // A fresh open reads the urged state back from the server.
        assertEquals("已催更", AppRun.text(again, R.id.btn_urge));
        AppRun.click(again, R.id.btn_urge);
        waitToast("下次更新前不能再提醒哦~\n请持续关注此博主的动态!");
        // The second urge only toasts; the collection still holds one id.
        assertEquals(1, ((Collection<?>) server(phone, "urged")).size());
    }

    @Test
    public void translatesBio() {
        MainActivity main = AppRun.login("13810000005");
        // The test waits until the usage count at index 0 reads 3, so the page opens only after
        // that count has loaded.
        AppRun.waitFor("the day's quota", () -> com.sollevo.inshow.utils.UserUsagesCount.getInstance().getUsagesCount(0) == 3);
        IdolDetailActivity idol = open(main, "p1");
        String bio = AppRun.text(idol, R.id.tv_biography);
        AppRun.click(idol, R.id.tv_translate);
        AppRun.waitFor("translation", () -> "查看原文".equals(AppRun.text(idol, R.id.tv_translate)));
        // The translation replaces the bio text, shown with the marker prefix.
        assertTrue(AppRun.text(idol, R.id.tv_biography).startsWith("[译] "));
        AppRun.click(idol, R.id.tv_translate);
        // Switching back is asserted straight after the click, with no wait, and restores the
        // exact original text.
        assertEquals("查看翻译", AppRun.text(idol, R.id.tv_translate));
        assertEquals(bio, AppRun.text(idol, R.id.tv_biography));
    }

    @Test
    public void avatarFullScreen() {
        MainActivity main = AppRun.login("13810000006");
        for (String page : new String[]{"p1", "p5"}) {
            IdolDetailActivity idol = open(main, page);
            // Tapping the avatar opens a one-page preview whose url extra ends in that page's own
            // image path.
            AppRun.click(idol, R.id.iv_avatar);
            PhotoPreviewActivity preview = AppRun.follow(PhotoPreviewActivity.class);
            ViewPager pager = preview.findViewById(R.id.viewpager);
            assertEquals(1, pager.getAdapter().getCount());
            assertTrue(preview.getIntent().getStringExtra("url").endsWith(page.equals("p1") ? "/static/pink.png" : "/static/blue.png"));
        }
    }

    @Test
    public void sharesPage() {
        IdolDetailActivity idol = open(AppRun.login("13810000007"), "p2");
        int[][] targets = {{R.id.tv_wx, R.string.wx_app_not_installed}, {R.id.tv_wx_friend, R.string.wx_app_not_installed},
                {R.id.tv_qq, R.string.qq_app_not_installed}, {R.id.tv_qzone, R.string.qq_app_not_installed},
                {R.id.tv_wb, R.string.wb_app_not_installed}};
        // The menu is opened anew for each target, because tapping a target closes it.
        for (int[] t : targets) {
            AppRun.click(idol, R.id.common_iv_more);
            Dialog share = dialog();
            // On an idol's page the menu hides the shield and unfollow rows.
            assertEquals(View.GONE, share.findViewById(R.id.ll_shield).getVisibility());
            assertEquals(View.GONE, share.findViewById(R.id.ll_unfollow).getVisibility());
            tap(share, t[0]);
            assertFalse(share.isShowing());
            // The target apps are not installed under the test, so each tap ends in that target's
            // not-installed toast from the string resources.
            waitToast(idol.getString(t[1]));
        }
    }

    @Test
    public void reportsIdol() {
        String phone = "13810000008";
        IdolDetailActivity idol = open(AppRun.login(phone), "p5");
        // reports is the store's list object itself, read once; the later size checks rely on new
        // reports being added to that same list.
        List<?> reports = (List<?>) get(AppRun.server().store(), "reports");
        int before = reports.size();
        AppRun.click(idol, R.id.common_iv_more);
        tap(dialog(), R.id.ll_report);
        Dialog report = dialog();
        // Cancel closes the report dialog and sends nothing.
        tap(report, R.id.tv_cancel);
        assertFalse(report.isShowing());
        assertEquals(before, reports.size());

        AppRun.click(idol, R.id.common_iv_more);
        tap(dialog(), R.id.ll_report);
        LinearLayout rows = dialog().findViewById(R.id.ll_container);
        // 18 + 17 rows are expected in the container; row 2 is the reason tapped below.
        assertEquals(18 + 17, rows.getChildCount());
        assertEquals("色情低俗", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
        waitToast("举报成功");
        Map<?, ?> last = (Map<?, ?>) reports.get(reports.size() - 1);
        assertEquals("p5", last.get("target"));
        // The sent report names the page as target and carries that reason's complaint type.
        assertEquals("sexually", last.get("complaint_type"));
    }

    @Test
    public void postsAsFeedAndBack() throws Exception {
        String phone = "13810000009";
        MainActivity main = AppRun.login(phone);
        IdolDetailActivity idol = open(main, "p1");
        RecyclerView grid = waitList(idol, 0, 3);
        grid.getChildAt(1).performClick();
        AppRun.idle();
        // Peeking leaves the intent in the queue; it is kept here for receiveResult below.
        Intent started = shadowOf(AppRun.app()).peekNextStartedActivity();
        IdolPostsActivity posts = AppRun.follow(IdolPostsActivity.class);
        assertEquals("Luna Kim", AppRun.text(posts, R.id.common_tv_title));
        // The feed opens at the tapped cell, index 1.
        assertEquals(1, started.getIntExtra("current_position", -1));
        RecyclerView feed = posts.findViewById(R.id.recyclerview);
        // listPost is static and holds the three posts of the grid; the adapter may show more rows
        // than that.
        assertEquals(3, IdolPostsActivity.listPost.size());
        assertTrue(feed.getAdapter().getItemCount() >= 3);
        assertTrue(feed.getChildCount() > 0);

        AppRun.click(posts, R.id.common_tv_title_right);
        waitToast("关注成功");
        // The title's right button follows in place, changes its label, and is hidden about two
        // seconds later, which the 2100 ms idle covers.
        assertEquals("已关注", AppRun.text(posts, R.id.common_tv_title_right));
        assertNotNull(follow(phone, "p1"));
        AppRun.idleFor(2100);
        assertEquals(View.GONE, posts.findViewById(R.id.common_tv_title_right).getVisibility());

        posts.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(posts).getResultCode());
        // The post list's result is handed back to the idol page together with the original
        // intent, so the page reloads and shows the follow.
        shadowOf(idol).receiveResult(started, shadowOf(posts).getResultCode(), shadowOf(posts).getResultIntent());
        AppRun.waitFor("the reloaded header", () -> idol.findViewById(R.id.btn_follow).getVisibility() == View.GONE);

        // An idol with 73 posts: the grid has loaded pages 1 and 2, and the feed opened from it goes on with page 3.
        AppRun.server().store().addPosts("p5", 70);
        // 3 existing posts plus 70 added make 73; the grid loads 30 at a time, so page 1 gives 30
        // items and page 2 gives 60.
        IdolDetailActivity many = open(main, "p5");
        RecyclerView all = waitList(many, 0, 30);
        // At most ten drags, stopping once the second page has arrived.
        for (int i = 0; i < 10 && all.getAdapter().getItemCount() < 60; i++) dragUp(many);
        AppRun.waitFor("page 2 of the grid", () -> all.getAdapter().getItemCount() == 60);
        all.getChildAt(0).performClick();
        IdolPostsActivity more = AppRun.follow(IdolPostsActivity.class);
        RecyclerView list = more.findViewById(R.id.recyclerview);
        // a pull-to-refresh while page 3 is on its way is refused, so page 3 is not taken for page 1
        synchronized (AppRun.server().store()) { // the server answers once the block ends
            // Inside the lock the server cannot answer, so scrolling down until the loading text
            // shows leaves page 3's request in flight; at most ten tries.
            for (int i = 0; i < 10 && !FeedbackJobsTest.texts(list, View.NO_ID).contains("加载中…"); i++) list.scrollBy(0, 100000);
            // The SwipeRefreshLayout listener is read from its private field and called directly,
            // as a pull would call it.
            Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
            pull.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) pull.get(more.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        }
        // Once the lock is released page 3 arrives; scroll and settle until 73 distinct posts are
        // held, at most ten rounds.
        for (int i = 0; i < 10 && postIds().size() < 73; i++) {
            list.scrollBy(0, 100000);
            AppRun.settle();
        }
        assertEquals(73, postIds().size());
        // Together with the 73 distinct ids, 73 non-ad entries show that no post is held twice.
        assertEquals(73, IdolPostsActivity.listPost.stream().filter(p -> p.getItemType() != 5).count());
        // an ad after every five posts, the last page's included, and the list shows them all
        assertEquals(14, IdolPostsActivity.listPost.stream().filter(p -> p.getItemType() == 5).count());
        // 73 posts give 14 ads (73 / 5 = 14, remainder 3), 87 entries in all, and the adapter
        // shows one row more: 88.
        assertEquals(IdolPostsActivity.listPost.size() + 1, list.getAdapter().getItemCount());
    }

    /** The distinct posts (ads left out) that the full feed holds. */
    private static Set<String> postIds() {
        Set<String> ids = new HashSet<>();
        // Ads, item type 5, are skipped, and the set keeps each media id once.
        for (PostDetailModel p : IdolPostsActivity.listPost) if (p.getItemType() != 5) ids.add(p.getMedia_id());
        return ids;
    }

    @Test
    public void asksForStoriesToBeOpened() {
        String phone = "13810000010";
        MainActivity main = AppRun.login(phone);
        IdolDetailActivity idol = open(main, "p4");
        selectTab(idol, 1);
        Fragment stories = ((FragmentStatePagerAdapter) ((ViewPager) idol.findViewById(R.id.view_pager)).getAdapter()).getItem(1);
        // For p4 the stories tab shows the not-opened notice with a help button.
        AppRun.waitFor("the not-opened notice", () -> stories.getView() != null
                && stories.getView().findViewById(R.id.not_open_story_layout).getVisibility() == View.VISIBLE);
        TextView help = stories.getView().findViewById(R.id.tv_help_open);
        assertEquals("助力开通", help.getText().toString());
        help.performClick();
        AppRun.waitFor("applied", () -> "已助力开通".equals(help.getText().toString()));
        // The help tap is stored under the user on the server, and a fresh open below reads the
        // applied label back.
        assertTrue(((Collection<?>) server(phone, "storyApplies")).contains("p4"));

        IdolDetailActivity again = open(main, "p4");
        selectTab(again, 1);
        Fragment stories2 = ((FragmentStatePagerAdapter) ((ViewPager) again.findViewById(R.id.view_pager)).getAdapter()).getItem(1);
        AppRun.waitFor("the applied state", () -> stories2.getView() != null
                && "已助力开通".equals(((TextView) stories2.getView().findViewById(R.id.tv_help_open)).getText().toString()));
    }

    // ---- rules and branches

    @Test
    public void storiesPlayAndPageOnOnlyForDiamond() {
        IdolDetailActivity idol = open(AppRun.login("13810000011"), "p1");
        selectTab(idol, 1);
        // Without diamond, tapping a story opens the purchase dialog instead of playing it.
        waitList(idol, 1, 2).getChildAt(0).performClick();
        AppRun.idle();
        Dialog purchase = dialog();
        assertTrue(purchase instanceof StoryPurchaseDialog);
        tap(purchase, R.id.tv_cancel);
        assertFalse(purchase.isShowing());
        // Scrolling on past the last story asks for the next page, which needs diamond.
        dragUp(idol);
        // Two drags reach past the last story; the same dialog instance shows again, so isShowing
        // is polled on it.
        dragUp(idol);
        AppRun.waitFor("the diamond offer", purchase::isShowing);

        // The store makes the second user diamond before that user logs in.
        AppRun.server().store().setVip("13810000012", "diamond");
        IdolDetailActivity diamond = open(AppRun.login("13810000012"), "p1");
        selectTab(diamond, 1);
        waitList(diamond, 1, 2).getChildAt(1).performClick();
        AppRun.idle();
        // getNextStartedActivity takes the intent from the queue; the player gets the tapped
        // index, 1.
        Intent play = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(StoryPlayListActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("index", -1));
    }

    @Test
    public void specialFollowQuotaAndTranslateGate() {
        String phone = "13810000013";
        MainActivity main = AppRun.login(phone);
        IdolDetailActivity p1 = open(main, "p1");
        AppRun.click(p1, R.id.btn_follow);
        AppRun.waitFor("follow", () -> p1.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
        AppRun.click(p1, R.id.btn_follow_more);
        tap(dialog(), R.id.tv_special_follow);
        waitToast("已加入特别关注");
        // The follow button's text shows the special state.
        assertEquals("特别关注", AppRun.text(p1, R.id.btn_follow));

        IdolDetailActivity p2 = open(main, "p2");
        AppRun.click(p2, R.id.btn_follow);
        AppRun.waitFor("follow", () -> p2.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
        AppRun.click(p2, R.id.btn_follow_more);
        tap(dialog(), R.id.tv_special_follow);
        // A second special follow hits the quota: a notice dialog shows and the server keeps
        // special false.
        AppRun.waitFor("the quota notice", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(((TextView) dialog().findViewById(R.id.tv_title)).getText().toString().endsWith("您的特别关注已达\n上限，成为VIP才可以增加哦～"));
        assertEquals(false, get(follow(phone, "p2"), "special"));
        tap(dialog(), R.id.ll_confirm);
        // Confirming the notice starts the VIP center.
        assertEquals(VipCenterActivity.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());

        // Without VIP, bios are translated while the day's free count lasts, then the VIP offer shows.
        int translated = 0;
        // Translate is tapped on each page in turn; the loop stops at the first page where the VIP
        // popup is showing.
        for (String page : new String[]{"p3", "p4", "p5", "p1"}) {
            IdolDetailActivity idol = open(main, page);
            AppRun.click(idol, R.id.tv_translate);
            PopupWindow offer = shadowOf(AppRun.app()).getLatestPopupWindow();
            if (offer != null && offer.isShowing()) break;
            AppRun.waitFor("translation", () -> "查看原文".equals(AppRun.text(idol, R.id.tv_translate)));
            translated++;
        }
        // The offer must show by the fourth page, after one to three translations.
        assertTrue(shadowOf(AppRun.app()).getLatestPopupWindow().isShowing());
        assertTrue(translated >= 1 && translated <= 3);
    }
}
