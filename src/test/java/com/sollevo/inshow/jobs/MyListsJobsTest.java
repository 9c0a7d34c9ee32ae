/*
 * Robolectric tests that drive the My tab's own screens against the test server and then check
 * both the views and the server's data. Each test first seeds or reads data with `call`, which
 * runs the app's own API methods, then opens a screen from the My tab and clicks views and
 * dialogs, then reads the result back through the same API. The helpers `rows`, `rowOf`, `header`
 * and `positions` read a RecyclerView's attached children, and `rowOf` scrolls until a username
 * row appears. `pick` and `collect` walk a dialog's view tree to set picker wheels and press the
 * confirm text. Order matters: each dialog is taken as the latest one shown right after the click
 * that opens it.
 */
package com.sollevo.inshow.jobs;

import static com.sollevo.inshow.jobs.MyTabJobsTest.call;
import static com.sollevo.inshow.jobs.MyTabJobsTest.clipboard;
import static com.sollevo.inshow.jobs.MyTabJobsTest.latestToast;
import static com.sollevo.inshow.jobs.MyTabJobsTest.my;
import static com.sollevo.inshow.jobs.MyTabJobsTest.myTab;
import static com.sollevo.inshow.jobs.MyTabJobsTest.tap;
import static com.sollevo.inshow.jobs.MyTabJobsTest.newDialog;
import static com.sollevo.inshow.jobs.MyTabJobsTest.nextStarted;
import static com.sollevo.inshow.jobs.MyTabJobsTest.text;
import static com.sollevo.inshow.jobs.MyTabJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.IdolPostDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.history.HistoryDetailActivity;
import com.sollevo.inshow.ui.activity.user.MessageActivity;
import com.sollevo.inshow.ui.activity.user.UserFollowedActivity;
import com.sollevo.inshow.ui.activity.user.UserInfoEditActivity;
import com.sollevo.inshow.ui.activity.user.UserPraisedActivity;
import com.zendador.android.base_lib.config.BaseConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The My tab's own screens: profile editing, followings, post lists, history, messages. */
public class MyListsJobsTest extends AppTest {

    /**
     * The two storage permissions granted when the gallery is chosen. They are passed back in this
     * order with two zero (granted) results, and index 0 is the one the edit screen must request
     * first.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /** The shown rows of a list that hold the given view, in order. */
    private static List<View> rows(RecyclerView list, int id) {
        // Only attached children are searched, so rows scrolled off screen are missed; callers
        // that need a particular row go through rowOf, which scrolls.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row whose username is this one, scrolling the list until it shows. */
    private static View rowOf(RecyclerView list, String username) {
        // One-element arrays let the polling lambda keep its result and scroll cursor between
        // calls, since captured locals must be effectively final.
        View[] found = new View[1];
        int[] position = {0};
        AppRun.waitFor("the row of " + username, () -> {
            found[0] = rows(list, R.id.tv_user_name).stream().filter(r -> text(r, R.id.tv_user_name).equals(username)).findFirst().orElse(null);
            // While the row is not found, the cursor steps forward and wraps with the modulo. With
            // 5 items it visits 1, 2, 3, 4, 0, 1 until the row shows. With no adapter or no items
            // it only waits.
            if (found[0] == null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                position[0] = (position[0] + 1) % list.getAdapter().getItemCount();
                list.scrollToPosition(position[0]);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of a section header, scrolling to the top first. */
    private static String header(RecyclerView list, int id) {
        // Scrolling to the top and idling lets the header rows be laid out. An empty string is
        // returned when no header is attached, so a waitFor comparing it keeps polling instead of
        // failing on an empty list.
        list.scrollToPosition(0);
        AppRun.idle();
        List<View> headers = rows(list, id);
        return headers.isEmpty() ? "" : text(headers.get(0), id);
    }

    /** The list positions of these usernames' rows. */
    private static List<Integer> positions(RecyclerView list, String... usernames) {
        // Each rowOf may scroll the list, and getChildAdapterPosition turns the found view into
        // its adapter position, not its child index.
        return java.util.Arrays.stream(usernames).map(u -> list.getChildAdapterPosition(rowOf(list, u))).toList();
    }

    /**
     * The current user's profile as the server returns it, used to check what the edit screen
     * saved.
     */
    private static Map<?, ?> me() {
        return call(cb -> ApiUser.getUserInfo(AppRun.app(), cb));
    }

    /**
     * Unwraps the "results" list of a paged response; any other shape fails with
     * ClassCastException.
     */
    private static List<?> results(Object listResult) {
        return (List<?>) ((Map<?, ?>) listResult).get("results");
    }

    /** Picks values in the picker dialog's wheels, in order, and confirms. */
    private static void pick(Dialog picker, int... values) {
        // Wheels are gathered in view-tree order, and values[i] goes to the i-th visible wheel.
        // pick(dialog, 1995) sets only the first wheel and leaves the others as they are.
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels, null);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        List<TextView> buttons = new ArrayList<>();
        // A second pass collects the text views, and the confirm button is found by its label
        // "确定". get() throws if no view has that label.
        collect(picker.getWindow().getDecorView(), null, buttons);
        buttons.stream().filter(b -> b.getText().toString().equals("确定")).findFirst().get().performClick();
    }

    private static void collect(View view, List<NumberPicker> wheels, List<TextView> texts) {
        // The null list chooses what is gathered. Hidden pickers are skipped so value indices
        // match the shown wheels, and their children are searched instead. TextViews are not
        // descended into.
        if (view instanceof NumberPicker && wheels != null && view.getVisibility() == View.VISIBLE) wheels.add((NumberPicker) view);
        else if (view instanceof TextView && texts != null) texts.add((TextView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels, texts);
        }
    }

    @Test
    public void editProfileSavesFieldsAndUploadsAvatarFromGallery() throws Exception {
        // The seeded nickname is checked first, so this account's profile must be untouched by
        // other tests.
        MainActivity main = myTab("13812000011");
        tap(my(main), R.id.edite_btn);
        UserInfoEditActivity edit = AppRun.follow(UserInfoEditActivity.class);
        AppRun.waitFor("the profile", () -> !AppRun.text(edit, R.id.tv_code).isEmpty());
        assertEquals("用户0011", AppRun.text(edit, R.id.et_nikename));
        AppRun.click(edit, R.id.tv_copy);
        assertEquals(AppRun.text(edit, R.id.tv_code), clipboard());

        // A nickname of only spaces is refused with a toast, and the screen stays open.
        AppRun.type(edit, R.id.et_nikename, "  ");
        AppRun.click(edit, R.id.common_tv_title_right);
        assertEquals("请输入昵称", latestToast());
        assertFalse(edit.isFinishing());

        // the camera choice only closes the chooser
        AppRun.click(edit, R.id.tv_avatar);
        // The camera choice must start nothing, so nextStarted is null.
        Dialog camera = ShadowDialog.getLatestDialog();
        camera.findViewById(R.id.tv_camara).performClick();
        assertFalse(camera.isShowing());
        assertNull(nextStarted());

        // the avatar: the gallery after the storage grant, then the cropper, then the upload
        AppRun.click(edit, R.id.iv_avatar);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_photo).performClick();
        assertEquals(STORAGE[0], shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(AppRun.app()).grantPermissions(STORAGE);
        // Permissions are granted on the application, then the result is delivered by hand with
        // the last request's code, since Robolectric does not answer permission requests itself.
        edit.onRequestPermissionsResult(shadowOf(edit).getLastRequestedPermission().requestCode, STORAGE, new int[]{0, 0});
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // A real 8x8 JPEG gives the upload bytes that can be compared with what the server stores.
        File photo = new File(edit.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropper is simulated by writing the photo to the output file the crop intent names,
        // under the app's temp cache path, before returning RESULT_OK.
        File cropped = new File(BaseConstants.getCacheTempPath(edit), ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.copy(photo.toPath(), cropped.toPath());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("修改成功");
        // The avatar URL in the refreshed profile must serve exactly the bytes of the original
        // photo.
        try (InputStream in = new URL((String) me().get("avatar")).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), in.readAllBytes()));
        }

        AppRun.type(edit, R.id.et_nikename, "小鱼");
        AppRun.type(edit, R.id.et_signature, "爱看照片");
        AppRun.click(edit, R.id.tv_sex);
        // Value 1 on the single wheel shows as 男 on screen and is saved as "male".
        pick(ShadowDialog.getLatestDialog(), 1);
        assertEquals("男", AppRun.text(edit, R.id.tv_sex));
        AppRun.click(edit, R.id.tv_birthday);
        pick(ShadowDialog.getLatestDialog(), 1995);
        String birthday = AppRun.text(edit, R.id.tv_birthday);
        // Only the year is set, so month and day are matched by pattern and the shown text is
        // compared with the saved birthday.
        assertTrue(birthday, birthday.matches("1995-\\d\\d-\\d\\d"));
        AppRun.click(edit, R.id.common_tv_title_right);
        waitForToast("保存成功");
        assertTrue(edit.isFinishing());
        Map<?, ?> me = me();
        assertEquals("小鱼", me.get("nickname"));
        assertEquals("爱看照片", me.get("bio"));
        assertEquals("male", me.get("sex"));
        assertEquals(birthday, me.get("birthday"));

        // The edit screen's result intent is handed back to the main activity by hand, and the My
        // tab then shows the new name and signature.
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        AppRun.idle();
        assertEquals("小鱼", text(my(main), R.id.tv_user_name));
        assertEquals("爱看照片", text(my(main), R.id.tv_signature));
    }

    @Test
    public void followingsSpecialWithinQuotaRemarkUnfollowAndFollowAgain() {
        // Pages are followed through the API before the My tab opens, so its follow count reads 3.
        MainActivity main = AppRun.login("13812000012");
        for (String page : new String[]{"p1", "p2", "p3"}) call(cb -> ApiHome.followAdol(AppRun.app(), page, true, false, cb));
        myTab(main);
        assertEquals("3", text(my(main), R.id.tv_follow_num));
        tap(my(main), R.id.ll_follow);
        UserFollowedActivity screen = AppRun.follow(UserFollowedActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Newest follows come first: p1, p2 and p3 were followed in that order. xiaoyu at position
        // 2 opens p3 (checked at the end of the test), and mika_jp's remark is stored on p2.
        assertEquals(List.of(2, 3, 4), positions(list, "xiaoyu", "mika_jp", "luna.k"));
        assertEquals("特别关注(0)", header(list, R.id.attention_0_tv));
        assertEquals("关注(3)", header(list, R.id.attention_1_tv));

        // special follow within the quota (1 for a non-VIP user)
        rowOf(list, "xiaoyu").findViewById(R.id.btn_follow).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("设为特别关注", text(more, R.id.tv_special_follow));
        // newDialog captures the confirm dialog that the click opens. Its message shows the quota
        // used before confirming (0 of 1).
        Dialog confirm = newDialog(() -> more.findViewById(R.id.tv_special_follow).performClick());
        assertTrue(text(confirm, R.id.tv_msg).endsWith("你的特别关注额度: 0 / 1"));
        confirm.findViewById(R.id.ll_confirm).performClick();
        AppRun.waitFor("the special section", () -> header(list, R.id.attention_0_tv).equals("特别关注(1)"));
        // The server reports one special follow on the first page of 50.
        assertEquals(1, results(call(cb -> ApiUser.getUserFollows(AppRun.app(), 1, 50, true, cb))).size());

        // past the quota
        rowOf(list, "mika_jp").findViewById(R.id.btn_follow).performClick();
        // A second special follow goes past the quota of 1 and only gets the limit toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_follow).performClick();
        waitForToast("特别关注数已达上限");

        // remark, then an empty one that is dropped
        rowOf(list, "mika_jp").findViewById(R.id.btn_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextView) remark.findViewById(R.id.et_content)).setText("小美");
        remark.findViewById(R.id.ll_confirm).performClick();
        AppRun.waitFor("the remark", () -> text(rowOf(list, "mika_jp"), R.id.tv_nike_name).equals("小美"));
        rowOf(list, "mika_jp").findViewById(R.id.btn_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_remark).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        // Confirming an empty remark just closes the dialog, and the server still holds the
        // earlier remark on p2.
        empty.findViewById(R.id.ll_confirm).performClick();
        assertFalse(empty.isShowing());
        Map<?, ?> p2 = (Map<?, ?>) call(cb -> ApiHome.getIdolDetail(AppRun.app(), "p2", cb));
        assertEquals("小美", ((Map<?, ?>) p2.get("metadata")).get("remark"));

        // unfollow, then follow again from the same row
        rowOf(list, "luna.k").findViewById(R.id.btn_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_follow_off).performClick();
        // After unfollowing, the row stays in the list with its button back to 关注, so the same row
        // can follow again. The statistics come back as doubles, hence 2.0 and then 3.0.
        AppRun.waitFor("the unfollow", () -> text(rowOf(list, "luna.k"), R.id.btn_follow).equals("关注"));
        Map<?, ?> stats = call(cb -> ApiUser.getUserStatistics(AppRun.app(), cb));
        assertEquals(2.0, stats.get("following_count"));
        rowOf(list, "luna.k").findViewById(R.id.btn_follow).performClick();
        AppRun.waitFor("the follow", () -> text(rowOf(list, "luna.k"), R.id.btn_follow).equals("已关注"));
        stats = call(cb -> ApiUser.getUserStatistics(AppRun.app(), cb));
        assertEquals(3.0, stats.get("following_count"));

        // a special follow made this month stays this month
        rowOf(list, "xiaoyu").findViewById(R.id.btn_follow).performClick();
        // Removing a special follow made this month is refused with a message dialog instead.
        Dialog keep = newDialog(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_follow).performClick());
        assertEquals("当月加入特别关注的博主，当月不能移出特别关注，请在下月进行此操作。", text(keep, R.id.tv_msg));

        rowOf(list, "xiaoyu").performClick();
        assertEquals("p3", nextStarted().getStringExtra("ig_id"));
    }

    @Test
    public void likedCollectedAndCommentedPostsOpenTheirDetail() {
        // The account is made VIP on the test server before it logs in.
        AppRun.server().store().setVip("13812000013", true);
        MainActivity main = AppRun.login("13812000013");
        for (String media : new String[]{"m11", "m21"}) call(cb -> ApiHome.praisePost(AppRun.app(), true, media, cb));
        call(cb -> ApiHome.collectPost(AppRun.app(), true, "m31", cb));
        // One comment on m22 of page p2 gives the comment count of 1.
        call(cb -> ApiHome.comments(AppRun.app(), "p2", "m22", "好看", null, cb));
        myTab(main);
        // Counts load asynchronously, so the test waits for the last seeded one before reading the
        // others.
        AppRun.waitFor("the counts", () -> text(my(main), R.id.tv_comment_num).equals("1"));
        assertEquals("2", text(my(main), R.id.tv_praise_num));
        assertEquals("1", text(my(main), R.id.tv_collect_num));

        // Each entry holds a title and then the expected media in shown order, newest first: m21
        // before m11. The first medium is the one opened.
        String[][] lists = {{"赞过", "m21", "m11"}, {"收藏", "m31"}, {"评论", "m22"}};
        int[] taps = {R.id.ll_praise, R.id.ll_collect, R.id.ll_comment};
        for (int i = 0; i < lists.length; i++) {
            tap(my(main), taps[i]);
            UserPraisedActivity posts = AppRun.follow(UserPraisedActivity.class);
            assertEquals(lists[i][0], AppRun.text(posts, R.id.common_tv_title));
            RecyclerView grid = posts.findViewById(R.id.recyclerview);
            // The number of posts expected is the entry length minus the title, for example 2 for
            // 赞过.
            int count = lists[i].length - 1;
            AppRun.waitFor(lists[i][0] + " posts", () -> rows(grid, R.id.iv_pic).size() == count);
            rows(grid, R.id.iv_pic).get(0).findViewById(R.id.iv_pic).performClick();
            IdolPostDetailActivity detail = AppRun.follow(IdolPostDetailActivity.class);
            assertEquals(lists[i][1], detail.getIntent().getStringExtra("media_id"));
            // The page is built from the medium's second character: "m21" gives "p2".
            String page = "p" + lists[i][1].charAt(1);
            assertEquals(page, detail.getIntent().getStringExtra("ig_id"));
            Map<?, ?> author = (Map<?, ?>) call(cb -> ApiHome.getIdolDetail(AppRun.app(), page, cb));
            // The detail title must become the author's display_name as the server reports it.
            AppRun.waitFor("the post", () -> AppRun.text(detail, R.id.common_tv_title).equals(author.get("display_name")));
        }
    }

    @Test
    public void historySelectsSomeOrAllAndDeletes() {
        MainActivity main = myTab("13812000014");
        // Viewing the three pages through getIdolDetail records them in history. They show newest
        // first, so xiaoyu (p3) is at position 0.
        for (String page : new String[]{"p1", "p2", "p3"}) call(cb -> ApiHome.getIdolDetail(AppRun.app(), page, cb));
        tap(my(main), R.id.tv_user_history);
        HistoryDetailActivity history = AppRun.follow(HistoryDetailActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        assertEquals(List.of(0, 1, 2), positions(list, "xiaoyu", "mika_jp", "luna.k"));
        rowOf(list, "xiaoyu").findViewById(R.id.hot_item_group).performClick();
        Intent idol = nextStarted();
        assertEquals(IdolDetailActivity.class.getName(), idol.getComponent().getClassName());
        assertEquals("p3", idol.getStringExtra("ig_id"));

        // nothing selected: the request goes out with no ids and nothing is removed
        AppRun.click(history, R.id.history_delete_iv);
        assertEquals(View.VISIBLE, history.findViewById(R.id.bottom_view).getVisibility());
        // A reload is detected by a new adapter instance. The server still holds all 3 entries.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        AppRun.click(history, R.id.delete_btn_group);
        AppRun.waitFor("the reload", () -> list.getAdapter() != shown);
        assertEquals(3, ((List<?>) call(cb -> ApiUser.getHistoryData(AppRun.app(), cb))).size());

        AppRun.click(history, R.id.history_delete_iv);
        AppRun.idle();
        // Selecting one row sets the button label to 删除(1). After deleting, two rows stay, in
        // their old order.
        rowOf(list, "mika_jp").findViewById(R.id.btn_follow_group).performClick();
        assertEquals("删除(1)", AppRun.text(history, R.id.delete_btn));
        AppRun.click(history, R.id.delete_btn_group);
        AppRun.waitFor("two left", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of(0, 1), positions(list, "xiaoyu", "luna.k"));
        assertEquals(2, ((List<?>) call(cb -> ApiUser.getHistoryData(AppRun.app(), cb))).size());

        AppRun.click(history, R.id.history_delete_iv);
        // Select-all picks the remaining two. Deleting them leaves the empty view and no history
        // on the server.
        AppRun.click(history, R.id.delete_all);
        assertEquals("删除(2)", AppRun.text(history, R.id.delete_btn));
        AppRun.click(history, R.id.delete_btn_group);
        AppRun.waitFor("the empty view", () -> history.findViewById(R.id.commom_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, ((List<?>) call(cb -> ApiUser.getHistoryData(AppRun.app(), cb))).size());
    }

    @Test
    public void messagesShowUserAndSystemNoticesMarkThemReadAndActOnOne() {
        MainActivity main = myTab("13812000015");
        tap(my(main), R.id.tv_user_message);
        MessageActivity messages = AppRun.follow(MessageActivity.class);
        // Pager fragments appear lazily, so the test waits for a fragment and for its one user
        // notice row.
        AppRun.waitFor("the user notices", () -> messages.getSupportFragmentManager().getFragments().size() > 0
                && rows(pageList(messages, 0), R.id.message_name).size() == 1);
        View notice = rows(pageList(messages, 0), R.id.message_name).get(0);
        assertEquals("推荐博主", text(notice, R.id.message_name));
        assertEquals("访问博主", text(notice, R.id.message_btn));
        // The unread marker is shown on the notice as it loads.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.message_status).getVisibility());
        // Opening the user notices marks them read, so the server's unread count falls to 2, the
        // two system notices.
        AppRun.waitFor("user notices read", () -> ((Number) ((Map<?, ?>) call(cb -> ApiUser.getUserStatistics(AppRun.app(), cb))).get("unread_count")).intValue() == 2);

        ((TabLayout) messages.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRun.waitFor("the system notices", () -> messages.getSupportFragmentManager().getFragments().size() > 1
                && rows(pageList(messages, 1), R.id.message_name).size() == 2);
        View system = rows(pageList(messages, 1), R.id.message_name).get(0);
        assertEquals("新功能上线", text(system, R.id.message_name));
        assertEquals(View.GONE, system.findViewById(R.id.message_btn).getVisibility());
        // Viewing the system notices marks them read too, leaving unread at 0.
        AppRun.waitFor("all read", () -> ((Number) ((Map<?, ?>) call(cb -> ApiUser.getUserStatistics(AppRun.app(), cb))).get("unread_count")).intValue() == 0);

        // The user notice view captured earlier is used again. Its button opens the detail of p1.
        notice.findViewById(R.id.message_btn).performClick();
        Intent idol = nextStarted();
        assertEquals(IdolDetailActivity.class.getName(), idol.getComponent().getClassName());
        assertEquals("p1", idol.getStringExtra("ig_id"));
    }

    /** The list of the message tab at this position. */
    private static RecyclerView pageList(MessageActivity messages, int type) {
        // The fragment is matched by its "type" argument and used only once its view exists.
        // Otherwise a fresh empty list is returned, so rows() is empty and waitFor keeps polling
        // instead of failing on null.
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type && f.getView() != null) return f.getView().findViewById(R.id.recyclerview);
        }
        return new RecyclerView(messages);
    }
}
