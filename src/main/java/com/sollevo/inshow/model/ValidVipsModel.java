/*
 * Pairs a vip_type string with its expired_at string; the expiry is kept as text and is not parsed
 * here.
 */
package com.sollevo.inshow.model;

public class ValidVipsModel {
    private String vip_type;
    private String expired_at;

    public void setVip_type(String vip_type){
        this.vip_type = vip_type;
    }
    public String getVip_type(){
        return this.vip_type;
    }
    public void setExpired_at(String expired_at){
        this.expired_at = expired_at;
    }
    public String getExpired_at(){
        return this.expired_at;
    }
}
