package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK: what BaiduMap.addOverlay builds an overlay from (not the real SDK). */
public abstract class OverlayOptions {
}
