/*
 * Wraps a list of BannerModel entries in the images field, with a plain getter and setter.
 */
package com.sollevo.inshow.model;

import java.util.List;

public class BannerResultModel {

    private List<BannerModel> images;

    public void setImages(List<BannerModel> images) {
        this.images = images;
    }

    public List<BannerModel> getImages() {
        return images;
    }

}
