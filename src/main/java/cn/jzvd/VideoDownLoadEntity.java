package cn.jzvd;

import java.io.Serializable;

/**
 * What the player's download button hands to DownLoadVideoActivity: the video URL and the media id
 * it belongs to (the id may be null when the player was never given one).
 */
public class VideoDownLoadEntity implements Serializable {
    private String url;
    private String id;

    public VideoDownLoadEntity(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
