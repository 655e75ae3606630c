package com.britenix.android.uniqlo.bean;

public class SignList {
}
