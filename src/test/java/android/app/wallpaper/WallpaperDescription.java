package android.app.wallpaper;

/**
 * Test-only shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and on SDK 35, which lacks it, WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}
