/*
 * Shows the profile page of one account whose id arrives as the "ig_id" extra. getIdolInfo fetches
 * the profile, stores it in adolInfo, fills the header and, on the first success only, builds a
 * two-tab pager whose fragments receive igId and that model. Pull-to-refresh and load-more
 * gestures on the SmartRefreshLayout are forwarded to whichever tab is current. Translate, follow,
 * special-follow, remark and urge requests change adolInfo only after the server succeeds, then
 * re-bind the affected views. Share and report dialogs are built from the same model, and
 * handleBack returns RESULT_OK when follow state changed.
 */
package com.sollevo.inshow.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.InshowActivityManager;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.TranslateModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.adapter.IdolDetailPostAdapter;
import com.sollevo.inshow.ui.adapter.TabPagerAdapter;
import com.sollevo.inshow.ui.fragment.IdolDetailPostFragment;
import com.sollevo.inshow.ui.fragment.IdolDetailStoryFragment;
import com.sollevo.inshow.ui.widget.ExpandableTextView;
import com.sollevo.inshow.ui.widget.NoVipPop;
import com.sollevo.inshow.ui.widget.recycler.ConsecutiveScrollerLayout;
import com.sollevo.inshow.ui.widget.recycler.ConsecutiveViewPager;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdolDetailActivity extends BaseActivity {

	/**
	 * Stores igId under "ig_id", the key getBundleExtras reads back; this variant asks for no
	 * result, so the caller never sees the RESULT_OK that handleBack may set.
	 */
	public static void actionStart(Context activity, String igId) {
		Intent intent = new Intent(activity, IdolDetailActivity.class);
		intent.putExtra("ig_id", igId);
		activity.startActivity(intent);
	}

	/**
	 * RC_TO_IDOL_DETAIL is the request code actionStartForResult uses. RC_TO_POST_LIST marks the
	 * post list opened from a grid item, and a RESULT_OK reply to it makes onActivityResult reload
	 * the profile.
	 */
	public static final int RC_TO_IDOL_DETAIL = 2002;
	public static final int RC_TO_POST_LIST = 100;

	/**
	 * Same extra as actionStart but started for a result, so the calling activity receives the
	 * RESULT_OK that handleBack sets after a follow or special-follow change.
	 */
	public static void actionStartForResult(Activity activity, String igId) {
		Intent intent = new Intent(activity, IdolDetailActivity.class);
		intent.putExtra("ig_id", igId);
		activity.startActivityForResult(intent, RC_TO_IDOL_DETAIL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved fragment state and saved-state registry entries are dropped before
		// super.onCreate, so the framework does not restore the old tab fragments; the tabs are
		// rebuilt by initTabLayout once the profile loads again. onSaveInstanceState strips the
		// same keys.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
			savedInstanceState.remove("androidx.lifecycle.BundlableSavedStateRegistry.key");
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * The title bar's more icon; its click opens the share dialog, but only after adolInfo has
	 * loaded.
	 */
	@BindView(R.id.common_iv_more)
	ImageView common_tv_more;
	@BindView(R.id.common_tv_title)
	TextView common_tv_title;

	@BindView(R.id.smart_refresh_layout)
	SmartRefreshLayout smartRefreshLayout;

	@BindView(R.id.scroll_layout)
	ConsecutiveScrollerLayout consecutiveScrollerLayout;

	/**
	 * The header block and the tab strip; getIdolInfo makes both visible on a successful load.
	 */
	@BindView(R.id.idol_top_layout)
	View idolTopLayout;
	@BindView(R.id.fl_tab)
	View flTab;

	/**
	 * Its label is switched to the already-urged text by getIdolInfo when metadata says urged and
	 * by pageUrge on success; nothing here switches it back.
	 */
	@BindView(R.id.btn_urge)
	Button btn_urge;

	@BindView(R.id.tv_post_num)
	TextView tv_post_num;

	@BindView(R.id.tv_fans_num)
	TextView tv_fans_num;//粉丝数量
	@BindView(R.id.tv_followed_num)
	TextView tv_followed_num;//关注数量

	@BindView(R.id.ll_follow_status)
	LinearLayout ll_follow_status;

	@BindView(R.id.iv_avatar)
	ImageView iv_avatar;//头像

	@BindView(R.id.tv_nick_name)
	TextView tv_nick_name;//昵称

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_idol_detail;
	}

	@BindView(R.id.btn_follow)
	Button btn_follow;//关注按钮

	@BindView(R.id.btn_follow_more)
	Button btn_follow_more;//关注更多的按钮

	/**
	 * Collapsed to 2 lines when the profile is bound, and set to unlimited lines whenever
	 * translate swaps between original and translated text.
	 */
	@BindView(R.id.tv_biography)
	ExpandableTextView tv_biography;//简介
	/**
	 * Its label also acts as state: while it reads "正在翻译..." a request is in flight, and both
	 * translate and the click handler return without doing anything.
	 */
	@BindView(R.id.tv_translate)
	TextView tv_translate;

	@BindView(R.id.tv_website)
	TextView tv_website;//网址

	@BindView(R.id.tab_layout)
	TabLayout tabLayout;

	@BindView(R.id.view_pager)
	ConsecutiveViewPager viewPager;
	/**
	 * Stays null until the first successful profile load; the refresh handlers, onResume and
	 * onMessageEvent treat null as "tabs not built yet".
	 */
	private TabPagerAdapter tabPagerAdapter;

	/**
	 * Created in initViewsAndEvents with the click listener that opens IdolPostsActivity;
	 * getLayoutManager reads its item count to size its spans.
	 */
	private IdolDetailPostAdapter mAdapter;

	/**
	 * The share SDK objects are created lazily on the first matching share click and reused after
	 * that; mUserBitmap is not assigned in this class.
	 */
	private Tencent mTencent;
	private IWXAPI wxApi;
	private Bitmap mUserBitmap;

	/**
	 * Null until getIdolInfo succeeds and replaced on each later load. Some handlers guard against
	 * null and return early; others, such as the translate and follow-more clicks, dereference it
	 * directly.
	 */
	private IdolDetailModel adolInfo;

	private String igId;

	/**
	 * Set after a successful follow, unfollow or special-follow change, so handleBack finishes
	 * with RESULT_OK and the caller can refresh its lists.
	 */
	private boolean followStatusChanged;

	/**
	 * dp_15 and displayWidth are set in initViewsAndEvents; dp_16 and dp_0_5 are computed each
	 * time showReportDialog runs, and the report rows use them for padding and divider height.
	 */
	private int dp_15;
	private int dp_16;
	private int dp_0_5;
	private int displayWidth;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// Passed unchanged to every request in this class and to both tab fragments.
		igId = extras.getString("ig_id");
	}

	@Override
	protected void initViewsAndEvents() {
		// Registration pairs with the unregister in onDestroy; onMessageEvent only reacts to event
		// code 302.
		EventBus.getDefault().register(this);

		// Click listeners are attached before initData starts the profile request, which shows the
		// loading dialog because it passes true.
		initTopViews();
		initData();
		// Posts code 211 to other subscribers; this class does not handle that code itself.
		EventBus.getDefault().post(new EventCenter<>(211));

		displayWidth = DeviceUtil.getDisplayWidth(mContext);

		dp_15 = DensityUtil.dip2px(mContext, 15);

		// The grid item click hands the adapter's current list to IdolPostsActivity through its
		// static listPost, together with the tapped position and this account's name, verification
		// and follow state.
		mAdapter = new IdolDetailPostAdapter();
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Every extra below is read from adolInfo, so taps before the profile loads do
				// nothing.
				if (adolInfo == null) {
					return;
				}
				// 子项点击
				List<PostDetailModel> listData = mAdapter.getData();
				Intent intent = new Intent(mContext, IdolPostsActivity.class);
				intent.putExtra("current_position", position);
				intent.putExtra("ig_id", igId);
				intent.putExtra("verification", adolInfo.getVerification());
				intent.putExtra("display_name", NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));
				intent.putExtra("is_followed", adolInfo.getMetadata().getFollowed());
				intent.putExtra("page_size", PAGE_SIZE);
				// listPost is a static list shared with IdolPostsActivity; clearing it before
				// addAll ensures it holds only this page's posts.
				IdolPostsActivity.listPost.clear();
				//特别关注加进去
				for (int i = 0; i < listData.size(); i++) {
					listData.get(i).getPage().getMetadata().setSpecial_followed(adolInfo.getMetadata().getSpecial_followed());
				}
				IdolPostsActivity.listPost.addAll(listData);
				// Started with RC_TO_POST_LIST; a RESULT_OK reply makes onActivityResult reload
				// the profile with the loading dialog.
				startActivityForResult(intent, RC_TO_POST_LIST);
			}
		});

		common_tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adolInfo == null) {
					return;
				}
				showShareDialog();
			}
		});

		// Routing is by tab index: index 0 is cast to the post fragment and any other index to the
		// story fragment, matching the order initTabLayout adds them. Before the tabs exist the
		// listener returns at once.
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				if (tabPagerAdapter == null || viewPager == null) {
					return;
				}

				if (viewPager.getCurrentItem() == 0) {
					IdolDetailPostFragment postFragment = (IdolDetailPostFragment) tabPagerAdapter.getItem(viewPager.getCurrentItem());
					postFragment.refreshData();
				} else {
					IdolDetailStoryFragment storyFragment = (IdolDetailStoryFragment) tabPagerAdapter.getItem(viewPager.getCurrentItem());
					storyFragment.refreshData();
				}
			}
		});
		// Load-more uses the same index routing as refresh, so the two fragments must stay in that
		// order.
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				if (tabPagerAdapter == null || viewPager == null) {
					return;
				}

				if (viewPager.getCurrentItem() == 0) {
					IdolDetailPostFragment postFragment = (IdolDetailPostFragment) tabPagerAdapter.getItem(viewPager.getCurrentItem());
					postFragment.loadMoreData();
				} else {
					IdolDetailStoryFragment storyFragment = (IdolDetailStoryFragment) tabPagerAdapter.getItem(viewPager.getCurrentItem());
					storyFragment.loadMoreData();
				}
			}
		});
		// As the refresh footer is dragged or animates, its offset is passed to the scroller
		// layout's setStickyOffset so the sticky part of the page follows the footer.
		smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
			@Override
			public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
				consecutiveScrollerLayout.setStickyOffset(offset);
			}

		});

	}

	/**
	 * Called only from the first successful getIdolInfo, because onSuccess checks tabPagerAdapter
	 * for null first; later reloads do not give the fragments a newer adolInfo. Titles and
	 * fragments are added in matching order, and index 0 must stay the post fragment because the
	 * refresh handlers cast by index.
	 */
	private void initTabLayout() {
		List<String> tabTitles = new ArrayList<>();
		tabTitles.add("帖子");
		tabTitles.add("日常");
		List<BaseFragment> fragments = new ArrayList<>();
		IdolDetailPostFragment postFragment = IdolDetailPostFragment.getInstance(igId, adolInfo);

		IdolDetailStoryFragment storyFragment = IdolDetailStoryFragment.getInstance(igId, adolInfo);

		fragments.add(postFragment);
		fragments.add(storyFragment);
		tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
		viewPager.setAdapter(tabPagerAdapter);

		// setupWithViewPager creates the tabs from the adapter, so createTabView has to run after
		// it; before that getTabAt finds no tabs to decorate.
		tabLayout.setupWithViewPager(viewPager);

		createTabView(tabTitles);

		// Selection only swaps the title's typeface; the icons set by getTabView stay where they
		// were placed.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View tabView = tab.getCustomView();
				if (tabView != null) {
					TextView tv_title = tabView.findViewById(R.id.tv_title);
					tv_title.setTypeface(Typeface.DEFAULT_BOLD); // 点击时设置为加粗
				}

				if (smartRefreshLayout != null) {
					//重置loadmore状态，防止上次显示了加载完所有数据
					smartRefreshLayout.resetNoMoreData();
					smartRefreshLayout.finishLoadMore();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View tabView = tab.getCustomView();
				if (tabView != null) {
					TextView tv_title = tabView.findViewById(R.id.tv_title);
					tv_title.setTypeface(Typeface.DEFAULT); // 默认标签字体
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * With one title or none the default tab views are kept. Otherwise each existing tab gets a
	 * custom view, and the null check skips an index the TabLayout does not have.
	 */
	private void createTabView(List<String> tabTitles) {
		if (tabTitles.size() <= 1) {
			return;
		}
		for (int i = 0; i < tabTitles.size(); i++) {
			if (tabLayout.getTabAt(i) != null) {
				tabLayout.getTabAt(i).setCustomView(getTabView(tabTitles.get(i), i));
			}
		}
	}

	/**
	 * Inflated with no parent. Position 0 starts bold with the left icon because the first tab is
	 * selected when the pager is attached; every other position starts with the default typeface
	 * and the right icon.
	 */
	private View getTabView(String title, int position) {
		View view = LayoutInflater.from(IdolDetailActivity.this).inflate(R.layout.item_tab_view, null);
		TextView tv_title = view.findViewById(R.id.tv_title);
		ImageView iv_icon = view.findViewById(R.id.iv_icon);
		tv_title.setText(title);

		if (position == 0) {
			tv_title.setTypeface(Typeface.DEFAULT_BOLD); // 初始时第一个tab字体加粗
			iv_icon.setImageResource(R.drawable.icon_tab_left);
		} else {
			tv_title.setTypeface(Typeface.DEFAULT); // 初始时其他标签字体默认
			iv_icon.setImageResource(R.drawable.icon_tab_right);
		}

		return view;
	}

	private void initTopViews() {
		tv_translate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Translation is allowed for a VIP, while counter 0 is above zero, or for a page
				// already counted. Afterwards useUsages takes one from counter 0, for example 3
				// to 2, and records this page; errors there are ignored.
				if (SpHelper.getUserInfo(mContext).getVip_status() || UserUsagesCount.getInstance().getUsagesCount(0) > 0 || UserUsagesCount.getInstance().isSameTransUsages(adolInfo.getPage_id())) {
					translate();
					try {
						UserUsagesCount.getInstance().useUsages(0, adolInfo.getPage_id());
					} catch (Exception e) {
					}
				} else {
					// Without VIP or quota, the click is ignored while a request runs, while the
					// translation is showing, or when a translation is already cached; only when
					// pressing would fetch a new translation is the VIP pop shown, with type 4.
					if (tv_translate.getText().equals("正在翻译..."))
						return;

					if (adolInfo.isCaptionTranslatedShowing()) {
						return;
					}

					String capTrans = adolInfo.getCaptionTranslated();
					if (!TextUtils.isEmpty(capTrans)) {
						return;
					}

					showBuyDialog(mContext.getResources().getString(R.string.vip_dialog_hint_video), 4);
				}
			}
		});

		// Urging is handled by pageUrge, which refuses when the metadata already says urged.
		btn_urge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageUrge();
			}
		});

		// Opens a full-size preview of the avatar; nothing happens before the profile loads or
		// when the avatar path is empty.
		iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (adolInfo == null) {
					return;
				}

				String adolImgUrl = adolInfo.getAvatar_s3();
				if (TextUtils.isEmpty(adolImgUrl)) {
					return;
				}

				String imageUrl = ImageUrlHelper.getWholeUrl(adolImgUrl);
				PhotoPreviewActivity.actionStart(mContext, imageUrl);
			}
		});

		// This button only follows; unfollowing goes through the more dialog. It also returns when
		// already followed, a state in which getIdolInfo and chageFollowStatus hide it anyway.
		btn_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adolInfo == null) {
					return;
				}
				if (adolInfo.getMetadata().getFollowed()) {
					return;
				}
				boolean followed = true;
				chageFollowStatus(followed);
			}
		});

		// The more dialog, which holds unfollow, special follow and remark, opens only for a
		// followed account; otherwise a toast asks the user to follow first.
		btn_follow_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adolInfo.getMetadata().getFollowed()) {
					showMoreDialog();
				} else {
					showToast("请先关注");
				}
			}
		});
	}

	/**
	 * The first load passes true, so the loading dialog covers the empty page until the profile
	 * arrives.
	 */
	private void initData() {
		getIdolInfo(true);
	}

	/**
	 * Public, so callers outside this class can end the refresh and load-more indicators that the
	 * forwarded gestures started; the null checks let calls arriving without a bound layout do
	 * nothing.
	 */
	public void finishRefresh() {
		if (smartRefreshLayout != null) {
			smartRefreshLayout.finishRefresh();
		}
	}

	public void finishLoadMore() {
		if (smartRefreshLayout != null) {
			smartRefreshLayout.finishLoadMore();
		}
	}

	/**
	 * Marks the footer as having no more data; onTabSelected and refreshCurrentFragment reset that
	 * state so the other tab can load more again.
	 */
	public void finishLoadMoreWithNoMoreData() {
		if (smartRefreshLayout != null) {
			smartRefreshLayout.finishLoadMoreWithNoMoreData();
		}
	}

	/**
	 * 30 items per page, passed to IdolPostsActivity as "page_size" and used by loadData.
	 */
	final int PAGE_SIZE = 30;

	/**
	 * Shows a NoVipPop for this activity with smartRefreshLayout as its view argument and typeId
	 * passed through unchanged.
	 */
	private void showBuyDialog(String text, int typeId) {
		NoVipPop noVipPop = new NoVipPop();
		noVipPop.showInviteDialog((Activity) mContext, smartRefreshLayout, typeId);
	}

	/**
	 * Works as a three-way toggle on adolInfo: a showing translation is swapped back to the
	 * original, a cached translation is shown without a request, and otherwise the translation is
	 * fetched. An empty biography or a request already in flight returns at once.
	 */
	private void translate() {
		if (TextUtils.isEmpty(adolInfo.getBiography())) {
			return;
		}

		if (tv_translate.getText().equals("正在翻译..."))
			return;

		if (adolInfo.isCaptionTranslatedShowing()) {//显示翻译文本了
			//恢复原始文本
			tv_biography.setMaxLines(Integer.MAX_VALUE);
			tv_biography.setOriginalText((adolInfo.getBiography()));
			tv_translate.setText("查看翻译");

			adolInfo.setCaptionTranslatedShowing(false);
		} else {//显示原始文本
			String capTrans = adolInfo.getCaptionTranslated();
			if (!TextUtils.isEmpty(capTrans)) {//有翻译后的文本，显示翻译后的文本
				adolInfo.setCaptionTranslatedShowing(true);
				tv_biography.setMaxLines(Integer.MAX_VALUE);
				tv_biography.setOriginalText(capTrans);
				tv_translate.setText("查看原文");
			} else {//没有翻译后的文本，去请求数据
				tv_translate.setText("正在翻译...");
				// The request is made by page id; on failure only the label is restored, so the
				// user can press again.
				ApiHome.translateHome(mContext, adolInfo.getPage_id(), new ResponseCallback<TranslateModel>() {
					@Override
					public void onFailure(int code, String error) {
						tv_translate.setText("查看翻译");
					}

					@Override
					public void onSuccess(TranslateModel data) {
						// isTranslated is flipped rather than set. Example: false becomes true, so
						// the result is cached and shown. If it was already true it becomes false
						// and only the label is reset; the next press requests again and flips it
						// back to true.
						adolInfo.setIsTranslated(!adolInfo.isTranslated());
						if (adolInfo.isTranslated()) {
							String capTranslate = data.getTrans_result();
							adolInfo.setCaptionTranslatedShowing(true);
							//直接保存返回的数据
							adolInfo.setCaptionTranslated(capTranslate);

							tv_biography.setMaxLines(Integer.MAX_VALUE);
							tv_biography.setOriginalText(capTranslate);
							tv_translate.setText("查看原文");
						} else {
							tv_translate.setText("查看翻译");
						}
					}
				});
			}
		}
	}

	/**
	 * Three columns. Position 0 and the position one past getItemCount take all 3 spans, and every
	 * other position takes 1. For example, with getItemCount at 10, positions 0 and 11 fill whole
	 * rows and positions 1 to 10 sit three to a row.
	 */
	private GridLayoutManager getLayoutManager() {
		GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				//加了header,以及loadmore的item
				if (position == 0) {
					return 3;
				} else if (position == mAdapter.getItemCount() + 1) {
					return 3;
				} else {
					return 1;
				}
			}
		});
		return layoutManager;
	}

	/**
	 * showLoading controls only the dialog: true for the first load and for the return from the
	 * post list, false for onResume retries and after urging. Both callbacks return early once the
	 * activity is destroyed, so no views are touched after that.
	 */
	private void getIdolInfo(final boolean showLoading) {
		if (showLoading) {
			showLoadingDialog();
		}
		ApiHome.getIdolDetail(mContext, igId, new ResponseCallback<IdolDetailModel>() {
			@Override
			public void onFailure(int code, String error) {
				if (IdolDetailActivity.this.isDestroyed()) {
					return;
				}
				if (showLoading) {
					cancelLoadingDialog();
				}
			}

			@Override
			public void onSuccess(IdolDetailModel data) {
				if (IdolDetailActivity.this.isDestroyed()) {
					return;
				}
				if (showLoading) {
					cancelLoadingDialog();
				}

				adolInfo = data;

				idolTopLayout.setVisibility(View.VISIBLE);
				flTab.setVisibility(View.VISIBLE);

				// Tabs are built once. Later loads refresh the header, but the fragments keep the
				// model they were created with.
				if (tabPagerAdapter == null) {
					initTabLayout();
				}

				// Only a true urged flag changes the label; a false flag leaves whatever text the
				// button already shows.
				if (adolInfo.getMetadata().getUrged()) {
					btn_urge.setText("已催更");
				}

				// Only hidden here. Making the button visible again is handled by
				// chageFollowStatus after an unfollow.
				if (data.getMetadata().getFollowed()) {
					//已经关注隐藏关注按钮
					btn_follow.setVisibility(View.GONE);
				}

				common_tv_title.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));

				Glide.with((Context) mContext).load(ImageUrlHelper.getWholeUrl(adolInfo.getAvatar_s3())).placeholder(R.color.default_image_bg).into(iv_avatar);
				tv_post_num.setText(String.valueOf(adolInfo.getMedia_count()));

				// Same tiers as getFollowersString; see the worked values there.
				String followerCount = "";//表示的是粉丝的数量
				int followers = adolInfo.getFollowers_count();
				if (followers < 10000) {
					followerCount += followers;
				} else if (followers >= 10000 && followers < 1000000) {
					String temp = new DecimalFormat("0.0").format(followers / (10000.0)) + "万";
					followerCount += temp;
				} else if (followers >= 1000000 && followers < 100000000) {
					String temp = new DecimalFormat("0").format(followers / 10000.0) + "万";
					followerCount += temp;
				} else {
					double dHot = followers / (100000000.0);
					DecimalFormat df = new DecimalFormat("0.0");
					String temp = df.format(dHot) + "亿";
					followerCount += temp;
				}
				tv_fans_num.setText(String.valueOf(followerCount));

				// String.valueOf of an int is never empty, so the text is always set. A value of
				// "0" turns gray, and no branch here resets the color for a later non-zero count.
				String followedCount = String.valueOf(adolInfo.getFollows_count());
				if (!TextUtils.isEmpty(followedCount)) {
					tv_followed_num.setText(followedCount);
					//如果为0,字体颜色变灰色
					if (followedCount.equals("0")) {
						tv_followed_num.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_light));
					}
				}

				// The nickname row depends only on the display name: with an empty display name it
				// is hidden even if a remark exists.
				if (TextUtils.isEmpty(adolInfo.getDisplay_name())) {
					tv_nick_name.setVisibility(View.GONE);
				} else {
					tv_nick_name.setVisibility(View.VISIBLE);
					tv_nick_name.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));
				}

				if (TextUtils.isEmpty(adolInfo.getBiography())) {
					tv_biography.setVisibility(View.GONE);
					tv_translate.setVisibility(View.GONE);
				} else {
					tv_biography.setVisibility(View.VISIBLE);
					tv_translate.setVisibility(View.VISIBLE);

					// Width and max lines are set before setOriginalText; translate feeds the view
					// in the same order, giving the collapsed view 2 lines here.
					tv_biography.initWidth(displayWidth);
					tv_biography.setMaxLines(2);
					tv_biography.setOriginalText(adolInfo.getBiography());
				}

				if (TextUtils.isEmpty(adolInfo.getWebsite())) {
					tv_website.setVisibility(View.GONE);
				} else {
					tv_website.setVisibility(View.VISIBLE);
					tv_website.setText(adolInfo.getWebsite());
				}

				ll_follow_status.setVisibility(View.VISIBLE);

				// Runs last, after adolInfo has been replaced, because it reads the follow and
				// special-follow flags from the new metadata.
				bindFollowStatusViews();//最后绑定
			}
		});
	}

	/**
	 * Derives the follow button's look from metadata alone. Followed gives the "on" background and
	 * status color, with "特别关注" or "已关注" depending on the special flag. Not followed gives the
	 * "off" background, white text and "关注". It does nothing before the first load.
	 */
	private void bindFollowStatusViews() {
		if (adolInfo == null) {
			return;
		}
		//关注的状态
		boolean followed = adolInfo.getMetadata().getFollowed();

		int resourceId = followed ? R.drawable.bg_adol_detail_follow_on : R.drawable.bg_adol_detail_follow_off;
		int textColor = followed ? R.color.adol_detai_follow_status_on : R.color.white;
		btn_follow.setBackgroundResource(resourceId);
		btn_follow.setTextColor(getResources().getColor(textColor));

		String text;

		if (followed) {
			//如果是已经关注的
			boolean isSpecialFollow = adolInfo.getMetadata().getSpecial_followed();
			if (isSpecialFollow) {
				//如果是特别关注的
				text = "特别关注";
			} else {
				text = "已关注";
			}
		} else {
			text = "关注";
		}

		btn_follow.setText(text);
	}

	private void loadData(final int page) {
		ApiHome.getIdolPostList(mContext, igId, page, PAGE_SIZE, new ResponseCallback<ListResultModel<PostDetailModel>>() {
			@Override
			public void onFailure(int code, String error) {
			}

			@Override
			public void onSuccess(ListResultModel<PostDetailModel> data) {
			}
		});
	}

	/**
	 * Four tiers, where 万 means ten thousand and 亿 a hundred million. Below 10000 the raw number
	 * is used (9876). Up to 999999 it shows one decimal of 万 (12345 gives 1.2万). Up to 99999999 it
	 * shows whole 万 (2345678 gives 235万). From 100000000 it shows one decimal of 亿 (150000000
	 * gives 1.5亿). Negative values fall into the first tier.
	 */
	private String getFollowersString(int followers) {
		String followerCount = "";//表示的是粉丝的数量
		if (followers < 10000) {
			followerCount += followers;
		} else if (followers >= 10000 && followers < 1000000) {
			String temp = new DecimalFormat("0.0").format(followers / (10000.0)) + "万";
			followerCount += temp;
		} else if (followers >= 1000000 && followers < 100000000) {
			String temp = new DecimalFormat("0").format(followers / 10000.0) + "万";
			followerCount += temp;
		} else {
			double dHot = followers / (100000000.0);
			DecimalFormat df = new DecimalFormat("0.0");
			String temp = df.format(dHot) + "亿";
			followerCount += temp;
		}

		return followerCount;
	}

	/**
	 * Written by the download thread in returnBitMap and read on the main thread when mHandler
	 * handles the message sent after that write.
	 */
	Bitmap bitmap;
	/**
	 * Created while the activity is constructed, so it runs on the main looper. Message what 0 or
	 * 1 is passed through as the scene argument of shareToWxDetail, and the texts are built from
	 * adolInfo when the message is handled.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String title = adolInfo.getDisplay_name() + "的最新动态资讯都在这里，快来看看吧！";
			int postCount = adolInfo.getMedia_count();
			String followersString = getFollowersString(adolInfo.getFollowers_count());
			String descStr = postCount + "条动态," + followersString + "粉丝";
			String shareUrl = "https://api.share.example/api/share/page/" + adolInfo.getPage_id();
			switch (msg.what) {
				case 0:
					ShareHelper.shareToWxDetail(mContext, wxApi, 0, title, descStr, bitmap, shareUrl);
					break;
				case 1:
					ShareHelper.shareToWxDetail(mContext, wxApi, 1, title, descStr, bitmap, shareUrl);
					break;
				default:
					break;
			}

		};
	};
	private IWBAPI mWBAPI;

	/**
	 * 显示分享框
	 */
	private void showShareDialog() {
		// The content is set only after show(), because AlertDialog installs its own layout when
		// it is first shown and would replace content set earlier. The window is then sized to the
		// display width and pinned to the bottom.
		final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(true);

		Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_home_share);
		// 设置window背景，默认的背景会有灰色的外加（才不是框）
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);//设置大小
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.BottomShowAnimation);

		ImageButton btn_cancel = window.findViewById(R.id.btn_cancel);
		TextView tv_wx = window.findViewById(R.id.tv_wx);
		TextView tv_wx_friend = window.findViewById(R.id.tv_wx_friend);
		TextView tv_qq = window.findViewById(R.id.tv_qq);
		TextView tv_qzone = window.findViewById(R.id.tv_qzone);
		TextView tv_wb = window.findViewById(R.id.tv_wb);
		TextView btn_report = window.findViewById(R.id.btn_report);
		ImageView iv_pic = window.findViewById(R.id.iv_pic);
		TextView btn_unfollow = window.findViewById(R.id.btn_unfollow);
		TextView btn_shield = window.findViewById(R.id.btn_shield);
		LinearLayout ll_shield = window.findViewById(R.id.ll_shield);
		LinearLayout ll_unfollow = window.findViewById(R.id.ll_unfollow);
		LinearLayout ll_dislike = window.findViewById(R.id.ll_dislike);
		// Shield, unfollow and dislike rows are always hidden here. The remark row starts hidden
		// and is shown further down only for a followed account.
		ll_shield.setVisibility(View.GONE);
		ll_unfollow.setVisibility(View.GONE);
		ll_dislike.setVisibility(View.GONE);

		LinearLayout ll_remark = window.findViewById(R.id.ll_remark);
		ll_remark.setVisibility(View.GONE); //设置备注
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
		tv_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				// The API object is created on first use and checked for an installed client. The
				// avatar is then downloaded off the main thread, and mHandler shares it with what
				// 0; tv_wx_friend uses 1.
				if (wxApi == null) {
					wxApi = ShareHelper.initWxSdk(mContext);
				}
				if (!wxApi.isWXAppInstalled()) {
					showToast(R.string.wx_app_not_installed);
					return;
				}
				String adolImgUrl = adolInfo.getAvatar_s3();
				String imageUrl = ImageUrlHelper.getWholeUrl(adolImgUrl);
				returnBitMap(imageUrl, 0);
			}
		});
		tv_wx_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				if (wxApi == null) {
					wxApi = ShareHelper.initWxSdk(mContext);
				}
				if (!wxApi.isWXAppInstalled()) {
					showToast(R.string.wx_app_not_installed);
					return;
				}
				String adolImgUrl = adolInfo.getAvatar_s3();
				String imageUrl = ImageUrlHelper.getWholeUrl(adolImgUrl);
				returnBitMap(imageUrl, 1);
			}
		});
		tv_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				String title = adolInfo.getDisplay_name() + "的最新动态资讯都在这里，快来看看吧！";
				int postCount = adolInfo.getMedia_count();
				String followersString = getFollowersString(adolInfo.getFollowers_count());
				String descStr = postCount + "条动态," + followersString + "粉丝";
				String shareUrl = "https://api.share.example/api/share/page/" + adolInfo.getPage_id();
				// The permission flag is set before the Tencent instance is created or used. The
				// QQ share sends the avatar URL, not a downloaded bitmap, with req_type 1.
				Tencent.setIsPermissionGranted(true);
				if (mTencent == null) {
					mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
				}
				if (!mTencent.isQQInstalled(mContext)) {
					showToast(R.string.qq_app_not_installed);
					return;
				}
				Bundle params = new Bundle();
				String adolImgUrl = adolInfo.getAvatar_s3();
				String imageUrl = ImageUrlHelper.getWholeUrl(adolImgUrl);
				params.putString("imageUrl", imageUrl);
				params.putString("appName", getString(R.string.app_name));
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary", descStr);
				params.putString("targetUrl", shareUrl);
				mTencent.shareToQQ((Activity) mContext, params, null);
			}
		});
		tv_qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				String title = adolInfo.getDisplay_name() + "的最新动态资讯都在这里，快来看看吧！";
				int postCount = adolInfo.getMedia_count();
				String followersString = getFollowersString(adolInfo.getFollowers_count());
				String descStr = postCount + "条动态," + followersString + "粉丝";
				String shareUrl = "https://api.share.example/api/share/page/" + adolInfo.getPage_id();
				Tencent.setIsPermissionGranted(true);
				if (mTencent == null) {
					mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
				}
				if (!mTencent.isQQInstalled(mContext)) {
					showToast(R.string.qq_app_not_installed);
					return;
				}
				Bundle params = new Bundle();
				String adolImgUrl = adolInfo.getAvatar_s3();
				String imageUrl = ImageUrlHelper.getWholeUrl(adolImgUrl);
				params.putString("imageUrl", imageUrl);
				params.putString("appName", getString(R.string.app_name));
				params.putInt("req_type", 1);
				// Identical to the QQ share above except for cflag 1 in the same shareToQQ call.
				params.putInt("cflag", 1);
				params.putString("title", title);
				params.putString("summary", descStr);
				params.putString("targetUrl", shareUrl);
				mTencent.shareToQQ((Activity) mContext, params, null);
			}
		});
		tv_wb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();

				// The Weibo API is created once and checked for an installed client; shareWbBitmap
				// then downloads the avatar and shares from a background thread.
				if (mWBAPI == null) {
					mWBAPI = ShareHelper.initWbSdk(mContext);
				}
				if (!mWBAPI.isWBAppInstalled()) {
					showToast(R.string.wb_app_not_installed);
					return;
				}
				String adolImgUrl = adolInfo.getAvatar_s3();
				String imageUrl = ImageUrlHelper.getWholeUrl(adolImgUrl);

				shareWbBitmap(imageUrl);
			}
		});

		// Only a followed account can get a remark from this dialog. The click listener below is
		// attached either way, but a hidden row cannot be tapped.
		if (adolInfo.getMetadata().getFollowed()) {
			//已关注
			ll_remark.setVisibility(View.VISIBLE); //设置备注
		}

		window.findViewById(R.id.ll_remark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				showRemarkDialog();
			}
		});

		window.findViewById(R.id.ll_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				showReportDialog();
			}
		});
	}

	/**
	 * 分享到微博
	 */
	public void shareWbBitmap(final String imageUrl) {
		// Downloads the avatar and calls shareToWb on this new thread, not the main thread. An
		// IOException is only printed, so nothing is shared in that case.
		new Thread(new Runnable() {
			public void run() {
				URL url = null;
				try {
					url = new URL(imageUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				try {
					Bitmap bmpFromInputStream = ShareHelper.downloadBitmap(url);
					String displayName = adolInfo.getDisplay_name();
					String title = displayName + "的最新动态资讯都在这里，快来看看吧！";
					String weiboUrl = "https://api.share.example/api/share/page/" + adolInfo.getPage_id() + " ,更多爱豆新鲜资讯,尽在inshow APP~~下载戳:https://download.share.example/download.html (分享自@example_APP)";
					ShareHelper.shareToWb(IdolDetailActivity.this, mWBAPI, title + weiboUrl, bmpFromInputStream);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The download runs on a separate thread, so the value returned is whatever bitmap held before
	 * this call. The new bitmap reaches the share only through the message sent after a successful
	 * download; no message is sent on IOException.
	 */
	public Bitmap returnBitMap(final String url, final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL myFileUrl = null;
				try {
					myFileUrl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				try {
					bitmap = ShareHelper.downloadBitmap(myFileUrl);
					mHandler.sendEmptyMessage(type);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		return bitmap;
	}

	/**
	 * Built once, on the first report dialog, and kept; each entry pairs the label shown with the
	 * type code that report sends.
	 */
	private ReportModel[] reportArray;
	/**
	 * 显示举报框
	 */
	private void showReportDialog() {
		dp_16 = DensityUtil.dip2px(mContext, 16);
		dp_0_5 = DensityUtil.dip2px(mContext, 0.5f);
		if (reportArray == null) {
			reportArray = new ReportModel[18];
			reportArray[0] = new ReportModel("违法违规", "illegal");
			reportArray[1] = new ReportModel("色情低俗", "sexually");
			reportArray[2] = new ReportModel("诈骗信息", "scam");
			reportArray[3] = new ReportModel("售卖假货", "counterfeit");
			reportArray[4] = new ReportModel("低劣广告", "deceptive_ad");
			reportArray[5] = new ReportModel("虚假不实", "deceptive");
			reportArray[6] = new ReportModel("搬运抄袭洗稿", "plagiarism");
			reportArray[7] = new ReportModel("谩骂攻击", "abusive");
			reportArray[8] = new ReportModel("危险行为", "risk_behavior");
			reportArray[9] = new ReportModel("未成年人不宜观看", "parental_guidance");
			reportArray[10] = new ReportModel("侵害未成年人", "harm_minors");
			reportArray[11] = new ReportModel("未成年人不当行为", "inappropriate");
			reportArray[12] = new ReportModel("时政不实信息", "misinformation");
			reportArray[13] = new ReportModel("引人不适", "unsettling");
			reportArray[14] = new ReportModel("诱导关注点赞", "like_bait");
			reportArray[15] = new ReportModel("疑似自残自杀", "suicidal_behavior");
			reportArray[16] = new ReportModel("侵权投诉", "ip_complaint");
			reportArray[17] = new ReportModel("其他", "other");
		}
		final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(true);

		Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_report);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(displayWidth - dp_15 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);//设置大小
		window.setGravity(Gravity.BOTTOM);

		LinearLayout ll_container = window.findViewById(R.id.ll_container);
		// One row per reason with a divider between neighbours: the last row gets none, so 18
		// reasons produce 17 dividers.
		for (int i = 0; i < reportArray.length; i++) {
			final ReportModel reportModel = reportArray[i];
			TextView textView = new TextView(mContext);
			textView.setText(reportModel.content);
			textView.setTextSize(15);
			textView.setPadding(dp_16, dp_16, dp_16, dp_16);
			textView.setGravity(Gravity.CENTER);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.cancel();
					// The dialog is cancelled first, and then the chosen type code is submitted.
					report(reportModel.type);
				}
			});

			ll_container.addView(textView);

			if (i < reportArray.length - 1) {
				View view = new View(mContext);
				ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp_0_5);
				view.setLayoutParams(layoutParams1);
				view.setBackgroundColor(mContext.getResources().getColor(R.color.dividing_line_color));
				ll_container.addView(view);
			}
		}

		window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
	}

	/**
	 * Sends the page id and reason type with a null first argument. The loading dialog is closed
	 * on both outcomes, and only success shows a toast.
	 */
	private void report(String type) {
		showLoadingDialog();
		ApiHome.complaintsUser(null, adolInfo.getPage_id(), type, new ResponseCallback<Object>() {
			@Override
			public void onFailure(int code, String error) {
				cancelLoadingDialog();
			}

			@Override
			public void onSuccess(Object data) {
				cancelLoadingDialog();
				ToastUtil.show(mContext, "举报成功");
			}
		});
	}

	private void showReportSuccess() {
		final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(true);

		Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_report_success);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(displayWidth - dp_15 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);//设置大小
		window.setGravity(Gravity.BOTTOM);
	}

	/**
	 * 显示更多弹窗
	 */
	private void showMoreDialog() {
		final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(true);

		Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_idol_detail_more);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		window.setLayout(JZUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);//设置大小
		window.setGravity(Gravity.BOTTOM);
		ImageButton btn_cancel = window.findViewById(R.id.btn_cancel);
		TextView tv_special_follow = window.findViewById(R.id.tv_special_follow);
		TextView tv_set_remark = window.findViewById(R.id.tv_set_remark);
		TextView tv_follow_off = window.findViewById(R.id.tv_follow_off);
		tv_special_follow.setText(adolInfo.getMetadata().getSpecial_followed() ? "移出特别关注" : "加入特别关注");
		TextView tv_display_name = window.findViewById(R.id.tv_display_name);
		TextView tv_user_name = window.findViewById(R.id.tv_user_name);
		tv_display_name.setText(adolInfo.getDisplay_name());
		tv_user_name.setText(adolInfo.getUsername());

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});

		tv_special_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				chageSpecialFollowStatus();
			}
		});

		tv_follow_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				chageFollowStatus(false);
			}
		});

		tv_set_remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				showRemarkDialog();
			}
		});
	}

	/**
	 * 催更
	 */
	private void pageUrge() {
		if (adolInfo.getMetadata().getUrged()) {
			showToast("下次更新前不能再提醒哦~\n请持续关注此博主的动态!");
			return;
		}
		showLoadingDialog();
		ApiHome.pageUrge(mContext, igId, new ResponseCallback<Object>() {
			@Override
			public void onFailure(int code, String error) {
				cancelLoadingDialog();
			}

			@Override
			public void onSuccess(Object data) {
				cancelLoadingDialog();
				showToast("催更提醒发送成功啦!");
				btn_urge.setText("已催更");
				getIdolInfo(false);
			}
		});
	}

	/**
	 * 更改关注状态
	 */
	private void chageFollowStatus(final boolean toFollow) {
		showLoadingDialog();
		ApiHome.followAdol(mContext, igId, toFollow, false, new ResponseCallback<Object>() {
			@Override
			public void onFailure(int code, String error) {
				cancelLoadingDialog();
			}

			@Override
			public void onSuccess(Object data) {
				cancelLoadingDialog();
				if (toFollow) {
					btn_follow.setVisibility(View.GONE);
				} else {
					btn_follow.setVisibility(View.VISIBLE);
				}

				adolInfo.getMetadata().setFollowed(toFollow);

				// An unfollow also clears the special flag, so bindFollowStatusViews and the
				// post-list hand-off do not keep a special state for an account no longer
				// followed.
				if (!toFollow) {
					adolInfo.getMetadata().setSpecial_followed(false);
				}

				bindFollowStatusViews();

				// Set so handleBack reports RESULT_OK, and event 202 is posted to other
				// subscribers.
				followStatusChanged = true;
				//发送关注状态变化事件
				EventBus.getDefault().post(new EventCenter<>(202));
			}
		});
	}

	/**
	 * 改变特别关注状态
	 */
	private void chageSpecialFollowStatus() {
		showLoadingDialog();
		// The target state is the opposite of the current flag, captured before the request so
		// onSuccess stores exactly what was requested.
		final boolean toSpecialFollow = !adolInfo.getMetadata().getSpecial_followed();
		ApiHome.followAdol(mContext, igId, toSpecialFollow, true, new ResponseCallback<Object>() {
			@Override
			public void onFailure(int code, String error) {
				UserModel userModel = SpHelper.getUserInfo(mContext);

				// Code 21005 shows a notice that an account added to special follows this month
				// cannot be removed until next month. It is checked separately, so it runs
				// alongside the switch below, which handles 403.
				if (code == 21005) {
					Dialog dialog = new CustomDialog.Builder(mContext).setTitle("温馨提示").setMessage("当月加入特别关注的博主，当月不能移出特别关注，请在下月进行此操作。")
							.setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							}).create();

					dialog.show();
				}

				cancelLoadingDialog();
				switch (code) {
					case 403:
						// For 403 the dialog depends on the locally stored user: a VIP only gets a
						// limit notice, while a non-VIP is offered VipCenterActivity.
						if (userModel.getVip_status()) {
							Dialog dialog = new CustomDialog.Builder(mContext).setIcon(R.drawable.dialog_icon_money).setTitle("您的特别关注已达\n上限，姐妹墙头不要太多哦～").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							}).create();

							dialog.show();
						} else {
							Dialog dialog = new CustomDialog.Builder(mContext).setIcon(R.drawable.dialog_icon_money).setTitle("您的特别关注已达\n上限，成为VIP才可以增加哦～").setPositiveButton("去付费", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									VipCenterActivity.actionStartForResult(IdolDetailActivity.this);
								}
							}).setNegativeButton("取消").create();

							dialog.show();
						}
						break;
				}
			}

			@Override
			public void onSuccess(Object data) {
				cancelLoadingDialog();
				adolInfo.getMetadata().setSpecial_followed(toSpecialFollow);
				bindFollowStatusViews();
				ToastUtil.show(mContext, toSpecialFollow ? "已加入特别关注" : "已移出特别关注");

				// Same result flag and event as a follow change, so callers refresh on return.
				followStatusChanged = true;
				//发送关注状态变化事件
				EventBus.getDefault().post(new EventCenter<>(202));
			}
		});
	}


	private void showBuyVipDialog() {
		Dialog dialog = new CustomDialog.Builder(mContext).setIcon(R.drawable.dialog_icon_money).setTitle("您还不是VIP，是否去付费？").setPositiveButton("去付费", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				VipCenterActivity.actionStartForResult(IdolDetailActivity.this);
			}
		}).setNegativeButton("取消").create();

		dialog.show();
	}

	/**
	 * 设置备注的弹出框
	 */
	private void showRemarkDialog() {
		final Dialog mDialog = new Dialog(mContext);
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);

		Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_idol_remark);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);//设置大小

		final EditText et_content = window.findViewById(R.id.et_content);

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
				final String content = et_content.getText().toString().trim();
				mDialog.cancel();

				showLoadingDialog();

				ApiHome.AdolRemarks(mContext, igId, content, new ResponseCallback<Object>() {
					@Override
					public void onFailure(int code, String error) {
						cancelLoadingDialog();
					}

					@Override
					public void onSuccess(Object data) {
						cancelLoadingDialog();
						adolInfo.getMetadata().setRemark(content);
						ToastUtil.show(mContext, "设置备注成功");

						tv_nick_name.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));
						common_tv_title.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));
					}
				});

			}
		});
	}

	/**
	 * When the static authorization is null, the stored token is restored, if there is one, before
	 * any request is made. If the first load never succeeded, the profile is requested again
	 * without the loading dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (HttCommonParameter.authorization == null) {
			String token = SpHelper.getToken(mContext);
			if (!TextUtils.isEmpty(token)) {
				HttCommonParameter.setAuthorization(token);
			}
		}

		// Both being null means no load has succeeded yet, because a successful load sets adolInfo
		// and builds the tabs.
		if (adolInfo == null && tabPagerAdapter == null) {
			if (!this.isFinishing() && !this.isDestroyed()) {
				getIdolInfo(false);
			}
		}
	}

	/**
	 * Unlike the gesture listeners, this picks the fragment by type rather than by index. It also
	 * resets the footer so load-more works again after a previous no-more state.
	 */
	private void refreshCurrentFragment() {
		if (tabPagerAdapter != null && viewPager != null) {
			BaseFragment fragment = (BaseFragment) tabPagerAdapter.getItem(viewPager.getCurrentItem());
			if (fragment instanceof IdolDetailPostFragment) {
				((IdolDetailPostFragment) fragment).refreshData();
			} else if (fragment instanceof IdolDetailStoryFragment) {
				((IdolDetailStoryFragment) fragment).refreshData();
			}

			if (smartRefreshLayout != null) {
				smartRefreshLayout.resetNoMoreData();
			}
		}
	}

	/**
	 * The same keys as in onCreate are removed after super has written them, so the saved bundle
	 * holds no fragment state to restore.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.remove("android:support:fragments");
		outState.remove("androidx.lifecycle.BundlableSavedStateRegistry.key");
	}

	/**
	 * Only a RESULT_OK reply to RC_TO_POST_LIST reloads the profile with the loading dialog; other
	 * request codes, such as a return from the VIP center, are left to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == RC_TO_POST_LIST) {
			getIdolInfo(true);
		}
	}

	/**
	 * The toolbar back event and the system back key both go through handleBack before falling
	 * back to the default behaviour.
	 */
	@Override
	protected void onBackEvent() {
		if (!handleBack()) {
			super.onBackEvent();
		}
	}

	@Override
	public void onBackPressed() {
		if (!handleBack()) {
			super.onBackPressed();
		}
	}


	//	instead of super.onBackEvent() and super.onBackPressed()
	boolean handleBack() {
		if (!InshowActivityManager.getInstance().containsMainActivity()) {
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}

		if (followStatusChanged) {
			setResult(RESULT_OK);
			finish();
			return true;
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register call in initViewsAndEvents.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread. Only code 302 refreshes the current tab, and only while the
	 * activity is alive and the tabs exist; other codes are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventCenter event) {
		if (event.getEventCode() == 302) {
			if (!this.isFinishing() && !this.isDestroyed()) {
				if (tabPagerAdapter != null && viewPager != null) {
					refreshCurrentFragment();
				}
			}
		}
	}

	/**
	 * A report reason: content is the label shown in the dialog and type is the code report sends
	 * to the server.
	 */
	static class ReportModel {
		String content;// 文案
		String type;// 举报类型

		public ReportModel(String content, String type) {
			this.content = content;
			this.type = type;
		}
	}
	public boolean isShowRemarkItem = false;
}
