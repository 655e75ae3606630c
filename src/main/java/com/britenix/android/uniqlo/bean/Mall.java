/*
 * Carries a reply of result and message with two arrays, topic banners and block items. Because
 * both arrays begin at length zero, the getters return a non-null array until a setter is passed
 * null.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Mall topics reply; topicList and blockList start empty.
 */
public class Mall {
	private String result;
	private String message;
	private TopicList[] topicList = new TopicList[0];
	private BlockItemBean[] blockList = new BlockItemBean[0];

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public TopicList[] getTopicList() {
		return topicList;
	}

	public void setTopicList(TopicList[] topicList) {
		this.topicList = topicList;
	}

	public BlockItemBean[] getBlockList() {
		return blockList;
	}

	public void setBlockList(BlockItemBean[] blockList) {
		this.blockList = blockList;
	}
}
