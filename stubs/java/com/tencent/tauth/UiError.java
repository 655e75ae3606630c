package com.tencent.tauth;

/** Stand-in for the QQ SDK: an error reported to an IUiListener (not the real SDK); never produced. */
public class UiError {
}
