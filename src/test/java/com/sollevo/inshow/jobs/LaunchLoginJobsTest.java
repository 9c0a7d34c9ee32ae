/*
 * Drives the app's first launch, consent, login, onboarding, session-expiry and update flows
 * through its real activities, using AppRun to launch, click, type and follow started activities
 * against the test server's Store. State carries between steps through the app's SharedPreferences
 * (read and written with SpHelper) and through the Store, whose private users map, seed version
 * map and logout method are reached by reflection. Tests that change the seed's version map
 * restore a saved copy in finally. The helpers empty the started-activity queue (drain), run the
 * two-screen code login (codeLogin), poll shown dialogs (waitForDialog) and read the text of
 * custom-view toasts (toast).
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
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.config.AppConstants;
import com.sollevo.inshow.server.Store;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.WebActivity;
import com.sollevo.inshow.ui.activity.login.BindPhoneActivity;
import com.sollevo.inshow.ui.activity.login.InterestTagsActivity;
import com.sollevo.inshow.ui.activity.login.InvitationActivity;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.ui.activity.login.LoginByCodeActivity;
import com.sollevo.inshow.ui.activity.user.SettingActivity;
import com.sollevo.inshow.utils.SpHelper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** First launch, login, onboarding, session and updates. */
public class LaunchLoginJobsTest extends AppTest {

    /**
     * The consent text must hold exactly two ClickableSpans: the first opens WebActivity with the
     * user-agreement title and URL, the second with the privacy-policy ones. Confirming then leads
     * to LoginActivity and finishes the splash.
     */
    @Test
    public void consentLinksOpenWebPagesAndAgreeingIsRemembered() {
        Activity splash = AppRun.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent web = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        assertEquals(AppConstants.USER_PROTOCOL_Url, web.getStringExtra("url"));
        links[1].onClick(content);
        web = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertEquals(AppConstants.USER_PRIVACY_POLICY_URL, web.getStringExtra("url"));
        // Starting the captured intent checks that WebActivity stays open with the title and url
        // extras it was given.
        assertFalse(AppRun.start(web).isFinishing());

        consent.findViewById(R.id.btn_confirm).performClick();
        AppRun.follow(LoginActivity.class);
        assertTrue(splash.isFinishing());

        // the next launch goes on without asking again
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.launch();
        // The dialog captured before the relaunch is still the latest one, so the second launch
        // showed no new consent dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        AppRun.follow(LoginActivity.class);
    }

    /**
     * Cancelling finishes the splash and starts nothing, and agreed_protocol stays false, which an
     * absent key also satisfies.
     */
    @Test
    public void cancellingConsentClosesTheApp() {
        Activity splash = AppRun.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Runs the queued main-looper work so the finish triggered by the cancel has happened
        // before the checks.
        AppRun.idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        assertFalse(SpHelper.getDefaultPreferences(AppRun.app()).getBoolean("agreed_protocol", false));
    }

    @Test
    public void coldStartGoesToMainForACachedUserAndFetchesAMissingOne() {
        String phone = "13807000021";
        AppRun.server().store().setVip(phone, true);
        AppRun.login(phone);
        agreed();
        // getNextStartedActivity pops one intent per call, so draining the starts left by login
        // means the next start checked comes from the launch.
        drain();
        AppRun.launch();
        AppRun.follow(MainActivity.class);
        AppRun.settle();

        // a token but no cached user: the user is fetched first
        SpHelper.clearUserInfo(AppRun.app());
        AppRun.launch();
        AppRun.follow(MainActivity.class);
        // The user fetched with the stored token is cached again under the same phone.
        assertEquals(phone, SpHelper.getUserInfo(AppRun.app()).getPhone());
    }

    /**
     * Without a token the launch goes to login. With a token the server doesn't know, the user
     * fetch fails, the launch still goes to login and nothing is cached.
     */
    @Test
    public void withoutAUsableTokenTheAppOpensLogin() {
        agreed();
        AppRun.launch();
        AppRun.follow(LoginActivity.class);
        // a token the server no longer knows: fetching the user fails
        SpHelper.putToken(AppRun.app(), "expired0token");
        AppRun.launch();
        AppRun.follow(LoginActivity.class);
        assertNull(SpHelper.getUserInfo(AppRun.app()));
    }

    @Test
    public void splashWaitsForTheAdAndGoesOnWhenNoneLoads() {
        AppRun.login("13807000031");
        agreed();
        drain();
        Activity splash = AppRun.launch();
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        // Nothing is started at once; advancing the looper clock by 1000 ms must be enough for the
        // splash's ad wait to end and move on to MainActivity.
        AppRun.idleFor(1000);
        AppRun.follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.ll_ad_container)).getChildCount());
    }

    /**
     * Tapping tv_hint checks cb_protocol, and asking for a code opens LoginByCodeActivity while
     * the server records a code. The resend label starts at 59 s and resets after 60 s, and the
     * resent code logs the new user in to InvitationActivity with a token saved.
     */
    @Test
    public void phoneCodeLoginWithCountdownAndResend() {
        String phone = "13807000051";
        Store store = AppRun.server().store();
        LoginActivity login = AppRun.start(new Intent(AppRun.app(), LoginActivity.class));
        AppRun.type(login, R.id.et_phone, phone);
        AppRun.click(login, R.id.tv_hint);
        assertTrue(((CheckBox) login.findViewById(R.id.cb_protocol)).isChecked());
        AppRun.click(login, R.id.btn_get_verification_code);
        LoginByCodeActivity byCode = AppRun.follow(LoginByCodeActivity.class);
        assertEquals("验证码已发送", toast());
        assertEquals("请输入发送至 " + phone + " 的验证码", AppRun.text(byCode, R.id.tv_hint));
        assertEquals("重发(59s)", AppRun.text(byCode, R.id.tv_send_verification_code));
        assertNotNull(store.lastCode(phone));

        // Advancing the looper clock by 60 000 ms runs the whole countdown, so the label switches
        // back to its resend text.
        AppRun.idleFor(60_000);
        assertEquals("重新发送验证码", AppRun.text(byCode, R.id.tv_send_verification_code));
        // Clears the first sent-code toast, so the wait below can only pass on a toast from the
        // resend.
        ShadowToast.reset();
        AppRun.click(byCode, R.id.tv_send_verification_code);
        AppRun.waitFor("the code sent again", () -> "验证码已发送".equals(toast()));
        assertEquals("重发(59s)", AppRun.text(byCode, R.id.tv_send_verification_code));

        // lastCode returns the latest code the server issued for this phone, here the resent one.
        AppRun.type(byCode, R.id.et_verification_code, store.lastCode(phone));
        AppRun.click(byCode, R.id.btn_login);
        AppRun.follow(InvitationActivity.class);
        assertNotNull(SpHelper.getToken(AppRun.app()));
    }

    /**
     * The checks run in order: empty phone, then a 7-digit number, then consent unchecked. None of
     * them reaches the server, as lastCode stays null.
     */
    @Test
    public void loginChecksThePhoneTheConsentAndTheCode() {
        String phone = "13807000052";
        LoginActivity login = AppRun.start(new Intent(AppRun.app(), LoginActivity.class));
        AppRun.click(login, R.id.btn_get_verification_code);
        assertEquals("请输入手机号", toast());
        AppRun.type(login, R.id.et_phone, "1380700");
        AppRun.click(login, R.id.btn_get_verification_code);
        assertEquals("请输入正确的手机号", toast());
        AppRun.type(login, R.id.et_phone, phone);
        AppRun.click(login, R.id.btn_get_verification_code);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", toast());
        assertNull(AppRun.server().store().lastCode(phone));

        AppRun.click(login, R.id.tv_hint);
        AppRun.click(login, R.id.btn_get_verification_code);
        LoginByCodeActivity byCode = AppRun.follow(LoginByCodeActivity.class);
        AppRun.click(byCode, R.id.btn_login);
        assertEquals("请输入验证码", toast());
        String code = AppRun.server().store().lastCode(phone);
        // Picks a code sure to differ from the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        AppRun.type(byCode, R.id.et_verification_code, code.equals("000000") ? "000001" : "000000");
        AppRun.click(byCode, R.id.btn_login);
        // The wrong code is rejected only after the server's answer, so the toast is polled rather
        // than read at once.
        AppRun.waitFor("the wrong-code message", () -> "验证码错误".equals(toast()));
        assertNull(SpHelper.getToken(AppRun.app()));
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        // the code sent still works
        AppRun.type(byCode, R.id.et_verification_code, code);
        AppRun.click(byCode, R.id.btn_login);
        AppRun.follow(InvitationActivity.class);
    }

    /**
     * Each third-party button first requires consent, then reports that its app is not installed,
     * and no screen is started.
     */
    @Test
    public void thirdPartyLoginsShowWhatTheSdksAnswer() {
        LoginActivity login = AppRun.start(new Intent(AppRun.app(), LoginActivity.class));
        AppRun.click(login, R.id.iv_login_by_wx);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", toast());
        AppRun.click(login, R.id.tv_hint);
        AppRun.click(login, R.id.iv_login_by_wx);
        assertEquals("您还没有安装微信", toast());
        AppRun.click(login, R.id.iv_login_by_qq);
        assertEquals("您还没有安装QQ", toast());
        AppRun.click(login, R.id.iv_login_by_wb);
        assertEquals("您还没有安装微博", toast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    @Test
    public void bindPhoneScreenChecksItsFieldsAndSendsItsRequests() {
        Intent intent = new Intent(AppRun.app(), BindPhoneActivity.class)
                .putExtra("type", BindPhoneActivity.WX_LOGIN).putExtra("auth_id", "wx-union-0700");
        BindPhoneActivity bind = AppRun.start(intent);
        AppRun.click(bind, R.id.tv_send_verification_code);
        assertEquals("请输入手机号", toast());
        AppRun.type(bind, R.id.et_phone, "12345");
        AppRun.click(bind, R.id.tv_send_verification_code);
        assertEquals("请输入正确的手机号", toast());
        AppRun.type(bind, R.id.et_phone, "13807000061");
        AppRun.click(bind, R.id.tv_send_verification_code);
        AppRun.waitFor("the code sent", () -> "验证码已发送".equals(toast()));
        assertEquals("重发(59s)", AppRun.text(bind, R.id.tv_send_verification_code));

        AppRun.click(bind, R.id.btn_confirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        AppRun.type(bind, R.id.et_verification_code, "123456");
        AppRun.click(bind, R.id.btn_confirm);
        // Confirming shows a loading dialog; the wait steps the looper 100 ms at a time until it
        // is hidden, which marks the server's answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppRun.waitFor("the server's answer", () -> {
            AppRun.idleFor(100);
            return !loading.isShowing();
        });
        // third-party accounts are refused here: no session, the user stays on the screen
        assertNull(SpHelper.getToken(AppRun.app()));
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void newUserInvitationCodeInterestTagsAndWelcomeDialog() throws Exception {
        AppRun.login("13807000071");
        // The inviter's code is read from the cached user of the first login, before codeLogin
        // replaces that user.
        String inviteCode = SpHelper.getUserInfo(AppRun.app()).getInvite_code();
        String phone = "13807000072";
        Activity invitation = codeLogin(phone);
        assertEquals(InvitationActivity.class, invitation.getClass());

        AppRun.type(invitation, R.id.et_invitation_code, "ZZZZZZ");
        AppRun.click(invitation, R.id.btn_confirm);
        AppRun.waitFor("the invalid-code message", () -> "邀请码无效".equals(toast()));
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        // Spaces the second confirm tap 600 ms after the first, beyond the 500 ms window in which
        // a second tap is ignored.
        pause();
        AppRun.type(invitation, R.id.et_invitation_code, inviteCode);
        AppRun.click(invitation, R.id.btn_confirm);
        Activity tags = AppRun.follow(InterestTagsActivity.class);
        assertEquals(3, tags.getIntent().getIntExtra("vip_days", 0));
        assertNotNull(serverUser(phone, "inviterId"));

        // Waits until at least five tag cells are laid out, since five must be picked below.
        AppRun.waitFor("the interest tags", () -> tags(tags).size() >= 5);
        List<TextView> all = tags(tags);
        for (int i = 0; i < 4; i++) all.get(i).performClick();
        AppRun.click(tags, R.id.btn_commit);
        // With only four tags picked, commit starts nothing.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        all.get(4).performClick();
        pause();
        // After five picks the commit label shows the picked count and the minimum of five.
        assertEquals("我选好了(已选5个,最少5个)", AppRun.text(tags, R.id.btn_commit));
        AppRun.click(tags, R.id.btn_commit);
        AppRun.follow(MainActivity.class);
        // The server's account of the new user holds exactly the five picked groups.
        assertEquals(5, ((List<?>) serverUser(phone, "groups")).size());
        AppRun.waitFor("the welcome-VIP dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expiredSessionAndLogoutBothOpenLogin() throws Exception {
        String phone = "13807000081";
        MainActivity main = AppRun.login(phone);
        Store store = AppRun.server().store();
        // Holds the store's monitor, as serverUser does, while calling the private logout for this
        // account.
        synchronized (store) {
            Method logout = Store.class.getDeclaredMethod("logout", Store.User.class);
            logout.setAccessible(true);
            // serverUser with a null field returns the Store.User object itself, which logout
            // takes.
            logout.invoke(store, serverUser(phone, null));
        }
        drain();
        ((RadioButton) main.findViewById(R.id.rb_main_tab_my)).performClick();
        AppRun.follow(LoginActivity.class);
        assertEquals("登录已过期，请重新登录", toast());
        assertNull(SpHelper.getToken(AppRun.app()));
        assertNull(SpHelper.getUserInfo(AppRun.app()));

        // a known user logs in again straight to main, then logs out in the settings
        drain();
        // codeLogin starts whatever screen follows login; for this already-registered user that is
        // MainActivity, hence the cast.
        main = (MainActivity) codeLogin(phone);
        ((RadioButton) main.findViewById(R.id.rb_main_tab_my)).performClick();
        // Lets the My tab finish loading before tv_setting_1 is clicked.
        AppRun.idle();
        AppRun.click(main, R.id.tv_setting_1);
        Activity settings = AppRun.follow(SettingActivity.class);
        AppRun.click(settings, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出", ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        // Clears earlier toasts, so the final null check shows that a confirmed logout shows none.
        ShadowToast.reset();
        confirm.findViewById(R.id.ll_confirm).performClick();
        AppRun.follow(LoginActivity.class);
        assertNull(SpHelper.getToken(AppRun.app()));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void updateDialogDownloadsThePackageFromTheServer() throws Exception {
        Map<String, Object> version = version();
        Map<String, Object> saved = new HashMap<>(version);
        // The version map is the server's live answer, changed in place, so finally puts the saved
        // copy back even when an assertion fails.
        try {
            // 39 is above the build's version code of 38, so an update is offered; download_url
            // points at a file the test server serves.
            version.put("version_code", 39L);
            version.put("description", "修复了一些问题");
            version.put("download_url", AppRun.server().url() + "/static/clip.mp4");
            MainActivity main = AppRun.login("13807000091");
            Dialog update = waitForDialog(R.id.tv_title, "升级提示");
            assertEquals("修复了一些问题", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
            assertEquals("下次再说", ((TextView) update.findViewById(R.id.tv_cancel)).getText().toString());
            update.findViewById(R.id.ll_confirm).performClick();
            Dialog install = waitForDialog(R.id.tv_msg, "安装应用需要打开安装未知来源应用权限，请去设置中开启权限");
            // The download lands under the cache dir's temp folder, named after the URL's last
            // path segment.
            File apk = new File(AppRun.app().getCacheDir(), "temp/clip.mp4");
            assertTrue(apk.length() > 0);
            install.findViewById(R.id.ll_confirm).performClick();
            Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // Allowing installs before delivering the settings result lets the app go on to the
            // install intent rather than asking again.
            shadowOf(AppRun.app().getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
            Intent view = shadowOf(AppRun.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/vnd.android.package-archive", view.getType());
        } finally {
            version.clear();
            version.putAll(saved);
        }
    }

    /** At the seed's latest version code (38, this build) the app is current; below the oldest supported it must update. */
    @Test
    public void theVersionCodeDecidesTheUpdate() throws Exception {
        Map<String, Object> version = version();
        Map<String, Object> saved = new HashMap<>(version);
        try {
            AppRun.login("13807000093");
            AppRun.settle();
            // No showing dialog may carry the update title; the instanceof check also skips
            // dialogs without tv_title, since findViewById then returns null.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tv_title) instanceof TextView
                    && ((TextView) d.findViewById(R.id.tv_title)).getText().toString().contains("升级提示")));
            // version_code 40 with min_version_code 39 puts this build (38) below the oldest
            // supported version, so the cancel button offers exit.
            version.put("version_code", 40L);
            version.put("min_version_code", 39L);
            AppRun.login("13807000094");
            Dialog update = waitForDialog(R.id.tv_title, "升级提示");
            assertEquals("退出", ((TextView) update.findViewById(R.id.tv_cancel)).getText().toString());
        } finally {
            version.clear();
            version.putAll(saved);
        }
    }

    @Test
    public void aNewPrivacyVersionAsksForConsentAgain() throws Exception {
        String phone = "13807000092";
        AppRun.server().store().setVip(phone, true);
        AppRun.login(phone);
        agreed();
        Map<String, Object> version = version();
        Map<String, Object> saved = new HashMap<>(version);
        try {
            version.put("privacy_version", 2L);
            drain();
            AppRun.launch();
            AppRun.follow(MainActivity.class);
            // With null text, any showing dialog holding btn_confirm matches; here that is the
            // consent dialog shown again for privacy version 2.
            Dialog consent = waitForDialog(R.id.btn_confirm, null);
            consent.findViewById(R.id.btn_confirm).performClick();
            assertEquals(2, SpHelper.getDefaultPreferences(AppRun.app()).getInt("protocol_code", 0));

            version.put("privacy_version", 3L);
            AppRun.launch();
            MainActivity main = AppRun.follow(MainActivity.class);
            waitForDialog(R.id.btn_cancel, null).findViewById(R.id.btn_cancel).performClick();
            // Refusing the newer privacy version 3 finishes MainActivity and keeps the stored
            // protocol_code at 2.
            assertTrue(main.isFinishing());
            assertEquals(2, SpHelper.getDefaultPreferences(AppRun.app()).getInt("protocol_code", 0));
        } finally {
            version.clear();
            version.putAll(saved);
        }
    }

    // ---- helpers

    private static void agreed() {
        // commit writes synchronously, so the next launch reads the consent flag.
        SpHelper.getDefaultPreferences(AppRun.app()).edit().putBoolean("agreed_protocol", true).commit();
    }

    /** A user's pause between two taps on one button (the new-user screens ignore a second tap within 500 ms). */
    private static void pause() {
        // Uses wall-clock time: 600 ms is 100 ms past the 500 ms window.
        long end = System.currentTimeMillis() + 600;
        AppRun.waitFor("the user's next tap", () -> System.currentTimeMillis() > end);
    }

    /** Drops the activity starts nobody followed. */
    private static void drain() {
        // Each call removes the intent it returns, so the loop ends once the queue is empty.
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            // nothing
        }
    }

    /** Asks for a code on the login screens and enters it: returns the screen after login. */
    private static Activity codeLogin(String phone) {
        LoginActivity login = AppRun.start(new Intent(AppRun.app(), LoginActivity.class));
        AppRun.type(login, R.id.et_phone, phone);
        AppRun.click(login, R.id.tv_hint);
        AppRun.click(login, R.id.btn_get_verification_code);
        Activity byCode = AppRun.follow(LoginByCodeActivity.class);
        AppRun.type(byCode, R.id.et_verification_code, AppRun.server().store().lastCode(phone));
        AppRun.click(byCode, R.id.btn_login);
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the popped intent; waitFor repeats until login
        // has started the next screen.
        AppRun.waitFor("the screen after login", () -> (next[0] = shadowOf(AppRun.app()).getNextStartedActivity()) != null);
        return AppRun.start(next[0]);
    }

    /** The tag cells of InterestTagsActivity, in order. */
    private static List<TextView> tags(Activity activity) {
        List<TextView> cells = new ArrayList<>();
        ViewGroup labels = activity.findViewById(R.id.labels_layout);
        for (int i = 0; i < labels.getChildCount(); i++) {
            // labels_layout may hold other views; only its RecyclerView grids hold tag cells.
            if (!(labels.getChildAt(i) instanceof RecyclerView)) continue;
            RecyclerView grid = (RecyclerView) labels.getChildAt(i);
            // Measures the grid at 1080 px wide with unbounded height, then lays it out, so it
            // creates its child cells. A RecyclerView that is never laid out has no children.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            grid.layout(0, 0, 1080, grid.getMeasuredHeight());
            for (int j = 0; j < grid.getChildCount(); j++) cells.add(grid.getChildAt(j).findViewById(R.id.tv_tag));
        }
        return cells;
    }

    /** Waits for a shown dialog holding the view id (with this text, unless null). */
    private static Dialog waitForDialog(int id, String text) {
        Dialog[] found = new Dialog[1];
        // The wait's label uses the expected text, or the id's resource entry name when the text
        // is null.
        AppRun.waitFor("a dialog with " + (text != null ? text : AppRun.app().getResources().getResourceEntryName(id)), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Hidden dialogs are skipped. The view is cast to TextView only when a text is
                // given.
                View v = d.isShowing() ? d.findViewById(id) : null;
                if (v != null && (text == null || ((TextView) v).getText().toString().contains(text))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A field of the server's account of this phone (the account itself for null). */
    static Object serverUser(String phone, String field) throws Exception {
        Store store = AppRun.server().store();
        synchronized (store) {
            Field users = Store.class.getDeclaredField("users");
            users.setAccessible(true);
            // The private users map is keyed by phone.
            Object user = ((Map<?, ?>) users.get(store)).get(phone);
            if (field == null) return user;
            Field f = Store.User.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(user);
        }
    }

    /** The server's answer to the version check (seed.json "version"), changed in place. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> version() throws Exception {
        Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        // Reads the private seed field of the current server's store; its version field holds the
        // map the version check answers with.
        Object data = seed.get(AppRun.server().store());
        Field version = data.getClass().getDeclaredField("version");
        version.setAccessible(true);
        // The live map is returned, so puts into it change the server's next answers.
        return (Map<String, Object>) version.get(data);
    }

    /** The text of the latest toast: the app's own toasts show it in a custom view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View view = t.getView();
        // A toast with no view, or a view without tv_msg, falls back to ShadowToast's recorded
        // text.
        TextView msg = view == null ? null : view.findViewById(R.id.tv_msg);
        return msg != null ? msg.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
