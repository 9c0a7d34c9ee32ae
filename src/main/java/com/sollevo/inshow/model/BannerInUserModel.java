/*
 * Holds a list of banner entries, each with type, src and path strings, plus a ratio value.
 */
package com.sollevo.inshow.model;

import java.util.List;

public class BannerInUserModel {


    public List<Banner> data_set;
    public Float ratio;

    public class Banner {

        public String type;
        public String src;
        public String path;
    }
}
