/*
 * register builds one anonymous ActivityLifecycleCallbacks that forwards only started, resumed and
 * stopped to the given callback and ignores the other events; unregister removes it. The field
 * holds only the latest callbacks object, so each register must be followed by unregister before
 * the next one, or the earlier object can no longer be removed.
 */
package com.ixravia.vbet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands an application's activity starts, stops and resumes on to one LifecycleCallback.
 */
public class LifecycleHelper {

    private Application.ActivityLifecycleCallbacks callbacks;

    public void register(Application application, LifecycleCallback callback) {
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                callback.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                callback.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                callback.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Application application) {
        // The null check makes unregister do nothing before register or on a second call.
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }

    /**
     * Events arrive in the platform's order, such as started then resumed when an activity comes
     * up and stopped when it leaves; paused is never forwarded.
     */
    public interface LifecycleCallback {
        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityResumed(Activity activity);
    }
}
