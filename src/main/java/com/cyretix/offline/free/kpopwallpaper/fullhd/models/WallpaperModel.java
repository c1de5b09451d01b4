package com.cyretix.offline.free.kpopwallpaper.fullhd.models;

/**
 * One wallpaper of a grid: the full image that the viewer shows and the thumbnail that the grid
 * shows. For the app's own wallpapers both are asset paths; for the feed's, both are URLs.
 */
public class WallpaperModel {
    private String linkLarge;
    private String linkThumb;

    public WallpaperModel(String linkLarge, String linkThumb) {
        this.linkLarge = linkLarge;
        this.linkThumb = linkThumb;
    }

    public String getLinkLarge() {
        return linkLarge;
    }

    public String getLinkThumb() {
        return linkThumb;
    }
}
