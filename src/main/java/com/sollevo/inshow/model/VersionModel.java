/*
 * Holds a version-check reply: two update flags, description, new_version, download_url and a
 * privacy_version int. The flag accessors are named isForce/setForce and isUpdate/setUpdate rather
 * than after their fields.
 */
package com.sollevo.inshow.model;

/**
 检查新版本

 */
public class VersionModel {

    /**
     * need_force_update : true
     * need_update : true
     * description : string
     * new_version : string
     * download_url : string
     */

    private boolean need_force_update;
    private boolean need_update;
    private String description;
    private String new_version;
    private String download_url;
    /**
     * Not among the keys in the comment above; as an int it reads 0 when never set.
     */
    private int privacy_version;//用户协议版本

    /**
     * Reads need_force_update, which is false until set.
     */
    public boolean isForce() {
        return need_force_update;
    }

    public void setForce(boolean force) {
        need_force_update = force;
    }

    /**
     * Reads need_update, which is false until set.
     */
    public boolean isUpdate() {
        return need_update;
    }

    public void setUpdate(boolean update) {
        need_update = update;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getPrivacy_version() {
        return privacy_version;
    }

    public void setPrivacy_version(int privacy_version) {
        this.privacy_version = privacy_version;
    }
}
