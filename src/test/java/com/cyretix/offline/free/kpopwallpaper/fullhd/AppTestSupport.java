package com.cyretix.offline.free.kpopwallpaper.fullhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the feed stand-in, waiting for loads, and the viewer's actions. */
public final class AppTestSupport {
    public static final String FEED = "https://media.photo-feed.example";

    private AppTestSupport() {
    }

    /**
     * Starts stubs/FeedServer.java in its own JVM (the JDK's TLS server fails inside Robolectric's)
     * and waits until it takes connections.
     */
    public static Process startFeedServer() throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/FeedServer.java", "stubs", "target/feed.p12",
                System.getProperty("javax.net.ssl.trustStorePassword"))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/feed-server.log"))
                .start();
        for (int i = 0; i < 300 && server.isAlive(); i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return server;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        server.destroy();
        throw new IllegalStateException("the feed stand-in did not start: see target/feed-server.log");
    }

    /** Runs the feed stand-in around a test class, as its {@code @ClassRule}. */
    public static ExternalResource feedServer() {
        return new ExternalResource() {
            private Process server;

            @Override
            protected void before() throws Exception {
                server = startFeedServer();
            }

            @Override
            protected void after() {
                server.destroy();
                server.onExit().join();
            }
        };
    }

    /** Runs the main looper and lets background work go on until the condition holds, or about 10 s. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int round = 0; round < 400 && !condition.getAsBoolean(); round++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(15);
        }
        return condition.getAsBoolean();
    }

    /**
     * Taps Download, Set wallpaper and Share on a viewer that shows a 180x320 wallpaper, with the
     * storage permission granted, and checks that each takes that image.
     */
    public static void checkSaveSetAndShare(Activity viewer) throws Exception {
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        viewer.findViewById(R.id.imgDownload).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                viewer.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(320, BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
        assertEquals(viewer.getString(R.string.saved, saved[0].getPath()), ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.imgSetWallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(320, wallpaper.getHeight());

        // FileProvider keeps the roots of its authority in a static cache, made when it first starts,
        // but Robolectric gives each test new folders: a provider set up anew sees this test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.buildContentProvider(FileProvider.class).create(viewer.getPackageManager()
                .resolveContentProvider(viewer.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        viewer.findViewById(R.id.imgShare).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream image = viewer.getContentResolver().openInputStream(stream)) {
            assertEquals(320, BitmapFactory.decodeStream(image).getHeight());
        }
    }
}
