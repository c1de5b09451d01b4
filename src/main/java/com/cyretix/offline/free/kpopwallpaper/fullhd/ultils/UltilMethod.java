/*
 * Holds the wallpaper actions the screens call: listing an assets folder as WallpaperModels,
 * decoding an asset into a Bitmap, and handing a Bitmap to the wallpaper manager, the shared
 * Pictures folder or a share chooser. Saving and sharing both go through writeJpeg, which creates
 * the target folder and reports IO failures with an error toast. The media scan and the chooser
 * follow only a write that succeeded. The other helpers count ad clicks in preferences the caller
 * passes in, check connectivity, convert dp to pixels and open a store page.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.ultils;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.models.WallpaperModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * What the screens do with wallpapers: list, decode, save, set and share them, and the small
 * helpers around ads and the network.
 */
public class UltilMethod {

    public UltilMethod(Context context) {
    }

    /** The images of an assets folder, each as its asset path, for both the image and its thumb. */
    public ArrayList<WallpaperModel> getAllNameImageByType(Context context, String folder) {
        ArrayList<WallpaperModel> arrWallpapers = new ArrayList<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                String path = folder + "/" + name;
                arrWallpapers.add(new WallpaperModel(path, path));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrWallpapers;
    }

    /** Counts one more ad click; the screens stop asking for ads after six. */
    public void saveNumberClickedAds(SharedPreferences sharedPreferences) {
        // Reads and rewrites in one step, so a first call finds no key and stores 0 + 1 = 1, and
        // six calls store 6.
        sharedPreferences.edit()
                .putInt("number_click_ads", sharedPreferences.getInt("number_click_ads", 0) + 1)
                .apply();
    }

    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null and the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream inputStream = context.getAssets().open(path)) {
            // Try-with-resources closes the stream even when decoding fails; a missing asset gives
            // null after printing the trace.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the image to the shared pictures folder, where the gallery finds it. */
    public void saveImageToExternalStorage(Context context, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // The millisecond timestamp gives each save its own file instead of overwriting the last
        // one.
        File file = new File(folder, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        // The scan and the path toast happen only when the JPEG was written, so the gallery is
        // never pointed at a file that failed.
        if (writeJpeg(context, bitmap, file)) {
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            Toast.makeText(context, context.getString(R.string.saved, file.getPath()), Toast.LENGTH_LONG).show();
        }
    }

    public void setWallpaper(Context context, String path) {
        setWallpaperWithBitmap(context, getBitmapFromAsset(context, path));
    }

    public void setWallpaperWithBitmap(Context context, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            Toast.makeText(context, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the share chooser with the image, which the app's FileProvider lets the target read. */
    public void shareMore(Context context, Bitmap bitmap) {
        // Each share reuses one fixed cache file, overwriting the previous image.
        File file = new File(new File(context.getCacheDir(), "shared"), "wallpaper.jpg");
        if (writeJpeg(context, bitmap, file)) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured roots, so the shared cache subfolder has to be one of them.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        }
    }

    private boolean writeJpeg(Context context, Bitmap bitmap, File file) {
        // Creates the folder on first use; if that fails, opening the stream throws and the error
        // toast is shown.
        file.getParentFile().mkdirs();
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. The result is compress's own flag, and
            // false makes the callers skip their follow-up.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static int dp2Px(Context context, int dp) {
        // Scales dp by the display density and truncates: 180 dp at density 2.625 is 472.5, giving
        // 472 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Opens the store page of a package, in the store app or else in the browser. */
    public static void openPkg(Context context, String pkg) {
        try {
            // The market scheme opens the store app's page for the package.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles market links; the same package then opens as a web
            // page.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
