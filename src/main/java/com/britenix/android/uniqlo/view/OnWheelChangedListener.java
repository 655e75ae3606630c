/*
 * Callback fired when a WheelView's selected item changes, receiving old and new values.
 */
package com.britenix.android.uniqlo.view;

public interface OnWheelChangedListener {

	/**选中的项改变时调用*/
	void onChanged(WheelView wheel, int oldValue, int newValue);
	
}
