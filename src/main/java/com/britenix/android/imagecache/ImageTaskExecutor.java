package com.britenix.android.imagecache;

import com.britenix.android.tools.LogPrinter;

import java.util.LinkedList;

/**
 * Runs image tasks one after another on a background thread, in the order added. The thread
 * starts with the first task and ends when the queue is empty; terminateTaskThread drops the
 * queued tasks (a running one finishes).
 */
public class ImageTaskExecutor {
    private final LinkedList<ImageTask> mTasks = new LinkedList<ImageTask>();
    private Thread mThread;

    public synchronized void addNewTask(ImageTask task) {
        if (task == null) return;
        mTasks.add(task);
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runTasks();
                }
            }, "ImageTaskThread");
            mThread.setDaemon(true);
            mThread.start();
        }
    }

    public synchronized void terminateTaskThread() {
        mTasks.clear();
        mThread = null;
    }

    private void runTasks() {
        while (true) {
            ImageTask task;
            synchronized (this) {
                if (mThread != Thread.currentThread()) return;
                if (mTasks.isEmpty()) {
                    mThread = null;
                    return;
                }
                task = mTasks.removeFirst();
            }
            try {
                task.execute();
            } catch (RuntimeException e) {
                LogPrinter.debugError("ImageTaskExecutor: " + task.getUrl() + " " + e);
            }
        }
    }
}
