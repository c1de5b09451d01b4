/*
 * Checks ShowWallpapersOnlineActivity loading a full image from a feed URL. The loading indicator
 * shows first and hides once the image is in place. After that the same save, set and share helper
 * used for the offline viewer runs. A URL with no file behind it must hide the indicator, show the
 * notice and toast the error string.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.FEED;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.checkSaveSetAndShare;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.feedServer;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;


import com.bumptech.glide.Glide;
import com.cyretix.offline.free.kpopwallpaper.fullhd.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowWallpapersOnlineActivityTest {
    @ClassRule
    public static final ExternalResource feedServer = feedServer();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private ShowWallpapersOnlineActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWallpapersOnlineActivity.class)
                .putExtra("link_wallpaper", link);
        return Robolectric.buildActivity(ShowWallpapersOnlineActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheImageThenSavesSetsAndSharesIt() throws Exception {
        ShowWallpapersOnlineActivity activity = open(FEED + "/feed/blackpink_lisa/lisa_2.png");
        ImageView loading = activity.findViewById(R.id.imgLoading);
        // Checked right after setup and before any wait, because the load is asynchronous and the
        // indicator must already be up while it runs.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The indicator going away signals that the load has ended, so the drawable and the hidden
        // notice are checked only after it.
        assertTrue(waitUntil(() -> loading.getVisibility() == View.GONE));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgAnimeWallpaper)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.tvInternet).getVisibility());

        checkSaveSetAndShare(activity);
    }

    @Test
    public void aLinkThatFailsToLoadShowsTheError() throws Exception {
        // missing.png is not in the folder, so the image request fails and the activity takes its
        // error path.
        ShowWallpapersOnlineActivity activity = open(FEED + "/feed/blackpink_lisa/missing.png");
        View notice = activity.findViewById(R.id.tvInternet);
        assertTrue(waitUntil(() -> notice.getVisibility() == View.VISIBLE));
        // The indicator must be hidden on failure as well as on success, or it would spin forever
        // beside the notice.
        assertEquals(View.GONE, activity.findViewById(R.id.imgLoading).getVisibility());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
