/*
 * Keeps a process-wide tally of remaining allowances for four kinds of use and records which ids
 * have consumed one. refreshUsages loads the four counts, useUsages decrements one count and
 * records the id, and getUsagesCount reads a count back. clearUsages resets every count to -1 but
 * leaves the id lists as they are. The counts are static fields, while the id lists belong to the
 * lazily created single instance.
 */
package com.sollevo.inshow.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UserUsagesCount {

    public static final int VIEW_TRANS_TYPE = 0;
    public static final int IMAGE_DOWNLOAD_TYPE = 1;
    public static final int VIDEO_PLAY_TYPE = 2;
    public static final int VIDEO_DOWNLOAD_TYPE = 3;

    /**
     * -1 is the value before refreshUsages and after clearUsages; getUsagesCount also returns it
     * for an unknown type.
     */
    private static int View_trans = -1;
    private static int Image_download = -1;
    private static int Video_play = -1;
    private static int Video_download = -1;

    /**
     * ids gathers every id passed to useUsages, whatever its type; the other two lists hold only
     * view-trans and video-play ids.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> videoPlayIds = new ArrayList<>();
    private final List<String> transIds = new ArrayList<>();

    private static UserUsagesCount usagesCount;

    public static UserUsagesCount getInstance() {
        if (usagesCount == null) {
            usagesCount= new UserUsagesCount();
        }
        return usagesCount;
    }

    public void refreshUsages(int view_trans, int image_download, int video_play, int video_download) {
        View_trans = view_trans;
        Image_download = image_download;
        Video_play = video_play;
        Video_download = video_download;
    }

    public void clearUsages() {
        View_trans = -1;
        Image_download = -1;
        Video_play = -1;
        Video_download = -1;
    }

    /**
     * The count drops even when the id is already recorded. For example, a video-play count of 5
     * used twice with one id ends at 3, while videoPlayIds holds that id once. An unknown type
     * changes no count but still adds the id to ids.
     */
    public void useUsages(int type, String id) {
        switch (type) {
            case VIEW_TRANS_TYPE:
                if (!transIds.contains(id)) transIds.add(id);
                View_trans -= 1;
                break;
            case IMAGE_DOWNLOAD_TYPE:
                Image_download -= 1;
                break;
            case VIDEO_PLAY_TYPE:
                if (!videoPlayIds.contains(id)) videoPlayIds.add(id);
                Video_play -= 1;
                break;
            case VIDEO_DOWNLOAD_TYPE:
                Video_download -= 1;
                break;
        }
        if (!ids.contains(id)) ids.add(id);
    }

    /**
     * Logs the recorded ids, then reports whether this id was ever passed to useUsages, for any
     * type.
     */
    public boolean isSameUsages(String id) {
        Log.i("UserUsagesCount", ids.toString());
        return ids.contains(id);
    }

    public boolean isSameVideoPlayUsages(String id) {
        Log.i("UserVideoPlayUsagesCount", videoPlayIds.toString());
        return videoPlayIds.contains(id);
    }

    public boolean isSameTransUsages(String id) {
        Log.i("UserTransUsagesCount", transIds.toString());
        return transIds.contains(id);
    }

    public int getUsagesCount(int type) {
        switch (type) {
            case VIEW_TRANS_TYPE:
                return View_trans;
            case IMAGE_DOWNLOAD_TYPE:
                return Image_download;
            case VIDEO_PLAY_TYPE:
                return Video_play;
            case VIDEO_DOWNLOAD_TYPE:
                return Video_download;
        }
        return -1;
    }
}
