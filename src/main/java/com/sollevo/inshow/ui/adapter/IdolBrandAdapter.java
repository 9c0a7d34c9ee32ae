/*
 * Lists idols, each with their brands in a nested four-column grid, and handles taps on them.
 * onBindViewHolder fills the idol's name, username and avatar and gives the row's inner
 * RecyclerView an IdolBrandItemAdapter, reusing it on recycled rows. A brand tap opens a shop or
 * Weibo page in WebActivity through jumpToWebActivity and reports the click with addBrandRecord. A
 * tap on the add cell opens a dialog whose confirmed link goes to the server through commit. The
 * owning fragment supplies the context, toasts and the loading dialog.
 */
package com.sollevo.inshow.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIdolBrand;
import com.sollevo.inshow.model.IdolBrandModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.WebActivity;
import com.sollevo.inshow.ui.fragment.MainIdolBrandFragment;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 偶像品牌适配器
 */
public class IdolBrandAdapter extends BaseAdapter<IdolBrandModel, IdolBrandAdapter.ItemViewHolder> {
    /**
     * Used for toasts, the loading dialog and as the first argument of the add request.
     */
    private MainIdolBrandFragment fragment;
    /**
     * Same context passed to the base adapter; every dialog, Glide load and activity start in this
     * class uses it.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private RecommendAdapterInHome.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RecommendAdapterInHome.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public IdolBrandAdapter(MainIdolBrandFragment fragment) {
        // fragment.getContext() is null before the fragment is attached, so the adapter must be
        // built after attachment for the inflater below to get a context.
        super(fragment.getContext());
        this.fragment = fragment;
        this.mContext = fragment.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_idol_brand, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        IdolBrandModel idolBrandModel = getList().get(i);
        viewHolder.tv_nike_name.setText(idolBrandModel.getNickname());
        viewHolder.tv_user_name.setText(idolBrandModel.getUsername());
        // 展示头像
        Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(idolBrandModel.getAvatar()))
                .placeholder(R.color.default_image_bg)
                .into(viewHolder.iv_avatar);
        // A recycled row already has its inner adapter, so only its list is swapped and the grid
        // redrawn; the listener set when it was first created keeps working.
        IdolBrandItemAdapter idolBrandItemAdapter = (IdolBrandItemAdapter) viewHolder.mRecyclerView.getAdapter();
        if (idolBrandItemAdapter != null) {
            idolBrandItemAdapter.setList(idolBrandModel.getBrand_lst());
            idolBrandItemAdapter.notifyDataSetChanged();
        } else {
            viewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            idolBrandItemAdapter = new IdolBrandItemAdapter(mContext, idolBrandModel.getBrand_lst());
            // The listener reads the list from this adapter at click time, so after setList on a
            // recycled row it sees the new idol's brands.
            IdolBrandItemAdapter finalIdolBrandItemAdapter = idolBrandItemAdapter;
            idolBrandItemAdapter.setOnItemClickListener(new IdolBrandItemAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    List<IdolBrandModel.BrandModel> brandModels = finalIdolBrandItemAdapter.getList();
                    // A position equal to the brand count is treated as the add cell after the
                    // last brand. For example, with 3 brands, positions 0–2 are brands and 3 opens
                    // the add dialog.
                    if (position == brandModels.size()) {
                        //点击了添加项，弹框添加对应信息
                        showAddDialog();
                    } else {
                        //点击了品牌，跳转
                        IdolBrandModel.BrandModel brandModel = brandModels.get(position);
                        jumpToWebActivity(brandModel);
                    }
                }
            });
            viewHolder.mRecyclerView.setAdapter(idolBrandItemAdapter);
        }
    }

    /**
     * 添加偶像品牌信息弹框
     */
    private void showAddDialog() {
        Dialog mDialog = new Dialog(mContext);
        // The dialog is shown before its window content is set, and the views are then looked up
        // from that window.
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_idol_brand_add);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width comes from BaseConstants; height follows the content.
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText et_wb_href = window.findViewById(R.id.et_wb_href);
        EditText et_platform = window.findViewById(R.id.et_platform);
        LinearLayout ll_cancel = window.findViewById(R.id.ll_cancel);
        LinearLayout ll_confirm = window.findViewById(R.id.ll_confirm);
        ll_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        ll_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String wb_href = et_wb_href.getText().toString().trim();
                String platform = et_platform.getText().toString().trim();
                // Only the Weibo link is checked: it must be non-empty and start with the mobile
                // Weibo prefix, while platform may be empty. On a failed check the dialog stays
                // open for correction.
                if (TextUtils.isEmpty(wb_href)) {
                    fragment.showToast("请输入微博链接");
                } else if (!wb_href.startsWith("https://m.weibo.cn")) {
                    fragment.showToast("请输入正确的微博链接");
                } else {
                    mDialog.cancel();
                    commit(wb_href, platform);
                }
            }
        });
    }

    /**
     * 提交请求
     *
     * @param wb_href
     * @param platform
     */
    private void commit(String wb_href, String platform) {
        // The loading dialog opened here is closed in both callbacks, and the result is only shown
        // as a toast; the list is not reloaded.
        fragment.showLoadingDialog();
        ApiIdolBrand.userAdd(fragment, wb_href, platform, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object responseModel) {
                fragment.cancelLoadingDialog();
                fragment.showToast("添加成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                fragment.cancelLoadingDialog();
                fragment.showToast("添加失败，" + msg);
            }
        });
    }

    /**
     * 跳转到webview
     *
     * @param brandModel
     */
    private void jumpToWebActivity(IdolBrandModel.BrandModel brandModel) {
        String jd_link = brandModel.getJd_link();
        String tmall_link = brandModel.getTmall_link();
        // 京东链接和天猫链接都存在，弹框选择进入
        if (!TextUtils.isEmpty(jd_link) && !TextUtils.isEmpty(tmall_link)) {
            Dialog mDialog = new Dialog(mContext);
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            window.setContentView(R.layout.dialog_idol_brand_choice);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView iv_tmall = window.findViewById(R.id.iv_tmall);
            ImageView iv_jd = window.findViewById(R.id.iv_jd);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });
            iv_tmall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    WebActivity.actionStart(mContext, brandModel.getBrand_info().getTitle(), tmall_link);
                }
            });
            iv_jd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    WebActivity.actionStart(mContext, brandModel.getBrand_info().getTitle(), jd_link);
                }
            });
            // The click is recorded when the picker opens, whether the user then picks a shop or
            // cancels.
            addBrandRecord(brandModel.getId());
        }// 只有京东链接存在
        else if (!TextUtils.isEmpty(jd_link)) {
            WebActivity.actionStart(mContext, brandModel.getBrand_info().getTitle(), jd_link);
            addBrandRecord(brandModel.getId());
        }// 只有天猫链接存在
        else if (!TextUtils.isEmpty(tmall_link)) {
            WebActivity.actionStart(mContext, brandModel.getBrand_info().getTitle(), tmall_link);
            addBrandRecord(brandModel.getId());
        }//跳转微博
        else {
            String weibo_link = brandModel.getWeibo_link();
            if (!TextUtils.isEmpty(weibo_link)) {
                WebActivity.actionStart(mContext, brandModel.getBrand_info().getTitle(), weibo_link);
                addBrandRecord(brandModel.getId());
            }
        }

    }

    private void addBrandRecord(String id) {
        // The add request passes the fragment as the first argument; this call passes null.
        // Success posts an EventCenter with code 210 on the default EventBus, and failures are
        // ignored.
        ApiIdolBrand.brandClick(null, id, new ResponseCallback<List<IdolBrandModel.BrandModel>>() {
            @Override
            public void onSuccess(List<IdolBrandModel.BrandModel> brandModels) {
                EventBus.getDefault().post(new EventCenter<>(210));
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Click handlers are set once per holder. They find the idol through the holder's current
     * adapter position rather than a captured index, so they follow the row across recycling.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_idol_info;
        ImageView iv_avatar;
        TextView tv_nike_name;
        TextView tv_user_name;
        RecyclerView mRecyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_idol_info = itemView.findViewById(R.id.ll_idol_info);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_nike_name = itemView.findViewById(R.id.tv_nike_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            mRecyclerView = itemView.findViewById(R.id.recyclerview);
            // Lets the outer list handle scrolling instead of the nested grid.
            mRecyclerView.setNestedScrollingEnabled(false);  //禁止嵌套滑动
            iv_avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toIdolDetail();
                }
            });
            tv_nike_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toIdolDetail();
                }
            });
            tv_user_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toIdolDetail();
                }
            });
        }

        private void toIdolDetail() {
            // Looks up the idol at this holder's current position in the outer list and opens its
            // detail page by ig_id.
            int index = getAdapterPosition();
            IdolBrandModel model = getList().get(index);
            IdolDetailActivity.actionStart(mContext, model.getIg_id());
        }
    }

    /**
     * Declared here, but this adapter's own listener field uses
     * RecommendAdapterInHome.OnItemClickListener instead.
     */
    public interface OnItemClickListener {

        void onFollowClick(int position);

        void onDeleteClick(int position);
    }
}
