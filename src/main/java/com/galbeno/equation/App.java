package com.galbeno.equation;

import android.app.Application;

import com.cg.baseproject.manager.ActivityStackManager;

/**
 * The app's Application. It hands its context to the base library's static utils through
 * getInstance().
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Starts tracking the open activities, so exitApp can close them all.
        ActivityStackManager.getActivityStackManager();
    }
}
