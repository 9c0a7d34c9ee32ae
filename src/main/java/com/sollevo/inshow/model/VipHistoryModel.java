/*
 * Describes one VIP purchase record under the keys listed in the comment inside the class. It
 * holds a long id, order details, a long duration with its duration_type text, payment type and
 * channel, order_state and two timestamps. Every field is a primitive or a String, so Java
 * serialization through Serializable needs no other types.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

/**
 * 查询VIP开通记录
 */
public class VipHistoryModel implements Serializable {
    /**
     * id : 0
     * order_no : string
     * vip_type : string
     * duration : 0
     * duration_type : string
     * pay_type : string
     * pay_channel : string
     * order_state : string
     * paid_time : string
     * created_at : string
     */

    private long id;
    private String order_no;
    private String vip_type;
    /**
     * A bare number whose unit is named by duration_type; this class never reads or checks the two
     * together.
     */
    private long duration;
    private String duration_type;
    private String pay_type;
    private String pay_channel;
    private String order_state;
    /**
     * paid_time and created_at are kept as raw strings, with no parsing or format check here.
     */
    private String paid_time;
    private String created_at;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDuration_type() {
        return duration_type;
    }

    public void setDuration_type(String duration_type) {
        this.duration_type = duration_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getPaid_time() {
        return paid_time;
    }

    public void setPaid_time(String paid_time) {
        this.paid_time = paid_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
