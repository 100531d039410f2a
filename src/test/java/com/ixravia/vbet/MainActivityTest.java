/*
 * Exercises the main web screen: the start page and web settings, the progress bar, back
 * navigation, the file chooser the page opens, saving images on long press, and full-screen video.
 * Permissions are granted before setup, and the system WebView under the SDK view is shadowed so
 * its loads, back steps and hit tests can be read and set. A chooser result travels from
 * onShowFileChooser to an activity started for result with request code 215, then back into the
 * callback the test passes in.
 */
package com.ixravia.vbet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;
    private ShadowWebView systemWebView;
    private WebChromeClient chromeClient;

    @Before
    public void setUp() {
        // The permissions are granted before setup so that MainActivity already holds them when it
        // is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.REQUIRED);
        activity = Robolectric.setupActivity(MainActivity.class);
        // The SDK view wraps a system WebView here, and that view's shadow records every load,
        // reload and back call.
        systemWebView = shadowOf((android.webkit.WebView) activity.webView.getView());
        chromeClient = activity.webView.getWebChromeClient();
    }

    @Test
    public void startPageLoadsWithScriptsOnAndLinksStayInside() {
        assertEquals("http://localhost:8080/", systemWebView.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // The user agent is rejoined without MQQBrowser tokens, which leaves a trailing space.
        String userAgent = activity.webView.getSettings().getUserAgentString();
        assertTrue(userAgent.endsWith(" ") && !userAgent.contains("MQQBrowser"));

        // A true return means the client loaded the link in this same view itself, as the next
        // assertion confirms.
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://localhost:8080/next"));
        assertEquals("http://localhost:8080/next", systemWebView.getLastLoadedUrl());
    }

    @Test
    public void progressBarShowsWhileLoadingAndHidesAtHundred() {
        chromeClient.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progress.getVisibility());
        assertEquals(40, activity.progress.getProgress());
        // At 100 the bar is hidden instead of being left full.
        chromeClient.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progress.getVisibility());
    }

    @Test
    public void backGoesBackInHistoryThenLeaves() {
        systemWebView.setCanGoBack(true);
        // While history exists, back steps the page back once and keeps the screen open.
        activity.onBackPressed();
        assertEquals(1, systemWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        systemWebView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds open-mode chooser parameters in which only the accept types vary.
     */
    private static WebChromeClient.FileChooserParams accepting(String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** Answers the chooser that the page opened and returns the type that it filtered for. */
    private String answerChooser(int resultCode, Uri uri) {
        // 215 is the request code the activity uses, and the result is delivered back against the
        // same launched intent.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(215, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, resultCode, new Intent().setData(uri));
        // The launched intent is a chooser that wraps the picker intent in EXTRA_INTENT, and that
        // inner intent's type is the filter.
        return ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType();
    }

    @Test
    public void fileChooserPicksTheTypeAndHandsOnTheChosenFile() {
        Uri file = Uri.fromFile(new File("/sdcard/picture.png"));
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(chromeClient.onShowFileChooser(activity.webView, answers::add, accepting("image/png", "image/gif")));
        assertEquals("image/*", answerChooser(Activity.RESULT_OK, file));
        assertArrayEquals(new Uri[]{file}, answers.get(0));

        chromeClient.onShowFileChooser(activity.webView, answers::add, accepting("video/mp4"));
        // A lone video/mp4 type is kept as given, and a cancel hands the callback null rather than
        // an empty array.
        assertEquals("video/mp4", answerChooser(Activity.RESULT_CANCELED, null));
        assertNull(answers.get(1));

        // A content Uri with no file path behind it is handed on as it is.
        Uri content = Uri.parse("content://com.example.files/picture/1");
        chromeClient.onShowFileChooser(activity.webView, answers::add, accepting("image/*"));
        answerChooser(Activity.RESULT_OK, content);
        assertArrayEquals(new Uri[]{content}, answers.get(2));

        List<Uri> single = new ArrayList<>();
        chromeClient.openFileChooser(single::add, "video/*", "");
        assertEquals("image/*", answerChooser(Activity.RESULT_OK, file));
        assertEquals(file, single.get(0));
    }

    @Test
    public void fileChooserTypePrefersImagesThenVideoThenAudio() {
        String[][] cases = {
                {"image/*", "image/png", "video/mp4"},
                {"video/*", "video/mp4", "audio/mpeg"},
                {"audio/*", "text/plain", "audio/mpeg"},
                {"*/*", "text/plain", ".pdf"},
        };
        for (String[] c : cases) {
            chromeClient.onShowFileChooser(activity.webView, value -> { }, accepting(c[1], c[2]));
            assertEquals(c[0], answerChooser(Activity.RESULT_CANCELED, null));
        }
    }

    private static String pngBase64() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The class's NATIVE graphics mode makes this a real encoded 4 by 4 PNG, unlike the
        // four-character data string that the first long-press check uses.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private File[] savedImages() {
        // Saved images land in the app's folder under external storage; listFiles returns null
        // until that folder exists.
        File[] files = new File(Environment.getExternalStorageDirectory(), "com.alsz888.android/image").listFiles();
        return files == null ? new File[0] : files;
    }

    private boolean longPress(String url) {
        // The long-press listener reads the view's hit test result, so an image-type result
        // carrying the URL is set first.
        systemWebView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        View view = activity.webView.getView();
        return shadowOf(view).getOnLongClickListener().onLongClick(view);
    }

    private String awaitToast() throws InterruptedException {
        // The save completes in the background, so the loop alternates idling the main looper with
        // 20 ms sleeps, up to 500 rounds or about 10 seconds, until a toast appears.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void longPressSavesADataImageAndNothingWithoutAnImage() throws Exception {
        // AAAA decodes to bytes that are not an image, so nothing is saved and the listener
        // returns false.
        assertFalse(longPress("data:image/png;base64,AAAA"));
        assertEquals(0, savedImages().length);

        assertTrue(longPress("data:image/png;base64," + pngBase64()));
        assertEquals("保存成功！", awaitToast());
        assertEquals(1, savedImages().length);
        assertTrue(savedImages()[0].getName().endsWith(".png"));
    }

    @Test
    public void longPressFetchesAnHttpImageAndToastsInTheStoredLanguage() throws Exception {
        byte[] png = Base64.decode(pngBase64(), Base64.DEFAULT);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            // With vi stored as the language, the success toast comes out in that language.
            PreferenceStore.putString("language_key", "vi");
            assertTrue(longPress("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png"));
            assertEquals("Đã lưu thành công!", awaitToast());
            assertEquals(1, savedImages().length);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fullScreenVideoShowsOverThePageAndHides() {
        View video = new View(activity);
        int[] hidden = new int[1];
        IX5WebChromeClient.CustomViewCallback callback = () -> hidden[0]++;
        // The video's container is added to the decor view, so it covers the whole page, and the
        // window gains FLAG_FULLSCREEN.
        chromeClient.onShowCustomView(video, callback);
        ViewGroup container = (ViewGroup) video.getParent();
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Hiding the view calls the callback once, detaches the container and clears the
        // fullscreen flag.
        chromeClient.onHideCustomView();
        assertEquals(1, hidden[0]);
        assertNull(container.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }
}
