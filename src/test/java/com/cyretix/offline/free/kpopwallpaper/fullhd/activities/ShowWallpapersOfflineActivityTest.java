/*
 * Checks ShowWallpapersOfflineActivity opened with the relative path wallpapers/wallpaper_3.png.
 * The image must appear, and then the shared checkSaveSetAndShare helper exercises the save, set
 * and share actions. A denied storage permission must raise a toast explaining why access is
 * needed.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.checkSaveSetAndShare;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;


import com.bumptech.glide.Glide;
import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowWallpapersOfflineActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private ShowWallpapersOfflineActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWallpapersOfflineActivity.class)
                .putExtra("link_wallpaper", "wallpapers/wallpaper_3.png");
        return Robolectric.buildActivity(ShowWallpapersOfflineActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWallpaperAndSavesSetsAndSharesIt() throws Exception {
        ShowWallpapersOfflineActivity activity = open();
        ImageView wallpaper = activity.findViewById(R.id.imgAnimeWallpaper);
        assertTrue(waitUntil(() -> wallpaper.getDrawable() != null));

        checkSaveSetAndShare(activity);
    }

    @Test
    public void aDeniedPermissionSaysWhyItIsNeeded() {
        ShowWallpapersOfflineActivity activity = open();
        // Share needs the storage permission, so the click makes Dexter start its own activity to
        // ask for it, and the test takes that intent from the shadow.
        activity.findViewById(R.id.imgShare).performClick();

        Intent request = shadowOf(activity).getNextStartedActivity();
        // Building DexterActivity from the captured intent and handing it a denied
        // WRITE_EXTERNAL_STORAGE result replaces the system permission dialog.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The latest toast must be the permission_photo_access string, the message shown after the
        // denial.
        assertEquals(activity.getString(R.string.permission_photo_access), ShadowToast.getTextOfLatestToast());
    }
}
