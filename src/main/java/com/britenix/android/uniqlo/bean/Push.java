package com.britenix.android.uniqlo.bean;

/**
 * Push switch reply; no member is read.
 */
public class Push {
}
