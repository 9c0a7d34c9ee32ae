/*
 * Tests the home tab's feeds through the HomeRun helpers: the daily story grid, the follow feed
 * with its recommended-accounts row, the recommend feed with one tab per group, and DragActivity
 * for managing groups. State is set on the test server before or during a test, and server-side
 * effects are checked by polling api responses. Each test logs in with its own phone number, so
 * follows, groups and VIP levels do not leak between tests.
 */
package com.sollevo.inshow.jobs;

import static com.sollevo.inshow.jobs.HomeRun.api;
import static com.sollevo.inshow.jobs.HomeRun.click;
import static com.sollevo.inshow.jobs.HomeRun.count;
import static com.sollevo.inshow.jobs.HomeRun.dialog;
import static com.sollevo.inshow.jobs.HomeRun.feed;
import static com.sollevo.inshow.jobs.HomeRun.find;
import static com.sollevo.inshow.jobs.HomeRun.home;
import static com.sollevo.inshow.jobs.HomeRun.homeTab;
import static com.sollevo.inshow.jobs.HomeRun.list;
import static com.sollevo.inshow.jobs.HomeRun.row;
import static com.sollevo.inshow.jobs.HomeRun.text;
import static com.sollevo.inshow.jobs.HomeRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.DragActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.RecommendActivity;
import com.sollevo.inshow.ui.activity.StoryPlayListActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.fragment.HomeStoryFragment;
import com.sollevo.inshow.ui.fragment.MainHomeFragment;
import com.sollevo.inshow.ui.fragment.MainHomeTagFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home tab's feeds: daily stories, the follow feed, the recommend feed by group, managing groups. */
public class HomeFeedJobsTest extends AppTest {

    @Test
    public void dailyStoriesOpenThePlayerForADiamondUser() {
        // The VIP level is stored before the home is opened, so the login already carries diamond
        // status.
        AppRun.server().store().setVip("13808000011", "diamond");
        MainActivity main = home("13808000011");
        homeTab(main, 0);
        RecyclerView grid = list(find(main, HomeStoryFragment.class, null));
        AppRun.waitFor("stories", () -> count(grid) == 7);
        assertEquals("Luna Kim", text(row(grid, 0), R.id.tv_nike_name));
        row(grid, 3).performClick();
        StoryPlayListActivity player = AppRun.follow(StoryPlayListActivity.class);
        // The tapped row's position is passed to the player as the index extra.
        assertEquals(3, player.getIntent().getIntExtra("index", -1));
    }

    @Test
    public void dailyStoriesAskOthersToBuyDiamond() {
        // Gold is not diamond, so tapping a story shows the purchase dialog instead of opening the
        // player.
        AppRun.server().store().setVip("13808000012", "gold");
        MainActivity main = home("13808000012");
        homeTab(main, 0);
        RecyclerView grid = list(find(main, HomeStoryFragment.class, null));
        AppRun.waitFor("stories", () -> count(grid) == 7);
        row(grid, 1).performClick();
        click(dialog(), R.id.tv_buy);
        Intent buy = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("isFromBuyDiamond", false));
        // the next page is for diamond users only (server code 20206): scrolling to the end offers the purchase again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Scrolling far past the content reaches the end; the drag then triggers loading the next
        // page.
        grid.scrollBy(0, 100000);
        HomeRun.drag(grid, 100, 300, 100, 50);
        AppRun.waitFor("purchase dialog", () -> ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void followFeedShowsTheFollowedIdolsPosts() {
        MainActivity main = home("13808000013");
        homeTab(main, 1);
        // The follow fragment's empty-state layout, visible while nothing is followed.
        View empty = find(main, MainHomeFragment.class, "follow").getView().findViewById(R.id.follow_to_search_layout);
        AppRun.waitFor("no follows yet", () -> empty.getVisibility() == View.VISIBLE);
        click(empty, R.id.btn_to_search);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_tab_search)).isChecked());

        // Back on home, tab 2 is the recommend feed whose rows carry follow buttons.
        main.findViewById(R.id.rb_main_tab_home).performClick();
        homeTab(main, 2);
        RecyclerView all = feed(main, "inshowa");
        click(row(all, 0), R.id.tv_follow_status);
        AppRun.waitFor("follow Luna", () -> api("/api/pages/info?page_id=p1").contains("\"followed\":true"));
        // rowBy finds the row whose name is Xiao Yu, so the follow does not depend on row order.
        click(HomeRun.rowBy(all, "Xiao Yu", 0), R.id.tv_follow_status);
        AppRun.waitFor("follow Xiao Yu", () -> api("/api/pages/info?page_id=p3").contains("\"followed\":true"));

        homeTab(main, 1);
        RecyclerView follows = list(find(main, MainHomeFragment.class, "follow"));
        // More than one row is awaited; the loop counts only rows that isPost accepts.
        AppRun.waitFor("follow feed", () -> count(follows) > 1);
        assertEquals(View.GONE, empty.getVisibility());
        int posts = 0;
        for (int i = 0; i < count(follows); i++) {
            if (HomeRun.isPost(follows, i)) {
                String name = text(row(follows, i), R.id.tv_nike_name);
                assertTrue(name, name.equals("Luna Kim") || name.equals("Xiao Yu"));
                posts++;
            }
        }
        // Six posts in total from the two followed idols.
        assertEquals(6, posts);
    }

    @Test
    public void recommendFeedHasOneListPerGroupTab() {
        // The first home is opened only to log in; groups are then added through the API and a
        // fresh MainActivity reads them.
        home("13808000014").finish();
        api("/api/user/groups/add", "group_id=21");
        api("/api/user/groups/add", "group_id=12");
        MainActivity main = AppRun.start(new Intent(AppRun.app(), MainActivity.class));
        AppRun.idleFor(1000);
        // the home opens on 推荐, its tab highlighted
        FixedIndicatorView indicator = main.findViewById(R.id.fragment_tabmain_indicator);
        // The highlighted tab has the larger text, so index 2 being larger than index 0 shows it
        // is selected.
        assertTrue(((TextView) indicator.getChildAt(2)).getTextSize() > ((TextView) indicator.getChildAt(0)).getTextSize());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        AppRun.waitFor("group tabs", () -> tabs.getTabCount() == 4);
        // Group 21 then 12 were added, so their tabs 歌手 and 男团 follow the two fixed ones in that
        // order.
        String[] names = {"综合", "热门", "歌手", "男团"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(tabs.getTabAt(i).getCustomView(), R.id.tab_item_textView));
        }
        assertEquals("Stage rehearsal today", text(row(feed(main, "inshowa"), 0), R.id.tv_caption));
        tabs.getTabAt(1).select();
        AppRun.idleFor(500);
        assertEquals("Dance practice clip", text(row(feed(main, "inshowb"), 0), R.id.tv_caption));
        tabs.getTabAt(2).select();
        AppRun.idleFor(500);
        // Feeds are keyed by tag: the fixed tabs use inshowa and inshowb, a group tab its group
        // id.
        RecyclerView singers = feed(main, "21");
        assertEquals(4, count(singers));
        for (int i = 0; i < 3; i++) assertEquals("Xiao Yu", text(row(singers, i), R.id.tv_nike_name));
    }

    @Test
    public void dragActivityAddsRemovesReordersAndJumpsToAGroup() {
        MainActivity main = home("13808000015");
        MainHomeTagFragment tags = find(main, MainHomeTagFragment.class, null);
        click(tags.getView(), R.id.tag_select_down);
        DragActivity drag = AppRun.follow(DragActivity.class);
        View all = drag.findViewById(R.id.drag_total_layout);
        RecyclerView mine = drag.findViewById(R.id.drag_recycler);
        AppRun.waitFor("all groups", () -> HomeRun.withText(all, "+歌手") != null);
        // A new user starts with the two fixed groups.
        assertEquals(2, count(mine));
        for (String name : new String[]{"+歌手", "+男团", "+女团"}) {
            HomeRun.tap(all, name);
            AppRun.waitFor(name, () -> HomeRun.withText(all, name) == null);
        }
        // Tapping a +name moves it from the all-groups panel into mine: 2 fixed plus 3 added gives
        // 5, saved in order 21, 12, 11.
        assertEquals(5, count(mine));
        assertTrue(api("/api/user/groups").matches(".*\"21\".*\"12\".*\"11\".*"));

        // drag 女团 onto 歌手's place, as the grid's ItemTouchHelper reports the move: the new order is saved
        ItemTouchHelper.Callback dragging = null;
        for (int i = 0; i < mine.getItemDecorationCount(); i++) {
            if (mine.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The callback is read by reflection from the ItemTouchHelper decoration, so
                // onMove can be called directly instead of simulating a touch drag.
                dragging = ReflectionHelpers.getField(mine.getItemDecorationAt(i), "mCallback");
            }
        }
        // Moving position 4 (11) onto 3 (12) gives 21, 11, 12; moving 3 onto 2 next gives 11, 21,
        // 12 with 女团 at position 2.
        dragging.onMove(mine, mine.findViewHolderForAdapterPosition(4), mine.findViewHolderForAdapterPosition(3));
        AppRun.waitFor("order saved", () -> api("/api/user/groups").matches(".*\"21\".*\"11\".*\"12\".*"));
        dragging.onMove(mine, mine.findViewHolderForAdapterPosition(3), mine.findViewHolderForAdapterPosition(2));
        AppRun.idleFor(100);
        assertEquals("女团", text(row(mine, 2), R.id.tag_tv));
        AppRun.waitFor("order saved", () -> api("/api/user/groups").matches(".*\"11\".*\"21\".*\"12\".*"));

        // edit mode: a tap removes a group; the fixed 综合 can't be removed
        click(drag.getWindow().getDecorView(), R.id.drag_edite_tv);
        assertEquals("结束编辑", text(drag.getWindow().getDecorView(), R.id.drag_edite_tv));
        // After the reordering, row 3 holds group 21, so removing it drops the count to 4 and 21
        // from the saved list.
        click(row(mine, 3), R.id.tag_tv);
        AppRun.waitFor("removed", () -> count(mine) == 4);
        assertFalse(api("/api/user/groups").contains("\"21\""));
        // Row 0 is the fixed 综合.
        click(row(mine, 0), R.id.tag_tv);
        AppRun.waitFor("refused", () -> "不能移除该分类".equals(toast()));
        assertEquals(4, count(mine));
        // a removed group goes back to its category, also one that had been left empty
        for (String name : new String[]{"+偶像", "+日本演员"}) {
            HomeRun.tap(all, name);
            AppRun.waitFor(name, () -> HomeRun.withText(all, name) == null);
        }
        for (int left = 5; left >= 4; left--) {
            // Copied into an effectively final local so the lambda can use it; removing row 4
            // twice goes from 6 rows to 5 and then 4.
            int after = left;
            click(row(mine, 4), R.id.tag_tv);
            AppRun.waitFor("removed", () -> count(mine) == after);
        }
        assertNotNull(HomeRun.withText(all, "+偶像"));
        assertNotNull(HomeRun.withText(all, "+日本演员"));
        click(drag.getWindow().getDecorView(), R.id.drag_edite_tv);

        // out of edit mode a tap jumps to that group's tab
        String jumpTo = text(row(mine, 2), R.id.tag_tv);
        click(row(mine, 2), R.id.tag_tv);
        assertTrue(drag.isFinishing());
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The result is handed to main by hand with code 2018; main then selects the tab at the
        // tapped row's position.
        shadowOf(main).receiveResult(request, 2018, null);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        AppRun.waitFor("tabs", () -> tabs.getTabCount() == 4);
        AppRun.idleFor(500);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(jumpTo, text(tabs.getTabAt(2).getCustomView(), R.id.tab_item_textView));
    }

    @Test
    public void recommendedAccountsRowInTheFollowFeed() {
        MainActivity main = home("13808000029");
        // Luna is followed straight from the recommend feed so the follow feed has content.
        click(row(feed(main, "inshowa"), 0), R.id.tv_follow_status);
        AppRun.waitFor("follow Luna", () -> api("/api/pages/info?page_id=p1").contains("\"followed\":true"));
        homeTab(main, 1);
        RecyclerView follows = list(find(main, MainHomeFragment.class, "follow"));
        AppRun.waitFor("follow feed", () -> count(follows) > 1);
        // Row 1 of the follow feed holds a nested list of recommended accounts.
        RecyclerView cards = row(follows, 1).findViewById(R.id.recyclerview);
        AppRun.idleFor(100);
        assertEquals(4, count(cards));
        assertEquals("Mika", text(row(cards, 0), R.id.tv_nike_name));
        click(row(cards, 0), R.id.btn_follow);
        AppRun.waitFor("followed", () -> "关注成功".equals(toast()));
        // Following an account removes its card; closing a card removes it without following.
        assertEquals(3, count(cards));
        assertTrue(api("/api/pages/info?page_id=p2").contains("\"followed\":true"));
        click(row(cards, 0), R.id.iv_close);
        assertEquals(2, count(cards));

        // The see-all link opens RecommendActivity with the three accounts still offered.
        click(row(follows, 1), R.id.tv_to_all);
        RecommendActivity recommend = AppRun.follow(RecommendActivity.class);
        RecyclerView rest = recommend.findViewById(R.id.recyclerview);
        AppRun.waitFor("recommended", () -> count(rest) == 3);
        assertEquals("陈星", text(row(rest, 0), R.id.tv_nike_name));
        click(row(rest, 0), R.id.btn_follow);
        // the home row drops the account followed there
        AppRun.waitFor("home row", () -> count(cards) == 1);
        assertTrue(api("/api/pages/info?page_id=p4").contains("\"followed\":true"));
    }
}
