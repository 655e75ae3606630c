package com.britenix.android.uniqlo.view;

/**
 * What a waterfall cell (FlowView) shows: its position, image address and column width.
 */
public class FlowTag {
	private int flowId;
	private String filePath;
	private int itemWidth;

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}
}
