/*
 * Handles broadcasts from the push service. Bind and unbind results store or clear the channel and
 * user ids in SharePreferenceHelper, and pass-through messages become system notifications.
 * onReceive dispatches by action and catches every exception from either path, so a malformed
 * payload is only logged. A message is shown only while both the informBln preference and the push
 * switch are on, and SettingActivity writes these two together.
 */
package com.britenix.android.uniqlo.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;

import org.json.JSONObject;

/**
 * 推送消息接收：绑定结果（保存推送通道 channel_id 和 user_id，供 PushBindNetHelper 上报），
 * 透传消息（用户开启了消息通知时显示为通知，点击进入应用）。
 */
public class MyPushReceiver extends BroadcastReceiver {
	/** 推送服务发来的透传消息，正文在 extra "message_string" */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** 推送服务的接口调用结果：extra "method"、"error_msg"(int，0 成功)、"content"(JSON 字节) */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/**
	 * The same channel id is used by init and by the notification builder in onMessage.
	 */
	public static final String CHANNEL_ID = "push";

	/** 应用启动时调用：建立推送通知的通知渠道 */
	public static void init(Context context) {
		// Notification channels exist only from API 26, and earlier versions need none.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息推送",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	/** 已绑定的推送通道id，未绑定时为空串 */
	public static String getToken(Context context) {
		return SharePreferenceHelper.getPushChannelId(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		try {
			if (ACTION_RECEIVE.equals(intent.getAction())) {
				onMethodResult(context, intent);
			} else if (ACTION_MESSAGE.equals(intent.getAction())) {
				onMessage(context, intent.getStringExtra("message_string"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onMethodResult(Context context, Intent intent) throws Exception {
		String method = intent.getStringExtra("method");
		byte[] content = intent.getByteArrayExtra("content");
		// Any non-zero error code drops the result and leaves the stored ids unchanged.
		if (intent.getIntExtra("error_msg", 0) != 0) {
			return;
		}
		if ("method_bind".equals(method) && content != null) {
			// optString yields an empty string for a missing key, so a response without channel_id
			// stores an empty id.
			JSONObject params = new JSONObject(new String(content, "UTF-8")).getJSONObject("response_params");
			SharePreferenceHelper.setPushChannelId(context, params.optString("channel_id"));
			SharePreferenceHelper.setPushUserId(context, params.optString("user_id"));
		} else if ("method_unbind".equals(method)) {
			SharePreferenceHelper.setPushChannelId(context, "");
			SharePreferenceHelper.setPushUserId(context, "");
		}
	}

	/**
	 * 消息为 JSON（title、description、url）或纯文本。url 作为打开首页的 data，
	 * 形如 "...=yyksearchShop" 时首页直接进入对应页面。
	 */
	private void onMessage(Context context, String message) {
		boolean inform = context.getSharedPreferences("settingdata", Context.MODE_PRIVATE)
				.getBoolean("informBln", true);
		// Because informBln defaults to true, notifications show until the user turns the setting
		// off.
		if (message == null || message.length() == 0 || !inform
				|| !SharePreferenceHelper.getPushSwitchState(context)) {
			return;
		}
		String title = context.getString(R.string.app_name);
		String text = message;
		String url = "";
		if (message.trim().startsWith("{")) {
			try {
				JSONObject json = new JSONObject(message);
				title = json.optString("title", title);
				// For JSON, a missing description gives an empty body rather than the raw message,
				// and a missing title keeps the app name.
				text = json.optString("description", "");
				url = json.optString("url", "");
			} catch (Exception e) {
				// 不是 JSON，按纯文本显示
			}
		}
		// With a url, the notification opens HomeActivity with the url as its data; without one,
		// it opens WelcomeActivity.
		Intent open = new Intent(context, url.length() > 0 ? HomeActivity.class : WelcomeActivity.class);
		if (url.length() > 0) {
			open.setData(Uri.parse(url));
		}
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Masking to the low 28 bits keeps the id non-negative, at most 268435455. The id serves
		// as both the request code and the notification id, so messages from different
		// milliseconds neither replace each other's notification nor share one PendingIntent.
		int id = (int) (System.currentTimeMillis() & 0xfffffff);
		PendingIntent pi = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The channel is created here too, so a message that arrives before the app's own init
		// call can still be posted.
		init(context);
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(text)
				.setContentIntent(pi).setAutoCancel(true);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
	}
}
