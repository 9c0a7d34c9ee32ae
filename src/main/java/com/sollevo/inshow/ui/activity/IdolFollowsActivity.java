/*
 * Shows the accounts related to one id as a single list, built from three requests run one after
 * another. The "follows" request shows the loading dialog and starts a fresh list. Its success
 * starts the "tracking" request, which appends to that list. That success in turn starts the
 * "no_track" request, whose entries come after one divider entry and are marked as not tracked.
 * The adapter is attached when the chain ends, or on failure if some entries were already
 * gathered.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ListUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolFollowModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.adapter.IdolFollowsAdapter;

import java.util.ArrayList;
import java.util.List;

public class IdolFollowsActivity extends BaseActivity {

    /**
     * The id read from the "ig_id" extra. It is sent unchanged with each of the three requests.
     */
    String igId;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Stays null until the "follows" stage succeeds, then collects entries from each later stage
     * in order.
     */
    List<IdolFollowModel> listData;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_idol_follows;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        igId = extras.getString("ig_id");
    }

    @Override
    protected void initViewsAndEvents() {
        getAdolFollows("follows");
    }

    /**
     * Runs one stage of the chain. Each stage's success callback starts the next stage, so at most
     * one request from this chain is in flight at a time.
     */
    private void getAdolFollows(final String type) {
        // Only the first stage opens the dialog. It stays up through "tracking" and is closed by
        // the "no_track" success or by any failure.
        if (type.equals("follows")) {
            showLoadingDialog();
        }
        ApiHome.getAdolFollows(mContext, igId, type, new ResponseCallback<ListResultModel<IdolFollowModel>>() {
            @Override
            public void onFailure(int code, String message) {
                // A failure at any stage ends the chain. Entries from earlier stages that
                // succeeded are still shown.
                cancelLoadingDialog();
                showToast(message);
                if (listData != null) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mRecyclerView.setAdapter(new IdolFollowsAdapter(IdolFollowsActivity.this, listData));
                }
            }

            @Override
            public void onSuccess(ListResultModel<IdolFollowModel> model) {
                switch (type) {
                    case "follows": {
                        // Each "follows" success replaces the list, so entries from an earlier run
                        // of the chain are dropped.
                        listData = new ArrayList<>();
                        List<IdolFollowModel> result = model.getResults();
                        if (!ListUtil.isEmpty(result)) {
                            listData.addAll(result);
                        }
                        // Example: "follows" returns 3 entries and "tracking" returns 2. If
                        // "no_track" then returns 4, the list holds 3 + 2 + 1 divider + 4 = 10
                        // entries.
                        getAdolFollows("tracking");
                        break;
                    }
                    case "tracking": {
                        List<IdolFollowModel> result = model.getResults();
                        if (!ListUtil.isEmpty(result)) {
                            listData.addAll(result);
                        }
                        getAdolFollows("no_track");
                        break;
                    }
                    case "no_track": {
                        cancelLoadingDialog();
                        List<IdolFollowModel> list2 = model.getResults();
                        // If "no_track" returns nothing, no divider is added, so the list ends
                        // with the last tracked entry.
                        if (!ListUtil.isEmpty(list2)) {
                            IdolFollowModel divider = new IdolFollowModel();
                            divider.setDivider(true);
                            listData.add(divider);
                            for (IdolFollowModel model2: list2) {
                                // The flag marks these entries for the adapter as belonging to the
                                // section after the divider.
                                model2.setNoTrack(true);
                                listData.add(model2);
                            }
                        }

                        // The layout manager and adapter are set only once, when the chain
                        // ends.
                        IdolFollowsAdapter adapter = new IdolFollowsAdapter(IdolFollowsActivity.this, listData);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        mRecyclerView.setAdapter(adapter);
                        break;
                    }
                }

            }
        });
    }

    /**
     * Only hands the result to the base class; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
