/*
 * Holds one banner entry: a type that decides what a tap does, a path, a title, and two nested
 * image holders. The thumbnail has only a source, while the full image adds its pixel width and
 * height.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

/**
 * 我的页面顶部 banner
 */
public class BannerBean implements Serializable {

    /**
     * "outline_jump" opens the deep link in path; any other type opens the in-app detail page.
     */
    private String type;
    private String path;
    private String title;
    private ThumbnailBean thumbnail;
    private ImageBean image;

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public ThumbnailBean getThumbnail() {
        return thumbnail;
    }

    public ImageBean getImage() {
        return image;
    }

    /**
     * Both nested classes implement Serializable too, since serializing a BannerBean whose
     * thumbnail or image is set would otherwise throw NotSerializableException.
     */
    public static class ThumbnailBean implements Serializable {

        private String src;

        public String getSrc() {
            return src;
        }
    }

    public static class ImageBean implements Serializable {

        private String src;
        private int width;
        private int height;

        public String getSrc() {
            return src;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
