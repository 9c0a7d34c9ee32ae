/*
 * Wraps one reg_status flag, which is false until set.
 */
package com.sollevo.inshow.model;

public class VerificationCodeModel {
    private boolean reg_status;

    public boolean isReg_status() {
        return reg_status;
    }

    public void setReg_status(boolean reg_status) {
        this.reg_status = reg_status;
    }
}
