/*
 * Holds one day's usage figures: the day as a string, plus four counted actions (view translation,
 * image download, video play, video download). Each action is a pair of ints, the figure itself
 * and a matching _used figure. The fields mirror the keys listed in the comment inside the class.
 * The accessors only copy values, with no check that a _used value stays within its partner.
 */
package com.sollevo.inshow.model;

/**
 * 使用次数统计
 */
public class UsagesModel {

    /**
     * day : string
     * view_trans : 0
     * view_trans_used : 0
     * image_download : 0
     * image_download_used : 0
     * video_play : 0
     * video_play_used : 0
     * video_download : 0
     * video_download_used : 0
     */

    private String day;
    private int view_trans;//查看翻译
    /**
     * Each _used field directly follows its partner; as primitives, both read 0 when never set.
     */
    private int view_trans_used;
    private int image_download;//下载图片
    private int image_download_used;
    private int video_play;
    private int video_play_used;//播放视频
    private int video_download;//下载视频
    private int video_download_used;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getView_trans() {
        return view_trans;
    }

    public void setView_trans(int view_trans) {
        this.view_trans = view_trans;
    }

    public int getView_trans_used() {
        return view_trans_used;
    }

    public void setView_trans_used(int view_trans_used) {
        this.view_trans_used = view_trans_used;
    }

    public int getImage_download() {
        return image_download;
    }

    public void setImage_download(int image_download) {
        this.image_download = image_download;
    }

    public int getImage_download_used() {
        return image_download_used;
    }

    public void setImage_download_used(int image_download_used) {
        this.image_download_used = image_download_used;
    }

    public int getVideo_play() {
        return video_play;
    }

    public void setVideo_play(int video_play) {
        this.video_play = video_play;
    }

    public int getVideo_play_used() {
        return video_play_used;
    }

    public void setVideo_play_used(int video_play_used) {
        this.video_play_used = video_play_used;
    }

    public int getVideo_download() {
        return video_download;
    }

    public void setVideo_download(int video_download) {
        this.video_download = video_download;
    }

    public int getVideo_download_used() {
        return video_download_used;
    }

    public void setVideo_download_used(int video_download_used) {
        this.video_download_used = video_download_used;
    }
}
