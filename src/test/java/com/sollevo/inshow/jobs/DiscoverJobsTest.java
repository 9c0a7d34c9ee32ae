/*
 * Exercises the discover tab, a group's hot ranking screen, search with its history, and the
 * request-an-account dialog against the test server. The tests check both what the screens show
 * and, through followedOnServer's direct HTTP read, what the server recorded. discover logs in and
 * switches tabs, and rows filters list children down to account rows, so headers, history and
 * load-more footers never count. Many expected values come from the server's seeded data: eight
 * groups, page ids such as p1, p2, p3 and p5, and fixed names. Each test logs in under its own
 * number, so follows made in one test do not leak into another.
 */
package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.hot.HotDetailFragment;
import com.sollevo.inshow.ui.activity.hot.HotTopDetailActivity;
import com.sollevo.inshow.ui.activity.search.SearchActivity;
import com.sollevo.inshow.ui.activity.user.UserApplysActivity;
import com.sollevo.inshow.utils.SpHelper;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.widget.IncludeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The discover tab, a group's hot ranking, search and asking for an account. */
public class DiscoverJobsTest extends AppTest {

    // ---- helpers

    /** Logs in and opens the discover tab; waits for its hot cards. */
    private static View discover(String phone) {
        // The tab click shows the search fragment, which is then found by its tag once the click
        // has been processed.
        MainActivity main = AppRun.login(phone);
        main.findViewById(R.id.rb_main_tab_search).performClick();
        AppRun.idle();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("tag_fragment_search");
        View root = f.getView();
        ViewGroup hot = root.findViewById(R.id.search_hot_listview);
        // The tab counts as ready when its hot container has at least one card.
        AppRun.waitFor("hot cards", () -> hot.getChildCount() > 0);
        return root;
    }

    /** The pages the logged-in user follows, as the server holds them. */
    private static List<String> followedOnServer() {
        try {
            // Reads the followings with the same Authorization value the app uses, so the list is
            // the logged-in user's. A limit of 50 is well above the few follows these tests make.
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + "/api/user/followings?limit=50").openConnection();
            c.setRequestProperty("Authorization", HttCommonParameter.authorization);
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            List<String> ids = new ArrayList<>();
            // Expects data.results[].page.page_id and keeps the server's order, which the
            // assertions rely on, newest follow first.
            for (JsonElement row : JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("results")) {
                ids.add(row.getAsJsonObject().getAsJsonObject("page").get("page_id").getAsString());
            }
            return ids;
        } catch (java.io.IOException e) {
            // An IOException becomes an assertion failure that carries the cause, so callers need
            // no checked exception.
            throw new AssertionError(e);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list rows as laid out (header and load-more footer excluded). */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A child counts as a row only if it has a name view and no flow layout. This drops
            // the footer and any view that holds the history chips.
            if (row.findViewById(R.id.tv_nike_name) != null && row.findViewById(R.id.flow_layout) == null) rows.add(row);
        }
        return rows;
    }

    private static void clickAndWait(View button, String want) {
        // performClick returns true only when a click listener is set, so a button with no handler
        // fails here instead of timing out below.
        assertTrue(button.performClick());
        AppRun.waitFor("button shows " + want, () -> want.equals(((TextView) button).getText().toString()));
    }

    private static Intent nextStarted() {
        // Each call removes and returns the oldest started intent not yet read, or null if there
        // is none.
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    @Test
    public void discoverTabShowsRankingsRecommendationsAndTheListAndFollowsFromEach() {
        View root = discover("13811000001");
        ViewGroup hot = root.findViewById(R.id.search_hot_listview);
        // One hot card per group, eight in all.
        assertEquals(8, hot.getChildCount());
        View card = hot.getChildAt(0);
        assertEquals("女团", text(card, R.id.hot_name));
        View top = ((ViewGroup) card.findViewById(R.id.item_nick_layout)).getChildAt(0);
        assertEquals("Luna Kim", text(top, R.id.tv_nike_name));
        assertEquals("1", text(top, R.id.top_num_tv));
        // the group has one account: the rows left unfilled show nothing
        assertEquals("", text(((ViewGroup) card.findViewById(R.id.item_nick_layout)).getChildAt(1), R.id.btn_follow));

        RecyclerView list = root.findViewById(R.id.recyclerview);
        AppRun.waitFor("the paged list", () -> rows(list).size() == 5);
        // The first child of the paged list is a header that holds a nested list of recommended
        // accounts.
        RecyclerView recommended = list.getChildAt(0).findViewById(R.id.recyclerview);
        AppRun.waitFor("recommended accounts", () -> recommended.getAdapter().getItemCount() == 5);
        // a tap on a row while the list is being redrawn does nothing
        recommended.getAdapter().notifyDataSetChanged();
        recommended.getChildAt(0).performClick();
        assertNull(nextStarted());
        // Idling lets the pending relayout finish, so later taps on the recommended rows reach
        // their handlers.
        AppRun.idle();

        // follow from a hot card, then unfollow there again
        clickAndWait(top.findViewById(R.id.btn_follow), "已关注");
        assertEquals(List.of("p1"), followedOnServer());
        clickAndWait(top.findViewById(R.id.btn_follow), "关注");
        assertEquals(List.of(), followedOnServer());

        // follow from the recommended accounts (Mika) and from the paged list (Xiao Yu)
        clickAndWait(recommended.getChildAt(1).findViewById(R.id.btn_follow), "已关注");
        View xiaoYu = rows(list).get(2);
        assertEquals("Xiao Yu", text(xiaoYu, R.id.tv_nike_name));
        clickAndWait(xiaoYu.findViewById(R.id.btn_follow), "已关注");
        // The server lists p3 before p2 because Xiao Yu was followed after Mika.
        assertEquals(List.of("p3", "p2"), followedOnServer());

        // a row opens the account, "查看全部" the ranking of that group, the search box the search
        xiaoYu.performClick();
        Intent idol = nextStarted();
        assertEquals(IdolDetailActivity.class.getName(), idol.getComponent().getClassName());
        assertEquals("p3", idol.getStringExtra("ig_id"));
        // The fourth card's link opens the ranking for group 21.
        hot.getChildAt(3).findViewById(R.id.hot_goto).performClick();
        Intent ranking = nextStarted();
        assertEquals(HotTopDetailActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(21, ranking.getIntExtra("id", 0));
        root.findViewById(R.id.tv_search).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("noSearch", false));
    }

    /** The ranking list of one group (its fragment's id argument) once it has loaded. */
    private static RecyclerView rankingOf(HotTopDetailActivity screen, String groupId) {
        // A one-element array lets the lambda hand back the list it found.
        View[] list = new View[1];
        AppRun.waitFor("ranking of group " + groupId, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The ranking screen holds one HotDetailFragment per group, told apart by its
                // "data" argument. Only a fragment with a view and at least one laid-out row is
                // accepted.
                if (f instanceof HotDetailFragment && groupId.equals(f.getArguments().getString("data")) && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
                    if (!rows(rv).isEmpty()) list[0] = rv;
                }
            }
            return list[0] != null;
        });
        return (RecyclerView) list[0];
    }

    /** The row spans the list, its name has room and the follow button, at the row's end, does not cover it. */
    private static void readsInFull(View row) {
        Rect name = bounds(row.findViewById(R.id.tv_nike_name)), follow = bounds(row.findViewById(R.id.btn_follow));
        // The row must be exactly as wide as its parent list.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
        // The name needs a positive width and must end at or before the follow button, and the
        // button's right edge must sit at the row's inner right edge.
        assertTrue(name + " vs " + follow, name.width() > 0 && name.right <= follow.left && follow.right == row.getWidth() - row.getPaddingRight());
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates put both views in one frame, so their edges can be compared even
        // though they have different parents.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void hotRankingOpensOnTheChosenGroupAndFollowsFromItsRows() {
        View root = discover("13811000002");
        ((ViewGroup) root.findViewById(R.id.search_hot_listview)).getChildAt(6).findViewById(R.id.hot_goto).performClick();
        HotTopDetailActivity ranking = AppRun.follow(HotTopDetailActivity.class);
        com.google.android.material.tabs.TabLayout tabs = ranking.findViewById(R.id.tab_layout);
        AppRun.waitFor("group tabs", () -> tabs.getTabCount() == 8);
        assertEquals("偶像", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // The chosen group's id is "31", and Mika Aoyama ranks first in it.
        RecyclerView idols = rankingOf(ranking, "31");
        View mika = rows(idols).get(0);
        assertEquals("Mika Aoyama", text(mika, R.id.tv_nike_name));
        assertEquals("1", text(mika, R.id.top_num_tv));
        clickAndWait(mika.findViewById(R.id.btn_follow), "已关注");
        readsInFull(mika);
        assertEquals(List.of("p2"), followedOnServer());

        // another group's tab, its row opens the account
        tabs.getTabAt(1).select();
        AppRun.idle();
        View jay = rows(rankingOf(ranking, "12")).get(0);
        assertEquals("Jay Park", text(jay, R.id.tv_nike_name));
        jay.findViewById(R.id.hot_item_group).performClick();
        assertEquals("p5", nextStarted().getStringExtra("ig_id"));
    }

    // ---- search and asking for an account

    private static ActivityController<SearchActivity> openSearch(Intent intent) {
        // Builds the search screen from the recorded intent, since a started intent is only
        // recorded and not run. setup() takes it through create, start and resume.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        AppRun.idle();
        return controller;
    }

    /** Types a keyword as the user does and waits for the answer (results, or the empty state). */
    private static RecyclerView search(SearchActivity screen, String keyword) {
        AppRun.type(screen, R.id.et_search_txt, keyword);
        RecyclerView results = screen.findViewById(R.id.recyclerview);
        View empty = screen.findViewById(R.id.search_empty_btn);
        // && binds tighter than ||, so the wait ends when the results are shown with at least one
        // row, or when the empty-state button is shown.
        AppRun.waitFor("results for " + keyword, () -> results.isShown() && !rows(results).isEmpty() || empty.isShown());
        return results;
    }

    private static List<String> names(List<View> rows, int id) {
        List<String> names = new ArrayList<>();
        for (View row : rows) names.add(text(row, id));
        return names;
    }

    private static List<String> history(SearchActivity screen) {
        List<String> chips = new ArrayList<>();
        ViewGroup flow = screen.findViewById(R.id.flow_layout);
        for (int i = 0; i < flow.getChildCount(); i++) chips.add(text(flow.getChildAt(i), R.id.tv_keyword));
        // Chips count only while the history is visible, so a hidden history reads as empty.
        return flow.isShown() ? chips : List.of();
    }

    /**
     * Prefers the tv_msg text of a custom toast view and falls back to the plain toast text. This
     * fails if no toast has been shown at all.
     */
    private static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        TextView custom = latest.getView() == null ? null : latest.getView().findViewById(R.id.tv_msg);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void searchFindsAccountsByKeywordAndKeepsTheHistory() {
        View root = discover("13811000003");
        root.findViewById(R.id.tv_search).performClick();
        Intent fromDiscover = nextStarted();
        ActivityController<SearchActivity> first = openSearch(fromDiscover);
        SearchActivity screen = first.get();
        assertEquals(List.of(), history(screen));

        assertEquals(List.of("Jay Park"), names(rows(search(screen, "park")), R.id.tv_nike_name));
        RecyclerView found = search(screen, "a");
        // The keyword "a" matches five accounts. The adapter also counts one load-more row.
        assertEquals(5 + 1, found.getAdapter().getItemCount()); // and the load-more row
        rows(found).get(1).performClick();
        AppRun.idle(); // the frame after the tap
        assertFalse(screen.findViewById(R.id.flow_layout).isShown()); // the history stays behind the results
        // The second row for "a" is Mika Aoyama, page p2.
        assertEquals("p2", nextStarted().getStringExtra("ig_id"));
        rows(search(screen, "xiao")).get(0).performClick();
        AppRun.idle();
        assertEquals("p3", nextStarted().getStringExtra("ig_id"));

        // clearing the box shows the history, most recent first; it is kept when the screen closes
        screen.findViewById(R.id.iv_delete).performClick();
        AppRun.idle();
        assertFalse(screen.findViewById(R.id.swipe_refresh_layout).isShown());
        // The history stores the names of the accounts tapped, not the typed keywords ("park",
        // "a", "xiao"), newest first: Xiao Yu was tapped after Mika Aoyama.
        assertEquals(List.of("Xiao Yu", "Mika Aoyama"), history(screen));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        // The first screen is fully destroyed before a second one opens, so the history the second
        // shows must come from storage.
        first.pause().stop().destroy();

        SearchActivity again = openSearch(fromDiscover).get();
        assertEquals(List.of("Xiao Yu", "Mika Aoyama"), history(again));
        ((ViewGroup) again.findViewById(R.id.flow_layout)).getChildAt(1).findViewById(R.id.tv_keyword).performClick();
        AppRun.idle();
        assertEquals("Mika Aoyama", AppRun.text(again, R.id.et_search_txt));
        RecyclerView results = again.findViewById(R.id.recyclerview);
        AppRun.waitFor("results for the chip", () -> rows(results).size() == 1);
        assertEquals(List.of("mika_jp"), names(rows(results), R.id.tv_user_name));
        again.findViewById(R.id.iv_delete).performClick();
        AppRun.idle();
        // Searching Mika Aoyama again moves it to the front of the history.
        assertEquals(List.of("Mika Aoyama", "Xiao Yu"), history(again));
    }

    @Test
    public void askingForAnAccountChecksTheNameTakesAGroupAndIsListedInMyRequests() {
        View root = discover("13811000004");
        root.findViewById(R.id.tv_search).performClick();
        SearchActivity screen = openSearch(nextStarted()).get();
        // A name with no match brings up the empty state, whose button opens the request dialog.
        search(screen, "Nobody Known");
        assertTrue(screen.findViewById(R.id.search_empty_btn).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();

        // no name: a hint, the dialog stays
        dialog.findViewById(R.id.ll_confirm).performClick();
        AppRun.idle();
        assertEquals("请输入想收录的博主的姓名", toast());
        // Confirming without a name shows a hint and keeps the dialog open.
        assertTrue(dialog.isShowing());

        // the group picker: one choice, shown in the field
        ((TextView) dialog.findViewById(R.id.et_nikename)).setText("Nobody Known");
        dialog.findViewById(R.id.et_group_name).performClick();
        RecyclerView groups = dialog.findViewById(R.id.et_recyclerview);
        // The picker lists the same eight groups as the hot cards. Choosing one hides the picker
        // and writes that group's label into the field.
        AppRun.waitFor("the groups", () -> groups.getAdapter() != null && groups.getChildCount() == 8);
        assertTrue(dialog.findViewById(R.id.et_recyclerview_group).isShown());
        groups.getChildAt(4).findViewById(R.id.tv_tag).performClick();
        AppRun.idle();
        assertEquals("演员", text(dialog.findViewById(R.id.et_group), R.id.et_group_name));
        assertFalse(dialog.findViewById(R.id.et_recyclerview_group).isShown());
        dialog.findViewById(R.id.ll_confirm).performClick();
        // A request the server accepts brings up an IncludeDialog and closes the form.
        AppRun.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof IncludeDialog);
        assertFalse(dialog.isShowing());

        // an account given by its user name; one the app already has is refused
        screen.findViewById(R.id.search_empty_btn).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((TextView) second.findViewById(R.id.et_nikename)).setText("Someone Else");
        ((TextView) second.findViewById(R.id.et_username)).setText("someone.else");
        second.findViewById(R.id.ll_confirm).performClick();
        // The check also requires a dialog other than the form just filled, so only a fresh
        // confirmation ends the wait.
        AppRun.waitFor("the second confirmation", () -> ShadowDialog.getLatestDialog() != second
                && ShadowDialog.getLatestDialog() instanceof IncludeDialog);
        screen.findViewById(R.id.search_empty_btn).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        ((TextView) third.findViewById(R.id.et_nikename)).setText("Luna");
        ((TextView) third.findViewById(R.id.et_username)).setText("luna.k");
        third.findViewById(R.id.ll_confirm).performClick();
        // The user name luna.k already belongs to an account the app lists, so this third request
        // is refused with a toast.
        AppRun.waitFor("the refusal", () -> "您提交的博主已被收录，无需重复提交，请搜索查看".equals(toast()));

        // My tab -> my requests: the two that went through, newest first, both waiting
        MainActivity main = (MainActivity) root.getContext();
        main.findViewById(R.id.rb_main_tab_my).performClick();
        AppRun.idle();
        main.findViewById(R.id.tv_user_include1).performClick();
        Activity requests = AppRun.follow(UserApplysActivity.class);
        RecyclerView list = requests.findViewById(R.id.recyclerview);
        AppRun.waitFor("my requests", () -> rows(list).size() == 2);
        // Only the two accepted requests are listed, newest first. The refused one is absent.
        assertEquals(List.of("Someone Else", "Nobody Known"), names(rows(list), R.id.tv_nike_name));
        assertEquals(List.of("结果", "结果"), names(rows(list), R.id.tv_status));
    }

    // ---- rules of the hot ranking and search

    @Test
    public void rankingAndSearchRules() {
        MainActivity main = AppRun.login("13811000005");

        // a ranking asked for a group it does not have opens on the first one
        Intent unknown = new Intent(main, HotTopDetailActivity.class).putExtra("id", 999);
        // 999 is not one of the eight groups, so the ranking opens on tab 0.
        HotTopDetailActivity ranking = AppRun.start(unknown);
        com.google.android.material.tabs.TabLayout tabs = ranking.findViewById(R.id.tab_layout);
        AppRun.waitFor("group tabs", () -> tabs.getTabCount() == 8);
        assertEquals(0, tabs.getSelectedTabPosition());

        // a group of exactly 100 accounts lists 99, page by page as the list is scrolled
        AppRun.server().store().addPages("32", 99);
        try {
            RecyclerView hundred = rankingOf(AppRun.start(new Intent(main, HotTopDetailActivity.class).putExtra("id", 32)), "32");
            // a page that cannot be fetched says so in the footer, and a tap there fetches it again
            int first = hundred.getAdapter().getItemCount();
            AppRun.offline(() -> {
                // Scrolling by 2^20 pixels reaches the end and triggers the next page while the
                // server cannot be reached.
                hundred.scrollBy(0, 1 << 20);
                AppRun.waitFor("the failure shown", () -> FeedbackJobsTest.texts(hundred, View.NO_ID).contains("加载失败，点击重试"));
            });
            ((ViewGroup) hundred.getChildAt(hundred.getChildCount() - 1)).getChildAt(0).performClick();
            AppRun.waitFor("page 2", () -> hundred.getAdapter().getItemCount() > first);
            // Pages 3 and 4 load on further scrolls. After them all 99 listed accounts are
            // present.
            for (int page = 3; page <= 4; page++) {
                int before = hundred.getAdapter().getItemCount();
                hundred.scrollBy(0, 1 << 20);
                AppRun.waitFor("page " + page, () -> hundred.getAdapter().getItemCount() > before);
            }
            AppRun.idle();
            assertEquals(99 + 1, hundred.getAdapter().getItemCount()); // and the footer
        } finally {
            AppRun.server().store().addPages("32", 0);
        }

        // from the home tab's search box the search shows the hot cards, which follow but never unfollow
        SpHelper.getDefaultPreferences(main).edit().putString("search_history",
                String.join("#_&", "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11", "k12")).apply();
        main.findViewById(R.id.home_so_search).performClick();
        ActivityController<SearchActivity> controller = openSearch(nextStarted());
        SearchActivity screen = controller.get();
        ViewGroup hot = screen.findViewById(R.id.search_hot_listview);
        AppRun.waitFor("hot cards", () -> hot.getChildCount() == 8);
        View follow = ((ViewGroup) hot.getChildAt(0).findViewById(R.id.item_nick_layout)).getChildAt(0).findViewById(R.id.btn_follow);
        clickAndWait(follow, "已关注");
        // A second tap on a followed card keeps the followed label, and the server still holds
        // only p1.
        follow.performClick();
        AppRun.idle();
        assertEquals("已关注", ((TextView) follow).getText().toString());
        assertEquals(List.of("p1"), followedOnServer());
        hot.getChildAt(1).findViewById(R.id.hot_goto).performClick();
        // The second card's link opens the ranking for group 12.
        assertEquals(12, nextStarted().getIntExtra("id", 0));

        // more than ten keywords: ten shown until "展开全部"; "清除" empties the history for good
        assertEquals(10, history(screen).size());
        assertTrue(screen.findViewById(R.id.show_all_tv).isShown());
        screen.findViewById(R.id.show_all_tv).performClick();
        AppRun.idle();
        // After expanding, all twelve are shown in stored order, so index 11 is k12.
        assertEquals("k12", history(screen).get(11));
        assertFalse(screen.findViewById(R.id.show_all_tv).isShown());
        screen.findViewById(R.id.tv_clear_history).performClick();
        AppRun.idle();
        assertEquals(List.of(), history(screen));
        controller.pause().stop().destroy();
        // Once cleared and the screen destroyed, the preference key is gone and getString returns
        // its default null.
        assertEquals(null, SpHelper.getDefaultPreferences(main).getString("search_history", null));
    }
}
