/*
 * Downloads a resource package while showing its progress, then moves on to the main screen. At
 * start, and again on restart, the activity checks storage write permission; once it is granted,
 * startResourceDownload reads the address and version from the ConfigBean in the launching intent
 * and starts DownloadResourceService. The service reports back through progress, failure and
 * success broadcasts, handled by a receiver that initData registers and onDestroy unregisters. On
 * success the formatted version is stored under wap_version_key and the screen finishes into
 * MainActivity, while a failure shows a retry dialog. The heading text is picked from the stored
 * language preference.
 */
package com.ixravia.vbet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alsz888.android.R;
import com.ixravia.vbet.bean.ConfigBean;

public class ResourceUpdateActivity extends BaseActivity {

    @BindView(R.id.resource_update_tv_show)
    TextView tvShow;
    @BindView(R.id.resource_update_rl_show)
    RelativeLayout rlShow;
    @BindView(R.id.resource_update_sb_show)
    SeekBar sbShow;
    @BindView(R.id.resource_update_rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.resource_update_tv_update)
    TextView tvUpdate;

    /**
     * The config is read from the intent again on every call; if the extra is missing this returns
     * null, and callers then throw a NullPointerException.
     */
    private ConfigBean getConfigBean() {
        Intent intent = getIntent();
        return (ConfigBean) intent.getSerializableExtra("config_key");
    }

    /**
     * Finishing before starting MainActivity means pressing back on the main screen does not
     * return to this one.
     */
    private void returnToMain() {
        finish();
        MainActivity.start(this);
    }


    /**
     * 资源包下载的广播
     */
    private DownloadProgressReceiver receiver;

    /**
     * A single receiver handles all three registered actions and tells them apart by the action
     * string.
     */
    private class DownloadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("download_fail")) {
                    int type = intent.getIntExtra("fail_type", 1);
                    String fail_file_name = intent.getStringExtra("fail_file_name");

                    CommonDialog commonDialog = new CommonDialog(ResourceUpdateActivity.this);

                    // Retry starts the whole download again from 0% via startResourceDownload.
                    commonDialog.setSureButton(context.getResources().getString(R.string.retry), (dialog, value) -> {
                        startResourceDownload();
                    });
                    commonDialog.setContent(DeviceInfoUtils.getDeviceInfo());
                    commonDialog.show();

                } else if (action.equals("download_success")) {
                    // The version is formatted exactly as in startResourceDownload, so the stored
                    // value matches the one requested; SplashActivity later reads it back from
                    // wap_version_key for its version label.
                    String network = AppUtils.formatVersion(getConfigBean().getData().getNumber_version(), 0);
                    PreferenceStore.putString("wap_version_key", network);
                    // The bar is forced to 100% here because the progress branch skips the update
                    // where the offset equals the total.
                    updateProgress(100, 100);
                    returnToMain();
                } else {
                    // Any other action, here progress_change; missing extras default to 0, which
                    // updateProgress shows as 0%.
                    long currentOffset = intent.getLongExtra("wap_current_offset", 0);
                    long totalLength = intent.getLongExtra("wap_total_length", 0);
                    if (totalLength == 0 || currentOffset != totalLength) { // 如果没这个值，或者下载都没完成呢，就要判断下，如果下载完成了，就交给success处理，不然就可能把界面停在那里
                        // For example 500 of 1000 updates the bar to 50%, while 1000 of 1000 is
                        // skipped and left to the success broadcast.
                        updateProgress(currentOffset, totalLength);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a null config during success handling, ends here and
                // offers the same retry dialog as an explicit failure.
                e.printStackTrace();
                AppLogger.error("接收错误",e);
                CommonDialog commonDialog = new CommonDialog(ResourceUpdateActivity.this);

                commonDialog.setSureButton(context.getResources().getString(R.string.retry), (dialog, value) -> {
                    startResourceDownload();
                });
                commonDialog.setContent(DeviceInfoUtils.getDeviceInfo());
                commonDialog.show();
            }
        }
    }


    /**
     * 开始下载资源
     */
    private void startResourceDownload() {
        // The display is reset to 0% before the service starts, so a retry visibly restarts from
        // the beginning.
        updateProgress(0, 100);
        String version = AppUtils.formatVersion(getConfigBean().getData().getNumber_version(), 0);
        String address = getConfigBean().getData().getAddress();
        DownloadResourceService.start(ResourceUpdateActivity.this, address, version);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only created in initData; the null check covers a destroy that happens
        // before that point.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen checks permission again and, if it is granted, calls
        // startResourceDownload again, which resets the display to 0%.
        if (hasMissingPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            requestPermission(false, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            // 开始下载资源包
            startResourceDownload();
        }
    }

    @Override
    protected void initView() {
        // 开始下载资源包
        if (hasMissingPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            // The result of the request arrives in onPermissionResult, which starts the download
            // only when permission was granted.
            requestPermission(false, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            startResourceDownload();
        }
    }


    @Override
    protected void initData() {
        receiver = new DownloadProgressReceiver();

        /*
         * 注册下载进度监听
         * */
        IntentFilter filter = new IntentFilter("progress_change");
        filter.addAction("download_fail");
        filter.addAction("download_success");
        registerReceiver(receiver, filter);

        // The preference defaults to zh when nothing is stored; any code not listed below falls
        // through to the English text.
        String language = PreferenceStore.getString("language_key", "zh");
        switch (language) {
            case "zh":
            case "zh_CN":
            case "zh-CN":  //系统语言是简体中文
                tvUpdate.setText("资源文件更新中");
                break;
            case "zh_TC":
            case "zh-TC": //系统语言是繁体中文
            case "tc":
                tvUpdate.setText("資源文件更新中");
                break;
            case "vi":
                tvUpdate.setText("Cập nhật tệp tài nguyên");
                break;
            case "th":
                tvUpdate.setText("อัปเดตไฟล์ทรัพยากร");
                break;
            case "hi":  //系统语言是印地语
                tvUpdate.setText("Resource file update");
                break;
            case "id":
                tvUpdate.setText("Resource file update");
                break;
            case "ko": //韩文
                tvUpdate.setText("Resource file update");
                break;
            case "ja": //系统语言是日文
                tvUpdate.setText("Resource file update");
                break;
            case "en": //英语（默认）
            default:
                tvUpdate.setText("Resource file update");
                break;
        }


    }

    @Override
    protected void onPermissionResult(boolean success) {
        super.onPermissionResult(success);
        // If permission is denied, only an explanation dialog is shown and no download starts.
        if (!success) {
            String permission = getResources().getString(R.string.permission_write_external_storage);
            String message = getResources().getString(R.string.permission_string, getResources().getString(R.string.app_name), permission);
            showPermissionDialog(message);
        } else {
            startResourceDownload();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateProgress(long currentOffset, long totalLength) {
        // This returns early once the views are unbound, so broadcasts that arrive late cannot
        // touch cleared fields.
        if (null == tvShow) {
            return;
        }
        // An unknown total of zero shows as 0%.
        double percent = totalLength == 0 ? 0 : currentOffset * 100.0 / totalLength;
        // Example: an offset of 250 out of 1000 gives a percent of 25.0, the text "25%" and a seek
        // bar progress of 2500.
        tvShow.setText((int) percent + "%");
        sbShow.setProgress((int) (percent * 100));

        int width = rlAll.getWidth();
        // The indicator is moved in proportion to the percent across the container width minus
        // 36dp. At density 3, with a width of 1080 px and 25%, x = 0.25 × (1080 − 108) = 243.
        // Before layout the width is 0, and at 0% x stays 0.
        float x = (float) (percent / 100.0 * (width - dpToPx(36f)));
        rlShow.setX(x);
    }

    private int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 36dp at density 2.625 gives
        // 94.5 + 0.5, which is 95.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_update;
    }
}
