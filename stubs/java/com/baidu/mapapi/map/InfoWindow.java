package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK: a popup shown over the map (not the real SDK); only its type is used. */
public class InfoWindow {
}
