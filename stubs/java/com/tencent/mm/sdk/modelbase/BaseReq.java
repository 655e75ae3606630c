package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK: a request to the WeChat app (not the real SDK). */
public abstract class BaseReq {
}
