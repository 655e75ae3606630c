package com.britenix.android.uniqlo.bean;

/**
 * Hot activity block of the index replies; no member is read.
 */
public class HotActivityBean {
}
