/*
 * Callbacks an adapter implements so that recommended idol entries can be refreshed or a range of
 * them removed.
 */
package com.sollevo.inshow.ui.adapter;

import com.sollevo.inshow.model.IdolDetailModel;

import java.util.List;

public interface IPostAdapter {

    /**
     * @Description: 推荐数据变化
     */
    void recomendDataChanged();

    /**
     * @Description: 移除推荐项
     */
    void removeRecommendItem(List<IdolDetailModel> recommend_lst, int start, int end);

}
