/*
 * Covers VIP purchase, invitations, the prompt shown when a free quota runs out, and the ad
 * screens, against the test server. Tests log in, open the "my" tab and the VIP centre through the
 * helpers. They then check screen text, orders in the server store, and the server's answers
 * fetched with the app's own authorization header. WeChat is not installed, so payment answers are
 * injected through the SDK's message to WXPayEntryActivity, and the order states on the server
 * decide the outcome. Each test uses its own phone numbers so that orders, invites and VIP state
 * from one test never mix with another.
 */
package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.PhotoPreviewActivity;
import com.sollevo.inshow.ui.activity.VipCompareActivity;
import com.sollevo.inshow.ui.activity.VipHistoryActivity;
import com.sollevo.inshow.ui.activity.ad.InterstitialActivity;
import com.sollevo.inshow.ui.activity.ad.RewardVideoActivity;
import com.sollevo.inshow.ui.activity.in.ScoreExchangeActivity;
import com.sollevo.inshow.ui.activity.user.FeedBackActivity;
import com.sollevo.inshow.ui.activity.user.InviteFriendsActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;
import com.sollevo.inshow.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendador.android.base_lib.net.HttCommonParameter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Buying VIP, inviting friends, the no-VIP prompt and reward ads. */
public class VipJobsTest extends AppTest {

    // ---- helpers

    private static MainActivity loginToMyTab(String phone) {
        // Login returns the main screen; the tab click plus idle() leaves the "my" tab showing for
        // tv_buy_vip and similar views.
        MainActivity main = AppRun.login(phone);
        main.findViewById(R.id.rb_main_tab_my).performClick();
        AppRun.idle();
        return main;
    }

    private static VipCenterActivity vipCentre(MainActivity main) {
        main.findViewById(R.id.tv_buy_vip).performClick();
        VipCenterActivity vip = AppRun.follow(VipCenterActivity.class);
        // The price fields show "--" until the prices arrive, so waiting on the year price means
        // every price on the screen has been filled in.
        AppRun.waitFor("the prices", () -> !"--".equals(AppRun.text(vip, R.id.tv_price_year)));
        return vip;
    }

    /** What the server answers the logged-in user (its data part). */
    private static JsonElement serverData(String path) {
        try {
            // Uses the authorization header the app currently holds, so the server answers as the
            // logged-in user; an IOException fails the test as an AssertionError.
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
            c.setRequestProperty("Authorization", HttCommonParameter.authorization);
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Returns only the "data" member of the JSON envelope; callers decide whether it is an
            // array or an object.
            return JsonParser.parseString(body).getAsJsonObject().get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        // Uses the custom layout's tv_msg when the toast has one, otherwise the plain toast text.
        TextView custom = latest.getView() == null ? null : latest.getView().findViewById(R.id.tv_msg);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast().toString();
    }

    /** WeChat answers a payment as it does on a phone: through the SDK's message to the app's WXPayEntryActivity. */
    private static void weChatAnswersPayment(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key is added to the bundle with PayResp's own fields, the form MMessageActV2
        // sends to the target activity.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppRun.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send() must report success; the entry activity is then expected to start and to finish
        // itself after handing on the response.
        assertTrue(MMessageActV2.send(AppRun.app(), args));
        Activity entry = AppRun.follow(WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        // idle() lets the app act on the payment result before the caller checks toasts and state.
        AppRun.idle();
    }

    @Test
    public void buyingVipPlacesAnOrderThatStaysUnpaidSoNoVipIsGranted() {
        MainActivity main = loginToMyTab("13811000101");
        VipCenterActivity vip = vipCentre(main);
        assertEquals("你当前未开通VIP哦~", AppRun.text(vip, R.id.user_vip_status));
        assertEquals("1个月", AppRun.text(vip, R.id.tv_price_period1));
        assertEquals("18", AppRun.text(vip, R.id.tv_price_month));
        assertEquals("25", AppRun.text(vip, R.id.tv_full_price_month));
        assertEquals("168", AppRun.text(vip, R.id.tv_price_year));
        // Choosing diamond changes the month and year prices shown, and the feature text of
        // vip_img_8.
        AppRun.click(vip, R.id.vip_diamond);
        assertEquals("38", AppRun.text(vip, R.id.tv_price_month));
        assertEquals("328", AppRun.text(vip, R.id.tv_price_year));
        assertEquals("查看日常\n无限量", AppRun.text(vip, R.id.vip_img_8));

        // the compare page and the (empty) order history
        AppRun.click(vip, R.id.des_tv_2);
        Activity compare = AppRun.follow(VipCompareActivity.class);
        AppRun.click(compare, R.id.goto_vip);
        // The compare page's goto_vip link just finishes it, which returns to the VIP centre.
        assertTrue(compare.isFinishing());
        AppRun.click(vip, R.id.common_tv_history);
        AppRun.follow(VipHistoryActivity.class);

        // a year of diamond: the server's order, then WeChat (not installed here)
        AppRun.click(vip, R.id.ll_price_year);
        AppRun.click(vip, R.id.btn_buy);
        AppRun.waitFor("the WeChat hint", () -> "购买需要通过微信支付，你的手机还没有安装微信".equals(toast()));
        List<Map<String, Object>> orders = AppRun.server().store().orders("13811000101");
        assertEquals(1, orders.size());
        assertEquals("diamond", orders.get(0).get("vip_type"));
        // A year is stored as a Long duration of 12 (months).
        assertEquals(12L, orders.get(0).get("duration"));
        assertEquals("unpaid", orders.get(0).get("order_state"));
        // WeChat reports the payment done: the app asks the server, which keeps answering unpaid
        weChatAnswersPayment(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", toast());
        // Each poll advances the clock by one second, so the app's repeated order checks run until
        // it gives up and finishes the VIP centre.
        AppRun.waitFor("the order checks to give up", () -> {
            AppRun.idleFor(1000);
            return vip.isFinishing();
        });
        assertEquals("支付结果确认中，请稍后查看", toast());
        // The order stays unpaid on the server, so neither the local user info nor the server
        // shows any VIP.
        assertFalse(SpHelper.getUserInfo(vip).getVip_status());
        assertEquals(0, serverData("/api/orders/valid_vips").getAsJsonArray().size());
        assertEquals(0, serverData("/api/orders").getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void vipCentreRules() {
        VipCenterActivity early = vipCentre(loginToMyTab("13811000104"));

        // the consent box is not checked before buying; a payment WeChat reports failed is said so
        assertFalse(((CheckBox) early.findViewById(R.id.cb_protocol)).isChecked());
        AppRun.click(early, R.id.btn_buy);
        AppRun.waitFor("the order", () -> AppRun.server().store().orders("13811000104").size() == 1);
        // No plan was chosen, so the default order is gold for 3 months: vip_type "gold" gives "g"
        // and duration 3 gives "g3".
        assertEquals("g3", productOf(AppRun.server().store().orders("13811000104").get(0)));
        AppRun.settle();
        weChatAnswersPayment(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败，请重新支付", toast());
        // A failed payment leaves the VIP centre open for another try.
        assertFalse(early.isFinishing());

        // a VIP (made so on the server) sees the expiry and the order that made it; the other links
        AppRun.server().store().setVip("13811000105", true);
        VipCenterActivity vip = vipCentre(loginToMyTab("13811000105"));
        // Wait for the expiry line, which is filled in after the user's VIP data arrives.
        AppRun.waitFor("the expiry", () -> AppRun.text(vip, R.id.user_status).startsWith("黄金VIP: "));
        assertEquals("购买后，对应类型的VIP有效期将顺延", AppRun.text(vip, R.id.user_vip_status));
        AppRun.click(vip, R.id.common_tv_history);
        Activity history = AppRun.follow(VipHistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.recyclerview);
        AppRun.waitFor("the order history", () -> orders.getChildCount() == 1);
        // The one order is the grant made by setVip, and the history lists it with that kind of
        // payment.
        assertEquals("开通方式:   免费赠送", ((TextView) orders.getChildAt(0).findViewById(R.id.vip_history_des3)).getText().toString());
        AppRun.click(vip, R.id.tv_in_energy);
        assertEquals(ScoreExchangeActivity.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
        AppRun.click(vip, R.id.tv_normal);
        Intent feedback = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen is opened with type 0 from this link.
        assertEquals(0, feedback.getIntExtra("type", -1));
    }

    /** The plan an order was placed for, as the seed names products (g = gold, d = diamond; months). */
    private static String productOf(Map<String, Object> order) {
        // Any vip_type other than "gold" maps to "d", and the duration is appended as it stands,
        // so a 12-month diamond order gives "d12".
        return ("gold".equals(order.get("vip_type")) ? "g" : "d") + order.get("duration");
    }

    /** Another phone joins with this invite code, through the server's own sign-in (its own device). */
    private static void joinsWithCode(String phone, String inviteCode) {
        try {
            // First asks for an SMS code, then logs in with the code the store recorded; uid
            // carries the invite code that ties the new user to the inviter.
            HttpURLConnection send = (HttpURLConnection) new URL(AppRun.server().url() + "/api/v2/auth/login/sms?phone=" + phone).openConnection();
            assertEquals(200, send.getResponseCode());
            HttpURLConnection login = (HttpURLConnection) new URL(AppRun.server().url() + "/api/v2/auth/login/phone").openConnection();
            login.setRequestMethod("POST");
            login.setDoOutput(true);
            login.getOutputStream().write(("phone=" + phone + "&code=" + AppRun.server().store().lastCode(phone) + "&uid=" + inviteCode)
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals(200, login.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity inviteFriends(VipCenterActivity vip, String hint) {
        AppRun.click(vip, R.id.tv_invitation_friends);
        Activity invite = AppRun.follow(InviteFriendsActivity.class);
        // The hint text is the sign that the invite count has been loaded; callers pass the count
        // they expect.
        AppRun.waitFor(hint, () -> hint.equals(AppRun.text(invite, R.id.tv_hint_1)));
        return invite;
    }

    @Test
    public void invitingFriendsCountsTheServersInviteesAndClaimsAtFive() {
        MainActivity main = loginToMyTab("13811000106");
        String code = SpHelper.getUserInfo(main).getInvite_code();
        VipCenterActivity vip = vipCentre(main);
        Activity invite = inviteFriends(vip, "已成功邀请 0 位好友");
        assertEquals("再邀请 5 位即可0元得VIP", AppRun.text(invite, R.id.tv_hint_2));

        // the invite card: the code, sharing to WeChat (not installed here), saving it
        AppRun.click(invite, R.id.tv_invitation);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("邀请码：" + code, ((TextView) card.findViewById(R.id.tv_code)).getText().toString());
        card.findViewById(R.id.tv_wx).performClick();
        assertEquals("您还没有安装微信", toast());
        // Saving the card writes an image to storage, so the permissions are granted before the
        // tap.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        card.findViewById(R.id.tv_download).performClick();
        AppRun.waitFor("the card saved", () -> "图片已保存".equals(toast()));
        card.findViewById(R.id.iv_close).performClick();
        assertFalse(card.isShowing());

        // four friends join: a filled slot does nothing, an empty one invites
        for (int i = 1; i <= 4; i++) joinsWithCode("1381100020" + i, code);
        Activity four = inviteFriends(vip, "已成功邀请 4 位好友");
        assertEquals("再邀请 1 位即可0元得VIP", AppRun.text(four, R.id.tv_hint_2));
        Dialog before = ShadowDialog.getLatestDialog();
        four.findViewById(R.id.iv_pic_3).performClick();
        // The same dialog is still the latest, so tapping filled slot 3 opened nothing.
        assertEquals(before, ShadowDialog.getLatestDialog());
        four.findViewById(R.id.iv_pic_4).performClick();
        // Slot 4 is empty with four invitees, so tapping it opens a new dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != before);

        // the fifth: the claim goes to the server, which has ended the reward, so no VIP
        joinsWithCode("13811000205", code);
        Activity five = inviteFriends(vip, "已成功邀请 5 位好友");
        assertEquals("您可领取1个月VIP奖励", AppRun.text(five, R.id.tv_hint_2));
        assertEquals("立即领取", AppRun.text(five, R.id.tv_invitation));
        AppRun.click(five, R.id.tv_invitation);
        AppRun.waitFor("the server's answer", () -> "此活动已结束".equals(toast()));
        // The claim is refused, so the button still offers to claim, and the server lists no valid
        // VIP.
        assertEquals("立即领取", AppRun.text(five, R.id.tv_invitation));
        assertEquals(0, serverData("/api/orders/valid_vips").getAsJsonArray().size());
    }

    @Test
    public void noVipPromptWhenAQuotaRunsOutOffersAdInviteAndPurchase() {
        MainActivity main = AppRun.login("13811000107");
        // Waits until the usage counts have loaded, with three image saves left for type 1.
        AppRun.waitFor("the free quotas", () -> UserUsagesCount.getInstance().getUsagesCount(1) == 3);
        IdolDetailActivity idol = AppRun.start(new Intent(main, IdolDetailActivity.class).putExtra("ig_id", "p2"));
        AppRun.waitFor("the account", () -> "Mika Aoyama".equals(AppRun.text(idol, R.id.tv_nick_name)));
        AppRun.click(idol, R.id.iv_avatar);
        PhotoPreviewActivity photo = AppRun.follow(PhotoPreviewActivity.class);

        // three free image saves a day, then the prompt
        for (int i = 0; i < 3; i++) AppRun.click(photo, R.id.tv_save_pic);
        // The fourth save is the first over the quota and brings up the prompt.
        View prompt = promptAfterSave(photo);
        assertEquals("糟糕,你的下载图片额度用完了~~", ((TextView) prompt.findViewById(R.id.vip_con_title)).getText().toString());

        // watch an ad: there is none, the screen says so and closes, nothing is granted
        prompt.findViewById(R.id.vip_con_btn_1).performClick();
        Activity reward = AppRun.follow(RewardVideoActivity.class);
        // The ad screen receives type 1, the same quota type the prompt was raised for.
        assertEquals(1, reward.getIntent().getIntExtra("type", -1));
        AppRun.waitFor("the ad answer", reward::isFinishing);
        assertEquals("no ad for code id YOUR_REWARD_AD_CODE_ID", toast());
        // The count is still 0 after the three saves, so the failed ad granted nothing.
        assertEquals(0, UserUsagesCount.getInstance().getUsagesCount(1));

        // invite: the invite card with the user's code
        promptAfterSave(photo).findViewById(R.id.vip_con_btn_2).performClick();
        View invitePop = shadowOf(AppRun.app()).getLatestPopupWindow().getContentView();
        assertEquals(SpHelper.getUserInfo(main).getInvite_code(), ((TextView) invitePop.findViewById(R.id.inviet_code)).getText().toString());

        // buy: the VIP centre
        promptAfterSave(photo).findViewById(R.id.vip_con_btn_3).performClick();
        AppRun.follow(VipCenterActivity.class);
    }

    private static View promptAfterSave(Activity photo) {
        // One more save than the quota allows; the latest popup must be the VIP prompt, recognised
        // by vip_con_btn_1.
        AppRun.click(photo, R.id.tv_save_pic);
        PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(pop.getContentView().findViewById(R.id.vip_con_btn_1) != null);
        return pop.getContentView();
    }

    @Test
    public void adScreensGoOnWithoutAnAdAndAVipIsNeverPrompted() {
        // the full-screen ad of the coin tasks: none comes, the screen answers "not watched"
        AppRun.login("13811000108");
        Activity interstitial = AppRun.start(new Intent(AppRun.app(), InterstitialActivity.class));
        AppRun.waitFor("the ad answer", interstitial::isFinishing);
        // With no ad, the screen finishes with RESULT_CANCELED and a toast naming the ad code id.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(interstitial).getResultCode());
        assertEquals("no ad for code id YOUR_INTERSTITIAL_AD_CODE_ID", toast());

        // a VIP saves images without a quota
        AppRun.server().store().setVip("13811000109", true);
        MainActivity main = AppRun.login("13811000109");
        PhotoPreviewActivity photo = AppRun.start(new Intent(main, PhotoPreviewActivity.class)
                .putStringArrayListExtra("list", new java.util.ArrayList<>(List.of(AppRun.server().url() + "/static/pink.png"))));
        // Five saves, more than the three allowed for free users, and no popup may be the VIP
        // prompt: either none at all or one without vip_con_btn_1.
        for (int i = 0; i < 5; i++) {
            AppRun.click(photo, R.id.tv_save_pic);
            PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
            assertTrue(pop == null || pop.getContentView().findViewById(R.id.vip_con_btn_1) == null);
        }
    }
}
