/*
 * Starts screens directly through intents or their static starters and checks each against what
 * the server holds afterwards, read back through data(). Each test logs in as P plus its own
 * suffix, so their coins, follows and idols stay apart. await runs one request through the app's
 * Api classes to set up server state first, such as the check-in whose 20 coins sendAllCoins then
 * spends. row and layout give a RecyclerView a fixed size, so view holders exist for the asserted
 * positions. toast and dialogTexts read what the user would see.
 */
package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.activity.AATempActivity;
import com.sollevo.inshow.ui.activity.CommentActivity;
import com.sollevo.inshow.ui.activity.GuideActivity;
import com.sollevo.inshow.ui.activity.IdolDetailNewActivity;
import com.sollevo.inshow.ui.activity.IdolFollowsActivity;
import com.sollevo.inshow.ui.activity.IdolPostsActivity2;
import com.sollevo.inshow.ui.activity.LinkErrorActivity;
import com.sollevo.inshow.ui.activity.RecommendActivity;
import com.sollevo.inshow.ui.activity.ad.InterstitialActivity;
import com.sollevo.inshow.ui.activity.in.MakeCoinActivity;
import com.sollevo.inshow.ui.activity.in.MyIdolsActivity;
import com.sollevo.inshow.ui.activity.in.ScoreActivity2;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.ui.activity.user.FeedbackAndHelpActivity;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.model.EarnCoinCheckinModel;
import com.sollevo.inshow.model.CommentModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.adapter.PostAdapter2;
import com.sollevo.inshow.ui.fragment.MainHomeFragment;
import com.sollevo.inshow.ui.fragment.MainInFragment;
import com.sollevo.inshow.ui.fragment.MyIdolFragment;
import com.sollevo.inshow.ui.fragment.MyIdolRecommendFragment;
import com.sollevo.inshow.ui.fragment.MyIdolSearchFragment;
import com.sollevo.inshow.utils.SpHelper;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/** Screens nothing in the app starts, run as their own code offers them. */
public class DormantScreensJobsTest extends AppTest {

    /**
     * Each test appends three digits to this prefix to get a phone number of its own.
     */
    private static final String P = "13816000";

    @Test
    public void guidePagesEndInLogin() {
        GuideActivity.actionStart(AppRun.app());
        GuideActivity guide = AppRun.follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Five guide pages. On the first page the skip button is shown and the next button is
        // hidden.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_jump).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.btn_next).getVisibility());
        // On the last page, index 4, the skip button is hidden.
        pager.setCurrentItem(4);
        AppRun.idle();
        assertEquals(View.GONE, guide.findViewById(R.id.btn_jump).getVisibility());
        AppRun.click(guide, R.id.btn_next);
        AppRun.follow(LoginActivity.class);
        assertTrue(guide.isFinishing());
        // The "first" flag is stored as false once the guide ends in login.
        assertFalse(SpHelper.getDefaultPreferences(guide).getBoolean("first", true));
    }

    @Test
    public void rankingHelpCountGiftsCoins() {
        MainActivity main = AppRun.login(P + "005");
        // The check-in gives this user the 20 coins that sendAllCoins expects to send.
        DormantScreensJobsTest.<EarnCoinCheckinModel>await(cb -> ApiIn.userCheckin(null, cb));
        // no screen hosts MainInFragment (README), so it is put over the main screen here
        MainInFragment in = new MainInFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, in).commitNow();
        RecyclerView list = in.getView().findViewById(R.id.recyclerview);
        AppRun.waitFor("ranking", () -> list.getAdapter().getItemCount() > 2);
        JsonObject top = data("/api/v2/rankings?area=china").getAsJsonArray("results").get(0).getAsJsonObject();
        // Adapter position 1 holds the top ranking entry, results[0], and its help count matches
        // that entry's reaction_count.
        TextView help = row(list, 1).findViewById(R.id.tv_help_num);
        assertEquals(top.get("reaction_count").getAsString(), help.getText().toString());
        help.performClick();
        sendAllCoins();
        JsonObject after = data("/api/v2/rankings?area=china").getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals(top.get("ig_id"), after.get("ig_id"));
        // Sending the full balance of 20 coins adds 2 to reaction_count, and the same account
        // stays on top.
        assertEquals(top.get("reaction_count").getAsInt() + 2, after.get("reaction_count").getAsInt());
    }

    @Test
    public void makeCoinChecksInOnceAndCountsShares() {
        AppRun.login(P + "001");
        MakeCoinActivity coin = AppRun.start(new Intent(AppRun.app(), MakeCoinActivity.class));
        AppRun.waitFor("check-in state", () -> AppRun.text(coin, R.id.btn_checkin).equals("立即签到"));
        AppRun.settle();
        assertEquals("0", AppRun.text(coin, R.id.tv_my_coin));
        assertEquals("(0/5)", AppRun.text(coin, R.id.tv_wx_share_num));
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one. For example,
        // Wednesday is 4, which gives index 3.
        assertEquals(week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], AppRun.text(coin, R.id.tv_week));

        AppRun.click(coin, R.id.btn_checkin);
        AppRun.waitFor("checked in", () -> AppRun.text(coin, R.id.tv_my_coin).equals("20"));
        assertEquals("已签到", AppRun.text(coin, R.id.btn_checkin));
        AppRun.click(coin, R.id.btn_checkin);
        // A second tap on the check-in button leaves the server balance at 20, so it counts only
        // once a day.
        AppRun.idleFor(500);
        assertEquals(20, data("/api/v2/user/coins").get("coin_count").getAsInt());

        // WeChat is not installed here; its callback (event 101) is what a finished share posts
        AppRun.click(coin, R.id.btn_wx_share);
        assertEquals(coin.getString(R.string.wx_app_not_installed), toast());
        EventBus.getDefault().post(new EventCenter(101));
        AppRun.waitFor("share counted", () -> AppRun.text(coin, R.id.tv_wx_share_num).equals("(1/5)"));
        // The counted share adds 10 coins, taking the balance from 20 to 30.
        AppRun.waitFor("coins after share", () -> AppRun.text(coin, R.id.tv_my_coin).equals("30"));

        AppRun.click(coin, R.id.btn_send_invitation);
        Dialog invite = ShadowDialog.getLatestDialog();
        String code = ((TextView) invite.findViewById(R.id.tv_dialog_invitation_code)).getText().toString();
        assertFalse(code.isEmpty());
        // Confirming the invite dialog puts its code on the clipboard.
        invite.findViewById(R.id.ll_confirm).performClick();
        ClipboardManager clip = (ClipboardManager) coin.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        AppRun.waitFor("ad task state", () -> AppRun.text(coin, R.id.btn_look_video).equals("看视频"));
        AppRun.click(coin, R.id.btn_look_video);
        // The video task starts InterstitialActivity for a result rather than as a plain start.
        Intent video = shadowOf(coin).getNextStartedActivityForResult().intent;
        assertEquals(InterstitialActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void taskAwardAsksNonVipToPayAndVipToFinishTasks() {
        AppRun.login(P + "002");
        MakeCoinActivity coin = AppRun.start(new Intent(AppRun.app(), MakeCoinActivity.class));
        AppRun.waitFor("award state", () -> AppRun.text(coin, R.id.btn_get_my_awards).equals("领取奖励"));
        AppRun.click(coin, R.id.btn_get_my_awards);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A user without VIP is shown a dialog asking them to pay instead of receiving an award.
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("您还不是VIP，是否去付费？"));

        // VIP is set on the server before this user logs in, so the screen loads with it already
        // set.
        AppRun.server().store().setVip(P + "003", true);
        AppRun.login(P + "003");
        MakeCoinActivity vip = AppRun.start(new Intent(AppRun.app(), MakeCoinActivity.class));
        AppRun.waitFor("award state", () -> AppRun.text(vip, R.id.btn_get_my_awards).equals("领取奖励"));
        AppRun.click(vip, R.id.btn_get_my_awards);
        assertEquals("您的任务还未完成", toast());
        // The VIP user has done no tasks, so the award is refused and the balance stays 0.
        assertEquals(0, data("/api/v2/user/coins").get("coin_count").getAsInt());
    }

    @Test
    public void myIdolsAddFromRecommendAndSearchThenRemove() {
        AppRun.login(P + "010");
        DormantScreensJobsTest.<EarnCoinCheckinModel>await(cb -> ApiIn.userCheckin(null, cb));
        MyIdolsActivity idols = AppRun.start(new Intent(AppRun.app(), MyIdolsActivity.class));
        AppRun.waitFor("recommendations", () -> listOfShownFragment(idols).getAdapter() != null);
        RecyclerView recommend = listOfShownFragment(idols);
        assertTrue(shown(idols) instanceof MyIdolRecommendFragment);
        // The adapter count minus one for the footer, so at least two recommendations are listed.
        assertTrue(recommend.getAdapter().getItemCount() - 1 >= 2);
        row(recommend, 1).findViewById(R.id.iv_add).performClick();
        // Adding the first idol switches the screen to MyIdolFragment with one row.
        waitForList(idols, MyIdolFragment.class, 1);

        AppRun.click(idols, R.id.iv_search);
        AppRun.type(idols, R.id.et_search_txt, "mika");
        // The search for "mika" shows its own fragment with exactly one result.
        RecyclerView found = waitForList(idols, MyIdolSearchFragment.class, 1);
        assertEquals("Mika", ((TextView) row(found, 0).findViewById(R.id.tv_name)).getText().toString());
        row(found, 0).findViewById(R.id.iv_add).performClick();
        RecyclerView mine = waitForList(idols, MyIdolFragment.class, 2);
        assertEquals(2, data("/api/v2/user/idols").get("count").getAsInt());
        TextView help = row(mine, 0).findViewById(R.id.tv_help_num);
        int helped = Integer.parseInt(help.getText().toString());
        help.performClick();
        sendAllCoins();
        // As on the ranking, 20 coins raise the idol's reaction_count by 2.
        assertEquals(helped + 2, data("/api/v2/user/idols").getAsJsonArray("results").get(0).getAsJsonObject().get("reaction_count").getAsInt());

        AppRun.click(idols, R.id.iv_search);
        AppRun.type(idols, R.id.et_search_txt, "nobody-like-this");
        waitForList(idols, MyIdolSearchFragment.class, 0);
        AppRun.click(idols, R.id.tv_cancel_search);
        AppRun.idle();
        assertTrue(shown(idols) instanceof MyIdolFragment);

        row(mine, 0).findViewById(R.id.ll_delete).performClick();
        // Two items means one idol left plus the footer.
        AppRun.waitFor("one idol left", () -> mine.getAdapter().getItemCount() == 2);
        row(mine, 0).findViewById(R.id.ll_delete).performClick();
        // Removing the last idol brings the recommendations back, and the server count drops to 0.
        AppRun.waitFor("recommendations again", () -> shown(idols) instanceof MyIdolRecommendFragment);
        assertEquals(0, data("/api/v2/user/idols").get("count").getAsInt());
    }

    @Test
    public void commentPageShowsOwnCommentsAbovePublicOnes() {
        AppRun.server().store().setVip(P + "020", true);
        MainActivity main = AppRun.login(P + "020");
        // This request is awaited for p1's post m12 before the screen opens, so its effect on the
        // server is in place for the first load.
        DormantScreensJobsTest.<CommentModel>await(cb -> ApiHome.comments(null, "p1", "m12", "mine", null, cb));
        CommentActivity.actionStart(main, "p1", "m12");
        CommentActivity withMine = AppRun.follow(CommentActivity.class);
        RecyclerView list = withMine.findViewById(R.id.recyclerview);
        // one own comment, the divider row, three public ones (+ the load-more footer)
        AppRun.waitFor("comments", () -> list.getAdapter().getItemCount() == 6);

        CommentActivity.actionStart(main, "p2", "m21");
        CommentActivity plain = AppRun.follow(CommentActivity.class);
        RecyclerView list2 = plain.findViewById(R.id.recyclerview);
        // Three public comments plus the footer. After sending, the count is 6: the own comment,
        // the divider, three public comments and the footer.
        AppRun.waitFor("comments", () -> list2.getAdapter().getItemCount() == 4);
        AppRun.type(plain, R.id.et_content, "so pretty");
        AppRun.click(plain, R.id.tv_commit);
        AppRun.waitFor("own comment on top", () -> list2.getAdapter().getItemCount() == 6);
        // Only the end of the text is checked, since the row may put something before the comment
        // itself.
        assertTrue(((TextView) row(list2, 0).findViewById(R.id.tv_content)).getText().toString().endsWith("so pretty"));
        // The input box is emptied after a successful send.
        assertEquals("", AppRun.text(plain, R.id.et_content));
    }

    @Test
    public void idolFollowsListAndApplyToInclude() {
        AppRun.login(P + "030");
        // Following p2 first makes it the followed entry at row 0 of p1's list.
        await(cb -> ApiHome.followAdol(null, "p2", true, false, cb));
        IdolFollowsActivity follows = AppRun.start(new Intent(AppRun.app(), IdolFollowsActivity.class).putExtra("ig_id", "p1"));
        RecyclerView list = follows.findViewById(R.id.recyclerview);
        AppRun.waitFor("follow list", () -> list.getAdapter() != null);
        // followed p2, not followed p5, the divider, one account not in the catalogue
        assertEquals(4, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("已关注", ((TextView) row(list, 0).findViewById(R.id.btn_follow)).getText().toString());
        assertEquals("关注", ((TextView) row(list, 1).findViewById(R.id.btn_follow)).getText().toString());
        TextView apply = row(list, 3).findViewById(R.id.btn_follow);
        assertEquals("收录", apply.getText().toString());
        apply.performClick();
        // The label changes once the request is accepted, and the success dialog shows the apply
        // hint.
        AppRun.waitFor("applied", () -> "已收录".equals(((TextView) row(list, 3).findViewById(R.id.btn_follow)).getText().toString()));
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains(follows.getString(R.string.page_apply_success_hint)));
        row(list, 3).findViewById(R.id.btn_follow).performClick();
        // A second tap on the applied row leaves the server with one inclusion, so no duplicate is
        // sent.
        AppRun.idleFor(500);
        assertEquals(1, data("/api/user/inclusions").get("count").getAsInt());
    }

    // ---- the two screens reached only through dormant items

    @Test
    public void olderIdolScreensLoadAndFollow() {
        MainActivity main = AppRun.login(P + "040");
        IdolDetailNewActivity.actionStart(main, "p3");
        IdolDetailNewActivity detail = AppRun.follow(IdolDetailNewActivity.class);
        AppRun.waitFor("idol info", () -> AppRun.text(detail, R.id.common_tv_title).length() > 0);
        RecyclerView grid = detail.findViewById(R.id.recyclerview);
        AppRun.waitFor("posts", () -> grid.getAdapter().getItemCount() >= 4);
        assertTrue(grid.isShown());
        // With posts loaded, the grid is shown and the smart_refresh_layout container is not.
        assertFalse(detail.findViewById(R.id.smart_refresh_layout).isShown());
        assertTrue(row(grid, 0).findViewById(R.id.btn_follow).performClick());
        // Following from the first grid row raises the user's following_count to 1.
        AppRun.waitFor("followed", () -> data("/api/users/statistics").get("following_count").getAsInt() == 1);
    }

    @Test
    public void twoColumnPostOpensPostListAroundIt() {
        MainActivity main = AppRun.login(P + "070");
        List<PostDetailModel> posts = new ArrayList<>();
        // Collects p1's first page of up to 10 posts. A failure adds nothing, so the wait below
        // times out instead.
        ApiHome.getIdolPostList(null, "p1", 1, 10, new ResponseCallback<ListResultModel<PostDetailModel>>() {
            @Override
            public void onSuccess(ListResultModel<PostDetailModel> result) {
                posts.addAll(result.getResults());
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        AppRun.waitFor("p1's posts", () -> posts.size() == 3);
        // the adapter's one creator is MainHomeFragment (when its singleStyle is false)
        PostAdapter2 adapter = new PostAdapter2(homeFeed(main.getSupportFragmentManager().getFragments()));
        adapter.setList(posts);
        RecyclerView grid = new RecyclerView(main);
        // A two-column staggered grid like the home feed's. The tap on row 1 opens the posts list
        // around that post.
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        grid.setAdapter(adapter);
        row(grid, 1).performClick();

        IdolPostsActivity2 around = AppRun.follow(IdolPostsActivity2.class);
        RecyclerView list = around.findViewById(R.id.recyclerview);
        AppRun.waitFor("posts around", () -> list.getAdapter().getItemCount() >= 3);
        // The title shows the user name of page p1.
        assertEquals("luna.k", AppRun.text(around, R.id.common_tv_title));
        AppRun.click(around, R.id.common_tv_title_right);
        AppRun.waitFor("followed", () -> AppRun.text(around, R.id.common_tv_title_right).equals("已关注"));
        assertEquals(1, data("/api/users/statistics").get("following_count").getAsInt());
    }

    @Test
    public void scoreListAndPlainScreensOpen() {
        AppRun.login(P + "050");
        DormantScreensJobsTest.<EarnCoinCheckinModel>await(cb -> ApiIn.userCheckin(null, cb));
        // The "score" extra of 30 is what the header row shows.
        ScoreActivity2 score = AppRun.start(new Intent(AppRun.app(), ScoreActivity2.class).putExtra("score", 30));
        RecyclerView list = score.findViewById(R.id.recyclerview);
        // Lays the list out on each poll until position 1 holds a record row, one that has a time
        // view.
        AppRun.waitFor("score rows", () -> {
            layout(list);
            RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
            return second != null && second.itemView.findViewById(R.id.tv_time) != null;
        });
        // the header row with the score opened with, then the check-in's record (+ the footer)
        assertEquals("30", ((TextView) row(list, 0).findViewById(R.id.tv_score)).getText().toString());
        assertEquals("+20", ((TextView) row(list, 1).findViewById(R.id.tv_score)).getText().toString());
        // Header, the single check-in record and the footer.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, score.findViewById(R.id.ll_score_card).getVisibility());

        LinkErrorActivity error = AppRun.start(new Intent(AppRun.app(), LinkErrorActivity.class));
        assertEquals("404", AppRun.text(error, R.id.common_tv_title));
        AATempActivity temp = AppRun.start(new Intent(AppRun.app(), AATempActivity.class));
        assertNotNull(temp.findViewById(R.id.fl_fragment_content));
        FeedbackAndHelpActivity help = AppRun.start(new Intent(AppRun.app(), FeedbackAndHelpActivity.class));
        RecyclerView faqs = help.findViewById(R.id.recyclerview);
        AppRun.waitFor("questions", () -> faqs.getAdapter() != null && faqs.getAdapter().getItemCount() == 2);
        AppRun.idleFor(500);
        // After the questions load, the loading dialog must have closed.
        assertFalse(help.getLoadingDialog().isShowing());
        assertEquals(View.GONE, row(faqs, 1).findViewById(R.id.tv_answer).getVisibility());
        AppRun.click(help, R.id.tv_expand);
        assertEquals("收起", AppRun.text(help, R.id.tv_expand));
        // Tapping the expand control changes its label and makes the second row's answer visible.
        assertEquals(View.VISIBLE, row(faqs, 1).findViewById(R.id.tv_answer).getVisibility());
    }

    @Test
    public void recommendListFollowsAndDismisses() {
        AppRun.login(P + "060");
        RecommendActivity rec = AppRun.start(new Intent(AppRun.app(), RecommendActivity.class));
        RecyclerView list = rec.findViewById(R.id.recyclerview);
        AppRun.waitFor("recommendations", () -> list.getAdapter().getItemCount() >= 3);
        int before = list.getAdapter().getItemCount();
        layout(list);
        row(list, 0).findViewById(R.id.btn_follow).performClick();
        AppRun.waitFor("followed", () -> "关注成功".equals(toast()));
        // A follow removes that recommendation from the list and is recorded on the server.
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertEquals(1, data("/api/users/statistics").get("following_count").getAsInt());
        row(list, 0).findViewById(R.id.iv_close).performClick();
        // The close button removes a row right away without following.
        assertEquals(before - 2, list.getAdapter().getItemCount());
        RecommendActivity again = AppRun.start(new Intent(AppRun.app(), RecommendActivity.class));
        RecyclerView list2 = again.findViewById(R.id.recyclerview);
        // A new screen lists two fewer than at first, so both the follow and the dismissal
        // persist.
        AppRun.waitFor("recommendations", () -> list2.getAdapter().getItemCount() == before - 2);
    }

    // ---- helpers

    /** In the send-coin dialog just opened (all coins preselected), sends and waits for the new balance. */
    private static void sendAllCoins() {
        // Waits for a dialog that has the send button, since another dialog could be the latest
        // first.
        AppRun.waitFor("send-coin dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_make_coin) != null);
        Dialog send = ShadowDialog.getLatestDialog();
        // The balance shown must be the 20 coins from the test's check-in.
        assertEquals("20", ((TextView) send.findViewById(R.id.tv_my_coin)).getText().toString());
        send.findViewById(R.id.btn_to_make_coin).performClick();
        // The balance reads 0 once everything has been sent.
        AppRun.waitFor("coins sent", () -> ((TextView) send.findViewById(R.id.tv_my_coin)).getText().toString().equals("0"));
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Otherwise it prefers a custom view's tv_msg
        // text.
        if (t == null) return null;
        if (t.getView() != null && t.getView().findViewById(R.id.tv_msg) != null) {
            return ((TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String dialogTexts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // Walks the dialog's view tree depth first and joins every TextView's text with newlines,
        // so callers can use contains() on the result.
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    private static void layout(RecyclerView rv) {
        // Measures the list at exactly 1080 by 6000 pixels and lays it out, so its layout manager
        // binds rows for the asserted positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
    }

    private static View row(RecyclerView rv, int position) {
        layout(rv);
        // The holder is null if that position was not laid out. The assertion message names the
        // position.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static MainHomeFragment homeFeed(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof MainHomeFragment) return (MainHomeFragment) f;
            // Searches child fragments only of fragments that are added, depth first, and returns
            // the first MainHomeFragment found or null.
            MainHomeFragment inner = f.isAdded() ? homeFeed(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static Fragment shown(MyIdolsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment in the manager's order, or null if none is
            // visible.
            if (f.isVisible()) return f;
        }
        return null;
    }

    private static RecyclerView listOfShownFragment(MyIdolsActivity activity) {
        Fragment f = shown(activity);
        assertNotNull("a fragment shown", f);
        return f.getView().findViewById(R.id.recyclerview);
    }

    /** Waits until that fragment is shown and its list holds n data rows (the footer row not counted). */
    private static RecyclerView waitForList(MyIdolsActivity activity, Class<? extends Fragment> type, int n) {
        RecyclerView[] rv = new RecyclerView[1];
        AppRun.waitFor(n + " rows in " + type.getSimpleName(), () -> {
            if (!type.isInstance(shown(activity))) return false;
            rv[0] = listOfShownFragment(activity);
            // n + 1 includes the footer row. For example, n = 0 means the list holds only the
            // footer.
            return rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == n + 1;
        });
        return rv[0];
    }

    /** The logged-in user's data as the server holds it (GET with the app's token). */
    private static JsonObject data(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
            c.setRequestProperty("Authorization", HttCommonParameter.authorization);
            // Reads the body with the app's token, so the answer is about the logged-in user.
            JsonObject body = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The body's own code must be 200, and the whole body is the failure message
            // otherwise.
            assertEquals(body.toString(), 200, body.get("code").getAsInt());
            return body.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes one request through the app's Api classes and waits for its success (the answer is not read). */
    private static <T> void await(Consumer<ResponseCallback<T>> request) {
        String[] answer = new String[1];
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                // Success stores "ok". A failure stores its code and message, so the assertion
                // below reports them.
                answer[0] = "ok";
            }

            @Override
            public void onFailure(int code, String message) {
                answer[0] = code + " " + message;
            }
        });
        // A single-element array lets the callbacks, which may run on another thread, pass their
        // outcome to the waiting lambda.
        AppRun.waitFor("the server's answer", () -> answer[0] != null);
        assertEquals("ok", answer[0]);
    }
}
