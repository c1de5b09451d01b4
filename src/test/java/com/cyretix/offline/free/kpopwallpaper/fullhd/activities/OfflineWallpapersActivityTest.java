package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import static android.os.Looper.getMainLooper;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.feedServer;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineWallpapersActivityTest {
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
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(waitUntil(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(1)).getDrawable() != null));

        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWallpapersOfflineActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("wallpapers/wallpaper_2.png", viewer.getStringExtra("link_wallpaper"));
    }

    @Test
    public void theBannerFallsBackToHouseAdsThatOpenTheirStorePage() throws Exception {
        OfflineWallpapersActivity activity = Robolectric.setupActivity(OfflineWallpapersActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        ViewGroup houseAds = activity.findViewById(R.id.inAdsView);
        assertEquals(View.VISIBLE, houseAds.getVisibility());
        assertTrue(waitUntil(() -> houseAds.getChildCount() == 1
                && ((RecyclerView) houseAds.getChildAt(0)).getChildCount() > 0));
        RecyclerView ads = (RecyclerView) houseAds.getChildAt(0);
        assertEquals(2, ads.getAdapter().getItemCount());

        ads.getChildAt(0).findViewById(1).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.puzzle", store.getDataString());
    }

    @Test
    public void noAdsShowAfterSixCountedAdClicks() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("pre_BlackPinkwallpaperss", Context.MODE_PRIVATE);
        UltilMethod ultilMethod = new UltilMethod(context);
        for (int click = 0; click < 6; click++) {
            ultilMethod.saveNumberClickedAds(preferences);
        }

        OfflineWallpapersActivity activity = Robolectric.setupActivity(OfflineWallpapersActivity.class);
        shadowOf(getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.rltAds).getVisibility());
    }
}
