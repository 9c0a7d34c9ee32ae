/*
 * Holds a RecyclerView adapter's backing list and the operations that change it. Adapter positions
 * are turned into list indices by subtracting the header count of an attached header/footer
 * adapter; with none attached, the two are equal. Each mutating method edits the list and then
 * reports the change to an optional OnDataChangeListener, and the single-item insert and change
 * methods also notify this adapter directly. Subclasses supply view holders and binding, and may
 * override the empty scroll hooks.
 */
package com.zendador.android.lib_refresh_and_loadmore.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:   列表适配器的基类
 */
public abstract class BaseAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    public Context mContext;
    /**
     * Starts empty so the add methods work before any list is set; setList and the two-argument
     * constructor store the caller's list by reference, so later edits change that same list.
     */
    private List<T> list = new ArrayList<>();

    private BaseHeaderFooterAdapter mHeaderFooterAdapter;
    OnDataChangeListener onDataChangeListener;

    public BaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public BaseAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
        dataSetChange();
    }

    public void addList(List<T> list) {
        if (null != list && list.size() > 0) {
            this.list.addAll(list);
            dataSetChange();
        }
    }

    /**
     * Reverses the caller's list in place, then inserts it at index 0: with existing [c] and
     * incoming [a, b], the result is [b, a, c] and the caller's list becomes [b, a]. Null or empty
     * input changes nothing and sends no notification.
     */
    public void addListToForst(List<T> list) {
        if (null != list && list.size() > 0) {
            Collections.reverse(list);
            this.list.addAll(0, list);
            dataSetChange();
        }
    }

    public void clearList() {
        if (list != null) {
            list.clear();
            dataSetChange();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setList was given null, a case clearList also guards against.
        return list == null ? 0 : list.size();
    }

    /*Scroll*/
    public void onScrollPlayVideo(RecyclerView recyclerViewPlayVideo, int firstVisibleItem, int lastVisibleItem) {
    }

    public void onScrollReleaseAllVideos(int firstVisibleItem, int lastVisibleItem, float topPercentage) {
    }

    /**
     * These scroll and detach hooks do nothing here; subclasses override them as needed.
     */
    public void onViewDetachedFromWindow(View holder) {
    }
    /*Scroll*/

    /**************************************
     * 数据刷新 Notify
     *****************************/

    public interface OnDataChangeListener {

        void notifyDataSetChanged();

        void notifyItemRemoved(int position);

        void notifyItemInserted(int position);

        void notifyItemChanged(int position);

        void notifyItemRangeChanged(int positionStart, int itemCount);
    }

    public void setOnDataChangeListener(OnDataChangeListener changeListener) {
        onDataChangeListener = changeListener;
    }

    /**
     * Only the listener is told; this adapter's own notifyDataSetChanged is not called, so the
     * bulk setters reach the view only through the listener.
     */
    public void dataSetChange() {
        if (onDataChangeListener != null) {
            onDataChangeListener.notifyDataSetChanged();
        }
    }

    public void dataSetChangeItemRemoved(int position) {
        // Translates the adapter position to a list index before removing, while the listener
        // receives the untranslated adapter position; with one header, position 3 removes index 2.
        list.remove(getPositionInList(position));

        if (onDataChangeListener != null) {
            onDataChangeListener.notifyItemRemoved(position);
        }
    }

    public void dataSetChangeItemInserted(int position, T newObject) {
        // Unlike removal, the position is used directly as the list index, and both this adapter
        // and the listener are notified of that same position.
        list.add(position, newObject);
        notifyItemInserted(position);

        if (onDataChangeListener != null) {
            onDataChangeListener.notifyItemInserted(position);
        }
    }

    public void dataSetChangeItemChanged(int position) {
        // The list itself is not touched, so the item must already hold its new data before this
        // is called.
        notifyItemChanged(position);
        if (onDataChangeListener != null) {
            onDataChangeListener.notifyItemChanged(position);
        }
    }

    public void dataSetChangeItemRange(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
        if (onDataChangeListener != null) {
            onDataChangeListener.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    /***************************************************************
     * Header and Footer
     **************************************************************************/
    public <T extends BaseAdapter> void setHeaderFooterAdapter(BaseHeaderFooterAdapter<T> mHeaderFooterAdapter) {
        this.mHeaderFooterAdapter = mHeaderFooterAdapter;
    }

    public int getPositionInList(int position) {
        return mHeaderFooterAdapter != null ? position - mHeaderFooterAdapter.getHeaderCount() : position;
    }

    public T getItemModel(int position) {
        T model = null;
        if (position >= 0) {
            // With a header count of 1, position 3 reads index 2; positions inside the header,
            // negative positions, or positions past the list end return null instead of throwing.
            position = mHeaderFooterAdapter != null ? position - mHeaderFooterAdapter.getHeaderCount() : position;
            if (list != null && position >= 0 && list.size() >= position + 1) {
                model = list.get(position);
            }
        }
        return model;
    }
}
