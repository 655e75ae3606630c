/*
 * Getter and setter holder for one block: id, title, start and end time strings, notice, cut size,
 * update time, and arrays of zoom data, URLs and XML URLs. The three arrays start empty rather
 * than null, so a fresh instance can be looped over without a null check. A setter can still
 * replace any of them with null.
 */
package com.britenix.android.uniqlo.bean;

public class BlockInfoBean {
	private String chirashi_id;
	private String title;
	private String start_datetime;
	private String end_datetime;
	private String notice;
	private String cut_size;
	private String updatetime;
	/**
	 * Each zoom entry carries crop and scale strings plus front and back detail objects, which
	 * BlockZoomBean also creates up front.
	 */
	private BlockZoomBean[] zoom_data = new BlockZoomBean[] {};
	private String[] urls = new String[] {};
	private String[] xml_urls = new String[] {};

	public String getChirashi_id() {
		return chirashi_id;
	}

	public void setChirashi_id(String chirashi_id) {
		this.chirashi_id = chirashi_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStart_datetime() {
		return start_datetime;
	}

	public void setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
	}

	public String getEnd_datetime() {
		return end_datetime;
	}

	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getCut_size() {
		return cut_size;
	}

	public void setCut_size(String cut_size) {
		this.cut_size = cut_size;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public BlockZoomBean[] getZoom_data() {
		return zoom_data;
	}

	public void setZoom_data(BlockZoomBean[] zoom_data) {
		this.zoom_data = zoom_data;
	}

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public String[] getXml_urls() {
		return xml_urls;
	}

	/**
	 * Stores the array as passed, without copying, so later changes to the caller's array show
	 * through getXml_urls.
	 */
	public void setXml_urls(String[] xml_urls) {
		this.xml_urls = xml_urls;
	}
}
