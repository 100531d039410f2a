/*
 * Runs the resource update flow end to end against a local HTTP server. ResourceUpdateActivity is
 * opened with a ConfigBean that names the archive URL and version, and it asks for
 * DownloadResourceService; the test starts that service itself and polls the main looper until the
 * screen finishes or a retry dialog appears. On success the zip is unpacked in place of the old
 * contents, the version is stored and MainActivity opens. On failure the unpacked files stay and a
 * retry starts the service again. Free space is set through ShadowStatFs on the download
 * directory.
 */
package com.ixravia.vbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixravia.vbet.bean.ConfigBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /**
     * Builds an in-memory zip that holds one entry of UTF-8 text.
     */
    private static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Serves body at path; HEAD gets the length and no body, as a web server answers it. */
    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // Content-Length is set by hand so that a HEAD answer still reports the size, even
            // though -1 below means no body is sent.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
    }

    @Before
    public void setUp() throws IOException {
        shadowOf(app).grantPermissions(PermissionNames.REQUIRED);
        // A device has free space; Robolectric reports none unless told.
        ShadowStatFs.registerStats(FileUtils.getDownloadDir(), 100000, 100000, 100000);
        // Port 0 picks a free port, and each test registers its own paths on it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ActivityController<ResourceUpdateActivity> open(String path) {
        ConfigBean.DataBean data = new ConfigBean.DataBean();
        data.setAddress("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // The version is the double 20221124.0, which the success test expects to be stored as the
        // string 20221124.
        data.setNumber_version(20221124.0);
        ConfigBean config = new ConfigBean();
        config.setData(data);
        // The config travels to the screen as an intent extra under config_key.
        Intent intent = new Intent(app, ResourceUpdateActivity.class).putExtra("config_key", config);
        return Robolectric.buildActivity(ResourceUpdateActivity.class, intent).setup();
    }

    /** Starts the service that the screen asked for, as the device does, and waits for done. */
    private void runService(BooleanSupplier done) throws InterruptedException {
        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services on its own, so the intent recorded by the
        // shadow application is used to create the service and deliver one start command with
        // start id 1.
        Robolectric.buildService(DownloadResourceService.class, service).create().startCommand(0, 1);
        // Polls for up to 500 rounds of 20 ms, about 10 seconds, because the download runs on
        // other threads and reports back through the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadUnpacksStoresTheVersionAndOpensMain() throws Exception {
        serve("/res.zip", zip("web/index.html", "<p>new</p>"));
        // A file left in the unpack directory must be gone afterwards, which shows that the old
        // contents are cleared before unpacking.
        File stale = new File(FileUtils.getUnpackDir(), "old.html");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());

        ResourceUpdateActivity activity = open("/res.zip").get();
        runService(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20221124", PreferenceStore.getString("wap_version_key", ""));
        assertEquals("<p>new</p>", new String(Files.readAllBytes(new File(FileUtils.getUnpackDir(), "web/index.html").toPath()), StandardCharsets.UTF_8));
        assertFalse(stale.exists());
        assertEquals("100%", activity.tvShow.getText().toString());
        // Full progress reads 100% in the label and puts the seek bar at 10000.
        assertEquals(10000, activity.sbShow.getProgress());
        // The percent label slides with progress; at 100% its x equals the container width minus
        // 36 dp converted with the display density.
        float labelRange = activity.rlAll.getWidth() - 36 * activity.getResources().getDisplayMetrics().density;
        assertEquals((int) labelRange, (int) activity.rlShow.getX());
    }

    @Test
    public void missingOrEmptyArchiveOffersARetryThatDownloadsAgain() throws Exception {
        ByteArrayOutputStream empty = new ByteArrayOutputStream();
        // A zip with no entries is a valid but empty archive; both it and the unregistered path,
        // which the server answers with 404, must lead to the retry dialog.
        new ZipOutputStream(empty).close();
        serve("/empty.zip", empty.toByteArray());
        for (String path : new String[]{"/missing.zip", "/empty.zip"}) {
            ActivityController<ResourceUpdateActivity> controller = open(path);
            runService(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
            assertEquals(path, "重试", dialog.tvSure.getText().toString());
            // The error dialog shows the device info text as its content.
            assertEquals(DeviceInfoUtils.getDeviceInfo(), dialog.tvContent.getText().toString());

            dialog.tvSure.performClick();
            // Retry starts the download service again and leaves the screen open.
            assertEquals(DownloadResourceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertFalse(controller.get().isFinishing());
            // The screen is torn down and the dialogs are reset so that the next path's dialog is
            // the latest one found.
            controller.pause().stop().destroy();
            ShadowDialog.reset();
        }
    }

    @Test
    public void failedOrStoppedDownloadKeepsTheUnpackedResourcesAndOffersARetry() throws Exception {
        byte[] archive = zip("web/index.html", "<p>new</p>");
        serve("/res.zip", archive);
        // This server sends the archive with no length, in two parts so that progress is reported
        // between them; the service stops it as broken.
        server.createContext("/unsized.zip", exchange -> {
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // A length of 0 in sendResponseHeaders makes the server use chunked transfer with no
            // Content-Length.
            exchange.sendResponseHeaders(200, head ? -1 : 0);
            if (!head) {
                exchange.getResponseBody().write(archive, 0, 20);
                exchange.getResponseBody().flush();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
                exchange.getResponseBody().write(archive, 20, archive.length - 20);
            }
            exchange.close();
        });
        // An already unpacked file must survive a failed download.
        File kept = new File(FileUtils.getUnpackDir(), "web/index.html");
        kept.getParentFile().mkdirs();
        assertTrue(kept.createNewFile());

        // No free space first: okdownload's pre-allocation fails.
        ShadowStatFs.registerStats(FileUtils.getDownloadDir(), 100000, 0, 0);
        for (String path : new String[]{"/res.zip", "/unsized.zip"}) {
            ActivityController<ResourceUpdateActivity> controller = open(path);
            runService(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            // A stopped download ends after its failure is reported: let that end run too.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(path, ShadowDialog.getLatestDialog() instanceof CommonDialog);
            assertTrue(path, kept.exists());
            assertFalse(path, controller.get().isFinishing());
            controller.pause().stop().destroy();
            ShadowDialog.reset();
            // Free space is restored so the second path fails only because its length is missing.
            ShadowStatFs.registerStats(FileUtils.getDownloadDir(), 100000, 100000, 100000);
        }
    }

    @Test
    public void headingFollowsTheStoredLanguage() {
        // The default language gives the simplified heading, and zh_TC and th each give their own
        // text.
        assertEquals("资源文件更新中", open("/res.zip").get().tvUpdate.getText().toString());
        PreferenceStore.putString("language_key", "zh_TC");
        assertEquals("資源文件更新中", open("/res.zip").get().tvUpdate.getText().toString());
        PreferenceStore.putString("language_key", "th");
        assertEquals("อัปเดตไฟล์ทรัพยากร", open("/res.zip").get().tvUpdate.getText().toString());
    }
}
