/*
 * Parses a comma-separated coordinate string into two corner points and the width and height
 * between them.
 */
package com.britenix.android.uniqlo.bean;

public class CoorBean {
	private String coorStr;
	private String[] coorPoints;
	// 两个对角点的坐标
	private int point1X;
	private int point1Y;
	private int point2X;
	private int point2Y;
	// 坐标的宽高
	private int width = 0;
	private int height = 0;
	private String url;

	public String getCoorStr() {
		return coorStr;
	}

	public void setCoorStr(String coorStr) {
		this.coorStr = coorStr;
		// A null coorStr throws here; a field with a space, such as " 20", makes Integer.parseInt
		// throw NumberFormatException.
		coorPoints = coorStr.split(",");
		// Needs more than six fields, and uses indices 0,1 and 4,5 as the corners:
		// "10,20,110,20,110,70,10,70" gives (10,20) and (110,70), so width is 100 and height is
		// 50.
		if (coorPoints.length > 6) {
			point1X = Integer.parseInt(coorPoints[0]);
			point1Y = Integer.parseInt(coorPoints[1]);
			point2X = Integer.parseInt(coorPoints[4]);
			point2Y = Integer.parseInt(coorPoints[5]);
			width = point2X - point1X;
			height = point2Y - point1Y;
		} else {
			// Only the points are reset here; width and height keep their earlier values, which
			// are 0 on a fresh bean.
			point1X = 0;
			point1Y = 0;
			point2X = 0;
			point2Y = 0;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String[] getCoorPoints() {
		return coorPoints;
	}

	public int getPoint1X() {
		return point1X;
	}

	public int getPoint1Y() {
		return point1Y;
	}

	public int getPoint2X() {
		return point2X;
	}

	public int getPoint2Y() {
		return point2Y;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
