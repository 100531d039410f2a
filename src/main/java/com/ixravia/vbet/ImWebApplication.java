/*
 * Runs start-up work and keeps process-wide static state: the application context, whether an
 * activity is visible and the last resumed activity. attachBaseContext runs AppInitializer before
 * onCreate. onCreate sets the context, starts the ServiceManager, registers lifecycle callbacks
 * and begins QbSdk's web environment setup with a callback that only logs.
 */
package com.ixravia.vbet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

public class ImWebApplication extends Application {

    /**
     * Reflects the latest start or stop event from any activity, not a count of visible ones.
     */
    private static boolean foreground;
    private static Context appContext;
    /**
     * Last resumed activity; nothing in this class clears it.
     */
    public static Activity currentActivity;

    public static boolean isForeground() {
        return foreground;
    }

    private LifecycleHelper lifecycleHelper;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppInitializer.init();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();

        ServiceManager.getInstance().init();
        lifecycleHelper = new LifecycleHelper();
        lifecycleHelper.register(this, new LifecycleHelper.LifecycleCallback() {
            @Override
            public void onActivityStarted(Activity activity) {
                foreground = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foreground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }
        });
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                AppLogger.log("GameApplication,onViewInitFinished:" + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                AppLogger.log("GameApplication,onCoreInitFinished");

            }
        };

        // Setup goes on after onCreate returns; its callbacks only log.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    public void onTerminate() {
        AppLogger.log("GameApplication:onTerminate");
        super.onTerminate();
        // Uses the helper created in onCreate, so it needs onCreate to have run.
        lifecycleHelper.unregister(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
