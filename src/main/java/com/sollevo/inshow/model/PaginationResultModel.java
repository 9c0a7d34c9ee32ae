package com.sollevo.inshow.model;

import java.util.List;

/**
 * 基础的结果模型
 */

public class PaginationResultModel<T> {

    /**
     * 总数量
     */
    public Integer count;

    /**
     * 当前的结果集
     */
    public List<T> results;
}
