/*
 * Callback pair marking when a WheelView's scrolling begins and when it ends.
 */
package com.britenix.android.uniqlo.view;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
