package com.sollevo.inshow.utils.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the story videos that are candidates for preloading, keyed by URL with the pager
 * position of each. There is no caching proxy in the app, so no bytes are fetched ahead:
 * a task only records its position and whether preloading around the current page is paused,
 * and getPlayUrl hands back the original URL.
 */
public class PreloadManager {

    private static PreloadManager sPreloadManager;

    /**
     * Tasks within this many pages of the current one are the ones that would run.
     */
    private static final int PRELOAD_LENGTH = 2;

    private final Map<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();

    private boolean mIsStartPreload = true;

    private PreloadManager() {

    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager();
                }
            }
        }
        return sPreloadManager;
    }

    /**
     * Registers the video at position; an existing task for the same url is replaced.
     */
    public void addPreloadTask(String rawUrl, int position) {
        if (rawUrl == null) {
            return;
        }
        PreloadTask task = new PreloadTask(position);
        mPreloadTasks.put(rawUrl, task);
        if (mIsStartPreload) {
            task.running = true;
        }
    }

    public void removePreloadTask(String rawUrl) {
        if (rawUrl == null) {
            return;
        }
        PreloadTask task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            task.running = false;
        }
    }

    /**
     * Pauses the tasks ahead of the scroll direction: after position when scrolling forward,
     * before it when scrolling back.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isReverseScroll ? task.position < position : task.position > position) {
                task.running = false;
            }
        }
    }

    /**
     * Resumes the tasks within PRELOAD_LENGTH pages ahead of position in the scroll direction.
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        for (PreloadTask task : mPreloadTasks.values()) {
            int distance = isReverseScroll ? position - task.position : task.position - position;
            if (distance > 0 && distance <= PRELOAD_LENGTH) {
                task.running = true;
            }
        }
    }

    /**
     * The URL the player should open; the original one, as nothing is cached locally.
     */
    public String getPlayUrl(String rawUrl) {
        PreloadTask task = rawUrl == null ? null : mPreloadTasks.get(rawUrl);
        if (task != null) {
            task.running = false;
        }
        return rawUrl;
    }

    private static class PreloadTask {
        final int position;
        boolean running;

        PreloadTask(int position) {
            this.position = position;
        }
    }
}
