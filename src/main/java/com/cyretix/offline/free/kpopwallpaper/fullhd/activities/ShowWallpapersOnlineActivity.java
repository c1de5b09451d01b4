/*
 * Shows a wallpaper fetched from a remote URL full-screen, with a looping GIF spinner until the
 * image arrives, and offers save, set-as-wallpaper and share actions on it. findViewId reads the
 * URL from the intent and starts an asynchronous Glide load into a CustomTarget. On success that
 * callback stores the decoded bitmap in bmSource, sets isDone and hides the spinner; on failure it
 * shows the no-internet text instead. onClick prefers bmSource and, while it is still null, falls
 * back to a snapshot of the ImageView's drawing cache. onResume reuses isDone to keep the loading
 * views hidden once the image has arrived.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.IOSTextView;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.MolotTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.net.URL;

public class ShowWallpapersOnlineActivity extends Activity implements View.OnClickListener {
    private MolotTextView imgDownload, imgSetWallpaper, imgShare;
    /**
     * Remote image URL taken from the launching intent; Glide loads it in findViewId and
     * RetrieveFeedTask reads it too.
     */
    private String linkAnime = "";
    private ImageView imgAnimeWallpaper, imgLoading;
    private IOSTextView tvInternet;
    private UltilMethod ultilMethod;
    /**
     * Decoded wallpaper once the Glide load succeeds; it is null until then, which is why each
     * action has a drawing-cache fallback.
     */
    private Bitmap bmSource = null;
    /**
     * Set only on a successful load and never reset, so onResume can tell a finished load from a
     * pending or failed one.
     */
    private boolean isDone;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_show_wallpaper);

        findViewId();
    }

    private void findViewId() {
        imgLoading = findViewById(R.id.imgLoading);
        // Animated loading indicator, shown until onResourceReady or onLoadFailed hides it.
        Glide.with(this).asGif().load(R.drawable.download).into(imgLoading);
        linkAnime = getIntent().getStringExtra("link_wallpaper");
        ultilMethod = new UltilMethod(this);
        imgDownload = findViewById(R.id.imgDownload);
        imgDownload.setOnClickListener(this);
        imgSetWallpaper = findViewById(R.id.imgSetWallpaper);
        imgSetWallpaper.setOnClickListener(this);
        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);
        tvInternet = findViewById(R.id.tvInternet);
        imgAnimeWallpaper = findViewById(R.id.imgAnimeWallpaper);
        // With an empty URL no load starts, so the spinner stays visible and bmSource stays null.
        if (!linkAnime.equalsIgnoreCase("")){

            // asBitmap with a CustomTarget hands the raw Bitmap to this code, so it can be kept in
            // bmSource for saving and sharing instead of only being drawn.
            Glide.with(this).asBitmap()
                    .load(linkAnime)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imgAnimeWallpaper.setImageBitmap(resource);
                            // Kept so that later actions use the downloaded bitmap rather than a
                            // capture of the view.
                            bmSource = resource;
                            isDone = true;
                            tvInternet.setVisibility(View.GONE);
                            imgLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            Toast.makeText(ShowWallpapersOnlineActivity.this,R.string.error,Toast.LENGTH_SHORT).show();
                            // Reveals the connection hint; isDone stays false, so onResume will
                            // not hide it.
                            tvInternet.setVisibility(View.VISIBLE);
                            imgLoading.setVisibility(View.GONE);
                            super.onLoadFailed(errorDrawable);
                        }

                    });
        }
    }

    @Override
    protected void onResume() {
        // Visibility is re-applied on every return to this activity once the image has loaded, so
        // the spinner and hint never reappear after a success.
        if (isDone){
            imgLoading.setVisibility(View.GONE);
            tvInternet.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDownload: {
                YoYo.with(Techniques.Shake).playOn(imgDownload);
                Dexter.withActivity(this)
                        .withPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // The one-second delay gives a pending Glide load a little more
                                // time to fill bmSource before the check below runs; the Handler
                                // is bound to the looper of the thread running this callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // bmSource is read when the delay ends, not when the
                                        // button was pressed.
                                        if (bmSource!=null) {
                                            ultilMethod.saveImageToExternalStorage(ShowWallpapersOnlineActivity.this,
                                                    bmSource);
                                        }else {
                                            // Not loaded yet: fall back to what the view currently shows
                                            imgAnimeWallpaper.setDrawingCacheEnabled(true);
                                            // buildDrawingCache renders the view's current
                                            // content, so this fallback saves whatever the
                                            // ImageView shows at that moment.
                                            imgAnimeWallpaper.buildDrawingCache();
                                            ultilMethod.saveImageToExternalStorage(ShowWallpapersOnlineActivity.this,
                                                    imgAnimeWallpaper.getDrawingCache());
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(ShowWallpapersOnlineActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            }
            case R.id.imgSetWallpaper: {
                YoYo.with(Techniques.Shake).playOn(imgSetWallpaper);
                // Unlike download and share, this runs at once with no permission request or
                // delay, so it falls back to the drawing cache whenever the load has not finished.
                if (bmSource!=null) {
                    ultilMethod.setWallpaperWithBitmap(ShowWallpapersOnlineActivity.this, bmSource);
                }else {
                    imgAnimeWallpaper.setDrawingCacheEnabled(true);
                    imgAnimeWallpaper.buildDrawingCache();
                    ultilMethod.setWallpaperWithBitmap(ShowWallpapersOnlineActivity.this,imgAnimeWallpaper.getDrawingCache());
                }
                break;
            }

            case R.id.imgShare: {
                YoYo.with(Techniques.Shake).playOn(imgShare);
                Dexter.withActivity(this)
                        .withPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // Same one-second delay and bitmap choice as the download path,
                                // but the result goes to shareMore.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bmSource!=null) {
                                            ultilMethod.shareMore(ShowWallpapersOnlineActivity.this,
                                                    bmSource);
                                        }else {
                                            imgAnimeWallpaper.setDrawingCacheEnabled(true);
                                            imgAnimeWallpaper.buildDrawingCache();
                                            ultilMethod.shareMore(ShowWallpapersOnlineActivity.this,
                                                    imgAnimeWallpaper.getDrawingCache());
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // Same denial message as download, since both actions need the
                                // storage permission.
                                Toast.makeText(ShowWallpapersOnlineActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Background alternative to the Glide load: it opens the URL, decodes the stream into bmSource
     * on the worker thread and returns it, or returns null on any failure.
     */
    class RetrieveFeedTask extends AsyncTask<Void, Void, Bitmap> {
        private Exception exception;

        @Override
        protected Bitmap doInBackground(Void... urls) {
            try {

                URL url = new URL(linkAnime);
                try {
                    // A malformed URL or an I/O error reaches the outer catch, but
                    // OutOfMemoryError is an Error that catch (Exception) would not handle, so it
                    // gets its own handler here.
                    bmSource = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    return bmSource;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }
}
