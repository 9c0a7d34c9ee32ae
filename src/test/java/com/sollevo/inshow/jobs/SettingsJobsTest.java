/*
 * Drives the settings screens through their views with a logged-in user and the test server's
 * store. It covers clearing the cache, the remark and notification switches, sharing, about and
 * logout, then common settings, the VIP-only auto-play switch, the notification setting and the
 * developer screen. Server-side values are read with store.settings(phone), where index 0 is the
 * special notify flag and index 1 is remark display, going by the tests' wait messages. Local
 * values are read from the default shared preferences. The static helpers openSettings, toast,
 * shows, checked and flip are shared across the tests, and some other test classes may call them
 * as well.
 */
package com.sollevo.inshow.jobs;

import static com.sollevo.inshow.AppRun.click;
import static com.sollevo.inshow.AppRun.follow;
import static com.sollevo.inshow.AppRun.text;
import static com.sollevo.inshow.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.server.Store;
import com.sollevo.inshow.ui.activity.DevActivity;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.ui.activity.user.AboutUsActivity;
import com.sollevo.inshow.ui.activity.user.CommonSettingActivity;
import com.sollevo.inshow.ui.activity.user.NotifySettingActivity;
import com.sollevo.inshow.ui.activity.user.SettingActivity;
import com.sollevo.inshow.utils.SpHelper;
import com.zendador.android.base_lib.utils.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

/** Settings, common settings, the notification setting and the developer screen. */
public class SettingsJobsTest extends AppTest {

    /** The app's "my" tab, then its settings entry. */
    static SettingActivity openSettings(MainActivity main) {
        // Switches to the "my" tab first; tv_setting_1 lives on that tab, and idle() lets the tab
        // change finish before the click.
        main.findViewById(R.id.rb_main_tab_my).performClick();
        AppRun.idle();
        click(main, R.id.tv_setting_1);
        return follow(SettingActivity.class);
    }

    /** Text of the latest toast: the app's own toast view, or a plain text toast. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown; the plain toast text when the toast has no custom
        // view; otherwise the text of the app's custom layout.
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : toastText(t);
    }

    static String toastText(Toast t) {
        TextView msg = t.getView().findViewById(R.id.tv_msg);
        // Falls back to the plain toast text when the custom view has no tv_msg.
        return msg != null ? msg.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text matches exactly; it stops at
     * the first match.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /** A tap on a switch (its own click listener is not set, so performClick answers false). */
    static void flip(Activity a, int id) {
        // CompoundButton.performClick toggles the checked state before it calls the listener, so
        // the switch flips even though no click listener answers.
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    @Test
    public void settings() throws Exception {
        String phone = "13813000001";
        Store store = AppRun.server().store();
        MainActivity main = AppRun.login(phone);
        File cached = new File(FileUtil.getDiskCachePath(main), "img.cache");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which the screen shows as "1.5MB"; setLength
            // makes a sparse file of that size without writing data.
            f.setLength(3 * 1024 * 1024 / 2);
        }
        SettingActivity settings = openSettings(main);
        assertEquals("1.5MB", text(settings, R.id.tv_cache_size));
        click(settings, R.id.ll_cache_clear);
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertEquals("正在清除缓存", ((TextView) clearing.findViewById(R.id.tv_title)).getText().toString());
        // The clearing dialog must be gone after 2000 ms of idle time, and the size must read
        // "0MB".
        AppRun.idleFor(2000);
        assertFalse(clearing.isShowing());
        assertEquals("0MB", text(settings, R.id.tv_cache_size));
        assertFalse(cached.exists());

        // both switches show what the server holds (on), a tap saves the new value
        waitFor("settings read", () -> checked(settings, R.id.switch_remark) && checked(settings, R.id.switch_notification));
        click(settings, R.id.ll_remark);
        waitFor("remark saved off", () -> !store.settings(phone)[1]);
        // Only the remark flag changed; the notification flag at index 0 is untouched.
        assertTrue(store.settings(phone)[0]);
        click(settings, R.id.ll_notification);
        waitFor("notification saved off", () -> !store.settings(phone)[0]);
        assertFalse(checked(settings, R.id.switch_notification));

        click(settings, R.id.ll_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_to_wx).performClick();
        assertEquals("您还没有安装微信", toast());
        click(settings, R.id.ll_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_to_wb).performClick();
        assertEquals("您还没有安装微博", toast());
        click(settings, R.id.ll_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_copy).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy option puts the wx_web_share_url string on the clipboard, and the test reads it
        // back from the primary clip.
        assertEquals(settings.getString(R.string.wx_web_share_url), clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(settings, R.id.ll_about);
        Activity about = follow(AboutUsActivity.class);
        assertTrue(shows(about.getWindow().getDecorView(), "关于我们"));
        assertTrue(shows(about.getWindow().getDecorView(), about.getString(R.string.app_name)));

        // logout asks first: cancelling keeps the session
        click(settings, R.id.btn_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.ll_cancel).performClick();
        AppRun.idle();
        assertFalse(ask.isShowing());
        // A token is still stored, so cancelling did not log the user out.
        assertFalse(TextUtils.isEmpty(SpHelper.getToken(settings)));
        click(settings, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        AppRun.idle();
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout must clear the task; other flags may be set as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(TextUtils.isEmpty(SpHelper.getToken(settings)));
    }

    @Test
    public void commonSettings() {
        String phone = "13813000002";
        Store store = AppRun.server().store();
        store.setRemark(phone, "p1", "小月亮");
        MainActivity main = AppRun.login(phone);
        assertEquals("小月亮", idolName(main));
        SettingActivity settings = openSettings(main);
        click(settings, R.id.ll_common);
        CommonSettingActivity common;
        // a tap before the settings have arrived sends nothing, so special notify is not reset
        synchronized (store) { // the server answers once the block ends
            common = follow(CommonSettingActivity.class);
            flip(common, R.id.swtTest1);
        }
        AppRun.settle();
        assertTrue("remark display read", checked(common, R.id.swtTest1));
        // Both flags still true on the server shows the early tap sent nothing.
        assertTrue(store.settings(phone)[0] && store.settings(phone)[1]);
        flip(common, R.id.swtTest1);
        waitFor("remark display saved off", () -> !store.settings(phone)[1]
                && !SpHelper.getDefaultPreferences(common).getBoolean("isremark", true));
        assertTrue("special notify kept", store.settings(phone)[0]);
        assertFalse(checked(common, R.id.swtTest1));
        // With remark display off, the idol page shows the account's own name rather than the
        // remark set at the start.
        assertEquals("Luna Kim", idolName(main));

        // special push is a local setting, on until turned off
        assertTrue(checked(common, R.id.swtTest3));
        flip(common, R.id.swtTest3);
        // Default true in the read, so the assert proves the value false was stored.
        assertFalse(SpHelper.getDefaultPreferences(common).getBoolean("isSpecialPush", true));

        // read back: a new visit shows the saved values
        click(settings, R.id.ll_common);
        CommonSettingActivity again = follow(CommonSettingActivity.class);
        // Half a second lets the new screen load its values before they are read.
        AppRun.idleFor(500);
        assertFalse(checked(again, R.id.swtTest1));
        assertFalse(checked(again, R.id.swtTest3));
    }

    /** The name that the idol page of p1 shows. */
    private static String idolName(MainActivity main) {
        // The page is finished straight away; its title view still holds the text that was set, so
        // it is read after finish.
        IdolDetailActivity idol = IdolPageJobsTest.open(main, "p1");
        idol.finish();
        return text(idol, R.id.common_tv_title);
    }

    /** The common settings' auto-play switch is for VIPs only; once on, it can be turned off again. */
    @Test
    public void autoPlayNeedsVip() {
        SettingActivity settings = openSettings(AppRun.login("13813000003"));
        click(settings, R.id.ll_common);
        CommonSettingActivity common = follow(CommonSettingActivity.class);
        // As a non-VIP the tap is turned back: the switch ends unchecked, a toast explains, and
        // the preference stays false.
        flip(common, R.id.swtTest2);
        assertFalse(checked(common, R.id.swtTest2));
        assertEquals("只有VIP才可以打开哦", toast());
        assertFalse(SpHelper.getDefaultPreferences(common).getBoolean("isAutoPlaying", false));

        AppRun.server().store().setVip("13813000004", true);
        settings = openSettings(AppRun.login("13813000004"));
        click(settings, R.id.ll_common);
        CommonSettingActivity vip = follow(CommonSettingActivity.class);
        flip(vip, R.id.swtTest2);
        assertTrue(checked(vip, R.id.swtTest2));
        assertTrue(SpHelper.getDefaultPreferences(vip).getBoolean("isAutoPlaying", false));
        flip(vip, R.id.swtTest2);
        // Default true in the read, so turning the switch off must write false explicitly.
        assertFalse(SpHelper.getDefaultPreferences(vip).getBoolean("isAutoPlaying", true));
    }

    @Test
    public void notifySetting() {
        String phone = "13813000005";
        Store store = AppRun.server().store();
        SettingActivity settings = openSettings(AppRun.login(phone));
        click(settings, R.id.ll_notify);
        NotifySettingActivity notify = follow(NotifySettingActivity.class);
        // The switch is only tapped after it shows the server's value (on), so the tap really
        // turns it off.
        waitFor("special notify read", () -> checked(notify, R.id.swtTest3));
        flip(notify, R.id.swtTest3);
        waitFor("special notify saved off", () -> !store.settings(phone)[0]);
        assertTrue("remark display kept", store.settings(phone)[1]);
        // The switch also writes "isSpecialPlaying" locally, read with default true so the stored
        // false is proved.
        assertFalse(SpHelper.getDefaultPreferences(notify).getBoolean("isSpecialPlaying", true));

        // read back, and on again
        click(settings, R.id.ll_notify);
        NotifySettingActivity again = follow(NotifySettingActivity.class);
        AppRun.settle();
        assertFalse(checked(again, R.id.swtTest3));
        flip(again, R.id.swtTest3);
        waitFor("special notify saved on", () -> store.settings(phone)[0]);
    }

    @Test
    public void devScreen() {
        SettingActivity settings = openSettings(AppRun.login("13813000006"));
        click(settings, R.id.ll_to_dev);
        DevActivity dev = follow(DevActivity.class);
        // The server-type switch is hidden on this build of the screen.
        assertEquals(View.GONE, dev.findViewById(R.id.tv_change_server_type).getVisibility());
        click(dev, R.id.tv_toast);
        assertEquals("dialog\ndialogdialog", toast());
        click(dev, R.id.tv_dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().endsWith("您的特别关注已达\n上限，成为VIP才可以增加哦～"));
        dialog.findViewById(R.id.ll_confirm).performClick();
        AppRun.idle();
        assertFalse(dialog.isShowing());
        List<Toast> shown = shadowOf(AppRun.app()).getShownToasts();
        // Confirming shows two toasts; the one before the latest carries the confirm text and the
        // latest says "onCancel".
        assertEquals("去充值\n去充值", toastText(shown.get(shown.size() - 2)));
        assertEquals("onCancel", toast());
    }
}
