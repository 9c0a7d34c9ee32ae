package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.server.Store;
import com.sollevo.inshow.ui.activity.DownLoadVideoActivity;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.PhoneVideoActivity;
import com.sollevo.inshow.ui.activity.PhotoPreviewActivity;
import com.sollevo.inshow.ui.activity.StoryPlayListActivity;
import com.sollevo.inshow.ui.activity.user.CommonSettingActivity;
import com.sollevo.inshow.ui.adapter.Tiktok2Adapter;
import com.sollevo.inshow.utils.UserUsagesCount;
import com.zendador.android.base_lib.config.BaseConstants;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.NoDoubleClickUtils;
import cn.jzvd.VideoDownLoadEntity;
import cn.jzvd.VideoEventBus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The story player, images, videos, downloads and sharing, run from
 * the app's own screens against the replacement server.
 */
public class MediaJobsTest extends AppTest {

    private static final String CLIP = "http://127.0.0.1:8765/static/clip.mp4";

    /**
     * A phone's shared storage is there (Robolectric starts with it unmounted); the videos played
     * in an earlier app run (kept by the quota counter, which AppTest only resets) are forgotten.
     */
    @Before
    public void freshDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field counter = UserUsagesCount.class.getDeclaredField("usagesCount");
        counter.setAccessible(true);
        counter.set(null, null);
    }

    // ---- the story player

    @Test
    public void storyPlayerPagesFollowsSharesReportsAndSaves() {
        String phone = "13809000001";
        Store store = AppRun.server().store();
        store.setVip(phone, "diamond");
        playable(CLIP);
        MainActivity main = AppRun.login(phone);
        StoryPlayListActivity player = openStory(main, 1);
        ViewPager pager = player.findViewById(R.id.view_pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("Mika Aoyama", page(player, 1).tvName.getText().toString());

        // paging on to a video story plays it; mute and hide the text
        pager.setCurrentItem(4);
        AppRun.idle();
        Tiktok2Adapter.ViewHolder video = page(player, 4);
        assertEquals("视频日常", video.tvType.getText().toString());
        VideoView videoView = (VideoView) video.mPlayerContainer.getChildAt(0);
        AppRun.waitFor("the story video playing", () -> videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        boolean mute = StoryPlayListActivity.isMute;
        video.ivVoice.performClick();
        assertEquals(!mute, StoryPlayListActivity.isMute);
        assertEquals(!mute, videoView.isMute());
        video.ivClearText.performClick();
        assertEquals(View.GONE, video.infoLayout.getVisibility());
        video.ivClearText.performClick();
        assertEquals(View.VISIBLE, video.infoLayout.getVisibility());

        // follow Luna Kim: every page of hers shows it
        video.tvFollow.performClick();
        AppRun.waitFor("followed", () -> "已关注".equals(video.tvFollow.getText().toString()));
        assertTrue(store.follows(phone, "p1"));
        assertEquals("已关注", page(player, 0).tvFollow.getText().toString());
        assertEquals("关注", page(player, 1).tvFollow.getText().toString());

        // open the idol
        video.tvName.performClick();
        assertEquals(IdolDetailActivity.class.getName(),
                shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());

        // share to QQ: not installed here
        video.ivShare.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_qq).performClick();
        assertTrue(toasted(AppRun.app().getString(R.string.qq_app_not_installed)));

        // report the story
        int reports = store.reports().size();
        video.ivShare.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_report).performClick();
        ViewGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.ll_container);
        assertEquals(18 + 17, reasons.getChildCount());
        reasons.getChildAt(4).performClick();
        AppRun.waitFor("the report", () -> toasted("举报成功"));
        Map<String, Object> report = store.reports().get(reports);
        assertEquals("s_p1_2", report.get("target"));
        assertEquals("scam", report.get("complaint_type"));

        // save an image story: storage is asked for first, and a refusal saves nothing
        String saved = AppRun.app().getString(R.string.image_save_success);
        page(player, 1).tvSave.performClick();
        assertNotNull("the permission prompt", inWindows(R.id.permission_tv));
        answerPermissions(player, false);
        assertEquals(null, inWindows(R.id.permission_tv));
        AppRun.idleFor(1000);
        assertFalse(toasted(saved));
        page(player, 1).tvSave.performClick();
        answerPermissions(player, true);
        AppRun.waitFor("the image saved", () -> toasted(saved));

        // save the video story into the camera folder (a VIP's saves are not counted)
        int files = videosSaved();
        video.tvSave.performClick();
        AppRun.waitFor("the video saved", () -> toasted("保存成功"));
        assertEquals(files + 1, videosSaved());
        assertEquals(0, store.usedToday(phone, "video_download"));

        // a save under way can be stopped: cancel closes its dialog at once
        video.tvSave.performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        saving.findViewById(R.id.ll_cancel).performClick();
        assertFalse(saving.isShowing());
        long moment = System.currentTimeMillis() + 2000;
        AppRun.waitFor("a moment", () -> System.currentTimeMillis() > moment);
        assertEquals("the stopped save left no video", files + 1, videosSaved());
    }

    // ---- images

    @Test
    public void imagesFullScreenAndSavedUntilTheQuotaIsUsed() {
        String phone = "13809000002";
        Store store = AppRun.server().store();
        MainActivity main = AppRun.login(phone);
        RecyclerView feed = feed(main);
        quotasLoaded();

        tap(post(feed, 2, 0).findViewById(R.id.iv_single_pic));
        PhotoPreviewActivity photo = AppRun.follow(PhotoPreviewActivity.class);
        assertEquals(View.GONE, photo.findViewById(R.id.tv_hint).getVisibility());
        AppRun.click(photo, R.id.tv_save_pic);
        assertNotNull("the permission prompt", inWindows(R.id.permission_tv));
        answerPermissions(photo, true);
        assertEquals(null, inWindows(R.id.permission_tv));
        String saved = AppRun.app().getString(R.string.image_save_success);
        AppRun.waitFor("the image saved", () -> toasts(saved) == 1);
        AppRun.waitFor("the save counted", () -> store.usedToday(phone, "image_download") == 1);
        photo.finish();

        // a post of several images: save the current one, then all (the permission is held now)
        ViewGroup pages = views(post(feed, 3, 0), ViewPager.class).get(0);
        tap(pages.getChildAt(0));
        PhoneVideoActivity several = AppRun.follow(PhoneVideoActivity.class);
        AppRun.click(several, R.id.tv_save_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_current).performClick();
        AppRun.waitFor("the current image saved", () -> toasts(saved) == 2);
        AppRun.waitFor("the save counted", () -> store.usedToday(phone, "image_download") == 2);
        AppRun.click(several, R.id.tv_save_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_all).performClick();
        AppRun.waitFor("three images saved", () -> toasts(saved) == 3);
        AppRun.waitFor("the saves counted", () -> store.usedToday(phone, "image_download") == 3);

        // three saves a day for a non-VIP: the fourth asks to buy VIP or invite a friend
        AppRun.click(several, R.id.tv_save_pic);
        TextView title = (TextView) inWindows(R.id.vip_con_title);
        assertEquals("糟糕,你的下载图片额度用完了~~", title.getText().toString());
        AppRun.idleFor(1000);
        assertEquals(3, toasts(saved));
        assertEquals(3, store.usedToday(phone, "image_download"));
    }

    // ---- videos

    @Test
    public void videosPlayFullScreenWithinTheDailyQuota() {
        String phone = "13809000003";
        Store store = AppRun.server().store();
        store.setUsedToday(phone, "video_play", 4);
        playable(CLIP);
        MainActivity main = AppRun.login(phone);
        RecyclerView feed = feed(main);
        quotasLoaded();

        // the last free play of the day: full screen, then back to the list
        JzvdStd first = post(feed, 4, 0).findViewById(R.id.videoplayer);
        tap(first.posterImageView);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, first.screen);
        surfaceShown(first);
        AppRun.waitFor("the video playing", () -> first.state == Jzvd.STATE_PLAYING);
        AppRun.waitFor("the play counted", () -> store.usedToday(phone, "video_play") == 5);
        main.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, first.screen);

        // no free play left for another video: the VIP offer instead
        JzvdStd second = post(feed, 4, 1).findViewById(R.id.videoplayer);
        tap(second.posterImageView);
        assertEquals("糟糕,你的点播视频额度用完了~~", ((TextView) inWindows(R.id.vip_con_title)).getText().toString());
        assertEquals(Jzvd.STATE_NORMAL, second.state);
        inWindows(R.id.no_vip_close).performClick();
        assertEquals(null, inWindows(R.id.vip_con_title));

        // the video already played today (stopped when scrolled away) plays again, not counted
        JzvdStd again = post(feed, 4, 0).findViewById(R.id.videoplayer);
        assertEquals(Jzvd.STATE_NORMAL, again.state);
        tap(again.posterImageView);
        surfaceShown(again);
        AppRun.waitFor("the video playing again", () -> again.state == Jzvd.STATE_PLAYING);
        assertEquals(5, store.usedToday(phone, "video_play"));
    }

    @Test
    public void vipVideosPlayByThemselvesWithTheSettingOnAndDownloadWithoutQuota() throws Exception {
        String phone = "13809000006";
        Store store = AppRun.server().store();
        store.setVip(phone, true);
        playable(CLIP);
        MainActivity main = AppRun.login(phone);
        RecyclerView feed = feed(main);

        // auto-play turned on in the common settings; the home tabs take it up when switched
        // (without animation: Robolectric draws nothing, so a pager's scroll would not end)
        CommonSettingActivity settings = AppRun.start(new Intent(AppRun.app(), CommonSettingActivity.class));
        ((Switch) settings.findViewById(R.id.swtTest2)).setChecked(true);
        settings.finish();
        ViewPager tabs = main.findViewById(R.id.fragment_tabmain_viewPager);
        tabs.setCurrentItem(1, false);
        tabs.setCurrentItem(2, false);
        AppRun.idle();

        // a video scrolled into view (over 80 % of it: its top to the list's top on this small
        // screen) starts by itself, in the list
        int video = -1;
        for (int i = 0; video < 0; i++) if (feed.getAdapter().getItemViewType(i) == 4) video = i;
        feed.scrollToPosition(video);
        AppRun.idle();
        View row = feed.findViewHolderForAdapterPosition(video).itemView;
        JzvdStd player = row.findViewById(R.id.videoplayer);
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        feed.smoothScrollBy(0, row.getTop() + row.findViewById(R.id.rl_container).getTop());
        AppRun.idleFor(1000);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        surfaceShown(player);
        AppRun.waitFor("the video playing", () -> player.state == Jzvd.STATE_PLAYING);

        // downloads beyond a non-VIP's one a day, none of them counted
        int files = videosSaved();
        for (int i = 1; i <= 2; i++) {
            clickDownload(player);
            DownLoadVideoActivity download = AppRun.follow(DownLoadVideoActivity.class);
            if (i == 1) answerPermissions(download, true);
            int saved = files + i;
            AppRun.waitFor("download " + i, () -> videosSaved() == saved && download.isFinishing());
        }
        assertEquals(0, store.usedToday(phone, "video_download"));
        assertEquals(0, store.usedToday(phone, "video_play"));
    }

    // ---- downloads

    @Test
    public void videoDownloadedFromThePlayerWithinTheDailyQuota() throws Exception {
        String phone = "13809000004";
        Store store = AppRun.server().store();
        playable(CLIP);
        MainActivity main = AppRun.login(phone);
        RecyclerView feed = feed(main);
        quotasLoaded();
        JzvdStd player = post(feed, 4, 0).findViewById(R.id.videoplayer);
        tap(player.posterImageView);
        surfaceShown(player);
        AppRun.waitFor("the video playing", () -> player.state == Jzvd.STATE_PLAYING);

        // the player's download button: storage is asked for, then the clip goes to DCIM/Camera
        int files = videosSaved();
        clickDownload(player);
        DownLoadVideoActivity download = AppRun.follow(DownLoadVideoActivity.class);
        assertNotNull("the permission prompt", inWindows(R.id.permission_tv));
        answerPermissions(download, true);
        AppRun.waitFor("the video saved", () -> toasted("保存成功"));
        assertTrue(download.isFinishing());
        assertEquals(files + 1, videosSaved());
        AppRun.waitFor("the download counted", () -> store.usedToday(phone, "video_download") == 1);

        // one free download a day: the second asks to buy VIP; closing that ends the screen
        clickDownload(player);
        DownLoadVideoActivity refused = AppRun.follow(DownLoadVideoActivity.class);
        assertEquals("糟糕,你的下载视频额度用完了~~", ((TextView) inWindows(R.id.vip_con_title)).getText().toString());
        inWindows(R.id.no_vip_close).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(files + 1, videosSaved());
        assertEquals(1, store.usedToday(phone, "video_download"));

        // a player's download event without a video address is refused
        EventBus.getDefault().post(new VideoEventBus(VideoEventBus.DOWNLOADVIDEO, new VideoDownLoadEntity("", "m13")));
        DownLoadVideoActivity noAddress = AppRun.follow(DownLoadVideoActivity.class);
        assertTrue(toasted("视频地址异常"));
        assertTrue(noAddress.isFinishing());
        assertEquals(files + 1, videosSaved());
    }

    // ---- sharing

    @Test
    public void postsSharedToWeChatQqAndWeiboAnswerNotInstalled() {
        MainActivity main = AppRun.login("13809000005");
        RecyclerView feed = feed(main);
        int[][] targets = {{R.id.tv_wx, R.string.wx_app_not_installed}, {R.id.tv_wx_friend, R.string.wx_app_not_installed},
                {R.id.tv_qq, R.string.qq_app_not_installed}, {R.id.tv_qzone, R.string.qq_app_not_installed}};
        for (int type : new int[]{2, 3}) {
            View post = post(feed, type, 0);
            for (int[] target : targets) {
                ShadowToast.reset();
                post.findViewById(R.id.iv_share).performClick();
                Dialog share = ShadowDialog.getLatestDialog();
                share.findViewById(target[0]).performClick();
                assertFalse(share.isShowing());
                String message = AppRun.app().getString(target[1]);
                AppRun.waitFor(message, () -> toasted(message));
            }
            // Weibo: the post's first image with its QR code is drawn into a card first
            ShadowToast.reset();
            post.findViewById(R.id.iv_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_wb).performClick();
            Dialog card = ShadowDialog.getLatestDialog();
            ImageView qr = card.findViewById(R.id.iv_qrcode);
            assertEquals(240, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
            AppRun.waitFor("the card", () -> ((ImageView) card.findViewById(R.id.iv_pic)).getDrawable() != null);
            AppRun.idleFor(300);
            AppRun.waitFor("Weibo's answer", () -> toasted(AppRun.app().getString(R.string.wb_app_not_installed)));
            assertFalse(card.isShowing());
        }
    }

    // ---- helpers

    /**
     * Clicks the shown player's download button (shown with its controls), a while after the
     * user's last tap (the player ignores taps within 200 ms of the one before).
     */
    private static void clickDownload(JzvdStd player) throws Exception {
        Field lastClick = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        for (ImageView button : views(player, ImageView.class)) {
            if (button.getDrawable() != null
                    && shadowOf(button.getDrawable()).getCreatedFromResId() == android.R.drawable.stat_sys_download) {
                assertTrue("the download button shown", button.isShown());
                button.performClick();
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no download button");
    }

    /** The screen hands the player its surface, as hardware drawing would (Robolectric draws none). */
    private static void surfaceShown(Jzvd player) {
        TextureView texture = views(player, TextureView.class).get(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 320);
        AppRun.idle();
    }

    /** Waits for MainActivity's load of the day's free quotas. */
    private static void quotasLoaded() {
        AppRun.waitFor("the quotas", () -> UserUsagesCount.getInstance().getUsagesCount(UserUsagesCount.VIDEO_PLAY_TYPE) >= 0);
    }

    /** Videos saved into the camera folder (DCIM/Camera), each the whole served clip. */
    private static int videosSaved() {
        java.io.File[] files = new java.io.File(BaseConstants.getExternalDirectoryCamera()).listFiles();
        if (files == null) return 0;
        for (java.io.File file : files) assertEquals(file.getName(), 1854, file.length());
        return files.length;
    }

    /** The home tab's 推荐/综合 feed (关注 holds one "follow someone" item for new users), once loaded. */
    private static RecyclerView feed(MainActivity main) {
        RecyclerView[] feed = new RecyclerView[1];
        AppRun.waitFor("the feed", () -> {
            for (RecyclerView r : views(main.getWindow().getDecorView(), RecyclerView.class)) {
                if (r.getParent() instanceof SwipeRefreshLayout && !(r.getParent() instanceof SmartRefreshLayout)
                        && r.getAdapter().getItemCount() > 1
                        && r.getChildCount() > 0) {
                    feed[0] = r;
                    return true;
                }
            }
            return false;
        });
        return feed[0];
    }

    /** The nth post of this item type (2 single image, 3 several, 4 video), scrolled into view. */
    private static View post(RecyclerView feed, int type, int nth) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == type && nth-- == 0) {
                feed.scrollToPosition(i);
                AppRun.idle();
                return feed.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no post of type " + type);
    }

    /** A single tap, as GestureDetector sees it. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idleFor(400);
    }

    /** Answers the app's last permission request as the system would. */
    private static void answerPermissions(Activity activity, boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("a permission request", request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(AppRun.app()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppRun.idle();
        // the system's permission screen, recorded as a started activity, is done with
        Intent next = shadowOf(AppRun.app()).peekNextStartedActivity();
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            shadowOf(AppRun.app()).getNextStartedActivity();
        }
    }

    /** A view with this id in any window shown (popups included), or null. */
    private static View inWindows(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(id);
            if (view != null && root.isShown()) return view;
        }
        return null;
    }

    /** Lets ShadowMediaPlayer play this URL. */
    private static void playable(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url, (Map<String, String>) null),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Taps a story on the home tab's 日常 page (diamond users only) and brings up the player. */
    private static StoryPlayListActivity openStory(MainActivity main, int position) {
        RecyclerView[] grid = new RecyclerView[1];
        AppRun.waitFor("the stories", () -> {
            for (RecyclerView r : views(main.getWindow().getDecorView(), RecyclerView.class)) {
                if (r.getParent() instanceof SmartRefreshLayout && r.getChildCount() > position) grid[0] = r;
            }
            return grid[0] != null;
        });
        grid[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        StoryPlayListActivity player = AppRun.follow(StoryPlayListActivity.class);
        AppRun.idle();
        return player;
    }

    /** The story player's page bound to this position. */
    private static Tiktok2Adapter.ViewHolder page(StoryPlayListActivity player, int position) {
        ViewGroup pager = player.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.mPosition == position) return holder;
        }
        throw new AssertionError("no page " + position);
    }

    /** A plain or custom (tv_msg) toast with this text was shown. */
    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text) || toasts(text) > 0;
    }

    /** How many custom (tv_msg) toasts with this text were shown. */
    private static int toasts(String text) {
        int count = 0;
        for (Toast toast : shadowOf(AppRun.app()).getShownToasts()) {
            TextView message = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_msg);
            if (message != null && text.contentEquals(message.getText())) count++;
        }
        return count;
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
