package com.selvivo.browser.download_v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.apollo.downloadlibrary.DownloadInfo;
import com.goldeness.browser.R;
import com.selvivo.browser.download_v2.location.EditDownloadFileNameActivity;
import com.selvivo.browser.download_v2.location.FileExplorerActivity;
import com.selvivo.browser.main.ShortcutMenuBarTest;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.main.SuperBrowserActivityTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.AssetPathUtil;
import unnamed.DownloadContract;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadNameDialog;
import unnamed.LockerReset;
import unnamed.StorageDirProvider;
import unnamed.StorageUtils;
import unnamed.UiController;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    static final byte[] DATA = new byte[20000];
    private HttpServer server;
    private String base;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Context context;
    private org.robolectric.android.controller.ActivityController<SuperBrowserActivity> browser;

    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) (i * 31);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DownloadManager.instance = null;
        LockerReset.dropFileProviderRoots();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(AssetPathUtil.getDefaultDownloadPath(), 1000, 1000, 1000);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/file.bin", exchange -> {
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(200, DATA.length);
            exchange.getResponseBody().write(DATA);
            exchange.close();
        });
        server.createContext("/slow.bin", exchange -> {
            exchange.sendResponseHeaders(200, 200 * 1024);
            OutputStream out = exchange.getResponseBody();
            try {
                for (int i = 0; i < 50; i++) {
                    out.write(new byte[4096]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception e) {
            }
            exchange.close();
        });
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        DownloadManager.getInstance().listeners.add(new DownloadListener() {
            public void onCreate(DownloadTask task) { events.add("create"); }
            public void onStart(DownloadTask task) { events.add("start"); }
            public void onProgressChanged(DownloadTask task) { events.add("progress " + task.currentByte); }
            public void onWaiting(DownloadTask task) { events.add("waiting"); }
            public void onPausedByUser(DownloadTask task) { events.add("paused"); }
            public void onCompleted(DownloadTask task) { events.add("completed " + task.mFileName); }
            public void onFailed(DownloadTask task) { events.add("failed " + task.mStatus); }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int status(long id) {
        try (Cursor c = context.getContentResolver().query(Uri.withAppendedPath(
                DownloadContract.Downloads.getContentUri(context), String.valueOf(id)), null, null, null, null)) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow("status")) : -1;
        }
    }

    /** The browser showing a page, and the name dialog of a download link in it. */
    private DownloadNameDialog clickDownloadLink() throws Exception {
        Intent intent = new Intent(context, SuperBrowserActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(base + "/page.html"));
        browser = Robolectric.buildActivity(SuperBrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        UiController controller = SuperBrowserActivityTest.controller(browser.get());
        shadowOf(controller.tabManager.currentTab.ensureWebView()).getDownloadListener()
                .onDownloadStart(base + "/file.bin", "test-agent", null, "application/octet-stream", DATA.length);
        DownloadNameDialog dialog = (DownloadNameDialog) ShadowDialog.getLatestDialog();
        assertTrue(controller.downloadController.dialogs.contains(dialog));
        return dialog;
    }

    @Test
    public void aPageDownloadLinkAsksForTheNameAndWritesTheFile() throws Exception {
        DownloadNameDialog dialog = clickDownloadLink();
        assertEquals("file.bin", dialog.getFileName());
        dialog.rightButton.performClick();
        File file = new File(AssetPathUtil.getDefaultDownloadPath(), "file.bin");
        await(() -> events.contains("completed " + file.getPath()));
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        assertEquals(200, status(1));
        // the browser window shows the finished file
        assertTrue(shows(browser.get().getWindow().getDecorView(), "file.bin"));
    }

    @Test
    public void aDownloadFinishedAfterTheOptionMenuClosedShowsItsNotice() throws Exception {
        DownloadNameDialog dialog = clickDownloadLink();
        ShortcutMenuBarTest.tap(browser.get(), R.id.menu);
        ShortcutMenuBarTest.tap(browser.get(), R.id.menu_circle_icon);
        dialog.rightButton.performClick();
        await(() -> shows(browser.get().getWindow().getDecorView(), "file.bin"));
    }

    @Test
    public void inlineImagesAreSavedFromTheLongPressMenu() throws Exception {
        ShadowStatFs.registerStats(AssetPathUtil.getDefaultDownloadPath(), 100000, 100000, 100000);
        browser = Robolectric.buildActivity(SuperBrowserActivity.class, new Intent(context, SuperBrowserActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse(base + "/page.html"))).setup();
        WebView page = SuperBrowserActivityTest.controller(browser.get()).tabManager.currentTab.webView;
        String svg = "<svg xmlns='http://www.w3.org/2000/svg'/>";
        for (String image : new String[]{"data:image/svg+xml;base64," + Base64.encodeToString(svg.getBytes(), Base64.NO_WRAP),
                "data:image/svg+xml," + Uri.encode(svg)}) {
            shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
            assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.save_image).performClick();
            File[] saved = new File(AssetPathUtil.getDefaultDownloadPath()).listFiles();
            assertEquals(1, saved.length);
            assertEquals(svg, new String(Files.readAllBytes(saved[0].toPath())));
            assertTrue(saved[0].delete());
        }
    }

    /** Picks folder, the only one in the default download folder, in the dialog's folder screen. */
    private void pickFolder(DownloadNameDialog dialog, File folder) {
        dialog.findViewById(R.id.third_row_message_value_container).performClick();
        Intent pick = shadowOf(browser.get()).getNextStartedActivity();
        assertEquals(FileExplorerActivity.class.getName(), pick.getComponent().getClassName());
        Activity explorer = Robolectric.buildActivity(FileExplorerActivity.class, pick).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) explorer.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.ListView list = (android.widget.ListView) layout.getChildAt(2);
        list.performItemClick(null, 1, 1);
        assertEquals(folder.getPath(), ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        browser.pause().resume();
    }

    @Test
    public void theNameAndFolderPickedInTheirScreensComeBackToTheDialog() throws Exception {
        File music = new File(AssetPathUtil.getDefaultDownloadPath(), "music");
        music.mkdirs();
        DownloadNameDialog dialog = clickDownloadLink();
        dialog.findViewById(R.id.first_row_message_value_container).performClick();
        Intent edit = shadowOf(browser.get()).getNextStartedActivity();
        assertEquals("file.bin", edit.getStringExtra("param_file_name"));
        Activity editor = Robolectric.buildActivity(EditDownloadFileNameActivity.class, edit).setup().get();
        TextView name = (TextView) ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        name.setText("song.mp3");
        ((ViewGroup) name.getParent()).getChildAt(1).performClick();
        assertTrue(editor.isFinishing());
        pickFolder(dialog, music);
        assertEquals("song.mp3", dialog.getFileName());
        assertEquals(music.getPath(), ((TextView) dialog.findViewById(R.id.save_path)).getText().toString());
        dialog.rightButton.performClick();
        File file = new File(music, "song.mp3");
        await(() -> events.contains("completed " + file.getPath()));
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFullOrMissingStorageIsReportedAndNothingIsFiled() throws Exception {
        ShadowStatFs.reset();
        DownloadNameDialog dialog = clickDownloadLink();
        dialog.rightButton.performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.sdcard_error_no_enough_space)));
        ShadowLooper.idleMainLooper();
        assertEquals(-1, status(1));
        assertTrue(StorageUtils.ensurePublicDirectory(context));
        assertTrue(Environment.getExternalStoragePublicDirectory(StorageDirProvider.getDownloadDirectory(context)).isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(StorageUtils.hasEnoughSpace(context, Environment.getExternalStorageDirectory().getPath() + "/Download", 1));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.sdcard_error_no_sdcard)));
    }

    @Test
    public void aLargeFileFromARangeServerComesInThreeParts() throws Exception {
        byte[] big = new byte[6 * 1024 * 1024];
        new java.util.Random(7).nextBytes(big);
        List<String> ranges = new CopyOnWriteArrayList<>();
        server.createContext("/big.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            String[] bounds = range.substring(6).split("-", -1);
            int from = Integer.parseInt(bounds[0]);
            int to = bounds[1].isEmpty() ? big.length - 1 : Math.min(Integer.parseInt(bounds[1]), big.length - 1);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + big.length);
            exchange.sendResponseHeaders(206, to - from + 1);
            try {
                exchange.getResponseBody().write(big, from, to - from + 1);
            } catch (java.io.IOException e) {
            }
            exchange.close();
        });
        new DownloadController(context).startDownload(new DownloadInfo(context, base + "/big.bin", null, null, null,
                "big.bin", 0, AssetPathUtil.getDefaultDownloadPath(), null), false);
        File file = new File(AssetPathUtil.getDefaultDownloadPath(), "big.bin");
        await(() -> events.contains("completed " + file.getPath()));
        assertArrayEquals(big, Files.readAllBytes(file.toPath()));
        assertTrue(ranges.toString(), ranges.containsAll(java.util.Arrays.asList("bytes=0-2097151",
                "bytes=2097152-4194303", "bytes=4194304-6291456")));
    }

    @Test
    public void aTransferCutShortFailsInsteadOfCompleting() throws Exception {
        server.createContext("/short.bin", exchange -> {
            exchange.sendResponseHeaders(200, DATA.length);
            try {
                exchange.getResponseBody().write(DATA, 0, DATA.length / 2);
                exchange.close();
            } catch (java.io.IOException e) {
            }
        });
        new DownloadController(context).startDownload(new DownloadInfo(context, base + "/short.bin", null, null, null,
                "short.bin", 0, AssetPathUtil.getDefaultDownloadPath(), null), false);
        await(() -> events.stream().anyMatch(e -> e.startsWith("failed") || e.startsWith("completed")));
        assertTrue(events.toString(), events.contains("failed 495"));
    }

    @Test
    public void progressPauseAndFailureBroadcastsReachTheReceiver() throws Exception {
        DownloadController controller = new DownloadController(context);
        Uri table = DownloadContract.Downloads.getContentUri(context);
        controller.startDownload(new DownloadInfo(context, base + "/slow.bin", null, null, null, "slow.bin", 0,
                AssetPathUtil.getDefaultDownloadPath(), null), false);
        await(() -> events.stream().anyMatch(e -> e.startsWith("progress")));
        ContentValues pause = new ContentValues();
        pause.put("control", 1);
        context.getContentResolver().update(Uri.withAppendedPath(table, "1"), pause, null, null);
        await(() -> events.contains("paused"));
        assertEquals(193, status(1));
        long size = new File(AssetPathUtil.getDefaultDownloadPath(), "slow.bin").length();
        assertTrue(size > 0 && size < 200 * 1024);
        controller.startDownload(new DownloadInfo(context, base + "/missing", null, null, null, "missing", 0,
                AssetPathUtil.getDefaultDownloadPath(), null), false);
        await(() -> events.contains("failed 404"));
        assertEquals(404, status(2));
    }

    @Test
    public void theDownloadsScreenListsTheFinishedDownloadsAndNoFolder() throws Exception {
        File mydocs = new File(AssetPathUtil.getDefaultDownloadPath(), "mydocs");
        mydocs.mkdirs();
        clickDownloadLink().rightButton.performClick();
        await(() -> events.contains("completed " + new File(AssetPathUtil.getDefaultDownloadPath(), "file.bin").getPath()));
        DownloadNameDialog dialog = clickDownloadLink();
        pickFolder(dialog, mydocs);
        dialog.rightButton.performClick();
        await(() -> events.contains("completed " + new File(mydocs, "file.bin").getPath()));
        android.widget.ListView list = openDownloads().getListView();
        assertEquals(2, list.getChildCount());
        assertTrue(shows(list.getChildAt(0), "file.bin") && shows(list.getChildAt(1), "file.bin"));
    }

    /** The downloads screen, opened from the browser's menu. */
    private DownloadListActivity openDownloads() {
        browser.get().findViewById(R.id.menu_layout).performClick();
        ShadowLooper.idleMainLooper();
        browser.get().findViewById(R.id.menu_download).performClick();
        Intent open = shadowOf(browser.get()).getNextStartedActivity();
        DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return downloads;
    }

    @Test
    public void aTapOnAFinishedDownloadOpensItThroughTheAppsFileProvider() throws Exception {
        clickDownloadLink().rightButton.performClick();
        await(() -> events.contains("completed " + new File(AssetPathUtil.getDefaultDownloadPath(), "file.bin").getPath()));
        DownloadListActivity downloads = openDownloads();
        downloads.getListView().performItemClick(downloads.getListView().getChildAt(0), 0, 0);
        Intent view = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertArrayEquals(DATA, context.getContentResolver().openInputStream(view.getData()).readAllBytes());
    }
}
