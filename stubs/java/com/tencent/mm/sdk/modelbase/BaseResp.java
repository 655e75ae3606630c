package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK: a response from the WeChat app (not the real SDK); none ever arrives. */
public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
