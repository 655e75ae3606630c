/*
 * Runs a network request through the base DataRequestTask and routes the outcome to a
 * ConnectNetHelper. It reports success when the error code stays 0 and a non-null result arrives
 * uncancelled, and failure otherwise.
 */
package com.britenix.android.uniqlo.common;

import android.app.Activity;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HttpConnector;
import com.britenix.android.tools.LogPrinter;

/**
 * 描述 网络请求任务，结果回调给ConnectNetHelper
 */
public class MyDataRequestTask extends DataRequestTask
{
	private Activity activity;
	ConnectNetHelper netHelper = null;

	public MyDataRequestTask(Activity context,
			ConnectNetHelper connectNet)
	{
		super(context, connectNet);
		activity = context;
		netHelper = connectNet;
	}

	@Override
	protected void onPreExecute()
	{
		// Resets the error to code 0 before each run, so a code left from an earlier request does
		// not mark this one failed.
		mErrorInfo = new ErrorInfo(0);
		netHelper.isShowDialog();
		mHttpConnector = HttpConnector.getHttpConnector(this.mActivity);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		if (activity != null)
		{
			netHelper.isShowDialog();
		}
		// With code 0 but a null result or a cancelled task, a log line is written and
		// netHelper gets the failure callback.
		if (mErrorInfo.errorCode == 0)
		{
			if (result != null && !this.isCancelled())
			{
				LogPrinter.debugError("request Success", result + "");
				netHelper.requestSuccess(result);
			} else
			{
				LogPrinter
						.debugError(
								"Request",
								"请检查是否在ConnectNetHelper类中设置了解析方式，默认是json解析，如果不重新设置则有可能出现解析后的数据为nulll");
				netHelper.requestNetDataFail(this.mErrorInfo);
			}
		} else
		{
			LogPrinter.debugError("request faild", result + "");
			// An exception thrown by the helper's failure callback is printed instead of escaping
			// onPostExecute.
			try
			{
				netHelper.requestNetDataFail(this.mErrorInfo);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
