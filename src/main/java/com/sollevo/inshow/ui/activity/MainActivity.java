/*
 * Hosts the three-tab main screen (home, search, user) and runs start-up work that needs a
 * logged-in session. initViewsAndEvents builds or recovers the tab fragments and connects the
 * radio group to displayTab. It defers network work to the first idle moment of the main looper.
 * The version check can lead to a protocol-consent dialog, then an upgrade dialog, an APK download
 * with a progress dialog, and an install. That install may first send the user to the
 * unknown-sources setting and resume in onActivityResult. EventBus events switch to the search tab
 * or open the video download screen.
 */
package com.sollevo.inshow.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.Jzvd;
import cn.jzvd.VideoDownLoadEntity;
import cn.jzvd.VideoEventBus;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.DownloadCallback;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.NetworkUtil;
import com.zendador.android.base_lib.utils.NumberUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.InshowActivityManager;
import com.sollevo.inshow.MyApplication;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiOther;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.UsagesModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.VersionModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.ui.activity.user.SettingActivity;
import com.sollevo.inshow.ui.fragment.HomeLayerFragment;
import com.sollevo.inshow.ui.fragment.MainSearchFragment;
import com.sollevo.inshow.ui.fragment.MainUserFragment;
import com.sollevo.inshow.utils.ProtocolDialogHelper;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.TTAdManagerHolder;
import com.sollevo.inshow.utils.UserUsagesCount;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

	/**
	 * Holds one radio button per tab; checking a button, by the user or by code, is what drives
	 * displayTab.
	 */
	@BindView(R.id.radio_group)
	RadioGroup mRadioGroup;

	/**
	 * Time of the last back press that showed the exit prompt; a second press within 1500 ms of it
	 * exits.
	 */
	private long lastClickTimeMillis;

	/**
	 * Any value above zero makes the idle start-up work show the new-user dialog.
	 */
	int vip_days;

	/**
	 * Request code for the unknown-sources settings screen, matched in onActivityResult to retry
	 * the install.
	 */
	private final int RC_INSTALL_PACKAGES = 100;

	/**
	 * These indices are also positions in fragments and keys for getFragmentTag, so the list must
	 * stay in the order home, search, user.
	 */
	private final int TAB_INDEX_HOME = 0;
	private final int TAB_INDEX_SEARCH = 1;
	private final int TAB_INDEX_USER = 2;
	/**
	 * Starts on home, the only fragment added when the activity is first created.
	 */
	private int currentTab = TAB_INDEX_HOME;
	private ArrayList<Fragment> fragments;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// Defaults to 0 when the key is absent, which keeps the new-user dialog hidden.
		vip_days = extras.getInt("vip_days", 0);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void initViewsAndEvents() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(MainActivity.this);
		// Registered before the user-info check, so both onMessageEvent handlers are subscribed
		// even when the method returns early below.
		EventBus.getDefault().register(this);

		// Without stored user info the session is treated as broken: the failure is reported and
		// the user is logged out before any tabs are built.
		if (SpHelper.getUserInfo(mContext) == null) {
			CrashReportUtil.postCatchedException(mContext, R.string.crash_get_userinfo_fail);
			SettingActivity.loginOut(mContext);
			return;
		}

		initFragment();
		initEvent();

		// The handler runs once the main queue has no pending messages, and returning false
		// removes it after that single run.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				LogUtil.i(TAG, "addIdleHandler ...");
				InshowActivityManager.getInstance().popActivityAboutLogin();
				// When offline, all network-backed start-up work below is skipped, and this
				// handler never runs again to retry it.
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					return false;
				}
				checkVipDialog();
				refreshUserInfo();
				jpushRegist();
				checkProtocolAndVersion();
				statisticsAppOpen();
				CrashReport.setUserId(SpHelper.getUserInfo(mContext).getInvite_code());
				return false;
			}
		});

		// The ad manager is initialised only when the stored advertiser setting equals 2.
		if (SpHelper.getAdvertiser(mContext) == 2) {
			TTAdManagerHolder.init(this);
		}

	}

	private void initEvent() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
				// Maps each radio button id to a tab index; ids not listed here are ignored.
				switch (radioButtonId) {
					case R.id.rb_main_tab_home:
						displayTab(TAB_INDEX_HOME);
						break;
					case R.id.rb_main_tab_search:
						displayTab(TAB_INDEX_SEARCH);
						break;
					case R.id.rb_main_tab_my:
						displayTab(TAB_INDEX_USER);
						break;
				}
			}
		});
	}

	private void initFragment() {
		// On a fresh start only the current tab is added, and the others are added lazily by
		// displayTab. After recreation the fragment manager has already restored the added
		// fragments, so they are looked up by tag instead of being created twice.
		if (savedInstanceState == null) {
			fragments = new ArrayList<>();
			fragments.add(new HomeLayerFragment());
			fragments.add(new MainSearchFragment());
			fragments.add(new MainUserFragment());

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fl_main_fragment_content, fragments.get(currentTab), getFragmentTag(currentTab));
			fragmentTransaction.commit();
		} else {
			FragmentManager manager = getSupportFragmentManager();
			Fragment savedFragment = manager.findFragmentByTag(getFragmentTag(TAB_INDEX_HOME));
			Fragment savedFragment2 = manager.findFragmentByTag(getFragmentTag(TAB_INDEX_SEARCH));
			Fragment savedFragment3 = manager.findFragmentByTag(getFragmentTag(TAB_INDEX_USER));
			// A tab not added before recreation has no saved fragment, so a new instance is
			// created that is not yet added; displayTab adds it on first selection.
			if (savedFragment == null) {
				savedFragment = new HomeLayerFragment();
			}
			if (savedFragment2 == null) {
				savedFragment2 = new MainSearchFragment();
			}
			if (savedFragment3 == null) {
				savedFragment3 = new MainUserFragment();
			}

			fragments = new ArrayList<>();
			fragments.add(savedFragment);
			fragments.add(savedFragment2);
			fragments.add(savedFragment3);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the shared HTTP authorization is unset, the saved token restores it; an empty token
		// sends the user to login and closes this screen.
		if (HttCommonParameter.authorization == null) {
			String authorization = SpHelper.getToken(this);
			if (TextUtils.isEmpty(authorization)) {
				startActivity(new Intent(this, LoginActivity.class));
				this.finish();
				return;
			}
			HttCommonParameter.setAuthorization(authorization);
			// Notifications and the badge are cleared only when the token is restored here, not on
			// every resume.
			JPushInterface.clearAllNotifications(this);
			JPushInterface.clearLocalNotifications(this);
			JPushInterface.setBadgeNumber(this, 0);
		}

		// Only non-VIP users fetch usage quotas; each remaining count is total minus used, e.g. 10
		// view translations with 3 used gives 7.
		if (!SpHelper.getUserInfo(mContext).getVip_status()) {
			ApiUser.getUserUsages(this, new ResponseCallback<UsagesModel>() {
				@Override
				public void onSuccess(UsagesModel data) {
					// Any exception while computing or storing the counts is swallowed, so a
					// malformed response does not crash the resume.
					try {
						UserUsagesCount.getInstance().refreshUsages(
								data.getView_trans() - data.getView_trans_used(),
								data.getImage_download() - data.getImage_download_used(),
								data.getVideo_play() - data.getVideo_play_used(),
								data.getVideo_download() - data.getVideo_download_used());
					} catch (Exception e) {
						//ignore
					}
				}

				@Override
				public void onFailure(int errCode, String errMsg) {

				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JPushInterface.clearAllNotifications(this);
		JPushInterface.clearLocalNotifications(this);
		JPushInterface.setBadgeNumber(this, 0);
	}

	private void displayTab(int index) {
		// Reselecting the current tab does nothing.
		if (currentTab == index) {
			return;
		}
		currentTab = index;

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// One transaction shows the selected fragment and hides the rest. Hidden fragments are
		// capped at STARTED, so only the visible one is RESUMED.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (currentTab == i) {
				if (!fragment.isAdded()) {
					// The tag lets initFragment find this fragment again after recreation.
					transaction.add(R.id.fl_main_fragment_content, fragment, getFragmentTag(index));
				} else {
					transaction.show(fragment);
					transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
				}
			} else {
				if (fragment.isAdded()) {
					transaction.hide(fragment);
					transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
				}
			}
		}
		// Allowing state loss lets a tab switch commit after the state is saved instead of
		// throwing; such a change may be lost on recreation.
		transaction.commitAllowingStateLoss();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventCenter event) {
		// Event code 301 checks the search radio button, which goes through the listener into
		// displayTab.
		if (event.getEventCode() == 301) {
			mRadioGroup.check(R.id.rb_main_tab_search);
		}
	}

	private void jpushRegist() {
		String registrationID = JPushInterface.getRegistrationID(mContext);
		LogUtil.i(TAG, "registrationID: " + registrationID);
		// With no registration id yet, nothing is sent, and this method does not retry.
		if (!TextUtils.isEmpty(registrationID)) {
			ApiUser.jpushRegist(registrationID, new ResponseCallback<Object>() {
				@Override
				public void onSuccess(Object data) {
				}

				@Override
				public void onFailure(int errCode, String errMsg) {
				}
			});
		}
	}

	private void statisticsAppOpen() {
		ApiOther.statisticsAppOpen(null, new ResponseCallback<Object>() {
			@Override
			public void onSuccess(Object data) {
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
			}
		});
	}

	private void checkProtocolAndVersion() {
		SharedPreferences preferences = SpHelper.getDefaultPreferences(mContext);
		// A version code of 0 is reported as an exception, but the check still goes ahead with it.
		if (AppUtil.getVersionCode(mContext) == 0) {
			CrashReportUtil.postCatchedException("versionCode is 0");
		}
		ApiOther.checkVersion(mContext, AppUtil.getVersionCode(mContext), new ResponseCallback<VersionModel>() {
			@Override
			public void onSuccess(final VersionModel data) {
				int privacy_version = data.getPrivacy_version();
				// A negative privacy version skips the protocol check and goes straight to the
				// update check.
				if (privacy_version < 0) {
					checkVersion(data, preferences);
					return;
				}
				int protocolCode = preferences.getInt("protocol_code", 0);
				// On first run the server's privacy version is stored without asking, so consent
				// is asked only when a later version differs. E.g. stored 0, server 3: store 3 and
				// check for updates; stored 3, server 4: show the protocol dialog.
				if (protocolCode == 0) {
					preferences.edit().putInt("protocol_code", privacy_version).apply();
					checkVersion(data, preferences);
				} else if (protocolCode == privacy_version) {
					checkVersion(data, preferences);
				} else {
					ProtocolDialogHelper helper = new ProtocolDialogHelper(mContext);
					helper.setConfirmListener(v -> {
						preferences.edit().putInt("protocol_code", privacy_version).apply();
						checkVersion(data, preferences);
					});
					// Declining the new protocol closes this activity, so the update check never
					// runs.
					helper.setCancelListener(v -> finish());
					helper.show();
				}
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
			}
		});
	}

	private void checkVersion(VersionModel data, SharedPreferences preferences) {
		if (!data.isUpdate()) {
			return;
		}
		// Forced updates remove the version_upgrade timestamp, and optional ones store the time
		// they were offered.
		if (data.isForce()) {
			preferences.edit().remove("version_upgrade").apply();
		} else {
			preferences.edit().putLong("version_upgrade", System.currentTimeMillis()).apply();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setIcon(R.drawable.dialog_icon_ring)
				.setTitle("升级提示")
				.setMessage(data.getDescription(), 3)
				.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// For a forced update the dialog stays open, so the only ways out are
						// downloading or exiting.
						if (!data.isForce()) {
							dialog.cancel();
						}
						String download_url = data.getDownload_url();
						// An empty download URL makes the click do nothing more.
						if (TextUtils.isEmpty(download_url)) {
							return;
						}
						downloadApkAndInstall(download_url);
					}
				});
		if (!data.isForce()) {
			builder.setNegativeButton("下次再说");
		} else {
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
		// Back and outside touches cannot dismiss the dialog, so the user must choose with a
		// button.
		builder.setCancelable(false);
		builder.create().show();
	}

	private Dialog mDownloadDialog;
	private TextView tv_download_progress;
	private ProgressBar progressbar_download;
	// Tag used to cancel the running APK download
	Object downloadApkTag = new Object();

	private void showDownloadDialog() {
		mDownloadDialog = new Dialog(mContext);
		mDownloadDialog.show();
		// Back and outside touches are blocked; the only exit is the cancel row, which also
		// cancels the HTTP request tagged downloadApkTag.
		mDownloadDialog.setCanceledOnTouchOutside(false);
		mDownloadDialog.setCancelable(false);
		Window window = mDownloadDialog.getWindow();
		window.setContentView(R.layout.dialog_download);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);

		tv_download_progress = window.findViewById(R.id.tv_progress);
		progressbar_download = window.findViewById(R.id.progressbar);

		LinearLayout ll_cancel = window.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDownloadDialog.cancel();
				HttpHelper.cancel(downloadApkTag);
			}
		});
	}

	private String apkPath;

	private void downloadApkAndInstall(String downloadUrl) {
		String cachePath = BaseConstants.getCacheTempPath(mContext);
		// The file name keeps its leading slash, so cachePath + fileName forms a path; e.g.
		// ".../app-2.apk" gives "/app-2.apk". A URL without a slash makes lastIndexOf return -1,
		// and substring then throws.
		String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));

		File file = new File(cachePath + fileName);
		// A file already at that path is installed directly, with no new download and no check of
		// its content.
		if (file.exists() && file.isFile()) {
			installApk(mContext, file.getAbsolutePath());
			return;
		}

		showDownloadDialog();
		HttpHelper.download(downloadApkTag, downloadUrl, file, new DownloadCallback() {
			@Override
			public void onProgress(int progress, long downloadSize, long totalSize) {
				Log.i(TAG, "download -- progress: " + progress
						+ "\ntotalSize: " + totalSize
						+ "\ndownloadSize: " + downloadSize);
				// Sizes are divided by 1024 twice to get megabytes, e.g. 5242880 bytes gives 5.0
				// before NumberUtil.formatPrice formats it.
				if (tv_download_progress != null) {
					tv_download_progress.setText(NumberUtil.formatPrice(downloadSize / 1024f / 1024f)
							+ "M/" + NumberUtil.formatPrice(totalSize / 1024f / 1024f) + "M");
				}
				if (progressbar_download != null) {
					progressbar_download.setProgress(progress);
				}
			}

			@Override
			public void onFail(boolean isCancel, String error) {
				Log.i(TAG, "download -- onFail: " + error);
				if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
					mDownloadDialog.cancel();
				}
				// A cancel by the user arrives here with isCancel true and shows no failure toast.
				if (!isCancel) {
					showToast(R.string.download_fail);
				}
			}

			@Override
			public void onSuccess(File file) {
				Log.i(TAG, "download -- onSuccess: " + file.getAbsolutePath());
				if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
					mDownloadDialog.cancel();
				}
				// apkPath is kept so onActivityResult can retry the install after the
				// unknown-sources setting is changed.
				apkPath = file.getAbsolutePath();
				installApk(mContext, apkPath);
			}
		});
	}

	private void installApk(Context context, String apkPath) {
		// Before Android 8.0 no per-app install permission is checked. From 8.0 on, the app must
		// be allowed to request package installs; otherwise the user is sent to the settings
		// screen for this package.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			AppUtil.installApk(context, apkPath);
		} else {
			if (getPackageManager().canRequestPackageInstalls()) {
				AppUtil.installApk(context, apkPath);
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("安装应用需要打开安装未知来源应用权限，请去设置中开启权限")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								Uri packageUri = Uri.parse("package:" + AppUtil.getPackageName(mContext));
								Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
								startActivityForResult(intent, RC_INSTALL_PACKAGES);
							}
						}).create().show();
			}
		}
	}

	boolean retryGetUserInfo;

	private void refreshUserInfo() {
		ApiUser.getUserInfo(this, new ResponseCallback<UserModel>() {
			@Override
			public void onSuccess(final UserModel data) {
				SpHelper.saveUserInfo(mContext, data);
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				// Allows a single retry for the life of this activity; the flag is never reset, so
				// later failures are not retried.
				if (!retryGetUserInfo) {
					refreshUserInfo();
					retryGetUserInfo = true;
				}
			}
		});
	}

	private void checkVipDialog() {
		if (vip_days > 0) {
			showNewUserDialog();
		}
	}

	private void showNewUserDialog() {
		final Dialog mDialog = new Dialog(mContext);
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setContentView(R.layout.dialog_new_user);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView tv_accept = window.findViewById(R.id.tv_accept);
		tv_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.cancel();
			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards results to PermissionsManager so that requests made through it get their
		// answers.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the settings screen retries the install whatever the result code, which
		// shows the prompt again if the permission is still missing.
		if (requestCode == RC_INSTALL_PACKAGES) {
			if (!TextUtils.isEmpty(apkPath)) {
				installApk(this, apkPath);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When the video player handles the back press, nothing else happens.
		if (Jzvd.backPress()) {
			return;
		}
		long time = System.currentTimeMillis();
		// Two presses within 1500 ms exit: e.g. presses at 0 and 1200 ms exit, while presses at 0
		// and 2000 ms only show the prompt again.
		if (time - lastClickTimeMillis > 1500) {
			lastClickTimeMillis = time;
			showToast("再按一次退出");
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Analytics are told the process is ending only in release production builds.
				if (MyApplication.isReleaseAndProd()) {
					MobclickAgent.onKillProcess(mContext.getApplicationContext());
				}
				finishAfterTransition();
			} else {
				if (MyApplication.isReleaseAndProd()) {
					MobclickAgent.onKillProcess(mContext.getApplicationContext());
				}
				super.onBackPressed();
			}
		}
	}

	/**
	 * Any index other than home or search maps to the user tag.
	 */
	private String getFragmentTag(int currentTab) {
		switch (currentTab) {
			case TAB_INDEX_HOME:
				return "tag_fragment_home";
			case TAB_INDEX_SEARCH:
				return "tag_fragment_search";
		}
		return "tag_fragment_user";
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(VideoEventBus event) {

		// The player's download entity is passed to DownLoadVideoActivity in the "entity" extra;
		// other video event codes are ignored.
		if (event.getEventCode() == VideoEventBus.DOWNLOADVIDEO) {
			Log.e("dowlnload==", "1");
			Log.e("download==", "url");
			VideoDownLoadEntity videoDownLoadEntity = (VideoDownLoadEntity) event.getObj();
			Intent intent = new Intent(this, DownLoadVideoActivity.class);
			intent.putExtra("entity", videoDownLoadEntity);
			startActivity(intent);
		}
	}
}
