package com.britenix.android.uniqlo.common;

import com.britenix.android.base.AbsInitApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer's thread, not the UI thread, when the scheduled delay ends.
 */
public class MyTask extends TimerTask{   
	private final Timer timer;

	public MyTask(Timer timer) {
		this.timer = timer;
	}

    @Override
	public void run() {
		 // Resetting to zero means the next back press counts from the start again. The timer has
		 // no other task, so its thread ends here.
		 AbsInitApplication.BackKeyCount = 0;
		 timer.cancel();
	}  
}
