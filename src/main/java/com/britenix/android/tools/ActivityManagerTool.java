package com.britenix.android.tools;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The app's activity stack: screens add themselves in onCreate and remove themselves in
 * onDestroy. indexActivity is the home screen class; bottomActivities are the tab-bar screens,
 * whose back key returns to the home screen (backIndex) instead of closing them.
 */
public class ActivityManagerTool {
    public static Class<?> indexActivity = null;
    public static ArrayList<Class<?>> bottomActivities = new ArrayList<Class<?>>();

    private static ActivityManagerTool manager;
    private final ArrayList<Activity> activityStack = new ArrayList<Activity>();

    private ActivityManagerTool() {
    }

    public static synchronized ActivityManagerTool getActivityManager() {
        if (manager == null) manager = new ActivityManagerTool();
        return manager;
    }

    /** Pushes the activity on the stack (once). */
    public synchronized void add(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Registers a tab-bar screen class (once). */
    public synchronized void setBottomActivities(Class<?> activityClass) {
        if (activityClass != null && !bottomActivities.contains(activityClass)) bottomActivities.add(activityClass);
    }

    /** Whether the activity is one of the tab-bar screens. */
    public synchronized boolean isBottomActivity(Activity activity) {
        return activity != null && bottomActivities.contains(activity.getClass());
    }

    /**
     * Returns to the home screen: every activity above the newest home-screen instance is finished;
     * without a home screen on the stack it is started and all others are finished.
     */
    public synchronized void backIndex(Activity from) {
        if (from.getClass() == indexActivity) return;
        if (indexActivity == null) {
            from.finish();
            return;
        }
        int index = -1;
        for (int i = activityStack.size() - 1; i >= 0 && index < 0; i--) {
            if (activityStack.get(i).getClass() == indexActivity) index = i;
        }
        if (index < 0) {
            Intent intent = new Intent(from, indexActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            from.startActivity(intent);
        }
        ArrayList<Activity> above = new ArrayList<Activity>(activityStack.subList(index + 1, activityStack.size()));
        activityStack.removeAll(above);
        for (Activity a : above) a.finish();
        if (!above.contains(from)) from.finish();
    }

    /** Finishes every activity on the stack and empties it. */
    public synchronized void exit() {
        ArrayList<Activity> all = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity a : all) a.finish();
    }
}
