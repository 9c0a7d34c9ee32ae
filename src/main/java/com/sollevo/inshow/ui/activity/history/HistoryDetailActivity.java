/*
 * Shows the user's history list, with a delete mode for selecting entries one by one or all at
 * once and removing them through ApiUser. initData fetches the list, keeps it in mData and hands
 * the same list to a new HistoryAdapter on every load. Selection is never stored in the activity
 * itself: it is each entry's page check flag, written both by the adapter and by select-all, and
 * counted by getSelectNum. A delete sends either the checked page ids or an all flag, and on
 * success it resets the delete-mode UI and reloads the list.
 */
package com.sollevo.inshow.ui.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.HistoryDetailModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailActivity extends BaseActivity {
	@BindView(R.id.recyclerview)
	RecyclerView mRecyclerView;
	private TextView mDeleteTv;
	private ImageView mDeleteIv;
	private HistoryAdapter mAdapter;
	private boolean deleteStatus = false;
	private View mEmptyView;
	private View mDataView;
	private RelativeLayout mBottomLayout;
	private TextView mDeleteBtn;
	private ImageView mAllIv;
	/**
	 * Also decides whether the delete request sends individual ids or only the all flag.
	 */
	private boolean isAllStatus = false;//是否是全选状态
	/**
	 * Null until the first successful load, after which it is the same list object the adapter
	 * displays.
	 */
	private List<HistoryDetailModel> mData;
	private LinearLayout mBtnGroup;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.history_detail_layout;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
	}

	@Override
	protected void initViewsAndEvents() {
		mEmptyView = findViewById(R.id.commom_empty_view);
		mDataView = findViewById(R.id.data_view);
		mBtnGroup = findViewById(R.id.delete_btn_group);
		mBottomLayout = findViewById(R.id.bottom_view);
		mDeleteBtn = findViewById(R.id.delete_btn);
		mAllIv = findViewById(R.id.delete_all);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mDeleteTv = findViewById(R.id.history_delete_tv);
		mDeleteIv = findViewById(R.id.history_delete_iv);

		mDeleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering delete mode swaps the icon for the text label, reveals the row toggles
				// and shows the bottom bar. The handler below reverses each step.
				deleteStatus = true;
				mDeleteIv.setVisibility(View.GONE);
				mDeleteTv.setVisibility(View.VISIBLE);
				mAdapter.setStatus(deleteStatus);

				//设置底部的删除可见
				mBottomLayout.setVisibility(View.VISIBLE);


			}
		});

		mDeleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteStatus = false;
				mDeleteIv.setVisibility(View.VISIBLE);
				mDeleteTv.setVisibility(View.GONE);
				mAdapter.setStatus(deleteStatus);

				//设置底部的删除不可见
				mBottomLayout.setVisibility(View.GONE);


			}
		});

		mAllIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state is written to every entry, so turning select-all off also clears
				// entries that were checked one by one.
				isAllStatus = !isAllStatus;
				//状态的改变
				for (int i = 0; i < mData.size(); i++) {

					mData.get(i).getPage().setCheck(isAllStatus);

				}

				if (isAllStatus) {
					mAllIv.setBackgroundResource(R.drawable.checked_circle);
					// Right after the loop every entry is checked, so the count equals the list
					// size; five entries give a count of 5.
					mDeleteBtn.setText("删除(" + getSelectNum() + ")");
				} else {
					mAllIv.setBackgroundResource(R.drawable.uncheck_circle);
					mDeleteBtn.setText("删除(0)");
				}

				mAdapter.notifyDataSetChanged();
				// The button is gray when nothing is selected and themed otherwise. On an empty
				// list select-all still counts 0, so the button stays gray.
				if (getSelectNum() == 0) {
					mBtnGroup.setBackgroundResource(R.drawable.gray_45_bg);
				} else {
					mBtnGroup.setBackgroundResource(R.drawable.theme_45_bg);
				}

			}
		});

		mBtnGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> list = new ArrayList<>();
				// With select-all on, the id list stays empty and the all flag carries the
				// request. Otherwise only checked entries are sent; with entries 1 and 3 of 4
				// checked, two ids go out.
				if (!isAllStatus) {
					for (int i = 0; i < mData.size(); i++) {

						if (mData.get(i).getPage().isCheck()) {
							list.add(mData.get(i).getPage().getPage_id());
						}
					}
				}


				ApiUser.deleteHistoryData(this, list, isAllStatus, new ResponseCallback() {
					@Override
					public void onSuccess(Object ret) {

						// Puts every delete-mode control back to its starting state before the
						// reload.
						deleteStatus = false;
						mDeleteTv.setVisibility(View.GONE);
						mDeleteIv.setVisibility(View.VISIBLE);
						//设置底部的删除不可见
						mBottomLayout.setVisibility(View.GONE);
						mAllIv.setBackgroundResource(R.drawable.uncheck_circle);
						mDeleteBtn.setText("删除(" + 0 + ")");
						isAllStatus = false;
						mBtnGroup.setBackgroundResource(R.drawable.gray_45_bg);
						// The reload builds a new adapter whose status starts false, so the row
						// toggles disappear as well.
						initData();
					}

					@Override
					public void onFailure(int code, String failMsg) {
						showToast(failMsg);
					}
				});
			}
		});

		initData();
	}

	/**
	 * Counts the checked entries by scanning the whole list on every call.
	 */
	private int getSelectNum() {

		int res = 0;
		for (int i = 0; i < mData.size(); i++) {

			if (mData.get(i).getPage().isCheck()) {
				res++;
			}
		}

		return res;
	}

	private void initData() {
		ApiUser.getHistoryData(this, new ResponseCallback<List<HistoryDetailModel>>() {
			@Override
			public void onSuccess(List<HistoryDetailModel> ret) {
				// An empty result shows the empty view instead of the list.
				if (ret.size() == 0) {

					mEmptyView.setVisibility(View.VISIBLE);
					mDataView.setVisibility(View.GONE);
				} else {
					mDataView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
				}


				mData = ret;
				// Any single toggle clears select-all and its icon, even when the toggle leaves
				// every entry checked, and then recounts the selection.
				mAdapter = new HistoryAdapter(mContext, ret, new HistoryAdapter.HistoryCallBack() {
					@Override
					public void updateData() {
						isAllStatus = false;
						mAllIv.setBackgroundResource(R.drawable.uncheck_circle);
						mDeleteBtn.setText("删除(" + getSelectNum() + ")");

						if (getSelectNum() == 0) {
							mBtnGroup.setBackgroundResource(R.drawable.gray_45_bg);
						} else {
							mBtnGroup.setBackgroundResource(R.drawable.theme_45_bg);
						}

					}
				});

				mRecyclerView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int code, String failMsg) {

				// On failure only the views are switched; mData and the existing adapter are left
				// as they were.
				mEmptyView.setVisibility(View.VISIBLE);
				mDataView.setVisibility(View.GONE);
			}
		});
	}

}
