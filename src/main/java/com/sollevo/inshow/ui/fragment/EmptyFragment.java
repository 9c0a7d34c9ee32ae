/*
 * Fragment that shows only the common empty layout and, when its views are set up, calls
 * setLightMode on the host activity's status bar.
 */
package com.sollevo.inshow.ui.fragment;

import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.BaseFragment;

public class EmptyFragment extends BaseFragment {

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.common_empty_view;
    }
}
