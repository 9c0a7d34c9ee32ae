/*
 * Shows the user's followed idols, or a recommendation list when there are none, with a title-bar
 * search that swaps in a results list. On start it fetches the first page, and the result decides
 * which list fragment goes into fl_fragment_content. All three fragments share that container, are
 * created lazily and swapped with show/hide transactions. Shown fragments may reach RESUMED and
 * hidden ones are capped at STARTED. backFragment remembers the list to return to when search
 * closes. The doSearch flag lets code clear the search box without the text watcher reacting, and
 * Back first closes an open search before leaving the screen.
 */
package com.sollevo.inshow.ui.activity.in;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.KeyboardUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.fragment.MyIdolFragment;
import com.sollevo.inshow.ui.fragment.MyIdolRecommendFragment;
import com.sollevo.inshow.ui.fragment.MyIdolSearchFragment;

import java.util.ArrayList;

public class MyIdolsActivity extends BaseActivity {
    /**
     * Sent as the request page size and passed on to the idol list fragment.
     */
    final private int PAGE_SIZE = 30;
    @BindView(R.id.common_tv_title)
    TextView tv_title;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_search_txt)
    EditText et_search_txt;
    @BindView(R.id.tv_cancel_search)
    TextView tv_cancel_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    /**
     * When false, the next afterTextChanged is swallowed and the flag resets to true; code sets it
     * just before its own setText("").
     */
    private boolean doSearch = true;
    MyIdolFragment myIdolFragment;
    MyIdolRecommendFragment recommendFragment;
    MyIdolSearchFragment searchFragment;

    /**
     * Whichever of the idol list or recommend list was last shown; hideSearchView re-shows it in
     * place of search results.
     */
    private BaseFragment backFragment;

    /**
     * Replaces the title and search icon with the input field and cancel text, then opens the
     * keyboard on the field.
     */
    @OnClick(R.id.iv_search)
    void showSearchView() {
        iv_search.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        et_search_txt.setVisibility(View.VISIBLE);
        tv_cancel_search.setVisibility(View.VISIBLE);
        KeyboardUtil.showSoftKeyboard(mContext, et_search_txt);
    }

    /**
     * Returns true only when it actually closed a visible search fragment by showing backFragment,
     * so onBackPressed knows the Back press was used. The title bar is restored only in idol-list
     * mode; in recommend mode the input stays visible.
     */
    private boolean hideSearchView() {
        KeyboardUtil.hideSoftKeyboard(mContext, et_search_txt);
        iv_delete.setVisibility(View.GONE);
        if (myIdolFragment != null && myIdolFragment == backFragment) {
            iv_search.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            et_search_txt.setVisibility(View.GONE);
            tv_cancel_search.setVisibility(View.GONE);
        }
        // Search visible with a back target falls through to the swap; search visible without one,
        // or search not visible, returns false.
        if (fragmentIsShowing(searchFragment)) {
            if (backFragment == null) {
                return false;
            }
        } else {
            return false;
        }
        // backFragment is already added here, so addFragment shows it and lifts its lifecycle cap.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        addFragment(transaction, backFragment);
        hideFragment(transaction, searchFragment);
        transaction.commit();
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_idols;
    }

    @Override
    protected void initViewsAndEvents() {
        // The request is asynchronous; listeners are attached right after it starts.
        getUserIdols();
        initEvent();
    }

    private void initEvent() {
        iv_delete.setOnClickListener(v -> {
            // Clearing fires afterTextChanged with empty text, which hides this icon and clears
            // visible results.
            et_search_txt.setText("");
        });
        et_search_txt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i(TAG, "afterTextChanged -- s : " + s.toString() + "doSearch: " + doSearch);
                // Consumes one suppressed event, e.g. the setText("") issued by cancel or
                // showMyIdols.
                if (!doSearch) {
                    doSearch = true;
                    return;
                }
                String searchText = s.toString();
                // Non-empty text shows or updates the search; empty text only clears results,
                // leaving the search fragment on screen.
                if (!TextUtils.isEmpty(searchText)) {
                    showSearchFragment(searchText);
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                    if (fragmentIsShowing(searchFragment)) {
                        searchFragment.clear();
                    }
                }
            }
        });
        tv_cancel_search.setOnClickListener(v -> {
            // Suppress first so clearing the box does not call searchFragment.clear(), then close
            // search.
            doSearch = false;
            et_search_txt.setText("");
            hideSearchView();
        });
    }

    public void getUserIdols() {
        showLoadingDialog();
        // Always page 1; the loading dialog is dismissed on both success and failure.
        ApiIn.getUserIdols(mContext, 1, PAGE_SIZE, new ResponseCallback<ListResultModel<InRankingModel>>() {
            @Override
            public void onFailure(int requestCode, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(ListResultModel<InRankingModel> result) {
                cancelLoadingDialog();
                // An empty first page means nothing is followed, so recommendations are shown
                // instead.
                if (ListUtil.isEmpty(result.getResults())) {
                    showRecommendFragment();
                } else {
                    showMyIdols(result);
                }
            }
        });
    }

    private void showMyIdols(ListResultModel<InRankingModel> result) {
        et_search_txt.setVisibility(View.GONE);
        tv_cancel_search.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.VISIBLE);
        // Suppresses the watcher so clearing the box does not start or clear a search.
        doSearch = false;
        et_search_txt.setText("");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean flushData = false;
        // A new fragment gets the first page, total count and page size as arguments. An existing
        // one is marked for resetData, which runs after the transaction is committed.
        if (myIdolFragment == null) {
            myIdolFragment = new MyIdolFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list_idol", (ArrayList<InRankingModel>) result.getResults());
            bundle.putInt("total_count", result.getCount());
            bundle.putInt("page_size", PAGE_SIZE);
            myIdolFragment.setArguments(bundle);
        } else {
            flushData = true;
        }
        addFragment(transaction, myIdolFragment);
        hideFragment(transaction, recommendFragment);
        hideFragment(transaction, searchFragment);
        transaction.commit();
        if (flushData) {
            myIdolFragment.resetData(result);
        }
        // Further searches return to the idol list when closed.
        backFragment = myIdolFragment;
    }

    /**
     * In recommend mode the search input and cancel text replace the title bar straight away.
     */
    public void showRecommendFragment() {
        tv_title.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        et_search_txt.setVisibility(View.VISIBLE);
        tv_cancel_search.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (recommendFragment == null) {
            recommendFragment = new MyIdolRecommendFragment();
        }
        addFragment(transaction, recommendFragment);
        hideFragment(transaction, myIdolFragment);
        hideFragment(transaction, searchFragment);
        transaction.commit();
        backFragment = recommendFragment;
    }

    private void showSearchFragment(String searchText) {
        // A visible search fragment is simply re-queried without a transaction.
        if (fragmentIsShowing(searchFragment)) {
            searchFragment.search(searchText);
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean initSearch = false;

        // A new fragment takes the keyword from its arguments; a reused one is sent search() after
        // the commit.
        if (searchFragment == null) {
            initSearch = true;
            searchFragment = new MyIdolSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", searchText);
            searchFragment.setArguments(bundle);
        }
        addFragment(transaction, searchFragment);
        hideFragment(transaction, recommendFragment);
        hideFragment(transaction, myIdolFragment);
        transaction.commit();
        if (!initSearch) {
            searchFragment.search(searchText);
        }
    }

    /**
     * isVisible also requires the fragment not to be hidden, so a hidden but added fragment counts
     * as not showing.
     */
    private boolean fragmentIsShowing(BaseFragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.isVisible();
    }

    /**
     * The fragment must be non-null. It is added on first use; later it is shown and allowed back
     * up to RESUMED.
     */
    private void addFragment(FragmentTransaction transaction, BaseFragment fragment) {
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_fragment_content, fragment);
        } else {
            transaction.show(fragment);
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        }
    }

    /**
     * Null or never-added fragments are skipped. Capping at STARTED pauses hidden fragments, so
     * they resume again when shown.
     */
    private void hideFragment(FragmentTransaction transaction, BaseFragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            transaction.hide(fragment);
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is left only when no search fragment was closed.
        if (!hideSearchView()) {
            super.onBackPressed();
        }
    }
}
