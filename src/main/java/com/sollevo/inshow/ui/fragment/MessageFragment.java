/*
 * Shows one paged list of messages, either user notices or system messages depending on the "type"
 * argument read at attach time. initViewsAndEvents wires a MessageAdapter and a
 * PullRefreshAndLoadMoreHelper to the bound RecyclerView; the helper calls back into loadData with
 * a page number, and loadData reports each page or failure back to the helper. After every
 * successful page load, a mark-all-read request for the same kind of message is sent and its
 * outcome ignored.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiMessage;
import com.sollevo.inshow.model.MessageModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.adapter.MessageAdapter;

public class MessageFragment extends BaseFragment {
  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerView;//数据列表
  @BindView(R.id.multistateview)
  MultiStateView multiStateView;//数据状态布局

  private PullRefreshAndLoadMoreHelper mPLHelper;
  private MessageAdapter mAdapter;
  /**
   * Set in onAttach, which precedes view creation, so the adapter built in initViewsAndEvents and
   * every loadData call see the final value.
   */
  private int mType = 0; // 0 用户通知，其他为系统消息
  /**
   * Used both as the size of each request and in every loadingSuccessByTotalCount call, so one
   * value keeps the two in step.
   */
  private int pageSize = 20;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    Bundle bundle = getArguments();
    // Bundle.getInt returns 0 when the key is absent, so a missing "type" falls back to user
    // notices.
    mType = bundle.getInt("type");
  }

  @Override
  protected void initViewsAndEvents() {
    mAdapter = new MessageAdapter(mContext, mType);

    mPLHelper = new PullRefreshAndLoadMoreHelper(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
      @Override
      public boolean checkCanDoRefresh() {
        return false;
      }

      @Override
      public void loadListData(int page) {
        loadData(page);
      }
    });

    multiStateView.setViewForState(R.layout.common_empty_view, 2);

    mPLHelper.setFirstLoadingAndFailViewDefault(multiStateView);
    mPLHelper.addLoadMoreView();
    // Starts the first load; the helper then calls loadListData, which forwards the page number to
    // loadData.
    mPLHelper.loadingStart();//第一次初始进来开始加载
  }

  /**
   * Chooses the endpoint by mType: 0 fetches user notices, any other value fetches system
   * messages; both branches hand results and failures to the helper in the same way.
   */
  private void loadData(int page) {
    if (mType == 0) {
      ApiMessage.getUserNotice(this, page, pageSize, new ResponseCallback<MessageModel>() {
        @Override
        public void onFailure(int code, String message) {
          mPLHelper.loadingFail(message);
        }

        @Override
        public void onSuccess(MessageModel model) {
          mPLHelper.loadingSuccessByTotalCount(model.getResults(), model.getCount(), pageSize);
          // Inside this anonymous callback, this is the callback object rather than the fragment;
          // the read-all response and any error are both discarded.
          ApiMessage.readUserAll(this, new ResponseCallback<MessageModel>() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(MessageModel messageModel) {

            }
          });
        }
      });
    } else {
      ApiMessage.getUserSystem(this, page, pageSize, new ResponseCallback<MessageModel>() {
        @Override
        public void onFailure(int code, String message) {
          mPLHelper.loadingFail(message);
        }

        @Override
        public void onSuccess(MessageModel model) {
          mPLHelper.loadingSuccessByTotalCount(model.getResults(), model.getCount(), pageSize);
          ApiMessage.readSystemAll(this, new ResponseCallback<MessageModel>() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(MessageModel messageModel) {

            }
          });
        }
      });
    }
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.message_detail_layout;
  }
}
