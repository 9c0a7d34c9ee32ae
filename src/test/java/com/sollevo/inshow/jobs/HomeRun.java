package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.fragment.MainHomeFragment;
import com.zendador.android.base_lib.net.HttCommonParameter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the home tab's tests: the home tab's fragments and lists, toasts, and the server as the user sees it. */
final class HomeRun {

    private HomeRun() {
    }

    static MainActivity home(String phone) {
        MainActivity main = AppRun.login(phone);
        AppRun.idleFor(1000);
        return main;
    }

    /**
     * The first fragment of this class, searched depth first; with an id, the one with that "id"
     * argument (the recommend feed of a group tab), "follow" for the follow feed.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type, String id) {
        for (Fragment f : fm.getFragments()) {
            Bundle args = f.getArguments() == null ? new Bundle() : f.getArguments();
            if (type.isInstance(f) && (id == null || id.equals(args.getString("id"))
                    || id.equals("follow") && args.getInt(MainHomeFragment.INTENT_INT_POSITION) == 1)) {
                return (T) f;
            }
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Fragment> T find(MainActivity main, Class<T> type, String id) {
        T found = find(main.getSupportFragmentManager(), type, id);
        assertNotNull(type.getSimpleName() + " " + id, found);
        return found;
    }

    /** Taps a tab of the home indicator (0 日常, 1 关注, 2 推荐). */
    static void homeTab(MainActivity main, int i) {
        FixedIndicatorView indicator = main.findViewById(R.id.fragment_tabmain_indicator);
        indicator.getChildAt(i).performClick();
        AppRun.idleFor(500);
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerview);
    }

    /** The recommend feed of a group tab ("inshowa" 综合, "inshowb" 热门, or a group id), once loaded. */
    static RecyclerView feed(MainActivity main, String id) {
        AppRun.waitFor("tab " + id, () -> find(main.getSupportFragmentManager(), MainHomeFragment.class, id).getView() != null);
        RecyclerView rv = list(find(main, MainHomeFragment.class, id));
        AppRun.waitFor("feed " + id, () -> count(rv) > 1);
        return rv;
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The laid-out row at this adapter position. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        AppRun.idleFor(100);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, holder);
        return holder.itemView;
    }

    /** Whether the row at this position is a post (single image, images or video), not an ad or another row. */
    static boolean isPost(RecyclerView rv, int pos) {
        int type = rv.getAdapter().getItemViewType(pos);
        return type >= 2 && type <= 4;
    }

    /** The first post (from position from on) whose author is this name. */
    static View rowBy(RecyclerView rv, String name, int from) {
        for (int i = from; i < count(rv); i++) {
            if (isPost(rv, i) && name.equals(text(row(rv, i), R.id.tv_nike_name))) return row(rv, i);
        }
        throw new AssertionError("no post of " + name);
    }

    /** The view showing exactly this text under root, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest of its parents that takes taps. */
    static void tap(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRun.idle();
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
        AppRun.idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d.getWindow().getDecorView();
    }

    static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text;
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Two quick taps at the middle of the view. */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(i < 2 ? t : t + 100, t + 50L * i, actions[i], x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        AppRun.idle();
    }

    /** A finger drag over the view from (x0, y0) to (x1, y1), in the view's own coordinates. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 20L * i, action, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0);
        v.dispatchTouchEvent(up);
        up.recycle();
        AppRun.idle();
    }

    /** A call to the server as the logged-in user (POST when form is not null): its answer as JSON text. */
    static String api(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
            c.setRequestProperty("Authorization", HttCommonParameter.authorization);
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String api(String path) {
        return api(path, null);
    }
}
