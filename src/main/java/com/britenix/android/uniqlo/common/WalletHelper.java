/*
 * Opens the wallet app on a ticket after it is downloaded, by sending an implicit VIEW_TICKET
 * intent carrying the ticket's bounce id, and shows a long toast instead when no installed app
 * handles that action.
 */
package com.britenix.android.uniqlo.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 手机钱包：票券下载成功后打开钱包查看该票券。
 */
public class WalletHelper {
	/** 钱包查看票券的动作，与 MyBroadcastReciver 收到的结果广播同一前缀 */
	public static final String ACTION_VIEW_TICKET = "com.example.action.VIEW_TICKET";

	/** bounceId 为 "票券id&&..." 形式的回传标识，原样交给钱包 */
	public static void openWallet(Context context, String bounceId) {
		Intent intent = new Intent(ACTION_VIEW_TICKET);
		intent.putExtra("BOUNCE_ID", bounceId);
		// Without NEW_TASK, starting an activity from a non-Activity context such as the
		// application or a receiver throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未安装手机钱包", Toast.LENGTH_LONG).show();
		}
	}
}
