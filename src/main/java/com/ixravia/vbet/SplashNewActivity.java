/*
 * Shows a splash layout for 2.5 s, then opens MainActivity and finishes itself. onDestroy removes
 * the pending launch, so a screen closed before the delay does not start MainActivity.
 */
package com.ixravia.vbet;

import android.os.Handler;

import com.alsz888.android.R;

public class SplashNewActivity extends BaseActivity {

    private Handler handler;
    private Runnable launchRunnable;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        handler = new Handler();
        launchRunnable = () -> {
            MainActivity.start(this);
            finish();
        };
        handler.postDelayed(launchRunnable,2500L);
    }

    @Override
    protected int getLayoutId() {
        setImmersive(false);
        return R.layout.activity_splash_new;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(launchRunnable);
            handler = null;
        }
        super.onDestroy();
    }
}
