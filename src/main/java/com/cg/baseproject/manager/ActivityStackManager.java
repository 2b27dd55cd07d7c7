// ActivityStackManager: knows the open activities and closes them all.
package com.cg.baseproject.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galbeno.equation.App;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackManager {
    private static ActivityStackManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * The first call registers lifecycle callbacks on App.getInstance(); activities created from
     * then on are tracked until destroyed. Call it once early (App.onCreate) to track them all.
     */
    public static synchronized ActivityStackManager getActivityStackManager() {
        if (sInstance == null) {
            sInstance = new ActivityStackManager();
            App.getInstance().registerActivityLifecycleCallbacks(sInstance.new Tracker());
        }
        return sInstance;
    }

    /**
     * Finishes every tracked activity that is not already finishing.
     */
    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
