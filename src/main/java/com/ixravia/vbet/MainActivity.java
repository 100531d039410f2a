/*
 * Hosts a single X5 web view that loads a configured page and wraps it with native features: file
 * choosers for page uploads, full-screen custom views such as video, saving long-pressed images,
 * and an overlay menu for device info, cache clearing, reload and version display. initData
 * configures the view and installs a chrome client, and initView loads the start page. The chooser
 * callbacks park the page's upload callback in a field, and onActivityResult answers it under
 * request code 215. onShowCustomView and exitCustomView share the customView, container and
 * callback fields, and clipboardManager is set in initData before the device info dialog uses it.
 */
package com.ixravia.vbet;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsz888.android.R;
import com.ixravia.vbet.bean.DeviceInfoBean;
import com.ixravia.vbet.jbweb.JBWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MainActivity extends BaseActivity {
    /**
     * Full-screen container placed over the decor view while a page shows a custom view; it paints
     * black by default.
     */
    static class BlockingFrameLayout extends FrameLayout {
        public BlockingFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Claiming every touch that reaches the container keeps it from falling through to the web
         * view and menu under the overlay.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * 定义全屏参数
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * 网页请求全屏显示的自定义View
     */
    private View customView;
    /**
     * 自定义view的容器
     */
    private FrameLayout customViewContainer;
    /**
     * Bound by ButterKnife from the layout named in getLayoutId, so the bound views are non-null
     * only after binding has run.
     */
    @BindView(R.id.main_wv_data)
    JBWebView webView;
    @BindView(R.id.main_pb_progress)
    ProgressBar progress;
    /**
     * 定义回调接口用来响应上传文件
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending answer for the multi-file chooser; it is held from onShowFileChooser until
     * onActivityResult answers it and resets it to null.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Stored by onShowCustomView and told the view is hidden in exitCustomView; it is only read
     * while customView is non-null.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Hidden at the end of initData.
     */
    @BindView(R.id.main_gm_menu)
    GameMenu gmMenu;
    /**
     * Root of the overlay menu; each menu action below hides it again once it has run.
     */
    @BindView(R.id.refresh_menu_rl_root)
    RelativeLayout menuRlRoot;
    @BindView(R.id.refresh_menu_tv_check)
    TextView menuTvCheck;
    @BindView(R.id.refresh_menu_tv_clear)
    TextView menuTvClear;
    @BindView(R.id.refresh_menu_tv_device)
    TextView menuTvDevice;
    @BindView(R.id.refresh_menu_tv_exit)
    TextView menuTvExit;
    @BindView(R.id.refresh_menu_tv_main)
    TextView menuTvMain;
    @BindView(R.id.refresh_menu_tv_refresh)
    TextView menuTvRefresh;

    /**
     * Layout whose ids the bound fields above refer to.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both choosers start the picker with 215, so any other request code belongs to something
        // else and is ignored.
        if (requestCode != 215) {
            return;
        }
        AppLogger.debug("resultCode=" + resultCode);
        // On cancel, both pending callbacks get null, so the page's file input is released rather
        // than left waiting for a reply.
        if (resultCode != RESULT_OK) {
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (null != uploadMessageArray) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
            return;
        }
        // No callback is waiting, for example after a repeated result, so there is nothing to
        // answer.
        if (null == uploadMessage && null == uploadMessageArray) {
            return;
        }
        Uri result = data == null ? null : data.getData();
        // The single-file callback gets the picker's Uri unchanged.
        if (null != uploadMessage) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        AppLogger.debug("是是是1：" + result);
        // Resolves a content Uri to a file system path where possible, so a picked content Uri can
        // reach the array callback below as a file Uri built from that path.
        String realPath = UriUtils.getPath(this, result);
        AppLogger.debug("是是是：" + realPath);
        // If the path cannot be resolved, the chosen Uri is handed on as it is, so the page's file
        // input always gets its answer.
        if (null != uploadMessageArray) {
            Uri uri = TextUtils.isEmpty(realPath) ? result : Uri.fromFile(new File(realPath));
            // A null Uri, for example from a result with no data, is passed as a null array rather
            // than an array holding null.
            uploadMessageArray.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessageArray = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the activity closes only once there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // pauseTimers also stops the web view's JavaScript timers while the activity is hidden;
        // onResume restarts both in the same order.
        if (null != webView) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (null != webView) {
            webView.onResume();
            webView.resumeTimers();
        }
        super.onResume();
    }

    @OnClick({R.id.refresh_menu_ll_device, R.id.refresh_menu_ll_clear, R.id.refresh_menu_ll_main,
            R.id.refresh_menu_ll_refresh, R.id.refresh_menu_ll_check, R.id.refresh_menu_ll_exit, R.id.refresh_menu_iv_close,
            2131230891})
    public void onViewClicked(View view) {
        // Every case except exit hides the menu after its action; exit finishes the activity
        // instead.
        switch (view.getId()) {
            case R.id.refresh_menu_ll_device:
                showDeviceInfo();
                menuRlRoot.setVisibility(View.GONE);
                break;
            case R.id.refresh_menu_ll_clear:
                clearWebCache();
                menuRlRoot.setVisibility(View.GONE);
                break;
            case R.id.refresh_menu_ll_main:
                // Going to the main page reloads the configured start URL through initView.
                initView();
                menuRlRoot.setVisibility(View.GONE);
                break;
            case R.id.refresh_menu_ll_refresh:
                webView.reload();
                menuRlRoot.setVisibility(View.GONE);
                break;
            case R.id.refresh_menu_ll_check:
                // The resource version falls back to the default given here when no value has been
                // stored under that key.
                String msg = getResources().getString(R.string.version_is_new) + "\n\n版本号 " + AppUtils.getVersionName(this) + "\n资源版本号 " +
                        PreferenceStore.getString("wap_version_key", "20221123");
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle(menuTvCheck.getText().toString());
                dialog.setContent(msg);
                dialog.setSureButton(null, (dialog1, view1) -> dialog1.dismiss());
                dialog.setShowCancel(false);
                dialog.show();
                menuRlRoot.setVisibility(View.GONE);
                break;
            case R.id.refresh_menu_ll_exit:
                finish();
                break;
            case R.id.refresh_menu_iv_close:
                menuRlRoot.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes onShowCustomView: leaves full screen, takes the container off the decor view, clears
     * both fields so a new custom view may be shown, then tells the page its view is hidden.
     */
    private void exitCustomView() {
        if (null == customView) {
            return;
        }
        // setFullScreen(true) clears the full-screen flag; true means leaving full screen.
        setFullScreen(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Set in initData; the device info dialog's copy button uses it.
     */
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    /**
     * 显示设备信息,抓取IP
     */
    private void showDeviceInfo() {
        // The loading dialog stays up until the request ends either way; each outcome below
        // dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // A fresh client is built for each request, and enqueue runs the request off the UI
        // thread.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Request.Builder requestBuilder = new Request.Builder();
        // A public service that answers with the caller's public IP address as plain text.
        requestBuilder.url("http://icanhazip.com/");
        requestBuilder.get();
        Request request = requestBuilder.build();
        OkHttpClient client = builder.build();
        Call mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed request, offline for one, only dismisses the dialog; the menu can ask
                // again.
                AppLogger.error("这特么请求失败了", e);
                // OkHttp calls back on a worker thread, so every dialog change is posted to the UI
                // thread.
                runOnUiThread(loadingDialog::dismiss);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body is treated like a failure.
                ResponseBody body = response.body();
                if (null == body) {
                    runOnUiThread(loadingDialog::dismiss);
                    return;
                }
                if (response.code() == 200) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // separate close.
                    String result = body.string();
                    AppLogger.debug("拿到的IP=" + result);
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        DeviceInfoBean deviceInfo = DeviceInfoBean.init(MainActivity.this);
                        // trim drops the line break the service sends after the address.
                        deviceInfo.setIp(result.trim());
                        DeviceInfoDialog deviceInfoDialog = new DeviceInfoDialog(MainActivity.this);
                        deviceInfoDialog.setDeviceInfo(deviceInfo);
                        deviceInfoDialog.setSureListener((dlg, view) -> {
                            // The copy button hands the listener the device info text that the
                            // dialog shows, and that text is copied.
                            clipData = ClipData.newPlainText("DeviceInfo", view.toString());
                            clipboardManager.setPrimaryClip(clipData);
                            dlg.dismiss();
                        });
                        deviceInfoDialog.setCancelListener((dlg, view) -> {
                            dlg.dismiss();
                        });
                        deviceInfoDialog.show();
                    });
                    return;
                }
                // Any other status is not retried either; its body is closed.
                body.close();
                runOnUiThread(loadingDialog::dismiss);
            }
        });
    }

    /**
     * Holds the bitmap decoded from the last long-pressed data URL; the save thread copies it
     * before it runs.
     */
    private Bitmap pendingBitmap;

    @Override
    protected void initData() {
        // Must run before showDeviceInfo, whose copy listener uses this manager.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                exitCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown with the value otherwise; for example 40
                // shows the bar at 40, and 100 hides it.
                if (null != progress) {
                    if (newProgress == 100) {
                        progress.setVisibility(View.GONE);
                    } else {
                        progress.setVisibility(View.VISIBLE);
                        progress.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                AppLogger.debug("nShowCustomView,called" + view.getClass().getName());
                // Only one custom view can be shown at a time; a second request is refused at once
                // by reporting it hidden.
                if (null != customView) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                customViewContainer = new BlockingFrameLayout(MainActivity.this);
                // This color replaces the black set by the container's constructor.
                customViewContainer.setBackgroundColor(Color.parseColor("#ffff5500"));
                customViewContainer.addView(view, fullScreenParams);
                decor.addView(customViewContainer, fullScreenParams);
                // Storing the view marks full screen as active; exitCustomView checks this field
                // before undoing it.
                customView = view;
                setFullScreen(false);
                // Saved last; exitCustomView calls this callback, so it must be set whenever
                // customView is set.
                MainActivity.this.customViewCallback = customViewCallback;
            }

            /**
             * 上传文件
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams params) {
                final String[] acceptTypes = params.getAcceptTypes();
                AppLogger.debug("onShowFileChooser:" +
                        "\nuploadMsg:" + valueCallback.toString() +
                        "\nfileChooserParams:" + params.toString() +
                        "\ngetAcceptTypes:" + Arrays.toString(acceptTypes));
                String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Without write permission the picker is not started; the permission is requested
                // and the call is passed to the superclass.
                if (hasMissingPermission(permission)) {
                    requestPermission(true, permission);
                    return super.onShowFileChooser(webView, valueCallback, params);
                }
                // With no accept types the superclass handles the chooser and no callback is
                // stored here.
                if (null == acceptTypes || acceptTypes.length == 0) {
                    return super.onShowFileChooser(webView, valueCallback, params);
                }
                // A pending single-file callback is answered with null so it is not left waiting,
                // and reset so that the result below is not handed to it again.
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                // Held until onActivityResult answers it; returning true below tells the web view
                // this code will answer it.
                uploadMessageArray = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // A single type is passed to the picker as it stands.
                if (acceptTypes.length == 1) {
                    intent.setType(acceptTypes[0]);
                } else {
                    // 任一类型是图片就筛选图片，其次是视频、音频
                    boolean flagImage = false;
                    boolean flagVideo = false;
                    boolean flagAudio = false;
                    for (String str : acceptTypes) {
                        flagImage |= str.startsWith("image/");
                    }
                    if (flagImage) {
                        intent.setType("image/*");
                    } else {
                        for (String str : acceptTypes) {
                            flagVideo |= str.startsWith("video/");
                        }
                        if (flagVideo) {
                            intent.setType("video/*");
                        } else {
                            for (String str : acceptTypes) {
                                flagAudio |= str.startsWith("audio/");
                            }
                            if (flagAudio) {
                                intent.setType("audio/*");
                            } else {
                                intent.setType("*/*");
                            }
                        }
                    }
                }
                // The request code must match the 215 that onActivityResult checks.
                startActivityForResult(Intent.createChooser(intent, "完成操作需要使用"), 215);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
                AppLogger.debug("openFileChooser:" +
                        "\nuploadMsg:" + uploadMsg.toString() +
                        "\nacceptType:" + acceptType +
                        "\ncapture:" + captureType);
                String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // When permission is missing, the callback is not stored, so no result will reach
                // it.
                if (hasMissingPermission(permission)) {
                    requestPermission(false, permission);
                    return;
                }
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "完成操作需要使用"), 215);

            }

            @Override
            public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Variant carrying an extra int; it is handled the same as the two-argument
                // version.
                this.onShowCustomView(view, customViewCallback);
            }

        });
        // Long-pressing an image saves it as a PNG under the external storage directory; any other
        // press returns false so the web view handles it.
        webView.setOnLongClickListener(v -> {
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            AppLogger.debug("hitTestResult:" + "\ngetExtra=" + hitTestResult.getExtra() + "\ngetType=" + hitTestResult.getType());
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                final String url = hitTestResult.getExtra();
                AppLogger.debug("onLongClick:" + "url=" + url);
                // A source not starting with http is taken as a data URL; the text after the first
                // comma is Base64-decoded, and a source with no comma throws and is caught.
                if (!url.startsWith("http")) {
                    byte[] b;
                    try {
                        b = Base64.decode(url.split(",")[1], Base64.DEFAULT);
                    } catch (Exception e) {
                        AppLogger.error("转换时发生的错误", e);
                        return false;
                    }
                    if (!url.equals("")) {
                        pendingBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    }
                }
                if (!url.equals("")) {
                    // The name uses whole seconds, so 12345678 ms gives IMAGE_12345.png, and two
                    // saves in the same second write the same file.
                    final File file = new File(Environment.getExternalStorageDirectory()
                            + "/" + getPackageName()
                            + "/" + "image", "IMAGE_"
                            + System.currentTimeMillis() / 1000 + ".png");
                    // A data URL that did not decode into a bitmap is rejected before any thread
                    // starts.
                    if (!url.startsWith("http") && pendingBitmap == null) {
                        return false;
                    }

                    // Glide's blocking get() and the file write run on a worker thread; only the
                    // toast goes back to the UI thread. The worker keeps this press's bitmap in its
                    // own variable, so a later long press cannot swap it.
                    final Bitmap decoded = pendingBitmap;
                    new Thread(() -> {
                        Bitmap bitmap = decoded;
                        if (url.startsWith("http")) {
                            // The download blocks, which is allowed here because this runs on the
                            // worker thread.
                            bitmap = downloadBitmap(url);
                        }
                        // A null bitmap, for example after a failed download, makes saveBitmap
                        // return an empty result, which shows the error toast.
                        String result = saveBitmap(bitmap, file);
                        // Picks the message pair by the stored language code, zh when none is
                        // stored; a code not listed gets the English pair.
                        String local = PreferenceStore.getString("language_key", "zh");
                        String msg;
                        String error;
                        switch (local) {
                            case "th":
                                msg = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e2a \u0e32\u0e40\u0e23\u0e47\u0e08!";
                                error = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e25\u0e49\u0e21\u0e40\u0e2b\u0e25\u0e27!";
                                break;
                            case "zh-TC":
                            case "zh_TC":
                            case "tc":
                                msg = "保存成功！";
                                error = "保存失敗！";
                                break;
                            case "vi":
                                msg = "Đã lưu thành công!";
                                error = "Lưu không thành công!";
                                break;
                            case "zh-CN":
                            case "zh_CN":
                            case "zh":
                                msg = "保存成功！";
                                error = "保存失败！";
                                break;
                            default:
                                msg = "Save successfully!";
                                error = "Save failed!";
                        }
                        if (TextUtils.isEmpty(result)) {
                            runOnUiThread(() -> ToastUtils.show(MainActivity.this, error));
                        } else {
                            runOnUiThread(() -> ToastUtils.show(MainActivity.this, msg));
                        }

                    }).start();

                    return true;
                }
            }
            return false;
        });
        WebSettings webSetting = webView.getSettings();
        String userAgent = webSetting.getUserAgentString();
        // Rebuilds the user agent from space-separated tokens, dropping any token with the marker
        // below and empty tokens from repeated spaces; each kept token is followed by a space, so
        // the result ends in one space.
        String[] split = userAgent.split(" ");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            if (split[i].contains("MQQBrowser")) {
                split[i] = "";
            }
            if (!TextUtils.isEmpty(split[i])) {
                sb.append(split[i]);
                sb.append(" ");
            }
        }
        webSetting.setUserAgentString(sb.toString());
        // JavaScript and DOM storage are needed by the loaded page; multiple windows are off, so
        // window-opening scripts stay in this view.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSetting.setMediaPlaybackRequiresUserGesture(true);//播放音频，多媒体需要用户手动，设置为false为可自动播放
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSetting.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSetting.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAllowFileAccess(true);
        // 不允许通过file url加载的Javascript访问其他的源，包括其他的文件和http，https等其他的源
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // 不允许通过file url加载的Javascript访问其他本地文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        // 允许访问content provider
        webSetting.setAllowContentAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存模式
        webSetting.setBlockNetworkImage(false); // 是否显示网络图像
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(webSetting.getMixedContentMode());
        }
        // Application cache capped at 8 MB (1024 × 1024 × 8 = 8,388,608 bytes) and kept under the
        // app's private cache directory.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);//设置缓存大小为8M
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setAllowFileAccess(true);
        //开启 Application Caches 功能
        webSetting.setAppCacheEnabled(true);
        // Uses a hardware layer only when the view is already hardware accelerated.
        if (webView.isHardwareAccelerated()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        gmMenu.setVisibility(View.GONE);
    }

    /**
     * Removes every cookie, forces the cookie store to sync, then clears the view's cache; true
     * asks for disk files as well as memory.
     */
    private void clearWebCache() {
        CookieSyncManager.createInstance(getApplicationContext());  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeAllCookie();// Removes all cookies.
        CookieSyncManager.getInstance().sync(); // forces sync manager to sync now
        webView.clearCache(true);
    }

    @Override
    protected void initView() {
        // Loads the start page from a string resource; the menu's main entry calls this again to
        // return to it.
        webView.loadUrl(getResources().getString(R.string.config_url1));
    }

    /**
     * Helper for other screens to open this activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the image at full size, or null on any failure; Glide's blocking get must not be
     * called on the main thread.
     */
    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(this).asBitmap().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns the file's absolute path on success or an empty string on any failure, which the
     * caller treats as a failed save.
     */
    private String saveBitmap(Bitmap bm, File file) {
        // The image directory under the package name may not exist yet, so it is created before
        // the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                AppLogger.error("第一个", e);
                return "";
            }
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppLogger.error("第一个", e);
            return "";
        }
        try {
            // PNG is lossless, so the quality of 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            // The media scan lets gallery apps find the new image.
            scanMediaFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("第二个", e);
            try {
                // Closes the stream on the failure path so the file is not left open.
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            return "";
        }
        try {
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.error("第三个", e);
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * setFlags with the flag as mask changes only the full-screen bit: 0 clears it and the flag
     * sets it.
     */
    private void setFullScreen(boolean enable) {
        // true表示退出全屏，false表示进入全屏
        if (enable) {
            // 取消全屏
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void scanMediaFile(File photo) {
        // Null MIME types let the scanner infer the type from the .png extension; no completion
        // callback is needed.
        MediaScannerConnection.scanFile(MainActivity.this, new String[]{photo.getAbsolutePath()}, null, null);
    }
}
