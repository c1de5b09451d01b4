package com.cyretix.offline.free.kpopwallpaper.fullhd.adapters;

import android.content.Context;

import com.cyretix.offline.free.kpopwallpaper.fullhd.models.WallpaperModel;

import java.util.ArrayList;

/**
 * Grid of the wallpapers bundled in the app's assets, whose thumbnails are asset paths.
 */
public class BTSWallpaperOfflineAdaper extends BTSWallpaperOnlineAdaper {

    public BTSWallpaperOfflineAdaper(Context context, ArrayList<WallpaperModel> arrWallpapers) {
        super(context, arrWallpapers);
    }

    @Override
    protected String getThumb(WallpaperModel wallpaper) {
        return "file:///android_asset/" + wallpaper.getLinkThumb();
    }
}
