package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK: a point of interest on the map (not the real SDK); the stand-in map has none. */
public class MapPoi {
}
