/*
 * Holds one idol together with the brands tied to them: identity fields plus a list of BrandModel
 * entries. Each BrandModel carries per-platform shop links and a latest flag. It also has a nested
 * BrandInfo, so a brand's title and logo sit one level below its links.
 */
package com.sollevo.inshow.model;

import java.util.List;

/**
 * 爱豆和他的品牌
 */
public class IdolBrandModel {

    private String ig_id;
    private String nickname;
    private String username;
    private String avatar;
    private List<BrandModel> brand_lst;

    public String getIg_id() {
        return ig_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<BrandModel> getBrand_lst() {
        return brand_lst;
    }

    /**
     * One brand entry for the idol; id identifies this entry, while the brand's own title and logo
     * are read through getBrand_info.
     */
    public static class BrandModel {

        private String id;
        private String jd_link;
        private String tmall_link;
        private String weibo_link;
        /**
         * Read through isIs_latest, a getter name formed from the field name is_latest.
         */
        private boolean is_latest;
        private BrandInfo brand_info;

        public String getId() {
            return id;
        }

        public String getJd_link() {
            return jd_link;
        }

        public String getTmall_link() {
            return tmall_link;
        }

        public String getWeibo_link() {
            return weibo_link;
        }

        public boolean isIs_latest() {
            return is_latest;
        }

        public BrandInfo getBrand_info() {
            return brand_info;
        }
    }

    public static class BrandInfo {

        private String title;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }
    }
}
