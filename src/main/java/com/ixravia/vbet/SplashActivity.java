/*
 * Shows a splash image chosen by screen aspect ratio and animates a one-to-three dot indicator
 * every 500 ms. After enough ticks it opens MainActivity once permissionGranted is set. initData
 * starts the ticker on a Handler and fills the version label from the app version and the stored
 * resource version. onPermissionResult and onRestart set permissionGranted, which the ticker reads
 * on each run, and stopTicker, called from onDestroy, removes any pending tick so it cannot run on
 * a destroyed screen.
 */
package com.ixravia.vbet;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alsz888.android.R;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_tv_point)
    TextView tvPoint;
    @BindView(R.id.splash_tv_line)
    TextView tvLine;
    @BindView(R.id.splash_ll_line)
    LinearLayout llLine;
    @BindView(R.id.splash_iv_bg)
    ImageView ivBg;
    @BindView(R.id.splash_tv_version)
    TextView tvVersion;


    /**
     * The handler posts tickRunnable on the thread that created it; stopTicker sets it to null
     * after removing pending posts.
     */
    private Handler handler;
    private Runnable tickRunnable;
    /**
     * readyToExit stops the ticker once set, and tickCount counts ticks up to 7 before exiting is
     * allowed.
     */
    private boolean readyToExit = false;
    private int tickCount = 0;

    private void stopTicker() {
        // The views are null-checked because unbinding clears these fields.
        if (llLine != null) {
            llLine.setVisibility(View.GONE);
        }
        if (tvVersion != null) {
            tvVersion.setVisibility(View.VISIBLE);
        }

        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopTicker();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If all required permissions are present on return, the flag is set so the running ticker
        // can exit on its next tick.
        if (!hasMissingPermission(PermissionNames.REQUIRED)) {
            permissionGranted = true;
        }
    }

    @Override
    protected void initView() {
    }

    // 按屏幕高宽比选择启动图
    private int getSplashImageRes() {
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        float ratio = outMetrics.heightPixels / (float) outMetrics.widthPixels;
        // A 1080×1920 screen (ratio 1.78) or an exact 2.0 ratio skips this block and gets the 2160
        // image, while 1080×2400 (ratio 2.22) ends at the 2340 image.
        if (ratio > 2) {
            // Each ratio gets the nearest image: a ratio just above 2, up to 2.0277777, falls
            // through all branches to the 2160 image.
            if (ratio < 2.0555556f) {
                if (2.0277777f < ratio) {
                    return R.mipmap.icon_splash_1080_2220;
                }
            } else if (ratio < 2.1111112f) {
                if (2.0833335f < ratio) {
                    return R.mipmap.icon_splash_1080_2280;
                } else {
                    return R.mipmap.icon_splash_1080_2220;
                }
            } else {
                if (ratio < 2.1666667f) {
                    if (2.1388888f < ratio) {
                        return R.mipmap.icon_splash_1080_2340;
                    } else {
                        return R.mipmap.icon_splash_1080_2280;
                    }
                }
                return R.mipmap.icon_splash_1080_2340;
            }
        }
        return R.mipmap.icon_splash_1080_2160;
    }

    @Override
    protected void initData() {

        ivBg.setImageResource(getSplashImageRes());

        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // The dots cycle ".", "..", "..." and back to ".": text shorter than three
                // characters grows by one dot, and an empty start becomes ".".
                String target = tvPoint.getText().toString().trim();
                if (target.length() < 3) {
                    StringBuilder point = new StringBuilder();
                    for (int i = 0; i < target.length() + 1; i++) {
                        point.append(".");
                    }
                    tvPoint.setText(point.toString());
                } else {
                    tvPoint.setText(".");
                }

                // 结束了吗？
                if (tickCount <= 6) {
                    tickCount++;
                } else {
                    if (permissionGranted) {
                        readyToExit = true;
                    }
                }

                if (readyToExit) {
                    handler.removeCallbacks(this);

                    if (tickCount > 6) {
                        SplashActivity.this.finish();
                        MainActivity.start(SplashActivity.this);
                    }
                } else {
                    // Otherwise the runnable reschedules itself, so the dots keep animating until
                    // exiting is allowed.
                    handler.postDelayed(this, 500);
                }

            }
        };
        handler.postDelayed(tickRunnable, 500);

        String show = "Ver " + AppUtils.getVersionName(this);
        // The resource version is the one ResourceUpdateActivity stores after a successful
        // download; it defaults to empty.
        String res = PreferenceStore.getString("wap_version_key", "");
        show += "\nRes " + res;
        tvVersion.setText(show);
    }



    private boolean permissionGranted = true;

    @Override
    protected void onPermissionResult(boolean success) {
        super.onPermissionResult(success);
        // A denial shows an explanation dialog built from the app name and the permission label.
        if (!success) {
            String permission = getResources().getString(R.string.permission_write_external_storage);
            String message = getResources().getString(R.string.permission_string,
                    getResources().getString(R.string.app_name), permission);
            showPermissionDialog(message);
        } else {
            permissionGranted = true;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        setImmersive(true);
        return R.layout.activity_splash;
    }
}
