/*
 * Taps each entry of the main screen's menu panel, which is visible after setup, and checks the
 * effect on the web view, cookies, dialogs and activity. Device-info requests go out over HTTP
 * through a JVM proxy set by system properties. The proxy points at a closed port, a server that
 * answers 503, or IpEchoServer. A LoadingDialog shows while the request runs, and its answer
 * arrives through the main looper.
 */
package com.ixravia.vbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.alsz888.android.R;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.CookieManager;

import ipecho.IpEchoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private MainActivity activity;
    private ShadowWebView systemWebView;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        systemWebView = shadowOf((android.webkit.WebView) activity.webView.getView());
        assertEquals(View.VISIBLE, activity.menuRlRoot.getVisibility());
    }

    private void tap(int id) {
        // Idling after the click runs whatever the click posted to the main looper before any
        // assertion checks the result.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshReloadsThePage() {
        tap(R.id.refresh_menu_ll_refresh);
        assertEquals(1, systemWebView.getReloadInvocations());
        // Refreshing also hides the panel.
        assertEquals(View.GONE, activity.menuRlRoot.getVisibility());
    }

    @Test
    public void homeLoadsTheStartPageAgain() {
        // Loading another page first means the next assertion shows that home loads the start URL
        // again.
        activity.webView.loadUrl("http://localhost:8080/elsewhere");
        tap(R.id.refresh_menu_ll_main);
        assertEquals("http://localhost:8080/", systemWebView.getLastLoadedUrl());
    }

    @Test
    public void clearRemovesCookiesAndTheWebCache() {
        CookieManager.getInstance().setCookie("http://localhost:8080/", "session=1");
        tap(R.id.refresh_menu_ll_clear);
        assertNull(CookieManager.getInstance().getCookie("http://localhost:8080/"));
        // The cache clear must include disk files, not only the memory cache.
        assertTrue(systemWebView.wasClearCacheCalled() && systemWebView.didClearCacheIncludeDiskFiles());
    }

    @Test
    public void checkVersionShowsTheAppAndResourceVersions() {
        PreferenceStore.putString("wap_version_key", "20221124");
        tap(R.id.refresh_menu_ll_check);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("检查版本", dialog.tvTitle.getText().toString());
        // The content shows app version 1.0.0 and the stored resource version; cancel is hidden,
        // so only the sure button closes the dialog.
        assertEquals("当前已是最新版本\n\n版本号 1.0.0\n资源版本号 20221124", dialog.tvContent.getText().toString());
        assertEquals(View.GONE, dialog.tvCancel.getVisibility());
        dialog.tvSure.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitFinishesTheScreen() {
        tap(R.id.refresh_menu_ll_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeHidesThePanel() {
        tap(R.id.refresh_menu_iv_close);
        assertEquals(View.GONE, activity.menuRlRoot.getVisibility());
    }

    /**
     * Taps the device entry and waits until its spinner is gone; returns the spinner.
     */
    private Dialog askDeviceInfo() throws InterruptedException {
        // No idling here: the answer, handed to the main looper, would replace the spinner at once.
        activity.findViewById(R.id.refresh_menu_ll_device).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // Waits up to 250 rounds of 20 ms, about 5 seconds; each sleep comes before the idle so
        // the request has time to post its answer.
        for (int i = 0; i < 250 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        return loading;
    }

    private DeviceInfoDialog openDeviceInfo() throws InterruptedException {
        askDeviceInfo();
        return (DeviceInfoDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void deviceInfoAsksOnceWhenOfflineOrAnsweredWithAnError() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        int offline;
        // A ServerSocket bound to port 0 and then closed gives a port where nothing listens, which
        // serves as the offline case.
        try (ServerSocket closed = new ServerSocket(0)) {
            offline = closed.getLocalPort();
        }
        try {
            for (int port : new int[]{offline, failing.getAddress().getPort()}) {
                // These properties route the JVM's plain HTTP requests through the given address,
                // so the request either fails to connect or receives 503.
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
                // The spinner stays the latest dialog: no second request follows.
                assertSame(askDeviceInfo(), ShadowDialog.getLatestDialog());
            }
        } finally {
            // The properties are cleared in finally so that later tests in the same JVM do not
            // inherit the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            failing.stop(0);
        }
    }

    @Test
    public void deviceInfoShowsTheAddressAndCopiesItsText() throws Exception {
        // The echo server starts on a free port and is then set as the proxy for the device
        // request.
        HttpServer server = IpEchoServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            DeviceInfoDialog dialog = openDeviceInfo();
            // The close button dismisses the dialog, and the second open below shows that the flow
            // can run again.
            dialog.tvClose.performClick();
            assertFalse(dialog.isShowing());

            dialog = openDeviceInfo();
            String text = dialog.tvContent.getText().toString();
            // The whole text is passed as the assertion message so that a failure shows what the
            // dialog held.
            assertTrue(text, text.endsWith("\nIP 127.0.0.1"));
            dialog.tvCopy.performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copy puts exactly the dialog text on the clipboard and then closes the dialog.
            assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(dialog.isShowing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}
