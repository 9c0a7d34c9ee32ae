/*
 * Holds one translation result: the media_id it belongs to, the trans_from and trans_result
 * strings, and a trans_status flag, each reached through a getter and setter that do no checks.
 */
package com.sollevo.inshow.model;

public class TranslateModel {
    private String media_id;

    private String trans_from;

    private String trans_result;

    /**
     * Primitive, so it reads false until set.
     */
    private boolean trans_status;

    public boolean isTrans_status() {
        return trans_status;
    }

    public void setTrans_status(boolean trans_status) {
        this.trans_status = trans_status;
    }

    public void setMedia_id(String media_id){
        this.media_id = media_id;
    }
    public String getMedia_id(){
        return this.media_id;
    }
    public void setTrans_from(String trans_from){
        this.trans_from = trans_from;
    }
    public String getTrans_from(){
        return this.trans_from;
    }
    public void setTrans_result(String trans_result){
        this.trans_result = trans_result;
    }
    public String getTrans_result(){
        return this.trans_result;
    }
}
