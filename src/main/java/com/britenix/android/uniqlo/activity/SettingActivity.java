/*
 * Settings page that keeps the push preferences in SharePreferenceHelper and sends each change to
 * the server, measures and clears the image cache, and checks for a new version. initPageView
 * restores the checkbox states before initPageViewListener attaches the listeners, so only user
 * taps reach onCheckedChanged and send requests. The master switch enables or disables the three
 * tag checkboxes. The update check overrides UpdateNetHelper's callbacks so the result is handled
 * on this page, and it ends either in a toast or in a download through SoftwareService.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.ReadManifestXml;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.Update;
import com.britenix.android.uniqlo.bean.UpdateInfo;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.PushNet;
import com.britenix.android.uniqlo.nethelper.PushSetTagNetHelper;
import com.britenix.android.uniqlo.nethelper.UpdateNetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

import java.io.File;

/**
 * 设置：消息推送总开关 [pushUrl] 与促销/新品/活动三类推送标签 [PushSwitchUrl]，
 * 清除图片缓存，检查更新 [checkVersion]，关于我们，意见反馈。
 */
public class SettingActivity extends UniqloBaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/** 推送标签名，与 SharePreferenceHelper 中各开关的键一致 */
	private static final String TAG_PROMOTE = "promotePush";
	private static final String TAG_NEWPRO = "newProPush";
	private static final String TAG_ACTIVITY = "activityPush";

	private CheckBox pushSwitch, promotePush, newProPush, activityPush;
	private TextView cacheSize;
	/** 确认框的"取消" */
	private final View.OnClickListener dismiss = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogTools.getInstance().dissmissDialog();
		}
	};

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("设置");
		pushSwitch = (CheckBox) findViewById(R.id.pushSwitch);
		promotePush = (CheckBox) findViewById(R.id.promotePush);
		newProPush = (CheckBox) findViewById(R.id.newProPush);
		activityPush = (CheckBox) findViewById(R.id.activityPush);
		cacheSize = (TextView) findViewById(R.id.cacheSize);

		// 监听在 initPageViewListener 中才设置，这里回显状态不会触发请求
		pushSwitch.setChecked(SharePreferenceHelper.getPushSwitchState(this));
		promotePush.setChecked(SharePreferenceHelper.getPromotePushSwitchState(this));
		newProPush.setChecked(SharePreferenceHelper.getNewProPushSwitchState(this));
		activityPush.setChecked(SharePreferenceHelper.getActivityPushSwitchState(this));
		// The tag checkboxes start disabled whenever the restored master switch is off.
		enableTags(pushSwitch.isChecked());
		((TextView) findViewById(R.id.version)).setText("当前版本：v" + new ReadManifestXml(this).getVersionName());
		showCacheSize();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		findViewById(R.id.clearCache).setOnClickListener(this);
		findViewById(R.id.checkUpdate).setOnClickListener(this);
		findViewById(R.id.aboutLayout).setOnClickListener(this);
		findViewById(R.id.feedbackLayout).setOnClickListener(this);
		pushSwitch.setOnCheckedChangeListener(this);
		promotePush.setOnCheckedChangeListener(this);
		newProPush.setOnCheckedChangeListener(this);
		activityPush.setOnCheckedChangeListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_setting;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.pushSwitch:
			// The master switch writes both the push switch state and informBln, and
			// MyPushReceiver requires both to be true before it shows a message.
			SharePreferenceHelper.setPushSwitchState(this, isChecked);
			// 首页据此决定是否提示开启推送
			getSharedPreferences("settingdata", Context.MODE_PRIVATE).edit().putBoolean("informBln", isChecked).commit();
			if (isChecked) {
				// Work is resumed only when enabling, and there is no matching stop call here;
				// turning push off relies on the PushNet request.
				PushManager.resumeWork(getApplicationContext());
			}
			PushNet pushNet = new PushNet(NetHeaderHelper.getInstance(), this);
			// "1" 接收推送，"0" 不接收
			pushNet.setIsRecevice(isChecked ? "1" : "0");
			requestNetData(pushNet);
			// Tag states stay as they are when the master switch goes off; they only become
			// uneditable.
			enableTags(isChecked);
			break;
		case R.id.promotePush:
			SharePreferenceHelper.setPromotePushSwitchState(this, isChecked);
			// The local state is saved before the request is sent, so it stays changed whatever
			// the request's outcome.
			requestNetData(new PushSetTagNetHelper(NetHeaderHelper.getInstance(), this, TAG_PROMOTE, isChecked));
			break;
		case R.id.newProPush:
			SharePreferenceHelper.setNewProPushSwitchState(this, isChecked);
			requestNetData(new PushSetTagNetHelper(NetHeaderHelper.getInstance(), this, TAG_NEWPRO, isChecked));
			break;
		case R.id.activityPush:
			SharePreferenceHelper.setActivityPushSwitchState(this, isChecked);
			requestNetData(new PushSetTagNetHelper(NetHeaderHelper.getInstance(), this, TAG_ACTIVITY, isChecked));
			break;
		}
	}

	/** 总开关关闭时三类推送不可单独设置 */
	private void enableTags(boolean enabled) {
		// Disabling only blocks taps; the checked state and the saved preferences are unchanged.
		promotePush.setEnabled(enabled);
		newProPush.setEnabled(enabled);
		activityPush.setEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		case R.id.clearCache:
			DialogTools.getInstance().showTwoButtonAlertDialog("确定清除图片缓存？", this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogTools.getInstance().dissmissDialog();
					// Files are deleted before the size is measured again, so the size shown
					// afterwards counts only what could not be removed.
					imageCache(true);
					showCacheSize();
					Toast.makeText(SettingActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
				}
			}, dismiss);
			break;
		case R.id.checkUpdate:
			checkVersion();
			break;
		case R.id.aboutLayout:
			startActivity(new Intent(this, AboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			break;
		case R.id.feedbackLayout:
			startActivity(new Intent(this, FeedbackActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
			break;
		}
	}

	private void showCacheSize() {
		long size = imageCache(false);
		// Bytes are shown in megabytes with two decimals; for example, 3145728 bytes gives 3145728
		// / 1024 / 1024 = 3.00MB.
		cacheSize.setText(String.format("%.2fMB", size / 1024f / 1024f));
	}

	/**
	 * 图片缓存的总字节数：缓存根目录下的文件（图片按地址存在这里）与 cache 子目录；delete 为 true 时同时删除。
	 * 根目录下的购物手册、下载、封面等子目录不算。
	 */
	private static long imageCache(boolean delete) {
		// The initCachePath directory is counted recursively, including its subdirectories.
		long size = cacheFiles(new File(AppConstant.initCachePath()), delete);
		// Only plain files directly inside CACHE_PATH are counted and its subdirectories are
		// skipped. A missing directory makes listFiles return null, which ends the loop at once.
		File[] files = new File(AppConstant.CACHE_PATH).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile()) {
				size += files[i].length();
				if (delete) {
					files[i].delete();
				}
			}
		}
		return size;
	}

	/** 目录下所有文件的总字节数；delete 为 true 时同时删除这些文件和子目录 */
	private static long cacheFiles(File dir, boolean delete) {
		long size = 0;
		// listFiles returns null when dir is not a readable directory, and that case counts as 0.
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			// Recursion empties a subdirectory before the subdirectory itself is deleted, since
			// File.delete removes only empty directories.
			size += file.isDirectory() ? cacheFiles(file, delete) : file.length();
			if (delete) {
				file.delete();
			}
		}
		return size;
	}

	/**
	 * UpdateNetHelper 的回调只认欢迎页和关于页，这里接管它的结果。
	 */
	private void checkVersion() {
		UpdateNetHelper updateNetHelper = new UpdateNetHelper(NetHeaderHelper.getInstance(), this) {
			@Override
			public void requestSuccess(Object t) {
				// Overriding both callbacks replaces UpdateNetHelper's own result handling, and
				// each callback first closes the loading dialog.
				DialogTools.getInstance().dismissLoadingdialog();
				Update update = (Update) t;
				// Only a result of "0" that carries update info goes on to the version check; any
				// other result shows the server's message.
				if ("0".equals(update.getResult()) && update.getUpdateInfo() != null) {
					onVersion(update.getUpdateInfo());
				} else {
					DialogTools.getInstance().showOneButtonAlertDialog(update.getMessage(), SettingActivity.this, false, true);
				}
			}

			@Override
			public void requestNetDataFail(ErrorInfo error) {
				DialogTools.getInstance().dismissLoadingdialog();
				DialogTools.getInstance().showOneButtonAlertDialog("抱歉，暂时无法连接服务器，请稍后再试。", SettingActivity.this, false, true);
			}
		};
		updateNetHelper.setFrom(1);
		requestNetData(updateNetHelper);
	}

	/** 有新版本时询问是否下载，确认后交给 SoftwareService；没有时提示已是最新版本 */
	private void onVersion(final UpdateInfo updateInfo) {
		// An update is offered only when isNeedUpdate is "1" and a current version is given; for
		// example, "1" with an empty currentVersion still counts as up to date.
		if (!"1".equals(updateInfo.getIsNeedUpdate()) || "".equals(updateInfo.getCurrentVersion())) {
			Toast.makeText(this, "当前为最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		DialogTools.getInstance().showTwoButtonAlertDialog(updateInfo.getUpdateMessage(), this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTools.getInstance().dissmissDialog();
				Intent intent = new Intent(SettingActivity.this, SoftwareService.class);
				intent.putExtra("name", getString(R.string.app_name));
				// The service gets the app name as the display name, which also names the file
				// when the url has no .apk ending, plus an empty image url.
				intent.putExtra("imgurl", "");
				intent.putExtra("url", updateInfo.getUpdateURL());
				startService(intent);
			}
		}, dismiss);
	}
}
