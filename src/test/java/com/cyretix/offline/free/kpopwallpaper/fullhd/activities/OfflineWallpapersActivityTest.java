package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import static android.os.Looper.getMainLooper;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.feedServer;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.AdsBannerWallpapers;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.AdsMain;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.AdsView_1;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.AdsView_2;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OfflineWallpapersActivityTest {
    /**
     * A class rule starts the server process once, before the first test, and stops it after the
     * last.
     */
    @ClassRule
    public static final ExternalResource feedServer = feedServer();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void gridShowsTheAssetWallpapersAndATapOpensTheViewer() throws Exception {
        OfflineWallpapersActivity activity = Robolectric.setupActivity(OfflineWallpapersActivity.class);
        GridView grid = activity.findViewById(R.id.grvWallpapers);
        // The test assets hold three wallpapers. The wait then holds until all three cells are
        // laid out and the second cell's Glide load has set a drawable.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(waitUntil(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(1)).getDrawable() != null));

        // Position and id are both 1, matching the adapter, whose item id is the position. The
        // second cell carries wallpaper_2.png's asset path into the viewer's extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWallpapersOfflineActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("wallpapers/wallpaper_2.png", viewer.getStringExtra("link_wallpaper"));
    }

    @Test
    public void theBannerFallsBackToHouseAdsThatOpenTheirStorePage() throws Exception {
        OfflineWallpapersActivity activity = Robolectric.setupActivity(OfflineWallpapersActivity.class);
        // Lets the banner's failed load post its fallback, which hides the banner and shows the
        // house-ads container.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        ViewGroup houseAds = activity.findViewById(R.id.inAdsView);
        assertEquals(View.VISIBLE, houseAds.getVisibility());
        assertTrue(waitUntil(() -> houseAds.getChildCount() == 1
                && ((RecyclerView) houseAds.getChildAt(0)).getChildCount() > 0));
        RecyclerView ads = (RecyclerView) houseAds.getChildAt(0);
        assertEquals(2, ads.getAdapter().getItemCount());

        // Robolectric records started activities rather than resolving them, so the market URI is
        // what gets recorded, not the https fallback.
        ads.getChildAt(0).findViewById(1).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.puzzle", store.getDataString());
    }

    @Test
    public void houseAdsThatAreNotJsonLeaveEachAdsViewEmptyWithoutACrash() throws Exception {
        // Serves the house-ads URL as an HTML error page from a local file. Only url_ads is
        // redirected through the Resources and ContextWrapper overrides, and every other resource
        // comes from the app.
        File errorPage = File.createTempFile("ads", ".html");
        Files.writeString(errorPage.toPath(), "<html><body>502 Bad Gateway</body></html>");
        Context app = RuntimeEnvironment.getApplication();
        Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.url_ads ? errorPage.toURI().toString() : super.getString(id);
            }
        };
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads land in this list instead of going unseen, so a crash
        // in any ad view's parsing fails the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            for (Class<? extends ViewGroup> type
                    : List.of(AdsBannerWallpapers.class, AdsMain.class, AdsView_1.class, AdsView_2.class)) {
                // Drains the looper before each construction, so a non-idle looper afterwards
                // means this view's fetch has posted its result.
                shadowOf(getMainLooper()).idle();
                ViewGroup ads = type.getConstructor(Context.class).newInstance(context);
                // The fetch ends by handing its result to the main thread, whether it worked or not.
                for (int i = 0; i < 400 && shadowOf(getMainLooper()).isIdle() && crashes.isEmpty(); i++) {
                    // Up to 400 polls of 25 ms give each fetch about 10 s.
                    Thread.sleep(25);
                }
                assertEquals(List.of(), crashes);
                shadowOf(getMainLooper()).idle();
                // After the posted result runs, no child view was added for the unusable response.
                assertEquals(0, ads.getChildCount());
            }
        } finally {
            // Restores the earlier handler even when an assertion fails, so later tests keep
            // normal crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void noAdsShowAfterSixCountedAdClicks() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the same preferences file that AppDatabase reads. Six calls raise number_click_ads
        // from 0 to 6 before the activity starts.
        SharedPreferences preferences = context.getSharedPreferences("pre_BlackPinkwallpaperss", Context.MODE_PRIVATE);
        UltilMethod ultilMethod = new UltilMethod(context);
        for (int click = 0; click < 6; click++) {
            ultilMethod.saveNumberClickedAds(preferences);
        }

        OfflineWallpapersActivity activity = Robolectric.setupActivity(OfflineWallpapersActivity.class);
        shadowOf(getMainLooper()).idle();

        // The whole ad area is hidden, not just emptied.
        assertEquals(View.GONE, activity.findViewById(R.id.rltAds).getVisibility());
    }
}
