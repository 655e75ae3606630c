package com.britenix.android.uniqlo.common;

import com.britenix.android.base.AbsInitApplication;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, not the UI thread, when the scheduled delay ends.
 */
public class MyTask extends TimerTask{   
    @Override
	public void run() {
		 // Resetting to zero means the next back press counts from the start again.
		 AbsInitApplication.BackKeyCount = 0;
	}  
}
