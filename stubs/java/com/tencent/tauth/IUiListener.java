package com.tencent.tauth;

/** Stand-in for the QQ SDK: result of a QQ sign-in or request (not the real SDK). */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
