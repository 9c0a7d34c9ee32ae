package com.sollevo.inshow.model;

/**
 * 任务状态
 */
public class RewordModel {

    private String name;
    /**
     * True once the task is completed.
     */
    private boolean status;

    public String getName() {
        return name;
    }

    public boolean isStatus() {
        return status;
    }
}
