/*
 * Binds message rows: each row shows a title, a shortened publish time, the content and a status
 * dot, and may show an action button driven by a JSON extra string. onBindViewHolder reads the
 * extra's "type" once and labels the button from it. It captures that type and any page_id in a
 * click listener, so a later tap opens VipCenterActivity, FeedBackHistoryActivity,
 * IdolDetailActivity or LinkErrorActivity. Rows come from the base adapter through getItemModel,
 * and the constructor's type is kept in mType.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.MessageListModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.LinkErrorActivity;
import com.sollevo.inshow.ui.activity.user.FeedBackHistoryActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;

import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter<MessageListModel, MessageAdapter.ItemViewHolder> {

    private int mType;

    public MessageAdapter(Context mContext, int mType){
        super(mContext);
        this.mType = mType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the layout root's own layout parameters are not
        // applied; RecyclerView then gives the item default ones.
        View itemView = View.inflate(mContext, R.layout.message_item_layout1, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final MessageListModel model = getItemModel(position);
        holder.mNameTv.setText(model.getTitle());
        String pushTime = model.getPublish_time();
        // Keeps characters 0–9 and 11–15 joined by a space, so a value shaped
        // "YYYY-MM-DDThh:mm:ss" shows as "YYYY-MM-DD hh:mm"; the string must be at least 16
        // characters long or substring throws.
        pushTime = pushTime.substring(0,10)+" "+pushTime.substring(11,16);
        holder.mTimeTv.setText(pushTime);
        holder.mContentTv.setText(model.getContent());
        // The dot is hidden when isState() is true and shown otherwise; both branches are needed
        // because a recycled holder keeps the previous row's visibility.
        if(model.isState()){
            holder.mCircle.setVisibility(View.GONE);
        }else{
            holder.mCircle.setVisibility(View.VISIBLE);
        }
        String jsonExtra = model.getExtra();
        final String finalExtraType;
        String type = "";
        String pageId = "";
        // The button is shown for any non-empty extra, even one whose JSON fails to parse; such
        // rows then fall through to the default click branch.
        if(!TextUtils.isEmpty(jsonExtra)){
            holder.mMessageBtn.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject(jsonExtra);
                // getString throws when "type" is missing, leaving type empty; the catch swallows
                // it and a tap then goes to LinkErrorActivity.
                type = jsonObject.getString("type");
                switch (type){
                    case "vip_renew":
                        holder.mMessageBtn.setText("立即续费");
                        break;
                    case "feedback_reply":
                        holder.mMessageBtn.setText("去看看");
                        break;
                    case "page":
                        holder.mMessageBtn.setText("访问博主");
                        // If page_id is missing, the exception comes after type is already "page",
                        // so the tap still takes the page branch with an empty pageId.
                        pageId = jsonObject.getString("page_id");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) { }
            // The type is copied into a final local because the anonymous listener can only
            // capture final values; each bind replaces the listener, so a recycled holder never
            // keeps an earlier row's target.
            finalExtraType = type;
        }else {
            holder.mMessageBtn.setVisibility(View.GONE);
            finalExtraType = type;
        }
        // pageId gets the same treatment and stays empty unless the type is "page" and page_id was
        // read.
        final String finalPage_id = pageId;
        holder.mMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (finalExtraType){
                    case "vip_renew":
                        Intent vipIntent = new Intent(mContext, VipCenterActivity.class);
                        mContext.startActivity(vipIntent);
                        break;
                    case "feedback_reply":
                        holder.mMessageBtn.setText("去看看");
                        Intent intent = new Intent(mContext, FeedBackHistoryActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "page":
                        holder.mMessageBtn.setText("访问博主");
                        IdolDetailActivity.actionStart(mContext , finalPage_id);
                        break;
                    // Reached for an empty type (unparsable extra or no "type" key) and for any
                    // type not listed above.
                    default:
                        //跳转到一个错误的链接页面
                        Intent errorIntent = new Intent(mContext, LinkErrorActivity.class);
                        mContext.startActivity(errorIntent);
                }
            }
        });
        // An empty listener still makes the content text clickable, so taps on it are handled
        // there and do nothing.
        holder.mContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Looks up each row's views once per inflated item, so binding does not search the view tree
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTv;
        TextView mTimeTv;
        TextView mContentTv;
        ImageView mCircle;
        RelativeLayout mRooterView;
        TextView mMessageBtn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.message_name);
            mTimeTv = (TextView) itemView.findViewById(R.id.message_time);
            mContentTv = (TextView) itemView.findViewById(R.id.message_content);
            mCircle = (ImageView) itemView.findViewById(R.id.message_status);
            mRooterView = (RelativeLayout) itemView.findViewById(R.id.rooter_view);
            mMessageBtn = (TextView) itemView.findViewById(R.id.message_btn);
        }
    }
}
