/*
 * Contract for fetching the resource at a URI as raw bytes.
 */
package com.britenix.bitmaptools;

/**
 * 从不同源加载bitmap的下载器
 * 
 * 
 */
public interface IDownloader {

	public byte[] download(String uri);
}
