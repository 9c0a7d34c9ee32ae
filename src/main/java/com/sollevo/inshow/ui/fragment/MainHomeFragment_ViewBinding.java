/*
 * Finds the four views that MainHomeFragment marks with @BindView in an inflated view and assigns
 * them to its fields; unbind nulls them again.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class MainHomeFragment_ViewBinding implements Unbinder {

    private MainHomeFragment target;

    /**
     * Each lookup throws if the id is missing from the source view or the view is not of the given
     * class; the quoted field name goes into that error message.
     */
    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
        this.target = target;

        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);

        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);

        target.btn_to_search = Utils.findRequiredViewAsType(source, R.id.btn_to_search, "field 'btn_to_search'", Button.class);

    }

    @Override
    public void unbind() {
        MainHomeFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ll_root = null;

        target.mSwipeLayout = null;

        target.mRecyclerView = null;

        target.btn_to_search = null;

    }
}
