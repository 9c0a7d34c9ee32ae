/*
 * Tests what a user does on a post row of the home feed: like, collect, comment, translate, copy,
 * report, hide, follow and special follow, plus the ad rows between posts. Each test logs in
 * through HomeRun.home, takes a tab's list with feed, finds rows with row or rowBy, clicks, and
 * then waits for a toast or a view's text. Server-side effects are confirmed by reading endpoints
 * with HomeRun.api and checking the raw JSON text with contains. When state such as follows must
 * exist before the feed loads, the first MainActivity is finished, the state is posted through
 * api, and a fresh MainActivity is started.
 */
package com.sollevo.inshow.jobs;

import static com.sollevo.inshow.jobs.HomeRun.api;
import static com.sollevo.inshow.jobs.HomeRun.click;
import static com.sollevo.inshow.jobs.HomeRun.count;
import static com.sollevo.inshow.jobs.HomeRun.dialog;
import static com.sollevo.inshow.jobs.HomeRun.feed;
import static com.sollevo.inshow.jobs.HomeRun.home;
import static com.sollevo.inshow.jobs.HomeRun.row;
import static com.sollevo.inshow.jobs.HomeRun.rowBy;
import static com.sollevo.inshow.jobs.HomeRun.text;
import static com.sollevo.inshow.jobs.HomeRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What a user does on a post in a feed (PostAdapter). */
public class PostActionJobsTest extends AppTest {

    /**
     * Returns the raw answer text, which is matched with contains against fragments such as
     * "liked":true.
     */
    static String media(String id) {
        return api("/api/medias/info?media_id=" + id);
    }

    /** The first row at or after from with a single image. */
    static View singleImage(RecyclerView rv, int from) {
        // The loop has no end condition of its own. It returns only when a row holds
        // iv_single_pic, so the feed must contain such a post at or after from.
        for (int i = from; ; i++) {
            View r = row(rv, i);
            if (r.findViewById(R.id.iv_single_pic) != null) return r;
        }
    }

    @Test
    public void likeAndUnlikeWithTheButtonOrADoubleTap() {
        MainActivity main = home("13808000016");
        RecyclerView all = feed(main, "inshowa");
        View post = row(all, 0);
        click(post, R.id.iv_praise);
        AppRun.waitFor("liked", () -> "点赞成功".equals(toast()));
        // Liking raises the shown count from 5137 to 5138, and unliking brings it back to 5137.
        assertEquals("5138", text(post, R.id.tv_praise_num));
        assertTrue(media("m11").contains("\"liked\":true"));
        click(post, R.id.iv_praise);
        AppRun.waitFor("unliked", () -> text(post, R.id.tv_praise_num).equals("5137"));
        assertTrue(media("m11").contains("\"liked\":false"));

        View image = singleImage(all, 1);
        String count = text(image, R.id.tv_praise_num);
        HomeRun.doubleTap(image.findViewById(R.id.iv_single_pic));
        // The test waits for any change, since the starting count of this post is read rather than
        // fixed.
        AppRun.waitFor("liked by double tap", () -> !text(image, R.id.tv_praise_num).equals(count));
        String liked = text(image, R.id.tv_praise_num);
        // a second double tap does not unlike
        HomeRun.doubleTap(image.findViewById(R.id.iv_single_pic));
        // The idle gives a second double tap time to act; the unchanged count shows that a double
        // tap only ever likes.
        AppRun.idleFor(500);
        assertEquals(liked, text(image, R.id.tv_praise_num));
    }

    @Test
    public void collectAndUncollect() {
        MainActivity main = home("13808000017");
        RecyclerView all = feed(main, "inshowa");
        click(row(all, 0), R.id.iv_collect);
        AppRun.waitFor("collected", () -> "收藏成功".equals(toast()));
        // Counting toasts detects the second collect even when it shows the same text as the
        // first, which a text comparison would miss.
        int shown = ShadowToast.shownToastCount();
        click(row(all, 1), R.id.iv_collect);
        AppRun.waitFor("second", () -> ShadowToast.shownToastCount() > shown);
        assertTrue(media("m11").contains("\"collected\":true") && media("m21").contains("\"collected\":true"));
        // uncollecting says nothing
        int before = ShadowToast.shownToastCount();
        click(row(all, 0), R.id.iv_collect);
        // Uncollecting is confirmed on the server because no toast marks it.
        AppRun.waitFor("uncollected", () -> media("m11").contains("\"collected\":false"));
        AppRun.idleFor(100);
        // After the idle, an unchanged toast count shows that uncollecting raised no toast.
        assertEquals(before, ShadowToast.shownToastCount());
    }

    @Test
    public void commentsOfASpecialFollowedAuthorAsVip() {
        AppRun.server().store().setVip("13808000018", true);
        // The first MainActivity is finished before the special follow is posted, so the fresh one
        // started next loads its feed with that follow in place.
        home("13808000018").finish();
        api("/api/user/followings/follow", "page_id=p1&is_special=1");
        MainActivity main = AppRun.start(new Intent(AppRun.app(), MainActivity.class));
        // The idle lets the new activity's startup requests complete before the feed is read.
        AppRun.idleFor(1000);
        RecyclerView all = feed(main, "inshowa");
        click(row(all, 0), R.id.iv_comment);
        View sheet = dialog();
        RecyclerView comments = sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
        AppRun.waitFor("comments", () -> count(comments) == 27);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.bottom_edite).getVisibility());
        assertEquals("Stage rehearsal today", text(row(comments, 0), R.id.tv_caption));
        assertEquals("Love this! #1", text(row(comments, 1), R.id.tv_caption));
        // (the caption, all 25 public comments, the second page loaded as the list end showed, and the load-more row)

        click(row(comments, 2), R.id.tv_translate);
        // Translating a comment replaces that row's caption text in place.
        AppRun.waitFor("comment translated", () -> text(row(comments, 2), R.id.tv_caption).equals("[译] 太好看了 #2"));

        // an empty comment is not sent
        click(sheet, R.id.tv_commit);
        AppRun.idleFor(100);
        // The count stays at 27 after the idle, so the empty input sent nothing.
        assertEquals(27, count(comments));
        ((EditText) sheet.findViewById(R.id.et_input_message)).setText("好看");
        click(sheet, R.id.tv_commit);
        // A new comment is inserted at position 1, right after the caption row.
        AppRun.waitFor("comment shown", () -> text(row(comments, 1), R.id.tv_caption).equals("好看"));
        assertTrue(api("/api/comments/me?media_id=m11").contains("好看"));
        click(row(comments, 1), R.id.ll_delete);
        // Deleting it moves the previous first comment back to position 1.
        AppRun.waitFor("comment deleted", () -> text(row(comments, 1), R.id.tv_caption).equals("Love this! #1"));
        assertFalse(api("/api/comments/me?media_id=m11").contains("好看"));
    }

    @Test
    public void commentRules() {
        // a VIP must special-follow the author first
        AppRun.server().store().setVip("13808000019", true);
        RecyclerView all = feed(home("13808000019"), "inshowa");
        click(row(all, 0), R.id.iv_comment);
        AppRun.idle();
        // Without the special follow, no sheet opens; only this toast appears.
        assertEquals("请先将博主加入特别关注才能查看评论", toast());
        // a non-VIP sees the caption only, with a way to VIP instead of the input
        MainActivity main = home("13808000020");
        click(row(feed(main, "inshowa"), 0), R.id.iv_comment);
        View sheet = dialog();
        RecyclerView comments = sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
        // The caption-only list already has one row before the server answers, so the test waits
        // on the loading dialog instead of on the count.
        AppRun.waitFor("the server's answer", () -> !main.getLoadingDialog().isShowing());
        assertEquals(1, count(comments));
        assertEquals("Stage rehearsal today", text(row(comments, 0), R.id.tv_caption));
        assertEquals(View.GONE, sheet.findViewById(R.id.bottom_edite).getVisibility());
        click(sheet, R.id.sheet_to_vip);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void translateCaptionsWithinTheQuota() {
        RecyclerView all = feed(home("13808000021"), "inshowa");
        View post = row(all, 0);
        click(post, R.id.tv_translate);
        AppRun.waitFor("translated", () -> text(post, R.id.tv_translate).equals("查看原文"));
        assertEquals("[译] Stage rehearsal today", text(post, R.id.tv_caption));
        click(post, R.id.tv_translate);
        // Showing the original again needs no wait, since the caption changes without a request.
        assertEquals("Stage rehearsal today", text(post, R.id.tv_caption));
        View second = row(all, 1);
        click(second, R.id.tv_translate);
        AppRun.waitFor("translated", () -> text(second, R.id.tv_caption).equals("[译] Morning in Tokyo"));
        // Two posts were translated, and showing the original was not counted, so the server
        // reports 2.
        assertTrue(api("/api/user/usages").contains("\"view_trans_used\":2"));
    }

    @Test
    public void translateRules() {
        RecyclerView all = feed(home("13808000022"), "inshowa");
        // a second tap while the first is on its way
        View post = row(all, 0);
        // performClick is used directly rather than click, so no idle runs between the taps and
        // the second arrives while the first request is still pending.
        post.findViewById(R.id.tv_translate).performClick();
        post.findViewById(R.id.tv_translate).performClick();
        assertEquals("操作太频繁，请稍后重试", ShadowToast.getTextOfLatestToast());
        AppRun.waitFor("translated", () -> text(post, R.id.tv_translate).equals("查看原文"));
        // showing the original again costs nothing; the 3 free translations of a day are then used up
        click(post, R.id.tv_translate);
        // Rows 1 and 2 take the second and third translations of the day.
        for (int i = 1; i < 3; i++) {
            View p = row(all, i);
            click(p, R.id.tv_translate);
            AppRun.waitFor("translated " + i, () -> text(p, R.id.tv_translate).equals("查看原文"));
        }
        // Row 3 would be the fourth translation, so a popup appears instead, the label keeps
        // "查看翻译", and the server count stays at 3.
        click(row(all, 3), R.id.tv_translate);
        assertTrue(shadowOf(AppRun.app()).getLatestPopupWindow().isShowing());
        assertEquals("查看翻译", text(row(all, 3), R.id.tv_translate));
        assertTrue(api("/api/user/usages").contains("\"view_trans_used\":3"));
    }

    @Test
    public void copyCaptions() {
        RecyclerView all = feed(home("13808000023"), "inshowa");
        ClipboardManager clipboard = (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 2; i++) {
            View post = row(all, i);
            click(post, R.id.tv_caption_copy);
            assertEquals("文案已复制", ShadowToast.getTextOfLatestToast());
            // The copied text must match the caption exactly as the row shows it.
            assertEquals(text(post, R.id.tv_caption), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void reportPosts() {
        RecyclerView all = feed(home("13808000025"), "inshowa");
        String[] reasons = {"色情低俗", "其他"};
        for (int i = 0; i < 2; i++) {
            // Resetting ensures the wait below sees this iteration's toast and not the previous
            // one's.
            ShadowToast.reset();
            click(row(all, i), R.id.iv_more);
            click(dialog(), R.id.ll_report);
            View report = dialog();
            // The report dialog must list this reason before a reason is picked by its text.
            assertNotNull(HomeRun.withText(report, "疑似自残自杀"));
            HomeRun.tap(report, reasons[i]);
            AppRun.waitFor("reported", () -> "举报成功".equals(toast()));
        }
    }

    @Test
    public void hideAnAuthorOrAPost() {
        RecyclerView all = feed(home("13808000026"), "inshowa");
        click(row(all, 0), R.id.iv_more);
        click(dialog(), R.id.ll_shield);
        AppRun.waitFor("author hidden", () -> "已为您屏蔽该博主的全部动态".equals(toast()));
        // Hiding the author removes all of their posts, leaving 15 rows with a different author
        // first.
        AppRun.waitFor("feed without Luna", () -> count(all) == 15 && text(row(all, 0), R.id.tv_nike_name).equals("Mika Aoyama"));
        for (int i = 0; i < count(all); i++) {
            // isPost skips rows that are not posts, such as ad slots and the load-more row, which
            // have no name view.
            if (HomeRun.isPost(all, i)) assertFalse(text(row(all, i), R.id.tv_nike_name).equals("Luna Kim"));
        }
        click(row(all, 0), R.id.iv_more);
        click(dialog(), R.id.ll_dislike);
        AppRun.waitFor("post hidden", () -> toast().equals("感谢反馈，将为您减少此类内容推荐"));
        // "Not interested" drops just that post, and the server's recommendations then lack it but
        // keep the other posts.
        AppRun.waitFor("feed without it", () -> text(row(all, 0), R.id.tv_caption).equals("今天的舞台谢谢大家"));
        assertTrue(api("/api/medias/recommend").contains("Photo shoot") && !api("/api/medias/recommend").contains("Morning in Tokyo"));
    }

    @Test
    public void followUnfollowAndSpecialFollowFromAPost() {
        RecyclerView all = feed(home("13808000027"), "inshowa");
        click(row(all, 0), R.id.tv_follow_status);
        AppRun.waitFor("followed", () -> text(row(all, 0), R.id.tv_follow_status).equals("已关注"));
        // every post of the author shows it
        assertEquals("已关注", text(rowBy(all, "Luna Kim", 1), R.id.tv_follow_status));
        assertTrue(api("/api/pages/info?page_id=p1").contains("\"followed\":true"));

        click(row(all, 0), R.id.iv_more);
        View share = dialog();
        // Once the author is followed, the option to block them is hidden.
        assertEquals(View.GONE, share.findViewById(R.id.ll_shield).getVisibility());
        assertEquals("加入特别关注", text(share, R.id.btn_special));
        click(share, R.id.ll_special);
        // Special following asks for confirmation first, and the request goes out only on confirm.
        AppRun.waitFor("explanation", () -> HomeRun.withText(dialog(), "确认加入") != null);
        click(dialog(), R.id.ll_confirm);
        AppRun.waitFor("special", () -> "已加入特别关注".equals(toast()));
        assertTrue(api("/api/pages/info?page_id=p1").contains("\"special_followed\":true"));

        View other = rowBy(all, "Mika Aoyama", 0);
        click(other, R.id.tv_follow_status);
        // The row is looked up again, since the list may have rebound another view at that
        // position.
        AppRun.waitFor("followed", () -> text(rowBy(all, "Mika Aoyama", 0), R.id.tv_follow_status).equals("已关注"));
        click(rowBy(all, "Mika Aoyama", 0), R.id.iv_more);
        click(dialog(), R.id.ll_unfollow);
        AppRun.waitFor("unfollowed", () -> api("/api/pages/info?page_id=p2").contains("\"followed\":false"));
    }

    @Test
    public void specialFollowRules() {
        home("13808000031").finish();
        // The special follow to p1 and the plain follow to p2 exist before the fresh activity
        // loads its feed.
        api("/api/user/followings/follow", "page_id=p1&is_special=1");
        api("/api/user/followings/follow", "page_id=p2");
        MainActivity main = AppRun.start(new Intent(AppRun.app(), MainActivity.class));
        AppRun.idleFor(1000);
        RecyclerView all = feed(main, "inshowa");
        // a non-VIP has one special follow
        click(rowBy(all, "Mika Aoyama", 0), R.id.iv_more);
        click(dialog(), R.id.ll_special);
        // The non-VIP's single special follow is already used by p1, so adding p2 is refused.
        AppRun.waitFor("quota", () -> "特别关注数已达上限".equals(toast()));
        // one added this month can't be removed this month
        click(row(all, 0), R.id.iv_more);
        assertEquals("移出特别关注", text(dialog(), R.id.btn_special));
        click(dialog(), R.id.ll_special);
        // Removing a special follow added this month only shows a notice, and the server keeps the
        // follow.
        AppRun.waitFor("monthly lock", () -> HomeRun.withText(dialog(), "温馨提示") != null);
        assertTrue(api("/api/pages/info?page_id=p1").contains("\"special_followed\":true"));
    }

    @Test
    public void adRowsForNonVipUsersOnly() {
        RecyclerView all = feed(home("13808000028"), "inshowa");
        // 15 posts, an ad slot after every 5, and the load-more row; the ad stand-in never fills, so the slots stay empty
        assertEquals(19, count(all));
        // Five posts fill positions 0 to 4, the slot is at 5, posts fill 6 to 10, the slot at 11,
        // posts 12 to 16, the slot at 17, and load-more sits at 18.
        for (int i : new int[]{5, 11, 17}) {
            assertEquals(5, all.getAdapter().getItemViewType(i));
            // the slot, between two posts on the screen, takes no room
            row(all, i - 1);
            // Scrolling by the previous post's height minus 10 keeps that post partly on screen,
            // so the slot right after it gets laid out.
            all.scrollBy(0, row(all, i - 1).getHeight() - 10);
            AppRun.idleFor(100);
            // The holder is read directly, because row() waits for a holder and the slot is
            // checked right after the idle.
            View ad = all.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(0, ad.getHeight());
            assertEquals(View.GONE, ad.findViewById(R.id.ll_vip_tip).getVisibility());
        }
        assertEquals("Backstage with the team", text(row(all, 6), R.id.tv_caption));
        AppRun.server().store().setVip("13808000030", true);
        // A VIP's feed has no ad slots: 15 posts plus the load-more row make 16.
        assertEquals(16, count(feed(home("13808000030"), "inshowa")));
    }
}
