/*
 * Contract that fetches the resource at a URI and returns its raw bytes.
 */
package com.lanvevan.common.bitmap.download;

public interface IDownloader {
	
	public byte[] download(String uri);

}
