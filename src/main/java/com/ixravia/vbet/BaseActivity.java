package com.ixravia.vbet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsz888.android.R;

/**
 * The base of every screen: lays out getLayoutId(), binds its views, then runs initData() and
 * initView() in that order. It also asks for runtime permissions and reports the answer to
 * onPermissionResult.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Only results carrying this code are handled below; results under any other code are left to
     * subclasses.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    private Unbinder unbinder;
    private boolean immersive;
    /**
     * Each requestPermission call sets this again, so a result follows the choice made by the
     * latest request.
     */
    private boolean dialogOnRefusal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId() comes first: subclasses call setImmersive inside it.
        int layoutId = getLayoutId();
        if (immersive) {
            // The flag is set before setContentView, so the first layout is already drawn without
            // the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(layoutId);
        // Binding must follow setContentView so that the views exist to be found; initData and
        // initView can then use the bound fields.
        unbinder = ButterKnife.bind(this);
        // initData runs before initView, so views can be filled from data that is already loaded.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The guard covers an onCreate that never reached the bind and a second onDestroy;
        // unbinding twice would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Only records the wish for a full-screen window; onCreate applies it.
     */
    @Override
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    protected boolean hasMissingPermission(String[] permissions) {
        // Returns true at the first permission that is not granted; an empty array gives false.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param dialogOnRefusal true to have this class show the permission dialog on a refusal
     */
    protected void requestPermission(boolean dialogOnRefusal, String[] permissions) {
        this.dialogOnRefusal = dialogOnRefusal;
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array, as after an interrupted request, counts as refused.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The message always names the write-storage permission, whichever permissions were
        // refused.
        if (!allGranted && dialogOnRefusal) {
            showPermissionDialog(getString(R.string.permission_string, getString(R.string.app_name),
                    getString(R.string.permission_write_external_storage)));
        }
        // Called after any dialog is shown, both on grant and on refusal.
        onPermissionResult(allGranted);
    }

    /**
     * A hook for subclasses that does nothing by default.
     */
    protected void onPermissionResult(boolean allGranted) {
    }

    /**
     * The confirm button opens this app's page in the system settings, where the permission can
     * be granted by hand.
     */
    protected void showPermissionDialog(String message) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(message);
        dialog.setSureButton(getString(R.string.go_settings), (dlg, value) -> {
            dlg.dismiss();
            // The "package" scheme URI points the settings page at this app.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        dialog.show();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();
}
