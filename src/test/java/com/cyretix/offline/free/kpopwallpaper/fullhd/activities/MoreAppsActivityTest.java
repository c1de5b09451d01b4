/*
 * Follows the more-apps screen through its states. The loading image first gets a Glide GIF
 * drawable while the no-apps text is hidden. After five seconds of main-looper time the loading
 * image is gone and the no-apps text shows, and the back button finishes the activity. Glide is
 * torn down after each test so its singleton doesn't carry into the next Robolectric environment.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import static android.os.Looper.getMainLooper;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cyretix.offline.free.kpopwallpaper.fullhd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void showsTheLoadingGifThenNoAppsAndBackClosesIt() throws Exception {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        ImageView loading = activity.findViewById(R.id.imgLoading);
        View noApps = activity.findViewById(R.id.tvNoApps);
        assertTrue(waitUntil(() -> loading.getDrawable() instanceof GifDrawable));
        assertEquals(View.GONE, noApps.getVisibility());

        // Advances the paused looper's clock and runs what falls due, without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, noApps.getVisibility());

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
