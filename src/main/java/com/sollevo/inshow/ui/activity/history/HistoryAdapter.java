/*
 * Binds browsing-history entries to list rows showing a nickname, username and avatar, each entry
 * holding an IdolDetailModel reached through getPage(). setStatus switches every row's selection
 * toggle on or off together. Tapping a toggle flips that model's check flag, redraws the list and
 * calls the HistoryCallBack so the host can recount its selection. Tapping a row opens the detail
 * screen for its page id. The check flag lives on the shared models, so the adapter and the host
 * read the same selection state.
 */
package com.sollevo.inshow.ui.activity.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.HistoryDetailModel;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

import java.util.List;

public class HistoryAdapter extends BaseAdapter<HistoryDetailModel, HistoryAdapter.ItemViewHolder> {
	/**
	 * True while in delete-selection mode; it is read on every bind, so it only takes effect after
	 * the full redraw that setStatus triggers.
	 */
	private boolean mStatus = false;
	/**
	 * Set only by the three-argument constructor, which is the one the host screen uses.
	 */
	private HistoryCallBack mCallBack;

	public HistoryAdapter(Context context) {
		super(context);
	}

	public HistoryAdapter(Context context, List list, HistoryCallBack callBack) {
		super(context, list);
		this.mCallBack = callBack;
	}

	public void setStatus(boolean status) {
		this.mStatus = status;
		notifyDataSetChanged();
	}

	@Override
	public HistoryAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(mContext, R.layout.history_item_detail_search, null);
		return new HistoryAdapter.ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(HistoryAdapter.ItemViewHolder holder, int position) {

		// The cast expects every entry's page to be an IdolDetailModel.
		IdolDetailModel model = (IdolDetailModel) (getList().get(position).getPage());
		// Without metadata there is no remark, so an empty string is passed in its place.
		if (model.getMetadata() == null) {
			holder.tv_nike_name.setText(NickNameUtils.getNickName(mContext, model.getDisplay_name(), "", true));
		} else {
			holder.tv_nike_name.setText(NickNameUtils.getNickName(mContext, model.getDisplay_name(), model.getMetadata().getRemark(), true));
		}
		holder.tv_user_name.setText(model.getUsername());

		Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3())).placeholder(R.color.default_image_bg).into(holder.iv_head);
		if (mStatus) {
			holder.btn_follow_group.setVisibility(View.VISIBLE);
		} else {
			holder.btn_follow_group.setVisibility(View.GONE);
		}

		// The icon comes from the model rather than the row, so a recycled row shows its new
		// entry's own state.
		if (model.isCheck()) {
			holder.btn_follow.setBackgroundResource(R.drawable.checked_circle);
		} else {
			holder.btn_follow.setBackgroundResource(R.drawable.uncheck_circle);
		}


		// The listener is rebuilt on each bind and captures the current model, so a recycled row
		// acts on the entry it now shows.
		holder.btn_follow_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				model.setCheck(!model.isCheck());
				notifyDataSetChanged();
				// Called after the flip, so the host's recount already includes this toggle.
				mCallBack.updateData();
			}
		});

		holder.mGroup.setOnClickListener(v -> {
			IdolDetailActivity.actionStart(mContext, model.getPage_id());
		});

	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_head;
		View mGroup;
		TextView tv_nike_name;
		TextView tv_user_name;
		ImageView btn_follow;
		RelativeLayout btn_follow_group;

		public ItemViewHolder(View view) {
			super(view);
			iv_head = view.findViewById(R.id.iv_head);
			this.mGroup = view.findViewById(R.id.hot_item_group);
			tv_nike_name = view.findViewById(R.id.tv_nike_name);
			tv_user_name = view.findViewById(R.id.tv_user_name);
			btn_follow = view.findViewById(R.id.btn_follow);
			btn_follow_group = view.findViewById(R.id.btn_follow_group);

		}
	}

	public interface HistoryCallBack {
		void updateData();
	}
}
