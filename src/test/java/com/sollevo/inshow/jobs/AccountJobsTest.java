/*
 * Drives the account and security screens end to end against the test server, from a fresh login
 * through the account screen to changing the bound phone and closing the account. openAccount
 * lands on a loaded account screen. typeCode asks a screen to send a code and types back the one
 * the server's store holds for that number. returnResult hands a finished screen's result to the
 * screen that started it, and the phone-change test calls it innermost first so each caller sees
 * its callee's outcome. Every test uses its own phone number, so a login or binding in one test
 * does not affect another.
 */
package com.sollevo.inshow.jobs;

import static com.sollevo.inshow.AppRun.click;
import static com.sollevo.inshow.AppRun.follow;
import static com.sollevo.inshow.AppRun.text;
import static com.sollevo.inshow.AppRun.type;
import static com.sollevo.inshow.AppRun.waitFor;
import static com.sollevo.inshow.jobs.SettingsJobsTest.openSettings;
import static com.sollevo.inshow.jobs.SettingsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.server.Store;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.ui.activity.login.LoginByCodeActivity;
import com.sollevo.inshow.ui.activity.user.AccountActivity;
import com.sollevo.inshow.ui.activity.user.ChangePhoneActivity;
import com.sollevo.inshow.ui.activity.user.ChangePhoneNewActivity;
import com.sollevo.inshow.ui.activity.user.UserCloseFirstActivity;
import com.sollevo.inshow.ui.activity.user.UserCloseSecondActivity;

import org.junit.Test;

/** Account and security (bindings, changing the phone, closing the account). */
public class AccountJobsTest extends AppTest {

    /**
     * Logs in as phone, taps the account row in settings and follows the AccountActivity that
     * starts. It returns only once the phone field shows the same number, so callers get a screen
     * the server has already filled.
     */
    static AccountActivity openAccount(String phone) {
        click(openSettings(AppRun.login(phone)), R.id.ll_acount_setting);
        AccountActivity account = follow(AccountActivity.class);
        waitFor("the bound phone", () -> text(account, R.id.tv_phone).equals(phone));
        return account;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    static void returnResult(Activity caller, Activity callee) {
        // The callee must have finished, so the result code and intent passed on are the ones it
        // set before closing.
        assertTrue(callee.isFinishing());
        // Robolectric's receiveResult looks up the request code by the callee's start intent and
        // calls the caller's onActivityResult with the callee's result code and data.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Lets any work the caller posted while handling the result run before the test reads its
        // views.
        AppRun.idle();
    }

    /** Sends a code to a number through a screen's send button and types what the server printed. */
    static void typeCode(Activity screen, String phone) {
        click(screen, R.id.tv_send_verification_code);
        // Waiting on both the stored code and the sent toast means the app saw the send succeed,
        // not only the server.
        waitFor("code for " + phone, () -> AppRun.server().store().lastCode(phone) != null && "验证码已发送".equals(toast()));
        // The wait above guarantees the store holds a non-null code for this number by now.
        type(screen, R.id.et_verification_code, AppRun.server().store().lastCode(phone));
    }

    @Test
    public void bindingsAndPhoneChange() {
        String old = "13813000020", now = "13813000021";
        // Binding QQ on the server before login means the account screen's first load must show
        // that row as bound.
        AppRun.server().store().bind(old, "qq");
        AccountActivity account = openAccount(old);
        waitFor("the QQ binding", () -> text(account, R.id.tv_qq).equals("已绑定"));
        assertEquals("未绑定", text(account, R.id.tv_wx));
        assertEquals("未绑定", text(account, R.id.tv_wb));
        // no WeChat, QQ or Weibo app here: each binding stops at the SDK's check
        click(account, R.id.ll_wx);
        assertEquals("您还没有安装微信", toast());
        click(account, R.id.ll_qq);
        assertEquals("您还没有安装QQ", toast());
        click(account, R.id.ll_wb);
        assertEquals("您还没有安装微博", toast());
        // WeChat still reads as unbound, so the refused attempt changed nothing.
        assertEquals("未绑定", text(account, R.id.tv_wx));

        click(account, R.id.ll_phone);
        ChangePhoneActivity change = follow(ChangePhoneActivity.class);
        // The prompt names the number bound now, so this first step checks ownership of the old
        // phone before a new one is given.
        assertEquals("请输入已绑定手机号: " + old + "收到的验证码", text(change, R.id.bind_phone));
        typeCode(change, old);
        click(change, R.id.btn_confirm);
        ChangePhoneNewActivity fresh = follow(ChangePhoneNewActivity.class);
        type(fresh, R.id.et_phone, now);
        typeCode(fresh, now);
        click(fresh, R.id.btn_confirm);
        // The new-phone screen finishes only after the server accepts the change, so its finishing
        // marks success.
        waitFor("changed", fresh::isFinishing);
        assertEquals("更换成功", toast());
        // Results go back in the reverse order the screens opened: the new-phone screen to the
        // verify screen, then the verify screen to the account screen.
        returnResult(change, fresh);
        returnResult(account, change);
        // read again from the server
        waitFor("the new phone shown", () -> text(account, R.id.tv_phone).equals(now));
    }

    /** The code checks of both steps: empty code, wrong code, bad or taken new number. */
    @Test
    public void phoneChangeChecks() {
        String phone = "13813000022";
        // Logging in as the second number first gives it an account, so it counts as taken later
        // in this test. openAccount then logs in again as phone.
        AppRun.login("13813000023");
        AccountActivity account = openAccount(phone);
        click(account, R.id.ll_phone);
        ChangePhoneActivity change = follow(ChangePhoneActivity.class);
        click(change, R.id.btn_confirm);
        assertEquals("请输入验证码", toast());
        click(change, R.id.tv_send_verification_code);
        waitFor("code sent", () -> AppRun.server().store().lastCode(phone) != null);
        // Picks a code that surely differs from the stored one. If the server sent 000000 it types
        // 111111, otherwise it types 000000.
        type(change, R.id.et_verification_code, "000000".equals(AppRun.server().store().lastCode(phone)) ? "111111" : "000000");
        click(change, R.id.btn_confirm);
        waitFor("wrong code refused", () -> "验证码错误".equals(toast()));
        // A refused code starts no next screen.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        type(change, R.id.et_verification_code, AppRun.server().store().lastCode(phone));
        click(change, R.id.btn_confirm);
        ChangePhoneNewActivity fresh = follow(ChangePhoneNewActivity.class);

        // Three checks on the new number in order: empty, too short (7 digits) and already held by
        // another user.
        type(fresh, R.id.et_phone, "");
        click(fresh, R.id.tv_send_verification_code);
        assertEquals("请输入手机号", toast());
        type(fresh, R.id.et_phone, "1381300");
        click(fresh, R.id.tv_send_verification_code);
        assertEquals("请输入正确的手机号", toast());
        type(fresh, R.id.et_phone, "13813000023");
        click(fresh, R.id.tv_send_verification_code);
        waitFor("number taken", () -> "该手机号已被其他用户绑定".equals(toast()));
        // After the taken-number refusal the screen stays open for another try.
        assertFalse(fresh.isFinishing());
    }

    @Test
    public void closeAccount() {
        String phone = "13813000024";
        AccountActivity account = openAccount(phone);
        click(account, R.id.ll_write_off);
        UserCloseFirstActivity first = follow(UserCloseFirstActivity.class);
        click(first, R.id.btn_next);
        UserCloseSecondActivity second = follow(UserCloseSecondActivity.class);
        click(second, R.id.btn_confirm);
        assertEquals("请选择注销原因", toast());
        second.findViewById(R.id.rb_2).performClick();
        click(second, R.id.btn_confirm);
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes what it returns, so the intent must be saved from the very poll that found it.
        Intent[] next = new Intent[1];
        waitFor("logged out", () -> (next[0] = shadowOf(AppRun.app()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("您的账号已注销", toast());

        // the closed account can't sign in again
        LoginActivity login = AppRun.start(next[0]);
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_hint);
        click(login, R.id.btn_get_verification_code);
        Activity byCode = follow(LoginByCodeActivity.class);
        Store store = AppRun.server().store();
        // A code is still sent for the closed number, so the refusal checked below comes at login,
        // not at sending.
        assertNotNull(store.lastCode(phone));
        type(byCode, R.id.et_verification_code, store.lastCode(phone));
        click(byCode, R.id.btn_login);
        waitFor("refused", () -> "注销后60日内不能重新注册".equals(toast()));
        // The refused login starts no screen.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }
}
