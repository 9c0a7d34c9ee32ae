/*
 * Drives the app's My tab and the screens it opens under Robolectric, through the real UI and a
 * test server. Each test logs in through AppRun, switches tabs with myTab, then taps views found
 * through my() and checks texts, toasts, dialogs, popups, the clipboard and started intents.
 * Server answers arrive asynchronously, so the helpers poll with AppRun.waitFor instead of
 * trusting a single idle pass. Server state is set through AppRun.server().store() before login,
 * or through call() using the app's own ApiIn requests.
 */
package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.ui.activity.BannerDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.in.ScoreExchangeActivity;
import com.sollevo.inshow.ui.activity.in.ScoreRecordActivity;
import com.sollevo.inshow.ui.activity.user.ChangePhoneNewActivity;
import com.sollevo.inshow.ui.activity.user.KefuActivity;
import com.sollevo.inshow.ui.fragment.MainUserFragment;
import com.youth.banner.Banner;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Consumer;

/** The My tab and what it opens itself: reward tasks, rules, banner, customer service, rating, points. */
public class MyTabJobsTest extends AppTest {

    /**
     * The customer-service save checks the first entry against the first permission the screen
     * requested, and grants both entries before the second save.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /** Logs in through the app and switches to the My tab, waiting for its statistics and banner. */
    static MainActivity myTab(String phone) {
        // Chains the login's MainActivity into the tab switch below, so callers get the activity
        // with the My tab already filled.
        return myTab(AppRun.login(phone));
    }

    /**
     * Clicking the tab button is not enough, because the follow count and banner fill in only
     * after the server answers. Waiting for both keeps later reads of these views from seeing
     * empty text. The same activity is returned for chaining.
     */
    static MainActivity myTab(MainActivity main) {
        main.findViewById(R.id.rb_main_tab_my).performClick();
        AppRun.idle();
        AppRun.waitFor("the My tab's statistics", () -> !text(my(main), R.id.tv_follow_num).isEmpty()
                && my(main).findViewById(R.id.banner_view).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The My tab's own views (the home tab's posts use some of the same ids). */
    static View my(MainActivity main) {
        // The fragment is found by type, not by id or tag. get() throws NoSuchElementException if
        // no MainUserFragment has been added yet, so call this only after myTab.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainUserFragment)
                .findFirst().get().getView();
    }

    static void tap(View root, int id) {
        // performClick returns true only when a click listener ran, so this fails on a view with
        // no listener. Idling then runs the main-looper work that the click posted.
        assertTrue("clickable view", root.findViewById(id).performClick());
        AppRun.idle();
    }

    /**
     * Sends one request through the app's own Api classes and waits for its success. The answer's
     * data comes back as plain JSON values (maps, lists), the way the app parses a callback of Object.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T> T call(Consumer<ResponseCallback> request) {
        // One-element arrays let the anonymous callback hand values to the waitFor lambda and the
        // return, because captured locals must be effectively final.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(int status, String message) {
                // A failed request becomes an AssertionError, and done stays false.
                throw new AssertionError("request failed: " + status + " " + message);
            }
        });
        // The wait ends only once onSuccess has set done.
        AppRun.waitFor("the answer", () -> done[0]);
        // Unchecked cast: the caller's T decides the expected shape, and a wrong guess surfaces as
        // a ClassCastException where the caller uses the value.
        return (T) result[0];
    }

    /** Runs the action and waits for the app to show a new CustomDialog (past any loading dialog). */
    static Dialog newDialog(Runnable action) {
        // Remembering the dialog already on top lets the wait tell a new dialog from an old one.
        // The instanceof check then skips any loading dialog that is not a CustomDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        AppRun.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return latestDialog();
    }

    /** The latest toast's text: a plain toast, or the app's CustomToast with its own view. */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown since the last ShadowToast.reset().
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // getTextOfLatestToast is null for a toast built with a custom view, so the text is read
        // from that view's tv_msg instead.
        return text != null ? text : ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    static void waitForToast(String text) {
        AppRun.waitFor("toast " + text, () -> text.equals(latestToast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This also fails when the latest dialog exists but has already been dismissed.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    static String clipboard() {
        ClipboardManager clip = (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read, and it throws if nothing has been copied yet.
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static Intent nextStarted() {
        // Each call pops the next intent off Robolectric's started-activity queue and returns null
        // once the queue is empty. The tests use null to mean the action started nothing.
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    /** The item views a RecyclerView shows, once it has some. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition stays null until the row is laid out, so this only
        // returns rows the list has actually bound.
        AppRun.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myTabShowsProfileCountsInviteCodeAndBadge() {
        MainActivity main = myTab("13812000001");
        assertEquals("用户0001", text(my(main), R.id.tv_user_name));
        assertEquals("还没有设置签名哦...", text(my(main), R.id.tv_signature));
        assertEquals("立即开通", text(my(main), R.id.tv_buy_vip));
        assertEquals(View.VISIBLE, my(main).findViewById(R.id.vip_free_layout).getVisibility());
        // The quota counts arrive after the statistics myTab waits for, so they get their own wait
        // before settle() lets the rest finish.
        AppRun.waitFor("quotas", () -> text(my(main), R.id.free_tv_3).equals("5"));
        AppRun.settle();
        assertEquals("0", text(my(main), R.id.tv_follow_num));
        assertEquals("3", text(my(main), R.id.user_message_dot));
        assertEquals("快去邀请好友吧", text(my(main), R.id.people_number));
        // no comments yet: the commented-posts entry opens nothing
        tap(my(main), R.id.ll_comment);
        assertNull(nextStarted());

        tap(my(main), R.id.code_copt_tv);
        // The regex keeps the single word between ": " and the next space; for example, "邀请码:
        // ABC123 复制" gives ABC123. The tap above must already have copied that code.
        String code = text(my(main), R.id.code_copt_tv).replaceAll(".*: (\\w+) .*", "$1");
        assertEquals(code, clipboard());
        assertEquals("已复制邀请码到剪贴板", latestToast());
    }

    @Test
    public void vipUserSeesVipLabelExpiryAndNoFreeQuotas() {
        // VIP is set in the store before login, so the first profile load already sees it.
        AppRun.server().store().setVip("13812000002", "diamond");
        MainActivity main = myTab("13812000002");
        AppRun.waitFor("the VIP label", () -> text(my(main), R.id.tv_vip_temp).equals("钻石VIP会员"));
        assertTrue(text(my(main), R.id.tv_vip_expiry_date).endsWith("到期"));
        assertEquals("立即续费", text(my(main), R.id.tv_buy_vip));
        assertEquals(View.GONE, my(main).findViewById(R.id.vip_free_layout).getVisibility());
    }

    @Test
    public void rewardTasksShowTutorialsCopyNamesAndClaimAsTheServerAnswers() {
        MainActivity main = myTab("13812000003");
        tap(my(main), R.id.user_vip_1);
        // A reward task opens as a PopupWindow, not a Dialog, so it is read from the application
        // shadow's latest popup.
        View popup = shadowOf(AppRun.app()).getLatestPopupWindow().getContentView();
        assertEquals("关注官方微信公众号", text(popup, R.id.task_name));
        String clip = shadowOf((VideoView) popup.findViewById(R.id.video_view)).getVideoPath();
        // The video path ends in a raw resource id. The part after the last '/' is parsed and
        // mapped back to its entry name to check which tutorial clip plays.
        assertEquals("task_follow_wechat", main.getResources().getResourceEntryName(Integer.parseInt(clip.substring(clip.lastIndexOf('/') + 1))));
        popup.findViewById(R.id.task_btn1).performClick();
        assertEquals("Inshow App", clipboard());
        assertEquals("官方微信号复制成功", latestToast());
        // Tapping the second step before binding the account the first step asks for shows a hint
        // dialog instead of a claim.
        Dialog hint = newDialog(() -> popup.findViewById(R.id.task_btn2).performClick());
        assertEquals("你还没有完成第1步操作\n ~ 绑定微信账号哦~", text(hint, R.id.tv_msg));
        popup.findViewById(R.id.rule_close).performClick();

        tap(my(main), R.id.user_vip_2);
        PopupWindow weibo = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertEquals("关注官方微博", text(weibo.getContentView(), R.id.task_name));
        clip = shadowOf((VideoView) weibo.getContentView().findViewById(R.id.video_view)).getVideoPath();
        assertEquals("task_follow_weibo", main.getResources().getResourceEntryName(Integer.parseInt(clip.substring(clip.lastIndexOf('/') + 1))));
        weibo.getContentView().findViewById(R.id.task_btn1).performClick();
        assertEquals("inshow_App", clipboard());
        hint = newDialog(() -> weibo.getContentView().findViewById(R.id.task_btn2).performClick());
        assertEquals("你还没有完成第1步操作\n ~ 绑定微博账号哦~", text(hint, R.id.tv_msg));

        // the phone is bound (phone login): the phone task offers its reward, the server answers
        Dialog claim = newDialog(() -> tap(my(main), R.id.vip_phone_view));
        assertEquals("你已经绑定了手机号", text(claim, R.id.tv_title));
        claim.findViewById(R.id.ll_confirm).performClick();
        // Confirming sends the claim, and the server's answer comes back as this toast; the
        // finished mark stays GONE afterwards.
        waitForToast("此活动已结束");
        assertEquals(View.GONE, my(main).findViewById(R.id.vip_finish_0).getVisibility());
    }

    @Test
    public void bindPhoneScreenChecksItsInput() {
        myTab("13812000004");
        // The bind screen is launched directly rather than through the My tab.
        ChangePhoneNewActivity bind = AppRun.start(new Intent(AppRun.app(), ChangePhoneNewActivity.class));
        AppRun.click(bind, R.id.tv_send_verification_code);
        assertEquals(bind.getString(R.string.mobile_no_empty), latestToast());
        AppRun.type(bind, R.id.et_phone, "12345");
        AppRun.click(bind, R.id.tv_send_verification_code);
        assertEquals(bind.getString(R.string.mobile_no_error), latestToast());
        // Resetting drops the earlier toast, so the null check proves that confirming with the
        // invalid number raises no toast at all.
        ShadowToast.reset();
        AppRun.click(bind, R.id.btn_confirm);
        assertNull(latestToast());
        AppRun.type(bind, R.id.et_phone, "13812000005");
        AppRun.click(bind, R.id.btn_confirm);
        assertEquals("请输入验证码", latestToast());
        // The screen stays open while the code is missing.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void rulesOpenAsSheets() {
        MainActivity main = myTab("13812000006");
        tap(my(main), R.id.user_rule_1);
        // Rules open as a Dialog sheet, unlike the task popups, so latestDialog reads them.
        Dialog free = latestDialog();
        assertEquals("免费福利规则", text(free, R.id.rule_title));
        assertTrue(text(free, R.id.rule_tv).contains("1. 免费福利对象"));
        free.findViewById(R.id.rule_close).performClick();
        assertFalse(free.isShowing());
        tap(my(main), R.id.user_rule_2);
        Dialog task = latestDialog();
        assertEquals("任务福利规则", text(task, R.id.rule_title));
        assertTrue(text(task, R.id.rule_tv).contains("3. 用户行为规范"));
    }

    @Test
    public void bannerOpensDetailOrNamesTheMissingApp() {
        MainActivity main = myTab("13812000007");
        Banner<?, ?> banner = my(main).findViewById(R.id.banner_view);
        // Banner's ViewPager2 keeps its pages in an internal RecyclerView as its first child;
        // reaching it lets row() click a page's item view.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Setting the page without smooth scrolling lets a single idle lay it out.
        banner.setCurrentItem(1, false);
        AppRun.idle();
        row(pages, 1).performClick();
        BannerDetailActivity detail = AppRun.follow(BannerDetailActivity.class);
        assertEquals("欢迎来到 inShow", AppRun.text(detail, R.id.common_tv_title));
        ViewGroup.LayoutParams size = detail.findViewById(R.id.banner_image).getLayoutParams();
        // The detail image height follows a 150:60 ratio with integer division; for example, a
        // width of 1080 gives 432.
        assertEquals(size.width * 60 / 150, size.height);

        banner.setCurrentItem(2, false);
        AppRun.idle();
        row(pages, 2).performClick();
        // While the target app is not installed, the tap only shows this toast.
        assertEquals("手机尚未安装淘宝，无法参与此活动。", latestToast());
        // Registering the package makes the app's install check pass, so the same tap now starts
        // an ACTION_VIEW deep link.
        shadowOf(AppRun.app().getPackageManager()).installPackage(packageInfo("com.taobao.taobao"));
        row(pages, 2).performClick();
        Intent deepLink = nextStarted();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("taobao://item.taobao.com/item.htm?id=1", deepLink.getDataString());
    }

    /**
     * A minimal PackageInfo carrying only the package name, in both the info and its
     * ApplicationInfo.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    @Test
    public void customerServiceShowsContactAndSavesItOnceAllowed() {
        MainActivity main = myTab("13812000008");
        tap(my(main), R.id.kefu_layout);
        KefuActivity kefu = AppRun.follow(KefuActivity.class);
        // The test waits until the contact image has loaded before tapping save.
        AppRun.waitFor("the contact image", () -> ((android.widget.ImageView) kefu.findViewById(R.id.kefu_image)).getDrawable() != null);
        AppRun.click(kefu, R.id.save_kefu_tv);
        // The first save, made without permission, only requests it, with write storage first, and
        // shows no success toast.
        assertEquals(STORAGE[0], shadowOf(kefu).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(kefu.getString(R.string.image_save_success).equals(latestToast()));
        // Once both permissions are granted, the second save goes through and shows the success
        // toast.
        shadowOf(AppRun.app()).grantPermissions(STORAGE);
        AppRun.click(kefu, R.id.save_kefu_tv);
        waitForToast(kefu.getString(R.string.image_save_success));
    }

    @Test
    public void ratingOpensTheBrandsMarketOrListsTheSupportedOnes() {
        MainActivity main = myTab("13812000009");
        tap(my(main), R.id.tv_user_haoping);
        // Under the default test brand, the app lists the supported markets in a dialog and starts
        // nothing.
        assertTrue(text(latestDialog(), R.id.tv_msg).startsWith("仅支持在下列已上架inshow的应用市场为inshow评分"));
        assertNull(nextStarted());
        // BRAND is a static final field changed through reflection. It is saved here and restored
        // in finally so later tests see the real value.
        String brand = Build.BRAND;
        try {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
            tap(my(main), R.id.tv_user_haoping);
            Intent market = nextStarted();
            assertEquals("market://details?id=com.sollevo.inshow", market.getDataString());
            assertEquals("com.xiaomi.market", market.getPackage());
            ReflectionHelpers.setStaticField(Build.class, "BRAND", "OPPO");
            tap(my(main), R.id.tv_user_haoping);
            // This brand starts two intents, one per market package. Set.of would throw on a
            // duplicate, so the two packages must differ, and the set comparison ignores their
            // order.
            assertEquals(java.util.Set.of("com.oppo.market", "com.heytap.market"), java.util.Set.of(nextStarted().getPackage(), nextStarted().getPackage()));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    @Test
    public void pointsRecordsListTheServersRecordsAndExchangeShowsTheBalance() {
        MainActivity main = myTab("13812000010");
        // call() sends the check-in and share requests through ApiIn with this test as the first
        // argument, so the server holds two point records before the screen opens.
        call(cb -> ApiIn.userCheckin(this, cb));
        call(cb -> ApiIn.addWbShareNum(this, cb));
        tap(my(main), R.id.tv_score_records);
        ScoreRecordActivity records = AppRun.follow(ScoreRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // Row 0 is the check-in's +10 and row 1 the share's +20, in the order the server lists
        // them.
        assertEquals("+10", text(row(list, 0), R.id.tv_score));
        assertEquals("获得积分", text(row(list, 1), R.id.tv_type));
        assertEquals("+20", text(row(list, 1), R.id.tv_score));
        assertEquals("0", AppRun.text(records, R.id.tv_score));
        AppRun.click(records, R.id.tv_rule);
        assertEquals(records.getString(R.string.score_rule), text(latestDialog(), R.id.tv_msg));

        AppRun.click(records, R.id.tv_exchange);
        ScoreExchangeActivity exchange = AppRun.follow(ScoreExchangeActivity.class);
        assertEquals("余额：0 积分", AppRun.text(exchange, R.id.tv_remain));
        AppRun.click(exchange, R.id.btn_exchange);
        // With a balance of 0, exchanging starts nothing and leaves the screen open.
        assertNull(nextStarted());
        assertFalse(exchange.isFinishing());

        // The My tab's own exchange entry opens the same screen, showing the same balance.
        tap(my(main), R.id.tv_in_exchange);
        assertEquals("余额：0 积分", AppRun.text(AppRun.follow(ScoreExchangeActivity.class), R.id.tv_remain));
    }
}
