/*
 * Receives the result broadcasts for the two ticket actions and reacts to their result codes. For
 * the download action it shows a long toast chosen by the result code. For the view action it
 * opens the wallet on a "200" code. After handling either, it unregisters itself, so each
 * registration serves one accepted broadcast.
 */
package com.britenix.android.uniqlo.swallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.britenix.android.uniqlo.common.WalletHelper;

public class MyBroadcastReciver extends BroadcastReceiver {

	@Override
	public IBinder peekService(Context myContext, Intent service) {
		return super.peekService(myContext, service);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing intent or an empty action ends handling here, before anything is logged or
		// unregistered.
		if(intent == null || TextUtils.isEmpty(intent.getAction())) return ;
		System.out.println(intent.getAction()) ;
		String bounceId = intent.getStringExtra("BOUNCE_ID");
		String resultCode = intent.getStringExtra("RESULT_CODE");
		// BOUNCE_ID must be non-empty and contain "&&"; failing this also returns before the
		// unregister at the end.
		if(TextUtils.isEmpty(bounceId) || !bounceId.contains("&&")) return ;
		System.out.println("ticketId = " + bounceId + ", resultCode = " + resultCode) ;
		if("com.example.action.DOWNLOAD_TICKET_RESULT".equals(intent.getAction())) {
			System.out.println("失败=ticketId = " + bounceId + ", resultCode = " + resultCode) ;
			if(!TextUtils.isEmpty(bounceId) && !TextUtils.isEmpty(resultCode)) {
				System.out.println("bounceId = " + bounceId + ", resultCode = " + resultCode) ;
			}
			// The result code is compared as a string; "200" to "600" each pick their own message,
			// and any other code, null included, shows nothing.
			if("200".equals(resultCode)) {
				Toast.makeText(context, "下载票券失败", Toast.LENGTH_LONG).show() ;
			}else if("300".equals(resultCode)) {
				Toast.makeText(context, "网络链接中断，下载票券失败", Toast.LENGTH_LONG).show() ;
			}else if("400".equals(resultCode)) {
				Toast.makeText(context, "手机钱包内部错误，下载票券失败", Toast.LENGTH_LONG).show() ;
			}else if("500".equals(resultCode)) {
				Toast.makeText(context, "票务数据过大，下载票券失败", Toast.LENGTH_LONG).show() ;
			}else if("600".equals(resultCode)) {
				Toast.makeText(context, "同步错误，下载票券失败", Toast.LENGTH_LONG).show() ;
			}
		}else if("com.example.action.VIEW_TICKET_RESULT".equals(intent.getAction())){
			if(!TextUtils.isEmpty(bounceId) && !TextUtils.isEmpty(resultCode)) {
				System.out.println("成功=ticketId = " + bounceId + ", resultCode = " + resultCode) ;
				// Only "200" opens the wallet, passing the whole BOUNCE_ID, "&&" included.
				if("200".equals(resultCode)) {
					WalletHelper.openWallet(context, bounceId) ;
				}
			}
		}
		// This runs only when both early checks passed, so a rejected intent leaves the receiver
		// registered for the next broadcast.
		context.unregisterReceiver(this) ;
	}

}
