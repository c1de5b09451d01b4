/*
 * Drives OnlineWallpapersActivity under Robolectric against the resource held by the class rule.
 * The tests check that a member name in the intent picks the folder the grid shows, that no name
 * falls back to the all folder, and that a failed fetch or a missing network swaps the grid for
 * the notice. Each test builds the activity through open, waits for the asynchronous load with
 * waitUntil, then reads the grid's adapter items. Glide is torn down after each test so no image
 * work carries into the next one.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.FEED;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.feedServer;
import static com.cyretix.offline.free.kpopwallpaper.fullhd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;


import com.bumptech.glide.Glide;
import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.models.WallpaperModel;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineWallpapersActivityTest {
    /**
     * A class rule, so the resource from feedServer is set up once before the first test and ended
     * after the last, and all three tests share it.
     */
    @ClassRule
    public static final ExternalResource feedServer = feedServer();

    @After
    public void tearDown() {
        // Resets Glide's global singleton between tests, so requests and caches made for one
        // activity do not outlive its test.
        Glide.tearDown();
    }

    private OnlineWallpapersActivity open(String nameMember) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineWallpapersActivity.class)
                .putExtra("name_member", nameMember);
        // setup() runs the activity through create, start and resume, so its load has already
        // begun when the test gets it.
        return Robolectric.buildActivity(OnlineWallpapersActivity.class, intent).setup().get();
    }

    @Test
    public void aMemberGridShowsTheFeedsFolderAndATapOpensTheViewer() throws Exception {
        OnlineWallpapersActivity activity = open("lisa");
        GridView grid = activity.findViewById(R.id.grvWallpapers);
        // Two children with a drawable on the first means the adapter has been filled and at least
        // one thumbnail has been drawn; the lisa folder is expected to hold two images.
        assertTrue(waitUntil(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(0)).getDrawable() != null));
        assertEquals(View.GONE, activity.findViewById(R.id.tvInternet).getVisibility());
        String large = FEED + "/feed/blackpink_lisa/lisa_1.png";
        // The test expects the thumb link to be the same URL as the large image, and the viewer
        // must later receive that same string.
        assertEquals(large, ((WallpaperModel) grid.getAdapter().getItem(0)).getLinkThumb());

        // Clicking position 0 with id 0 should start the viewer; Robolectric records the started
        // intent instead of launching it, so the test can read it back.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWallpapersOnlineActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(large, viewer.getStringExtra("link_wallpaper"));
    }

    @Test
    public void withNoMemberTheGridShowsTheAllFolder() throws Exception {
        OnlineWallpapersActivity activity = open(null);
        GridView grid = activity.findViewById(R.id.grvWallpapers);
        // Waits only for an adapter and not for drawables, since this test checks data and not
        // rendering.
        assertTrue(waitUntil(() -> grid.getAdapter() != null));
        assertEquals(2, grid.getAdapter().getCount());
        // Index 1 must be all_2.png, so the items keep the folder's sorted order.
        assertEquals(FEED + "/feed/blackpink_all/all_2.png",
                ((WallpaperModel) grid.getAdapter().getItem(1)).getLinkLarge());
    }

    @Test
    public void aFailedFetchOrNoNetworkShowsTheNotice() throws Exception {
        // A member with no folder behind it makes the fetch fail, which must hide the grid and
        // show the notice.
        OnlineWallpapersActivity unknown = open("nobody");
        View notice = unknown.findViewById(R.id.tvInternet);
        assertTrue(waitUntil(() -> notice.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, unknown.findViewById(R.id.grvWallpapers).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check fails before any request, so the notice is asserted
        // straight after setup with no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OnlineWallpapersActivity offline = open("lisa");
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tvInternet).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.grvWallpapers).getVisibility());
    }
}
